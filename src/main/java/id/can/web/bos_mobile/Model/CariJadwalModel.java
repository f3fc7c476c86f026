/*
 * Gson builds each schedule from one JSON object, matching fields to the snake_case keys in
 * @SerializedName, and the getters hand the values back unchanged. Every field is a String,
 * prices, seat counts and times included, so a caller parses them before any arithmetic or numeric
 * comparison. There are no setters, so an instance changes only through deserialization, and a key
 * missing from the answer leaves its field null.
 */
package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One intercity taxi schedule found for a route and date. Times are "HH:mm", last_tanggal is the
 * departure date "yyyy-MM-dd", prices are whole rupiah (jumlah_bayar is the fare times the seats asked).
 */
public class CariJadwalModel {
    @SerializedName("rute_id")
    @Expose
    private String rute_id;
    @SerializedName("perjalanan_tanggal")
    @Expose
    private String perjalananTanggal;
    @SerializedName("perusahaan_id")
    @Expose
    private String perusahaanId;
    @SerializedName("perusahaan_nama")
    @Expose
    private String perusahaanNama;
    @SerializedName("kota_awal_id")
    @Expose
    private String kotaAwalId;
    @SerializedName("kota_awal")
    @Expose
    private String kotaAwal;
    @SerializedName("kota_tujuan_id")
    @Expose
    private String kotaTujuanId;
    @SerializedName("kota_tujuan")
    @Expose
    private String kotaTujuan;
    @SerializedName("rute")
    @Expose
    private String rute;
    /**
     * Times compared as Strings order correctly only while both sides share one zero-padded form,
     * so "09:00" sorts before "10:00" but "9:00" would not.
     */
    @SerializedName("jam_berangkat_awal")
    @Expose
    private String jamBerangkatAwal;
    @SerializedName("last_tanggal")
    @Expose
    private String last_tanggal;
    @SerializedName("jam_berangkat_akhir")
    @Expose
    private String jamBerangkatAkhir;
    @SerializedName("total_jam_perjalan")
    @Expose
    private String totalJamPerjalan;
    /**
     * Prices arrive as text such as "150000". Integer.parseInt and Long.parseLong throw
     * NumberFormatException on null, on "" and on a decimal form like "150000.00", so a caller
     * must guard each of these cases.
     */
    @SerializedName("harga_awal")
    @Expose
    private String hargaAwal;
    @SerializedName("tarif_infane")
    @Expose
    private String tarifInfane;
    @SerializedName("jumlah_pesan")
    @Expose
    private String jumlahPesan;
    @SerializedName("jumlah_bayar")
    @Expose
    private String jumlahBayar;
    /**
     * A seat count like "3" is text as well. Compared as Strings, "10" comes before "9", so it
     * must be parsed before being checked against the seats asked.
     */
    @SerializedName("sisa_kursi")
    @Expose
    private String sisa_kursi;
    @SerializedName("nama_mobil")
    @Expose
    private String nama_mobil;
    @SerializedName("merk_mobil")
    @Expose
    private String merk_mobil;

    public String getRute_id() {
        return rute_id;
    }

    public String getPerjalananTanggal() {
        return perjalananTanggal;
    }

    public String getPerusahaanId() {
        return perusahaanId;
    }

    public String getPerusahaanNama() {
        return perusahaanNama;
    }

    public String getKotaAwalId() {
        return kotaAwalId;
    }

    public String getKotaAwal() {
        return kotaAwal;
    }

    public String getKotaTujuanId() {
        return kotaTujuanId;
    }

    public String getKotaTujuan() {
        return kotaTujuan;
    }

    public String getRute() {
        return rute;
    }

    public String getJamBerangkatAwal() {
        return jamBerangkatAwal;
    }

    public String getLast_tanggal() {
        return last_tanggal;
    }

    public String getJamBerangkatAkhir() {
        return jamBerangkatAkhir;
    }

    public String getTotalJamPerjalan() {
        return totalJamPerjalan;
    }

    public String getHargaAwal() {
        return hargaAwal;
    }

    public String getTarifInfane() {
        return tarifInfane;
    }

    public String getJumlahPesan() {
        return jumlahPesan;
    }

    public String getJumlahBayar() {
        return jumlahBayar;
    }

    public String getSisa_kursi() {
        return sisa_kursi;
    }

    public String getNama_mobil() {
        return nama_mobil;
    }

    public String getMerk_mobil() {
        return merk_mobil;
    }
}
