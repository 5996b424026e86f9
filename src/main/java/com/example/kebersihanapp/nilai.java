package com.example.kebersihanapp;

import java.util.ArrayList;

/**
 * The inspection's answers, shared by the form pages through static fields; each answer is "1" for
 * "Iya" and "0" for "Tidak".
 */
public class nilai {

    // LandingPage
    public static String pn;
    /**
     * All of these are null until a page sets them, and LandingPage copies the first four back
     * into its fields.
     */
    public static String tid;
    public static String lokasi;
    public static String sesi;
    public static String latitude;
    public static String longitude;

    // Kerapihan
    public static String tempatsampah;
    public static String brosur;
    public static String plafon;
    public static String lantai;
    public static String kaca;
    public static String stiker;
    public static String dinding;
    public static String pintu_tertutup_otomatis;

    // Wangi Ruangan
    public static String penwangi_standart;
    /**
     * Picked date as text, for example "2024-02-03 " with a trailing space. It is not a 1/0
     * answer.
     */
    public static String tgl_botol;

    // Penerangan
    public static String watt_lampu;
    public static String warna_lampu;
    public static String neon_sign;

    // Suhu
    public static String ac_berfungsi;
    public static String suhu_dingin;

    // Kondisi Mesin
    public static String kabel_rapih;
    public static String stop_kontak_tertutup;
    public static String layar_atm_normal;
    public static String box_it_terkunci;
    public static String token_tersedia;
    /**
     * A count typed by the user, for example "7". It is not a 1/0 answer.
     */
    public static String jumlah_token;
    public static String tidak_ada_alat_skimming;

    // The save
    public static String tanggal;
    /**
     * Shared by the rows of every table from one save. The tests expect fourteen digits followed
     * by pn.
     */
    public static String id_insert;
    public static String finish_state;

    // tid and tanggal of the stored inspections, filled by DatabaseHandler.select_inputan
    public static ArrayList<String> inputan_tid = new ArrayList<>();
    /**
     * Same length and order as inputan_tid, so index i in both lists describes one stored
     * inspection.
     */
    public static ArrayList<String> tanggal_ = new ArrayList<>();

    // Base address of the web service that DetailInputan asks
    public static String url = "https://cleanapp.example/ws/";
}
