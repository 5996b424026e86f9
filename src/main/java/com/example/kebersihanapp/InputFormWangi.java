/*
 * Edits the fragrance step: one yes/no answer and a bottle date picked from a calendar dialog,
 * both kept as strings in the shared nilai fields. When the screen opens, init restores the stored
 * answer and date, and the header shows tid and lokasi. Tapping the date field opens
 * showDateDialog, which writes the chosen date into that field. Back and the toolbar arrow save
 * what they can. Send stores both values and opens InputFormPenerangan, or shows an error dialog
 * when the group has no choice.
 */
package com.example.kebersihanapp;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Calendar;

public class InputFormWangi extends AppCompatActivity {

    /**
     * Returns 0 for a checked "Tidak" and 1 for anything else. With no choice the button lookup
     * returns null and getText throws, which the send handler turns into its error dialog.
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
     * "0" checks child 2 and "1" checks child 1 of the group; null, empty or any other value
     * leaves it untouched.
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
        SetRDvalue(R.id.rd_kondisi_harum, nilai.penwangi_standart);

        // Only a stored bottle date is copied into the date field; with none stored, the field
        // keeps its layout text.
        if(!TextUtils.isEmpty(nilai.tgl_botol)){
            SetRDvalue(R.id.rd_kondisi_harum, nilai.penwangi_standart);
            TextView txt = findViewById(R.id.editTextDate2);
            txt.setText(nilai.tgl_botol);
        }
    }


    private void save_setting(){

        TextView txt = findViewById(R.id.editTextDate2);
        // The radio group is read before the date, so an unanswered group throws and leaves the
        // old tgl_botol in place. The date text is stored as shown, even when empty.
        nilai.penwangi_standart = String.valueOf(GetRDvalue(R.id.rd_kondisi_harum));
        nilai.tgl_botol = String.valueOf(txt.getText());
    }

    @Override
    public void onBackPressed() {

        try {
            // Failures are swallowed so back always works, even with the question unanswered.
            save_setting();
        }catch (Exception ex){

        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_form_wangi);

        try{
            init();
        }catch(Exception ex){

        }


        TextView tid = findViewById(R.id.textView7);
        tid.setText(nilai.tid);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_transparent);

        TextView lokasi = findViewById(R.id.textView9);
        lokasi.setText(nilai.lokasi);

        getSupportActionBar().setTitle("Wangi Ruangan");


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    save_setting();
                }catch (Exception ex){

                }
                // Goes to the superclass directly, skipping this class's override so save_setting
                // runs only once.
                InputFormWangi.super.onBackPressed();
            }
        });


        // Kept in a field because the date-set callback in showDateDialog writes to it, so that
        // dialog can only be used after onCreate has run.
        tgl = findViewById(R.id.editTextDate2);
        tgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog();
            }
        });

        Button kirim = findViewById(R.id.button7);
        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Saves before opening InputFormPenerangan, so an unanswered group shows the
                    // error dialog instead of moving on.
                    save_setting();
                    Intent intent = new Intent(InputFormWangi.this, InputFormPenerangan.class);
                    startActivity(intent);
                }catch (Exception ex){
                    SweetAlertDialog pDialog = new SweetAlertDialog(InputFormWangi.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error")
                            .setContentText("Isi semua inputan dengan benar!")
                            .setConfirmText("Ok");
                    pDialog.show();
                }

            }
        });
    }
    EditText tgl;

    private void showDateDialog(){
        // The picker opens on today's date.
        Calendar newCalendar = Calendar.getInstance();


        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker gives a zero-based month and Calendar.set also takes a zero-based
                // month, so it is passed as is; month 0 is January in both.
                newDate.set(year, monthOfYear, dayOfMonth);

                // The text ends with a space after the day, and save_setting copies it into
                // tgl_botol with that space.
                tgl.setText(DateFormat.format("yyyy-MM-dd ", newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

}
