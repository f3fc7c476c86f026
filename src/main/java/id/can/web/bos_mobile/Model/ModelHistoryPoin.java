package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of the points history: the points earned, what they were earned for and when ("yyyy-MM-dd HH:mm:ss").
 */
public class ModelHistoryPoin {
    @SerializedName("HP_POIN")
    @Expose
    private String hPPOIN;
    @SerializedName("HP_KETERANGAN")
    @Expose
    private String hPKETERANGAN;
    @SerializedName("HP_CREATED_AT")
    @Expose
    private String hPCREATEDAT;

    public String getHPPOIN() {
        return hPPOIN;
    }

    public String getHPKETERANGAN() {
        return hPKETERANGAN;
    }

    public String getHPCREATEDAT() {
        return hPCREATEDAT;
    }
}
