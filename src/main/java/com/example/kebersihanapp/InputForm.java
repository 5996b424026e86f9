/*
 * Collects the first inspection checklist for the site held in nilai and passes it on to the
 * InputFormWangi screen. On creation it looks for a launcher app whose task affinity contains
 * "fakegps" and warns about it. The button reads eight radio groups through GetRDvalue and stores
 * each answer as "0" or "1" on nilai's static fields before starting the next screen. If a group
 * has no selection, an error alert is shown and no navigation happens.
 */
package com.example.kebersihanapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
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

import java.util.List;

public class InputForm extends AppCompatActivity {


    /**
     * Returns 0 only when the checked button's label is exactly "Tidak" and 1 for any other label.
     * If nothing is checked, the id is -1, findViewById returns null and getText throws a
     * NullPointerException, which onClick's catch handles.
     */
    private int GetRDvalue(int IdRD){
        String nilai;
        RadioGroup rd=findViewById(IdRD);
        int selectedId=rd.getCheckedRadioButtonId();
        RadioButton rb=findViewById(selectedId);
        nilai=(String) rb.getText();
        if(nilai.equals("Tidak")){
            return 0;
        }
        else {
            return 1;
        }
    }

    /**
     * Uses the system resources, so the result is the default display height in pixels and does
     * not depend on this activity.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public void getActiveApps(Context context)
    {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        PackageManager pm = context.getPackageManager();
        // Lists every activity that appears in the launcher. An activity's taskAffinity defaults
        // to its package name, which is what the check matches against.
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < pkgAppsList.size(); i++) {
            ResolveInfo appinfo = pkgAppsList.get(i);
            String packageName = appinfo.activityInfo.taskAffinity;
            if (!TextUtils.isEmpty(packageName)) {

                // contains is case-sensitive, so "com.x.fakegps" matches and "FakeGPS" does not.
                // Each matching app opens its own alert.
                if (packageName.contains("fakegps") ) {
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Fake GPS terdeteksi")
                            .setContentText("Fake GPS terdeteksi harap Uninstall Fake GPS dari Smartphone anda")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Confirming starts LandingPage without finishing this
                                    // activity, so InputForm stays on the back stack.
                                    Intent intent = new Intent(InputForm.this, LandingPage.class);
                                    startActivity(intent);
                                }
                            })
                            .show();

                }
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_form);
        getActiveApps(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_transparent);
        getSupportActionBar().setTitle("Kerapihan");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon opens LandingPage as a new activity instead of going back.
                Intent intent = new Intent(InputForm.this, LandingPage.class);
                startActivity(intent);
            }
        });


        final TextView tv = (TextView)findViewById(R.id.textView7);
        tv.setText(nilai.tid);

        final TextView tv_lokasi = (TextView)findViewById(R.id.textView9);
        tv_lokasi.setText(nilai.lokasi);

        final Button button_proses = (Button) findViewById(R.id.button7);
        button_proses.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try{

                    // Values are written to nilai one by one. If a later group has no selection,
                    // the earlier answers are already stored but the next screen is not started.
                    nilai.brosur =String.valueOf(GetRDvalue(R.id.rd_brosur));
                    nilai.dinding =String.valueOf(GetRDvalue(R.id.rd_dinding));
                    nilai.kaca=String.valueOf(GetRDvalue(R.id.rd_kaca));
                    nilai.lantai=String.valueOf(GetRDvalue(R.id.rd_lantai));
                    nilai.plafon=String.valueOf(GetRDvalue(R.id.rd_plafon));
                    nilai.stiker=String.valueOf(GetRDvalue(R.id.rd_stiker));
                    nilai.tempatsampah=String.valueOf(GetRDvalue(R.id.rd_tempat_sampah));

                    nilai.pintu_tertutup_otomatis = String.valueOf(GetRDvalue(R.id.rd_pintu));

                    Intent intent = new Intent(InputForm.this, InputFormWangi.class);
                    startActivity(intent);
                }catch(Exception e){
                    new SweetAlertDialog(InputForm.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error")
                            .setContentText("Isi semua inputan dengan benar!")
                            .setConfirmText("Ok")
                            .show();
                }
            }
        });
    }
}
