/*
 * Holds one record read by Gson from a JSON object, with each of its seven String fields filled
 * from the TB_* key named in its @SerializedName. The getters and setters only read or replace
 * those values.
 */
package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelListBank {
    @SerializedName("TB_BANK_ID")
    @Expose
    private String tBBANKID;
    @SerializedName("TB_BANK_NAMA")
    @Expose
    private String tBBANKNAMA;
    @SerializedName("TB_REKENING_NAMA")
    @Expose
    private String tBREKENINGNAMA;
    /**
     * Because TB_REKENING_NOMOR is a String, Gson takes a JSON string unchanged, including any
     * leading zeros, and a JSON number as its text, such as 123 as "123".
     */
    @SerializedName("TB_REKENING_NOMOR")
    @Expose
    private String tBREKENINGNOMOR;
    @SerializedName("TB_BANK_STATUS")
    @Expose
    private String tBBANKSTATUS;
    @SerializedName("TB_BANK_AVATAR")
    @Expose
    private String tBBANKAVATAR;
    /**
     * As with every field here, a key missing from the JSON leaves this field null, since no
     * defaults are set.
     */
    @SerializedName("TB_BIGID")
    @Expose
    private String tBBIGID;

    public String getTBBIGID() {
        return tBBIGID;
    }

    public void setTBBIGID(String tBBIGID) {
        this.tBBIGID = tBBIGID;
    }

    public String getTBBANKID() {
        return tBBANKID;
    }

    public void setTBBANKID(String tBBANKID) {
        this.tBBANKID = tBBANKID;
    }

    public String getTBBANKNAMA() {
        return tBBANKNAMA;
    }

    public void setTBBANKNAMA(String tBBANKNAMA) {
        this.tBBANKNAMA = tBBANKNAMA;
    }

    public String getTBREKENINGNAMA() {
        return tBREKENINGNAMA;
    }

    public void setTBREKENINGNAMA(String tBREKENINGNAMA) {
        this.tBREKENINGNAMA = tBREKENINGNAMA;
    }

    public String getTBREKENINGNOMOR() {
        return tBREKENINGNOMOR;
    }

    public void setTBREKENINGNOMOR(String tBREKENINGNOMOR) {
        this.tBREKENINGNOMOR = tBREKENINGNOMOR;
    }

    public String getTBBANKSTATUS() {
        return tBBANKSTATUS;
    }

    public void setTBBANKSTATUS(String tBBANKSTATUS) {
        this.tBBANKSTATUS = tBBANKSTATUS;
    }

    public String getTBBANKAVATAR() {
        return tBBANKAVATAR;
    }

    public void setTBBANKAVATAR(String tBBANKAVATAR) {
        this.tBBANKAVATAR = tBBANKAVATAR;
    }
}
