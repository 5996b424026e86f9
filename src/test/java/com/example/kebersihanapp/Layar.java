/*
 * Helpers that act on a Robolectric activity as a user would, by clicking views, answering radio
 * groups and pressing the back arrow. Steps that click also idle the main looper, so work posted
 * by click handlers has run before a test asserts. kosongkan resets the static nilai state that
 * carries over between tests in the same process.
 */
package com.example.kebersihanapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on a screen, for the tests. */
class Layar {

    /** Empties nilai, whose static fields outlive a test. */
    static void kosongkan() throws Exception {
        // getFields returns nilai's public fields, so each static String is nulled; the ArrayList
        // fields are skipped by the type check and cleared below instead.
        for (java.lang.reflect.Field field : nilai.class.getFields()) {
            // url is kept because it holds the web-service base address, which nothing here sets
            // back.
            if (field.getType() == String.class && !field.getName().equals("url")) {
                field.set(null, null);
            }
        }
        nilai.inputan_tid.clear();
        nilai.tanggal_.clear();
    }

    /** Checks the RadioButton with this label in the group. */
    static void jawab(Activity activity, int group, String label) {
        RadioGroup rd = activity.findViewById(group);
        for (int i = 0; i < rd.getChildCount(); i++) {
            View child = rd.getChildAt(i);
            if (child instanceof RadioButton && ((RadioButton) child).getText().equals(label)) {
                // performClick checks the button and fires its listeners; the first matching label
                // wins.
                child.performClick();
                return;
            }
        }
        // Fails the test when the group has no button with that label.
        throw new AssertionError("no " + label);
    }

    static String checked(Activity activity, int group) {
        RadioGroup rd = activity.findViewById(group);
        // getCheckedRadioButtonId is -1 when nothing is checked, and View.findViewById returns
        // null for -1, so the result is null.
        RadioButton rb = rd.findViewById(rd.getCheckedRadioButtonId());
        return rb == null ? null : rb.getText().toString();
    }

    static String teks(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void klik(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the toolbar's back arrow. */
    static void kembali(Activity activity, int toolbar) {
        ViewGroup bar = (Toolbar) activity.findViewById(toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The navigation arrow is an ImageButton child of the Toolbar; every ImageButton child
            // is clicked.
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    static SweetAlertDialog dialog() {
        // The cast fails with ClassCastException if the latest dialog is another kind, such as a
        // DatePickerDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts, as the app does, the activity that the given one started; it must be of that class. */
    static <T extends Activity> T buka(Activity from, Class<T> page) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }
}
