package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A city the intercity taxi goes to: its short code and its name.
 */
public class KotaTujuanModel {
    @SerializedName("kota_tujuan_id")
    @Expose
    private String kotaTujuanId;
    @SerializedName("kota_tujuan_nama")
    @Expose
    private String kotaTujuanNama;

    public String getKotaTujuanId() {
        return kotaTujuanId;
    }

    public String getKotaTujuanNama() {
        return kotaTujuanNama;
    }
}
