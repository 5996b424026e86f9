/*
 * Shows the details of one stored inspection that it fetches from a server. onCreate opens a
 * progress dialog, reads the tgl and tid extras, URL-encodes the date and builds a GET URL from
 * nilai.url and nilai.pn. submitdata then sends a Volley JSON-array request. The success path
 * fills fixed TextViews from the element whose tid matches and maps flag fields to "Tidak" or
 * "Iya" through status, while the error path closes the dialog and shows an alert. onDestroy
 * cancels the requests tagged with this activity and stops the queue.
 */
package com.example.kebersihanapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailInputan extends AppCompatActivity {

    /**
     * Shown in onCreate before the request is sent, and dismissed by a fully parsed matching
     * element or by the error listener.
     */
    ProgressDialog progress;
    RequestQueue queue;
    /**
     * Set in onCreate before submitdata runs, and compared as a string with each element's "tid".
     */
    String tid_;

    /**
     * Only the exact string "0" gives "Tidak". Any other value, such as "1", "2" or "", gives
     * "Iya". A null argument would throw a NullPointerException.
     */
    private String status(String nilai){
        if(nilai.equals("0")){
            return "Tidak";
        }else {
            return "Iya";
        }

    }

    private void submitdata(final String url){

        // The queue is kept so that onDestroy can cancel its request and stop it.
        queue = Volley.newRequestQueue(this);
        // This constructor sends a GET. A body that is not a top-level JSON array fails to parse
        // and reaches the error listener instead of onResponse.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Only elements of the chosen tid are shown; when none is, the dialog stays.
                for (int i = 0; i < response.length(); i++) {
                    try {

                        JSONObject data = response.getJSONObject(i);
                        // getString turns a numeric tid such as 123 into "123" before the
                        // comparison, so the server may send it as a number or as a string.
                        if(!data.getString("tid").equals(tid_)){
                            continue;
                        }
                        // The views are looked up again for each matching element. If several
                        // elements match, each one overwrites the same views and the last match is
                        // what stays on screen.
                        TextView tid = (TextView) findViewById(R.id.textView9);
                        TextView lokasi = (TextView) findViewById(R.id.textView7);
                        TextView sesi = (TextView) findViewById(R.id.tv_sesi_val);
                        TextView keterangan = (TextView) findViewById(R.id.tv_remark_val);
                        TextView ada_tempat_sampah = (TextView) findViewById(R.id.textView23);
                        TextView tidak_ada_brosur = (TextView) findViewById(R.id.textView27);
                        TextView plafon_bersih = (TextView) findViewById(R.id.textView29);
                        TextView lantai_bersih = (TextView) findViewById(R.id.textView33);
                        TextView kaca_bersih = (TextView) findViewById(R.id.textView35);
                        TextView stiker_jelas = (TextView) findViewById(R.id.textView37);
                        TextView pintu_otomatis = (TextView) findViewById(R.id.textView14);
                        TextView dinding_bersih = (TextView) findViewById(R.id.textView39);
                        TextView watt_lampu = (TextView) findViewById(R.id.textView47);
                        TextView warna_lampu = (TextView) findViewById(R.id.textView49);
                        TextView neon_sign = (TextView) findViewById(R.id.textView22);
                        TextView suhu_dingin = (TextView) findViewById(R.id.textView52);
                        TextView ac_berfungsi = (TextView) findViewById(R.id.textView55);
                        TextView pengharum_standart = (TextView) findViewById(R.id.textView43);
                        TextView kabel_rapih = (TextView) findViewById(R.id.textView41);
                        TextView stop_kontak_tertutup = (TextView) findViewById(R.id.textView53);
                        TextView layar_atm_normal = (TextView) findViewById(R.id.textView57);
                        TextView box_it_terkunci = (TextView) findViewById(R.id.textView59);
                        TextView token_tersedia = (TextView) findViewById(R.id.textView63);
                        TextView text_jumlahToken = (TextView) findViewById(R.id.textView73);
                        TextView tidak_ada_alat_skimming = (TextView) findViewById(R.id.textView65);


                        ada_tempat_sampah.setText(status(data.getString("ada_tempat_sampah")));
                        tidak_ada_brosur.setText(status(data.getString("tidak_ada_brosur")));
                        plafon_bersih.setText(status(data.getString("plafon_bersih")));
                        lantai_bersih.setText(status(data.getString("lantai_bersih")));
                        kaca_bersih.setText(status(data.getString("kaca_bersih")));
                        stiker_jelas.setText(status(data.getString("stiker_jelas")));
                        dinding_bersih.setText(status(data.getString("dinding_bersih")));
                        // watt_lampu and warna_lampu also pass through status, so a value of 0
                        // shows "Tidak" and any other value shows "Iya".
                        watt_lampu.setText(status(data.getString("watt_lampu")));
                        warna_lampu.setText(status(data.getString("warna_lampu")));
                        neon_sign.setText(status(data.getString("neon_sign")));
                        ac_berfungsi.setText(status(data.getString("ac_berfungsi")));
                        suhu_dingin.setText(status(data.getString("suhu_dingin")));
                        pengharum_standart.setText(status(data.getString("pengharum_standart")));
                        pintu_otomatis.setText(status(data.getString("pintu_otomatis")));
                        kabel_rapih.setText(status(data.getString("kabel_rapih")));
                        stop_kontak_tertutup.setText(status(data.getString("stop_kontak_tertutup")));
                        layar_atm_normal.setText(status(data.getString("layar_atm_normal")));
                        box_it_terkunci.setText(status(data.getString("box_it_terkunci")));
                        token_tersedia.setText(status(data.getString("token_tersedia")));
                        // jumlah_token is a count, so it is shown as received and not turned into
                        // Tidak/Iya.
                        text_jumlahToken.setText(data.getString("jumlah_token"));
                        tidak_ada_alat_skimming.setText(status(data.getString("tidak_ada_alat_skimming")));
                        tid.setText(data.getString("tid"));
                        lokasi.setText(data.getString("lokasi"));
                        sesi.setText(data.getString("sesi"));
                        keterangan.setText(data.getString("keterangan"));
                        // Dismiss is only reached after every field parsed; a missing key throws
                        // first and leaves the dialog open.
                        progress.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed before the alert so it does not stay on screen behind
                // it.
                Log.e("Volley", error.toString());
                progress.dismiss();
                new SweetAlertDialog(DetailInputan.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setContentText("Data gagal dimuat")
                        .setConfirmText("Ok")
                        .show();
            }
        });

        // The tag matches the cancelAll(this) call in onDestroy, so a response that arrives after
        // the screen is destroyed is not delivered.
        jsonArrayRequest.setTag(this);
        queue.add(jsonArrayRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_inputan);

        progress=new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        // Being cancelable lets the back key close the dialog when no element matches, because in
        // that case no code dismisses it.
        progress.setCancelable(true);
        progress.show();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar4);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_transparent);
        getSupportActionBar().setTitle("Detail Input");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailInputan.super.onBackPressed();
            }
        });

        Intent intent = getIntent();
        // The date is encoded once, by URLEncoder.encode below.
        String tgl = intent.getExtras().get("tgl").toString().trim();
        // The request is filtered by date and nilai.pn; onResponse keeps the rows of this tid.
        tid_ = intent.getExtras().get("tid").toString();

        // URLEncoder turns a space into '+' and '/' into %2F. For example, "a b/c" becomes
        // "a+b%2Fc". If the exception were thrown, tgl would stay as the trimmed raw string.
        try {
            tgl = URLEncoder.encode(tgl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // nilai.url is used directly as a prefix, so it must end where "select_detail.php" can
        // follow without a separator.
        String url_ = nilai.url + "select_detail.php?tanggal="+tgl+"&pn="+nilai.pn;
        submitdata(url_);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // queue is assigned only in submitdata, which onCreate always calls, so it is set by the
        // time the activity is destroyed.
        queue.cancelAll(this);
        queue.stop();
    }
}
