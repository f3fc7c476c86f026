package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of the FAQ: its title, the answer (HTML) and an optional image path under URL_IMAGE_FAQ.
 */
public class ModelFAQ {
    @SerializedName("FA_TITLE")
    @Expose
    private String fATITLE;
    @SerializedName("FA_INFO")
    @Expose
    private String fAINFO;
    @SerializedName("FA_IMG_PATH")
    @Expose
    private String fAIMGPATH;

    public String getFATITLE() {
        return fATITLE;
    }

    public String getFAINFO() {
        return fAINFO;
    }

    public String getFAIMGPATH() {
        return fAIMGPATH;
    }
}
