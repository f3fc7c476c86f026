/*
 * Holds one Gson-mapped value from the "jumlah_kursi" key, kept as a String; callers parse it
 * before any arithmetic.
 */
package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelTotalSeat {
    @SerializedName("jumlah_kursi")
    @Expose
    private String jumlahKursi;

    public String getJumlahKursi() {
        return jumlahKursi;
    }

    public void setJumlahKursi(String jumlahKursi) {
        this.jumlahKursi = jumlahKursi;
    }
}
