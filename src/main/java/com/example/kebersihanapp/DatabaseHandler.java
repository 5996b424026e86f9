/*
 * Stores inspection records locally in SQLite across six tables that share a plain id_insert
 * string. The info table holds the site, date, session, coordinates, tid and pn, and the other
 * five tables hold checklist answers grouped by category. Each add* method opens a writable
 * database, runs one parameterised insert and closes it, so the calls are independent and may come
 * in any order. select_inputan copies the tid and date of every info row into lists held on nilai.
 * Raising DATABASE_VERSION discards all stored rows and rebuilds the empty schema.
 */
package com.example.kebersihanapp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLiteOpenHelper runs onCreate on the first open and onUpgrade when the stored version is older
 * than DATABASE_VERSION, both lazily inside getWritableDatabase.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Any increase here triggers onUpgrade on the next open, which deletes every stored
     * inspection.
     */
    private static final int DATABASE_VERSION = 25;
    private static final String DATABASE_NAME = "kebersihan";
    /**
     * Kept only so submitdata can build a Volley request queue.
     */
    Context temp_context;
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        temp_context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table declares a key, so id_insert is not unique and several rows may carry the same
        // value; only info has tid and tanggal columns.
        db.execSQL("CREATE TABLE Kebersihan (id_insert varchar(50), ada_tempat_sampah INTEGER,tidak_ada_brosur INTEGER, kaca_bersih INTEGER,stiker_jelas INTEGER,dinding_bersih INTEGER, plafon_bersih INTEGER,lantai_bersih INTEGER,pintu_otomatis INTEGER)");
        db.execSQL("CREATE TABLE info (id_insert varchar(50),lokasi varchar(50), tanggal varchar(50),sesi INTEGER, latitude varchar(50),longitude varchar(50),tid INTEGER, pn varchar(20))");
        db.execSQL("CREATE TABLE mesin (id_insert varchar(50), kabel_rapih INTEGER,stop_kontak_tertutup INTEGER, layar_atm_normal INTEGER,box_it_terkunci INTEGER,token_tersedia INTEGER, jumlah_token INTEGER,tidak_ada_alat_skimming INTEGER)");
        db.execSQL("CREATE TABLE penerangan (id_insert varchar(50), watt_lampu INTEGER,warna_lampu INTEGER, neon_sign INTEGER)");
        db.execSQL("CREATE TABLE suhu (id_insert varchar(50), ac_berfungsi INTEGER,suhu_dingin INTEGER)");
        db.execSQL("CREATE TABLE wangi (id_insert varchar(50), pengharum_standart INTEGER,tanggal_botol varchar(50))");

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All six tables are dropped regardless of oldVersion, and onCreate then recreates them
        // empty.
        db.execSQL("DROP TABLE IF EXISTS Kebersihan");
        db.execSQL("DROP TABLE IF EXISTS penerangan");
        db.execSQL("DROP TABLE IF EXISTS suhu");
        db.execSQL("DROP TABLE IF EXISTS wangi");
        db.execSQL("DROP TABLE IF EXISTS mesin");
        db.execSQL("DROP TABLE IF EXISTS info");
        onCreate(db);
    }


    private void submitdata(final String url_, final String tid, final String tgl){
        // The request runs asynchronously, so this method returns before onResponse runs.
        RequestQueue requestQueue = Volley.newRequestQueue(temp_context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url_,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONObject jsonObject = null;
                        try {
                            SQLiteDatabase db_new = DatabaseHandler.this.getWritableDatabase();
                            db_new.execSQL("delete from kebersihan where tid=? and tanggal=?", new Object[]{tid, tgl});
                            db_new.close();
                            jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            String data = jsonObject.getString("nama");
                            Log.i("tes",data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        requestQueue.add(stringRequest);
    }


    public void ListLocal (String tanggal){
    }

    /**
     * Adds one entry to nilai.inputan_tid and one to nilai.tanggal_ for each info row, in cursor
     * order, so equal indices in the two lists describe the same row. The lists are not cleared
     * here, so a second call appends every row again; with an empty table moveToFirst is false and
     * nothing is added.
     */
    public void select_inputan()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT  * from info";
        Cursor cursor1 = db.rawQuery(query, null);
        if (cursor1.moveToFirst()) {
            do {
                nilai.inputan_tid.add(cursor1.getString(cursor1.getColumnIndex("tid")));
                nilai.tanggal_.add(cursor1.getString(cursor1.getColumnIndex("tanggal")));
            } while(cursor1.moveToNext());
        }
        cursor1.close();
        db.close();
    }

    /**
     * The parameter order differs from the column order in the SQL, and values bind by position to
     * that column list, so the Object array must follow the SQL and not the signature.
     */
    public void addkebersihan(String ada_tempat_sampah , String tidak_ada_brosur,  String plafon_bersih,  String lantai_bersih,  String kaca_bersih,  String stiker_jelas,  String dinding_bersih,String id_insert, String Pintu_otomatis  ) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The name kebersihan matches the table Kebersihan because SQLite identifiers are
        // case-insensitive. A value such as "1" is stored as the integer 1 through the columns'
        // INTEGER affinity.
        db.execSQL("insert into kebersihan (ada_tempat_sampah, tidak_ada_brosur, plafon_bersih, lantai_bersih, kaca_bersih, stiker_jelas, dinding_bersih, id_insert, pintu_otomatis)values(?,?,?,?,?,?,?,?,?)", new Object[]{ada_tempat_sampah, tidak_ada_brosur, plafon_bersih, lantai_bersih, kaca_bersih, stiker_jelas, dinding_bersih, id_insert, Pintu_otomatis});
        // Closing after every insert means no connection stays open between the separate add*
        // calls.
        db.close();

    }

    public void addmesin(String id_insert , String kabel_rapih, String stop_kontak_tertutup,  String layar_atm_normal,  String box_it_terkunci,
                         String token_tersedia,  String jumlah_token, String tidak_ada_alat_skimming) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("insert into mesin (id_insert, kabel_rapih, stop_kontak_tertutup, layar_atm_normal, box_it_terkunci, token_tersedia, jumlah_token, tidak_ada_alat_skimming)values(?,?,?,?,?,?,?,?)", new Object[]{id_insert, kabel_rapih, stop_kontak_tertutup, layar_atm_normal, box_it_terkunci, token_tersedia, jumlah_token, tidak_ada_alat_skimming});
        db.close();
    }


    /**
     * All add* calls for one inspection must pass the same id_insert so its rows can be matched
     * across tables.
     */
    public void addinfo( String tanggal, String sesi, String lokasi, String latitude, String longitude, String tid, String pn, String id_insert ) {
        SQLiteDatabase db = this.getWritableDatabase();
        // lokasi is the third parameter but is bound seventh, to match its position in the column
        // list.
        db.execSQL("insert into info (id_insert, tanggal, sesi, latitude, longitude, tid, lokasi, pn)values(?,?,?,?,?,?,?,?)", new Object[]{id_insert, tanggal, sesi, latitude, longitude, tid, lokasi, pn});
        db.close();
    }

    public void addpenerangan(String watt_lampu, String warna_lampu, String neon_sign, String id_insert) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("insert into penerangan (watt_lampu, warna_lampu, neon_sign,  id_insert)values(?,?,?,?)", new Object[]{watt_lampu, warna_lampu, neon_sign, id_insert});
        db.close();

    }

    public void addsuhu(String ac_berfungsi, String suhu_dingin, String id_insert) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("insert into suhu (ac_berfungsi, suhu_dingin,   id_insert)values(?,?,?)", new Object[]{ac_berfungsi, suhu_dingin, id_insert});
        db.close();
    }

    /**
     * ada_pengharum fills pengharum_standart, and tgl_botol goes into a text column, so the date
     * string is stored exactly as given.
     */
    public void addwangi(String ada_pengharum, String tgl_botol, String id_insert) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("insert into wangi (pengharum_standart, tanggal_botol,  id_insert)values(?,?,?)", new Object[]{ada_pengharum, tgl_botol, id_insert});
        db.close();
    }


}
