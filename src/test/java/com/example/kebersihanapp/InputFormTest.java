/*
 * Drives the inspection pages in order: Kerapihan, Wangi, Penerangan, Dingin and Mesin. Each page
 * must refuse an unanswered group with the shared error dialog and start nothing. Each answered
 * page stores "1" or "0" in nilai and starts the next page. The full run from LandingPage checks
 * that one confirmed send writes a row with the same id_insert into six tables and posts a
 * notification. setUp resets nilai and seeds tid, lokasi and pn, which the pages show and the save
 * uses.
 */
package com.example.kebersihanapp;

import static com.example.kebersihanapp.Layar.buka;
import static com.example.kebersihanapp.Layar.checked;
import static com.example.kebersihanapp.Layar.dialog;
import static com.example.kebersihanapp.Layar.jawab;
import static com.example.kebersihanapp.Layar.kembali;
import static com.example.kebersihanapp.Layar.klik;
import static com.example.kebersihanapp.Layar.teks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InputFormTest {

    /**
     * The eight radio groups on the Kerapihan page; every one must be answered before it moves on.
     */
    private static final int[] KERAPIHAN = {R.id.rd_tempat_sampah, R.id.rd_brosur, R.id.rd_kaca,
            R.id.rd_stiker, R.id.rd_dinding, R.id.rd_plafon, R.id.rd_lantai, R.id.rd_pintu};
    /**
     * The six Mesin radio groups; the token count is a separate text field, filled in where a test
     * needs it.
     */
    private static final int[] MESIN = {R.id.rd_kabel, R.id.rd_stop_kontak, R.id.rd_layar_atm,
            R.id.rd_box_it, R.id.rd_token, R.id.rd_skimming};

    @Before
    public void setUp() throws Exception {
        Layar.kosongkan();
        nilai.tid = "12345";
        nilai.lokasi = "KCP Sudirman";
        nilai.pn = "PN01";
    }

    private static void jawabSemua(Activity page, int[] groups) {
        for (int group : groups) {
            jawab(page, group, "Iya");
        }
    }

    /**
     * A refusal means the error dialog's text is shown and no activity was started.
     */
    private static void assertError(Activity page) {
        assertEquals("Isi semua inputan dengan benar!", dialog().getContentText());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Opening through DatabaseHandler reuses the app's own schema; stringForQuery returns the
     * first column of the first row.
     */
    private static String db(String sql, String... args) {
        SQLiteDatabase db = new DatabaseHandler(RuntimeEnvironment.getApplication()).getReadableDatabase();
        String value = DatabaseUtils.stringForQuery(db, sql, args);
        db.close();
        return value;
    }

    @Test
    public void kerapihanAnsweredOpensWangi() {
        InputForm page = Robolectric.buildActivity(InputForm.class).setup().get();
        // Without the package registered in fakeGpsWarnsAndOkGoesHome, InputForm opens no dialog
        // on start.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("12345", teks(page, R.id.textView7));
        assertEquals("KCP Sudirman", teks(page, R.id.textView9));

        jawabSemua(page, KERAPIHAN);
        // Answering a group again replaces the earlier "Iya", so pintu ends up "0" while tempat
        // sampah stays "1".
        jawab(page, R.id.rd_pintu, "Tidak");
        klik(page, R.id.button7);

        assertEquals("1", nilai.tempatsampah);
        assertEquals("0", nilai.pintu_tertutup_otomatis);
        assertEquals("12345", teks(buka(page, InputFormWangi.class), R.id.textView7));
    }

    @Test
    public void kerapihanUnansweredRefusedAndBackGoesHome() {
        InputForm page = Robolectric.buildActivity(InputForm.class).setup().get();
        // One answered group out of eight is still refused.
        jawab(page, R.id.rd_tempat_sampah, "Iya");
        klik(page, R.id.button7);
        assertError(page);

        kembali(page, R.id.toolbar2);
        // The back arrow on this page starts LandingPage; buka fails if another class was started.
        buka(page, LandingPage.class);
    }

    @Test
    public void fakeGpsWarnsAndOkGoesHome() {
        // Registers a launcher entry for a package that InputForm reacts to by showing its warning
        // dialog as soon as it starts.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo fake = new ResolveInfo();
        fake.activityInfo = new ActivityInfo();
        fake.activityInfo.packageName = "com.lexa.fakegps";
        fake.activityInfo.name = "com.lexa.fakegps.MainActivity";
        fake.activityInfo.taskAffinity = "com.lexa.fakegps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, fake);

        InputForm page = Robolectric.buildActivity(InputForm.class).setup().get();
        assertEquals("Fake GPS terdeteksi", dialog().getTitleText());
        // Confirming the warning must lead back to LandingPage.
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        buka(page, LandingPage.class);
    }

    @Test
    public void wangiTakesAnswerAndPickedDate() {
        InputFormWangi page = Robolectric.buildActivity(InputFormWangi.class).setup().get();
        // With no answer and no date, the send button is refused.
        klik(page, R.id.button7);
        assertError(page);

        jawab(page, R.id.rd_kondisi_harum, "Tidak");
        klik(page, R.id.editTextDate2);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month argument 1 becomes "02" in the stored text;
        // the stored value also keeps a trailing space.
        picker.updateDate(2024, 1, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's callback and dismissal run before the page is clicked again.
        Layar.idle();
        klik(page, R.id.button7);

        assertEquals("0", nilai.penwangi_standart);
        assertEquals("2024-02-03 ", nilai.tgl_botol);
        buka(page, InputFormPenerangan.class);
    }

    @Test
    public void peneranganAndSuhuLeadToMesin() {
        InputFormPenerangan penerangan = Robolectric.buildActivity(InputFormPenerangan.class).setup().get();
        klik(penerangan, R.id.button7);
        assertError(penerangan);

        // Answering all three groups is enough for this page to store its values and start Dingin.
        jawabSemua(penerangan, new int[]{R.id.rd_watt_lampu, R.id.rd_warna_lampu, R.id.rd_neon_sign});
        klik(penerangan, R.id.button7);
        assertEquals("1", nilai.neon_sign);

        InputFormDingin suhu = buka(penerangan, InputFormDingin.class);
        // One of the two Suhu groups is still refused.
        jawab(suhu, R.id.rd_ada_ac, "Iya");
        klik(suhu, R.id.button7);
        assertError(suhu);

        jawab(suhu, R.id.rd_suhu, "Tidak");
        klik(suhu, R.id.button7);
        assertEquals("1", nilai.ac_berfungsi);
        assertEquals("0", nilai.suhu_dingin);
        buka(suhu, InputFormMesin.class);
    }

    @Test
    public void backKeepsAnswers() {
        InputFormPenerangan penerangan = Robolectric.buildActivity(InputFormPenerangan.class).setup().get();
        jawab(penerangan, R.id.rd_watt_lampu, "Iya");
        jawab(penerangan, R.id.rd_warna_lampu, "Tidak");
        jawab(penerangan, R.id.rd_neon_sign, "Tidak");
        kembali(penerangan, R.id.toolbar2);
        assertTrue(penerangan.isFinishing());
        penerangan = Robolectric.buildActivity(InputFormPenerangan.class).setup().get();
        assertEquals("Iya", checked(penerangan, R.id.rd_watt_lampu));
        assertEquals("Tidak", checked(penerangan, R.id.rd_warna_lampu));

        InputFormMesin mesin = Robolectric.buildActivity(InputFormMesin.class).setup().get();
        jawabSemua(mesin, new int[]{R.id.rd_stop_kontak, R.id.rd_layar_atm, R.id.rd_box_it, R.id.rd_token});
        jawab(mesin, R.id.rd_kabel, "Tidak");
        ((EditText) mesin.findViewById(R.id.editTextTextPersonName2)).setText("4");
        // System back rather than the toolbar arrow, so both ways of leaving are covered.
        mesin.onBackPressed();
        mesin = Robolectric.buildActivity(InputFormMesin.class).setup().get();
        assertEquals("Tidak", checked(mesin, R.id.rd_kabel));
        assertEquals("Iya", checked(mesin, R.id.rd_token));
        assertEquals("4", teks(mesin, R.id.editTextTextPersonName2));
        // A group that was never answered comes back with no RadioButton checked.
        assertNull(checked(mesin, R.id.rd_skimming));
    }

    @Test
    public void kirimSavesEveryPageUnderOneIdInsert() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Location is granted so that ambil_lokasi can read this fix from the shadow
        // LocationManager; -6.2 and 106.8 later appear in the info row.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(-6.2);
        gps.setLongitude(106.8);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
        // Together with setUp's tid, lokasi and pn, this makes LandingPage pre-fill all four
        // fields, so the start button passes without typing.
        nilai.sesi = "2";

        LandingPage home = Robolectric.buildActivity(LandingPage.class).setup().get();
        klik(home, R.id.button_mulai);
        InputForm kerapihan = buka(home, InputForm.class);
        jawabSemua(kerapihan, KERAPIHAN);
        // Overrides the "Iya" just given, so kaca_bersih is later stored as "0".
        jawab(kerapihan, R.id.rd_kaca, "Tidak");
        klik(kerapihan, R.id.button7);
        InputFormWangi wangi = buka(kerapihan, InputFormWangi.class);
        jawab(wangi, R.id.rd_kondisi_harum, "Iya");
        klik(wangi, R.id.button7);
        InputFormPenerangan penerangan = buka(wangi, InputFormPenerangan.class);
        jawabSemua(penerangan, new int[]{R.id.rd_watt_lampu, R.id.rd_warna_lampu, R.id.rd_neon_sign});
        klik(penerangan, R.id.button7);
        InputFormDingin suhu = buka(penerangan, InputFormDingin.class);
        jawabSemua(suhu, new int[]{R.id.rd_ada_ac, R.id.rd_suhu});
        klik(suhu, R.id.button7);
        InputFormMesin mesin = buka(suhu, InputFormMesin.class);
        jawabSemua(mesin, MESIN);
        ((EditText) mesin.findViewById(R.id.editTextTextPersonName2)).setText("7");
        klik(mesin, R.id.button7);

        // The Mesin send button first asks for confirmation; only confirming saves.
        assertEquals("Apakah semua data yang anda isi benar?", dialog().getTitleText());
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Lets the save and its result dialog run before the dialog is checked.
        Layar.idle();
        assertEquals("Data Tersimpan", dialog().getContentText());

        String id = nilai.id_insert;
        // The id is 14 digits followed by the PN entered on the landing page.
        assertTrue(id.matches("\\d{14}PN01"));
        // Each of the six tables holds exactly one row under this id.
        for (String table : new String[]{"Kebersihan", "info", "mesin", "penerangan", "suhu", "wangi"}) {
            assertEquals(table, "1", db("select count(*) from " + table + " where id_insert=?", id));
        }
        assertEquals("0", db("select kaca_bersih from Kebersihan"));
        assertEquals("1", db("select pintu_otomatis from Kebersihan"));
        // Checks tid, lokasi, sesi, the GPS fix, pn and the date that the save put into
        // nilai.tanggal, all in one info row.
        assertEquals("12345|KCP Sudirman|2|-6.2|106.8|PN01|" + nilai.tanggal,
                db("select tid||'|'||lokasi||'|'||sesi||'|'||latitude||'|'||longitude||'|'||pn||'|'||tanggal from info"));
        assertEquals("7", db("select jumlah_token from mesin"));
        assertEquals("1", db("select neon_sign from penerangan"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The first posted notification carries the title "Info".
        assertEquals("Info", notification.extras.getString(Notification.EXTRA_TITLE));

        // Confirming the result dialog returns to LandingPage.
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        buka(mesin, LandingPage.class);
    }

    @Test
    public void mesinBatalSavesNothingAndUnansweredIsRefused() {
        InputFormMesin mesin = Robolectric.buildActivity(InputFormMesin.class).setup().get();
        jawab(mesin, R.id.rd_kabel, "Iya");
        klik(mesin, R.id.button7);
        // With only one Mesin group answered, the page shows the Error dialog instead of the
        // confirmation.
        assertEquals("Error", dialog().getTitleText());

        jawabSemua(mesin, MESIN);
        klik(mesin, R.id.button7);
        // Cancelling the confirmation closes it, and neither info nor mesin gets a row.
        dialog().getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        Layar.idle();
        assertFalse(dialog().isShowing());
        assertEquals("0", db("select count(*) from info"));
        assertEquals("0", db("select count(*) from mesin"));
    }
}
