/*
 * Edits the three yes/no lighting answers, keeping them as "0"/"1" strings in the nilai fields
 * shared by the forms. When the screen opens, init checks the stored answers, and the header shows
 * tid and lokasi. Back and the toolbar arrow save what they can before returning. Send saves all
 * three answers and opens InputFormDingin, or shows an error dialog if any group has no choice.
 */
package com.example.kebersihanapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class InputFormPenerangan extends AppCompatActivity {

    /**
     * Maps a checked "Tidak" to 0 and any other label to 1. An empty group makes findViewById
     * return null, so getText throws and the caller sees an error.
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
     * Picks child 2 for "0" and child 1 for "1", relying on that layout order; null, empty or
     * other strings change nothing.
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
        SetRDvalue(R.id.rd_watt_lampu, nilai.watt_lampu);
        SetRDvalue(R.id.rd_warna_lampu,nilai.warna_lampu);
        SetRDvalue(R.id.rd_neon_sign,nilai.neon_sign);
    }


    private void save_setting(){
        nilai.watt_lampu = String.valueOf(GetRDvalue(R.id.rd_watt_lampu));
        nilai.warna_lampu = String.valueOf(GetRDvalue(R.id.rd_warna_lampu));
        nilai.neon_sign = String.valueOf(GetRDvalue(R.id.rd_neon_sign));
    }

    @Override
    public void onBackPressed() {

        // The exception is ignored so leaving never fails; answers saved before the failing group
        // remain in nilai.
        try {
            save_setting();
        }catch (Exception ex){

        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_form_penerangan);

        try{
            init();
        }catch(Exception ex){

        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_transparent);
        TextView lokasi = findViewById(R.id.textView9);
        lokasi.setText(nilai.lokasi);

        getSupportActionBar().setTitle("Penerangan");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    save_setting();
                }catch (Exception ex){

                }

                // Calls the superclass directly, so save_setting is not run twice through this
                // class's override.
                InputFormPenerangan.super.onBackPressed();
            }
        });

        TextView tid = findViewById(R.id.textView7);
        tid.setText(nilai.tid);
        Button kirim = findViewById(R.id.button7);
        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    // Runs before startActivity, so an unanswered group shows the error dialog
                    // instead of opening InputFormDingin; groups before the failing one stay
                    // saved.
                    save_setting();
                    Intent intent = new Intent(InputFormPenerangan.this, InputFormDingin.class);
                    startActivity(intent);
                }catch (Exception ex){
                    SweetAlertDialog pDialog = new SweetAlertDialog(InputFormPenerangan.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error")
                            .setContentText("Isi semua inputan dengan benar!")
                            .setConfirmText("Ok");
                    pDialog.show();
                }
            }
        });
    }

}
