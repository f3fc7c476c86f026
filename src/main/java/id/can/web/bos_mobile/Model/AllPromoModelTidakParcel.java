/*
 * Carries the same promo JSON keys as AllPromoModel, minus TP_CARA_PAKAI, as a plain Gson-mapped
 * object with no Parcelable support. Values enter through the setters or reflective JSON mapping,
 * and every field stays null until assigned.
 */
package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllPromoModelTidakParcel {


    /**
     * Gson can use this no-argument constructor. With it every field starts as null, and a key
     * absent from the JSON leaves its field null.
     */
    public AllPromoModelTidakParcel() {
    }

    public void settTYPE(String tTYPE) {
        this.tTYPE = tTYPE;
    }

    public void settEXPIRED(String tEXPIRED) {
        this.tEXPIRED = tEXPIRED;
    }

    @SerializedName("TP_TYPE")
    @Expose
    private String tTYPE;

    @SerializedName("TP_EXPIRED")
    @Expose
    private String tEXPIRED;

    @SerializedName("TP_ID")
    @Expose
    private String tPID;

    @SerializedName("TP_PROMO_ID")
    @Expose
    private String tPPROMOID;

    /**
     * The field name and JSON key differ here: tPPROMONAMA is filled from TP_NAMA, and
     * gettPPROMONAMA is its accessor.
     */
    @SerializedName("TP_NAMA")
    @Expose
    private String tPPROMONAMA;

    @SerializedName("TP_KETERANGAN")
    @Expose
    private String tpKeterangan;

    @SerializedName("TP_IMG_PATH")
    @Expose
    private String tpIMGPATH;

    @SerializedName("TP_STATUS")
    @Expose
    private String tPSTATUS;

    @SerializedName("TP_TARIF_DISKON")
    @Expose
    private String tPTARIFDISKON;

    @SerializedName("TP_INFO")
    @Expose
    private String tPINFO;

    @SerializedName("TP_DISKON")
    @Expose
    private String tpDiskon;

    @SerializedName("TP_SYS_CREATED_USER")
    @Expose
    private String tPSYSCREATEDUSER;


    /**
     * getTPID and gettPID, like setTPID and settPID, read and write the same tPID field.
     */
    public String getTPID() {
        return tPID;
    }

    public void setTPID(String tPID) {
        this.tPID = tPID;
    }

    public String getTPPROMOID() {
        return tPPROMOID;
    }

    public void setTPPROMOID(String tPPROMOID) {
        this.tPPROMOID = tPPROMOID;
    }

    public String getTPSTATUS() {
        return tPSTATUS;
    }

    public void setTPSTATUS(String tPSTATUS) {
        this.tPSTATUS = tPSTATUS;
    }

    public String getTPTARIFDISKON() {
        return tPTARIFDISKON;
    }

    public void setTPTARIFDISKON(String tPTARIFDISKON) {
        this.tPTARIFDISKON = tPTARIFDISKON;
    }

    public String getTPINFO() {
        return tPINFO;
    }

    public void setTPINFO(String tPINFO) {
        this.tPINFO = tPINFO;
    }

    public String getTPSYSCREATEDUSER() {
        return tPSYSCREATEDUSER;
    }

    public void setTPSYSCREATEDUSER(String tPSYSCREATEDUSER) {
        this.tPSYSCREATEDUSER = tPSYSCREATEDUSER;
    }

    public String getTpDiskon() {
        return tpDiskon;
    }

    public void setTpDiskon(String tpDiskon) {
        this.tpDiskon = tpDiskon;
    }

    public String gettPPROMONAMA() {
        return tPPROMONAMA;
    }

    public void settPPROMONAMA(String tPPROMONAMA) {
        this.tPPROMONAMA = tPPROMONAMA;
    }

    public String getTpKeterangan() {
        return tpKeterangan;
    }

    public void setTpKeterangan(String tpKeterangan) {
        this.tpKeterangan = tpKeterangan;
    }

    public String getTpIMGPATH() {
        return tpIMGPATH;
    }

    public void setTpIMGPATH(String tpIMGPATH) {
        this.tpIMGPATH = tpIMGPATH;
    }

    public String gettPID() {
        return tPID;
    }

    public void settPID(String tPID) {
        this.tPID = tPID;
    }

    /**
     * Values are returned exactly as received. No parsing is applied to TP_TYPE or TP_EXPIRED, so
     * callers must interpret the strings themselves.
     */
    public String gettTYPE() {
        return tTYPE;
    }



    public String gettEXPIRED() {
        return tEXPIRED;
    }

}
