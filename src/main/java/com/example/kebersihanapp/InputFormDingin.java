/*
 * Edits the two yes/no answers of the temperature step, keeping them as "0"/"1" strings in the
 * nilai fields that every form reads and writes. onCreate loads any stored answers into the radio
 * groups through init and shows tid and lokasi. The back key and the toolbar arrow save what they
 * can and go back. The send button stores both answers and opens InputFormMesin, or shows an error
 * dialog when a group has no choice.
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

public class InputFormDingin extends AppCompatActivity {

    /**
     * Returns 0 when the checked button's label is "Tidak" and 1 for any other label. With nothing
     * checked the group reports -1, findViewById returns null and getText throws, and callers rely
     * on that throw to detect an unanswered question.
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
     * Checks child 2 for "0" and child 1 for "1", so the layout must keep those buttons at those
     * positions; null, empty or any other value leaves the group unchanged.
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
        SetRDvalue(R.id.rd_suhu,nilai.suhu_dingin);
        SetRDvalue(R.id.rd_ada_ac,nilai.ac_berfungsi);
    }


    private void save_setting(){
        nilai.suhu_dingin = String.valueOf(GetRDvalue(R.id.rd_suhu));
        nilai.ac_berfungsi = String.valueOf(GetRDvalue(R.id.rd_ada_ac));
        SetRDvalue(R.id.rd_suhu,nilai.suhu_dingin);
        SetRDvalue(R.id.rd_ada_ac,nilai.ac_berfungsi);
    }

    @Override
    public void onBackPressed() {

        // A failure such as an unanswered group is swallowed so back still works. suhu_dingin is
        // written first, so it stays updated even when the AC group throws.
        try {
            save_setting();
        }catch (Exception ex){

        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_form_dingin);
        try{
            init();
        }catch(Exception ex){

        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_transparent);
        getSupportActionBar().setTitle("Suhu");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    save_setting();
                }catch (Exception ex){

                }
                // Calls the superclass directly, skipping this class's onBackPressed, so
                // save_setting does not run a second time.
                InputFormDingin.super.onBackPressed();
            }
        });

        TextView tid = findViewById(R.id.textView7);
        tid.setText(nilai.tid);
        TextView lokasi = findViewById(R.id.textView9);
        lokasi.setText(nilai.lokasi);

        Button kirim = findViewById(R.id.button7);
        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // If the AC group is answered but the temperature group is not, ac_berfungsi
                    // is already stored when the exception jumps to the dialog, and InputFormMesin
                    // is not opened.
                    nilai.ac_berfungsi = String.valueOf(GetRDvalue(R.id.rd_ada_ac));
                    nilai.suhu_dingin = String.valueOf(GetRDvalue(R.id.rd_suhu));

                    Intent intent = new Intent(InputFormDingin.this, InputFormMesin.class);
                    startActivity(intent);

                }catch (Exception ex){
                    SweetAlertDialog pDialog = new SweetAlertDialog(InputFormDingin.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error")
                            .setContentText("Isi semua inputan dengan benar!")
                            .setConfirmText("Ok");
                    pDialog.show();
                }
            }
        });
    }

}
