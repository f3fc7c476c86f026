/*
 * Binds the five TTC_ prefixed JSON keys to String fields through Gson's @SerializedName. Each
 * field has a plain getter and setter with no validation, and a key missing from the JSON leaves
 * its field null.
 */
package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelSnK {
    /**
     * Gson matches on the annotation string, not the field name, so these key strings must stay
     * identical to the ones the JSON sends.
     */
    @SerializedName("TTC_BIGID")
    @Expose
    private String tTCBIGID;
    @SerializedName("TTC_ISI")
    @Expose
    private String tTCISI;
    @SerializedName("TTC_TYPE")
    @Expose
    private String tTCTYPE;
    @SerializedName("TTC_CREATED_BY")
    @Expose
    private String tTCCREATEDBY;
    @SerializedName("TTC_CREATED_AT")
    @Expose
    private String tTCCREATEDAT;

    public String getTTCBIGID() {
        return tTCBIGID;
    }

    public void setTTCBIGID(String tTCBIGID) {
        this.tTCBIGID = tTCBIGID;
    }

    public String getTTCISI() {
        return tTCISI;
    }

    public void setTTCISI(String tTCISI) {
        this.tTCISI = tTCISI;
    }

    public String getTTCTYPE() {
        return tTCTYPE;
    }

    public void setTTCTYPE(String tTCTYPE) {
        this.tTCTYPE = tTCTYPE;
    }

    public String getTTCCREATEDBY() {
        return tTCCREATEDBY;
    }

    public void setTTCCREATEDBY(String tTCCREATEDBY) {
        this.tTCCREATEDBY = tTCCREATEDBY;
    }

    public String getTTCCREATEDAT() {
        return tTCCREATEDAT;
    }

    public void setTTCCREATEDAT(String tTCCREATEDAT) {
        this.tTCCREATEDAT = tTCCREATEDAT;
    }

}
