/*
 * Last step of the form: edits the machine-condition answers and the token count in the nilai
 * fields that every form shares, then saves the whole inspection. When the screen opens, init
 * loads the stored answers into the views, and save_setting writes them back on back, toolbar
 * arrow and send. Send stamps the record with the current time and an id, then asks for
 * confirmation. On Kirim it writes every section held in nilai through DatabaseHandler under that
 * one id, shows a success dialog that leads to LandingPage, and posts a sync notification.
 */
package com.example.kebersihanapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Date;

public class InputFormMesin extends AppCompatActivity {

    /**
     * Returns 0 for a checked "Tidak" button and 1 for any other label. With nothing checked the
     * group reports -1, findViewById returns null and getText throws; save_setting passes that
     * throw on as the signal of an unanswered question.
     */
    private int GetRDvalue(int IdRD){
        RadioGroup radioGroup = (RadioGroup) findViewById(IdRD);
        // get selected radio button from radioGroup
        int selectedId = radioGroup.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        RadioButton radioButton = (RadioButton) findViewById(selectedId);
        String nilai = (String) radioButton.getText();
        if(nilai.equals("Tidak")){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * "0" checks child 2 and "1" checks child 1, so those positions must hold the matching
     * buttons; null, empty or other values leave the group as laid out.
     */
    private void SetRDvalue(int IdRD, String nilai){
        RadioGroup radioGroup = (RadioGroup) findViewById(IdRD);
        if(!TextUtils.isEmpty(nilai)){
            if(nilai.equals("0")){
                RadioButton tidak = (RadioButton) radioGroup.getChildAt(2);
                tidak.setChecked(true);
            }else if(nilai.equals("1")){
                RadioButton ya = (RadioButton) radioGroup.getChildAt(1);
                ya.setChecked(true);
            }
        }
    }

    private void init(){
        SetRDvalue(R.id.rd_kabel, nilai.kabel_rapih);
        SetRDvalue(R.id.rd_stop_kontak,nilai.stop_kontak_tertutup);
        SetRDvalue(R.id.rd_layar_atm,nilai.layar_atm_normal);
        SetRDvalue(R.id.rd_box_it,nilai.box_it_terkunci);
        SetRDvalue(R.id.rd_token,nilai.token_tersedia);

        TextView jml_token = findViewById(R.id.editTextTextPersonName2);
        jml_token.setText(nilai.jumlah_token);

        // Because init runs inside a try, a throw from any earlier step skips this group and
        // everything after it.
        SetRDvalue(R.id.rd_skimming, nilai.tidak_ada_alat_skimming);
    }


    /**
     * Answers are written in order, so a throw from an unanswered group leaves earlier fields
     * updated and later ones, including jumlah_token, unchanged.
     */
    private void save_setting(){
        nilai.kabel_rapih = String.valueOf(GetRDvalue(R.id.rd_kabel));
        nilai.stop_kontak_tertutup = String.valueOf(GetRDvalue(R.id.rd_stop_kontak));
        nilai.layar_atm_normal = String.valueOf(GetRDvalue(R.id.rd_layar_atm));
        nilai.box_it_terkunci = String.valueOf(GetRDvalue(R.id.rd_box_it));
        nilai.token_tersedia = String.valueOf(GetRDvalue(R.id.rd_token));

        TextView jml_token = findViewById(R.id.editTextTextPersonName2);
        // The token count is stored exactly as typed, including an empty string.
        nilai.jumlah_token =String.valueOf(jml_token.getText());

        nilai.tidak_ada_alat_skimming = String.valueOf(GetRDvalue(R.id.rd_skimming));
    }

    @Override
    public void onBackPressed() {

        // Errors are swallowed so the user can always leave; whatever was written before the
        // failing group is kept.
        try {
            save_setting();
        }catch (Exception ex){

        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kondisi_mesin);

        try{
            init();
        }catch(Exception ex){

        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_transparent);

        getSupportActionBar().setTitle("Kondisi Mesin");

        Button kirim = findViewById(R.id.button7);

        TextView lokasi = findViewById(R.id.textView9);
        lokasi.setText(nilai.lokasi);
        TextView tid = findViewById(R.id.textView7);
        tid.setText(nilai.tid);

        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                yakin akan kirim data

                try {
                    // Runs first, so an unanswered group stops the send here, before any timestamp
                    // or id is set.
                    save_setting();


                }catch (Exception ex){
                    SweetAlertDialog pDialog = new SweetAlertDialog(InputFormMesin.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error")
                            .setContentText("Isi semua inputan dengan benar!")
                            .setConfirmText("Ok");
                    pDialog.show();
                    return;
                }

                // Both strings come from one clock reading, so the date and the id agree. The id
                // is the 14-digit yyyyMMddHHmmss stamp, with HH as a 24-hour hour, followed by
                // nilai.pn.
                Long today = new Date().getTime();
                CharSequence s = DateFormat.format("yyyy-MM-dd HH:mm:ss", today);
                CharSequence s2 = DateFormat.format("yyyyMMddHHmmss", today);
                // These are set before the user confirms, so pressing Batal still leaves the new
                // tanggal and id_insert in nilai.
                nilai.tanggal = String.valueOf(s);
                nilai.id_insert = String.valueOf(s2) + nilai.pn;


                SweetAlertDialog pDialog = new SweetAlertDialog(InputFormMesin.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Apakah semua data yang anda isi benar?")
                        .setContentText("Anda akan disanksi jika data tidak sesuai dengan kondisi sebenarnya")
                        .setConfirmText("Kirim")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // Re-reads the same answers as save_setting, so the stored values
                                // match the views at the moment of confirming.
                                nilai.kabel_rapih = String.valueOf(GetRDvalue(R.id.rd_kabel));
                                nilai.stop_kontak_tertutup = String.valueOf(GetRDvalue(R.id.rd_stop_kontak));
                                nilai.layar_atm_normal = String.valueOf(GetRDvalue(R.id.rd_layar_atm));
                                nilai.box_it_terkunci = String.valueOf(GetRDvalue(R.id.rd_box_it));
                                nilai.token_tersedia = String.valueOf(GetRDvalue(R.id.rd_token));

                                TextView jml_token = findViewById(R.id.editTextTextPersonName2);
                                nilai.jumlah_token =String.valueOf(jml_token.getText());

                                nilai.tidak_ada_alat_skimming = String.valueOf(GetRDvalue(R.id.rd_skimming));
//                                save

                                DatabaseHandler dd = new DatabaseHandler(InputFormMesin.this);

                                // Every add call passes the same id_insert, which ties the six
                                // section records of one inspection together.
                                dd.addkebersihan(nilai.tempatsampah, nilai.brosur
                                        , nilai.plafon, nilai.lantai, nilai.kaca
                                        , nilai.stiker, nilai.dinding, nilai.id_insert
                                        , nilai.pintu_tertutup_otomatis);
                                dd.addpenerangan(nilai.watt_lampu, nilai.warna_lampu
                                        , nilai.neon_sign, nilai.id_insert);
                                dd.addsuhu(nilai.ac_berfungsi, nilai.suhu_dingin
                                        , nilai.id_insert);
                                dd.addwangi(nilai.penwangi_standart, nilai.tgl_botol
                                        , nilai.id_insert);
                                dd.addmesin(nilai.id_insert, nilai.kabel_rapih
                                        , nilai.stop_kontak_tertutup, nilai.layar_atm_normal
                                        , nilai.box_it_terkunci, nilai.token_tersedia
                                        , nilai.jumlah_token,nilai.tidak_ada_alat_skimming);
                                dd.addinfo(nilai.tanggal, nilai.sesi, nilai.lokasi
                                        , nilai.latitude, nilai.longitude, nilai.tid
                                        , nilai.pn, nilai.id_insert);

                                // Stored as the string "false", in the same string form as the
                                // other nilai values.
                                nilai.finish_state = "false";


                                // Only the Ok button of this dialog moves on to LandingPage; the
                                // notification below is posted at once, without waiting for the
                                // user.
                                SweetAlertDialog pDialog = new SweetAlertDialog(InputFormMesin.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Info")
                                        .setContentText("Data Tersimpan")
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                Intent intent = new Intent(InputFormMesin.this, LandingPage.class);
                                                startActivity(intent);
                                            }
                                        });
                                pDialog.show();

                                notificationhelper nn = new notificationhelper(InputFormMesin.this);
                                nn.createNotification("Info","sinkronisasi sedang berjalan jangan tutup aplikasi dan pastikan terhubung dengan internet");

                            }
                        })
                        .setCancelButton("Batal", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Cancelling only closes the dialog: nothing is written to the
                                // database and the user stays on this screen.
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                pDialog.show();

            }
        });



        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    save_setting();
                }catch (Exception ex){

                }
                // Goes to the superclass directly so this class's onBackPressed does not run
                // save_setting a second time.
                InputFormMesin.super.onBackPressed();
            }
        });

    }

}
