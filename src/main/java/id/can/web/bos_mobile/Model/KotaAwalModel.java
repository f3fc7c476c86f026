package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A city the intercity taxi leaves from: its short code and its name.
 */
public class KotaAwalModel {
    @SerializedName("kota_awal_id")
    @Expose
    private String kotaAwalId;
    @SerializedName("kota_awal_nama")
    @Expose
    private String kotaAwalNama;

    public String getKotaAwalId() {
        return kotaAwalId;
    }

    public String getKotaAwalNama() {
        return kotaAwalNama;
    }
}
