/*
 * Checks LandingPage as the launcher activity. The tests cover its list of rows written through
 * DatabaseHandler.addinfo, its permission requests, the start button's check and the row tap.
 * setUp resets nilai and grants both permissions, so minta_izin requests nothing unless a test
 * denies them again.
 */
package com.example.kebersihanapp;

import static com.example.kebersihanapp.Layar.buka;
import static com.example.kebersihanapp.Layar.dialog;
import static com.example.kebersihanapp.Layar.klik;
import static com.example.kebersihanapp.Layar.teks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {

    /**
     * The application context is used both for the database helper and for looking up the launch
     * intent.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Layar.kosongkan();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Fills the four fields in the order pn, tid, lokasi, sesi.
     */
    private static void isi(LandingPage page, String pn, String tid, String lokasi, String sesi) {
        ((EditText) page.findViewById(R.id.et_pn)).setText(pn);
        ((EditText) page.findViewById(R.id.et_tid)).setText(tid);
        ((EditText) page.findViewById(R.id.et_lokasi)).setText(lokasi);
        ((EditText) page.findViewById(R.id.et_sesi)).setText(sesi);
    }

    @Test
    public void launcherOpensLandingPageListingStoredInspections() {
        new DatabaseHandler(app).addinfo("2024-02-03 14:05:09", "1", "KCP Sudirman", "-6.2", "106.8", "12345", "PN01", "a");
        new DatabaseHandler(app).addinfo("2024-02-04 08:00:00", "2", "KC Thamrin", "-6.1", "106.7", "67890", "PN01", "b");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must resolve to LandingPage.
        assertEquals(LandingPage.class.getName(), launch.getComponent().getClassName());

        // Opening twice still shows 2 rows, not 4, because onCreate clears nilai's lists before
        // reloading them.
        for (int open = 0; open < 2; open++) {
            LandingPage page = Robolectric.buildActivity(LandingPage.class, launch).setup().get();
            ListView list = page.findViewById(R.id.list_inputan);
            assertEquals(2, list.getAdapter().getCount());
            // Item 0 is the first row added, formatted as the tid, then two spaces, a bar, two
            // spaces and the date.
            assertEquals("12345  |  2024-02-03 14:05:09", list.getAdapter().getItem(0));
        }
    }

    @Test
    public void asksForLocationAndNotificationPermissions() {
        LandingPage page = Robolectric.buildActivity(LandingPage.class).setup().get();
        // With both permissions granted, no request is made.
        assertNull(shadowOf(page).getLastRequestedPermission());

        // After a denial, both permissions are asked for in a single call with location first.
        // POST_NOTIFICATIONS is only added when the emulated SDK is TIRAMISU or later.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        page = Robolectric.buildActivity(LandingPage.class).setup().get();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS),
                Arrays.asList(shadowOf(page).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void filledFormStartsInspection() {
        LandingPage page = Robolectric.buildActivity(LandingPage.class).setup().get();
        isi(page, "PN01", "12345", "KCP Sudirman", "1");
        klik(page, R.id.button_mulai);

        InputForm form = buka(page, InputForm.class);
        assertEquals("12345", teks(form, R.id.textView7));
        assertEquals("KCP Sudirman", teks(form, R.id.textView9));
        // pn and sesi are copied into nilai along with tid and lokasi.
        assertEquals("PN01|1", nilai.pn + "|" + nilai.sesi);

        // A new LandingPage pre-fills PN from nilai.
        assertEquals("PN01", teks(Robolectric.buildActivity(LandingPage.class).setup().get(), R.id.et_pn));
    }

    @Test
    public void emptyFieldIsRefused() {
        LandingPage page = Robolectric.buildActivity(LandingPage.class).setup().get();
        // An empty sesi alone is enough to refuse.
        isi(page, "PN01", "12345", "KCP Sudirman", "");
        klik(page, R.id.button_mulai);
        assertEquals("Isi semua inputan dengan benar!", dialog().getContentText());
        assertNull(shadowOf(page).getNextStartedActivity());
        // tid stays null because the fields are copied only after the check passes.
        assertNull(nilai.tid);
    }

    @Test
    public void storedRowOpensItsDetail() {
        new DatabaseHandler(app).addinfo("2024-02-03 14:05:09", "1", "KCP Sudirman", "-6.2", "106.8", "12345", "PN01", "a");
        LandingPage page = Robolectric.buildActivity(LandingPage.class).setup().get();
        ListView list = page.findViewById(R.id.list_inputan);
        shadowOf(list).performItemClick(0);
        // A row tap with an empty PN shows the error and starts nothing.
        assertEquals("Error", dialog().getTitleText());
        assertNull(shadowOf(page).getNextStartedActivity());

        ((EditText) page.findViewById(R.id.et_pn)).setText("PN01");
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DetailInputan.class.getName(), detail.getComponent().getClassName());
        // The extras come from the tapped row, and pn is copied into nilai before DetailInputan
        // starts.
        assertEquals("12345", detail.getStringExtra("tid"));
        assertEquals("2024-02-03 14:05:09", detail.getStringExtra("tgl"));
        assertEquals("PN01", nilai.pn);
    }
}
