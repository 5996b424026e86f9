/*
 * Builds the home screen from shared state in nilai. onCreate asks for any missing permissions and
 * pre-fills the four fields from nilai, so values from an earlier start reappear. It then reloads
 * the stored inspections into nilai's two parallel lists and shows one row per pair. The start
 * button checks the fields, copies them into nilai, records the GPS fix and starts InputForm. A
 * row tap needs only a PN and passes that row's tid and date to DetailInputan.
 */
package com.example.kebersihanapp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

/**
 * Home of the app: starts an inspection from PN, TID, Lokasi and Sesi, and lists the inspections
 * stored on the device, each opening its DetailInputan.
 */
public class LandingPage extends AppCompatActivity {

    /**
     * Shared by both click listeners, so the start button and a row tap refuse input with the same
     * dialog.
     */
    private void error(){
        new SweetAlertDialog(LandingPage.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Error")
                .setContentText("Isi semua inputan dengan benar!")
                .setConfirmText("Ok")
                .show();
    }

    /**
     * Asks only for permissions not yet granted. The result is not awaited here: ambil_lokasi
     * copes with a missing location permission on its own.
     */
    private void minta_izin(){
        ArrayList<String> izin = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            izin.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // never ask for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            izin.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        // When everything is already granted, no request is made and no system dialog appears.
        if (!izin.isEmpty()) {
            ActivityCompat.requestPermissions(this, izin.toArray(new String[0]), 1);
        }
    }

    /**
     * Stores the device's last known GPS position in nilai; without a position or the permission
     * they stay as they are.
     */
    private void ambil_lokasi(){
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // The GPS provider's last fix is returned as is, without asking for a new fix; it is
            // null when the device has none.
            Location posisi = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (posisi != null) {
                nilai.latitude = String.valueOf(posisi.getLatitude());
                nilai.longitude = String.valueOf(posisi.getLongitude());
            }
        } catch (SecurityException ex) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_page);
        minta_izin();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Kebersihan ATM");

        final EditText pn = (EditText) findViewById(R.id.et_pn);
        final EditText tid = (EditText) findViewById(R.id.et_tid);
        final EditText lokasi = (EditText) findViewById(R.id.et_lokasi);
        final EditText sesi = (EditText) findViewById(R.id.et_sesi);
        // nilai's fields are static, so a recreated LandingPage shows what was last entered; a
        // null field shows as empty.
        pn.setText(nilai.pn);
        tid.setText(nilai.tid);
        lokasi.setText(nilai.lokasi);
        sesi.setText(nilai.sesi);

        Button mulai = (Button) findViewById(R.id.button_mulai);
        mulai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true for null or zero-length text, so a field holding only
                // spaces still passes.
                if (TextUtils.isEmpty(pn.getText()) || TextUtils.isEmpty(tid.getText())
                        || TextUtils.isEmpty(lokasi.getText()) || TextUtils.isEmpty(sesi.getText())) {
                    error();
                    return;
                }
                // The fields are copied only after all four pass the check, so a refused attempt
                // leaves nilai as it was.
                nilai.pn = pn.getText().toString();
                nilai.tid = tid.getText().toString();
                nilai.lokasi = lokasi.getText().toString();
                nilai.sesi = sesi.getText().toString();
                // Runs after nilai is filled and before InputForm starts, so the coordinates are
                // in place for the later save.
                ambil_lokasi();

                Intent intent = new Intent(LandingPage.this, InputForm.class);
                startActivity(intent);
            }
        });

        // select_inputan only appends, so the lists are emptied first.
        nilai.inputan_tid.clear();
        nilai.tanggal_.clear();
        // select_inputan appends one tid and one date per stored inspection, keeping the two lists
        // the same length.
        new DatabaseHandler(this).select_inputan();
        ArrayList<String> baris = new ArrayList<>();
        // Index i pairs a tid with its date, giving the tid, then two spaces, a bar, two spaces
        // and the date.
        for (int i = 0; i < nilai.inputan_tid.size(); i++) {
            baris.add(nilai.inputan_tid.get(i) + "  |  " + nilai.tanggal_.get(i));
        }

        ListView list = (ListView) findViewById(R.id.list_inputan);
        // The list is built only in onCreate, so newly saved inspections appear only when the
        // activity is created again.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, baris));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only PN is checked here; tid, lokasi and sesi may be empty when opening a stored
                // inspection.
                if (TextUtils.isEmpty(pn.getText())) {
                    error();
                    return;
                }
                nilai.pn = pn.getText().toString();

                Intent intent = new Intent(LandingPage.this, DetailInputan.class);
                // position indexes the same nilai lists the adapter rows were built from, so the
                // extras match the tapped row.
                intent.putExtra("tid", nilai.inputan_tid.get(position));
                intent.putExtra("tgl", nilai.tanggal_.get(position));
                startActivity(intent);
            }
        });
    }
}
