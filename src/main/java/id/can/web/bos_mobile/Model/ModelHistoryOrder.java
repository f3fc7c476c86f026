/*
 * Holds one record read by Gson from a JSON object, with every annotated field typed as String and
 * filled from the key named in its @SerializedName. After parsing, callers read the values through
 * the getters. The one unannotated field, type_order, is filled by Gson only under the rules noted
 * at its declaration; otherwise it is set through setType_order. Nothing here parses, checks or
 * combines the fields, so any relation between the cancel, driver and customer keys depends only
 * on the JSON sender and the code that reads these objects.
 */
package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson uses the implicit no-argument one, and every key missing
 * from the JSON leaves its field null. Every getter can therefore return null, and readers must
 * handle that.
 */
public class ModelHistoryOrder {
    /**
     * Gson matches by key name, not by declaration order. Declaring TRO_DRIVERID first and apart
     * from the other TRO_DRIVER* fields has no effect on parsing.
     */
    @SerializedName("TRO_DRIVERID")
    @Expose
    private String tRODRIVERID;


    @SerializedName("TRO_JNS_BAYAR")
    @Expose
    private String tROJNSBAYAR;
    @SerializedName("TRO_STATUS_CANCEL")
    @Expose
    private String tROSTATUSCANCEL;
    @SerializedName("TRO_CANCEL_DRIVER")
    @Expose
    private String tROCANCELDRIVER;
    @SerializedName("TRO_KETERANGAN")
    @Expose
    private String tROKETERANGAN;
    @SerializedName("TRO_STATUS")
    @Expose
    private String tROSTATUS;
    /**
     * TRO_SYS_DATETIME, like TRO_CANCEL_TIME, keeps the raw String from the JSON and nothing here
     * parses it. Comparing two values compares text, and any other use needs the caller to parse
     * it.
     */
    @SerializedName("TRO_SYS_DATETIME")
    @Expose
    private String tROSYSDATETIME;
    @SerializedName("TRO_CANCEL_CUST")
    @Expose
    private String tROCANCELCUST;
    @SerializedName("TRO_CANCEL_STATUS")
    @Expose
    private String tROCANCELSTATUS;
    /**
     * This field, like TRO_HARGA, TRO_PROMO and TRO_JARAK_TEMPUH, is a String even when the JSON
     * sends a number, so 15000 arrives as "15000". Any arithmetic needs parsing first, and null or
     * non-numeric text makes Double.parseDouble throw.
     */
    @SerializedName("TRO_SUBTOTAL")
    @Expose
    private String tROSUBTOTAL;

    @SerializedName("TRO_DRIVERNAMA")
    @Expose
    private String tRODRIVERNAMA;
    @SerializedName("TRO_CUST_TELP")
    @Expose
    private String tROCUSTTELP;

    @SerializedName("TRO_PROMO")
    @Expose
    private String tROPROMO;
    @SerializedName("TRO_JARAK_TEMPUH")
    @Expose
    private String tROJARAKTEMPUH;
    @SerializedName("TRO_HARGA")
    @Expose
    private String tROHARGA;
    @SerializedName("TRO_TUJUAN_AWAL")
    @Expose
    private String tROTUJUANAWAL;
    @SerializedName("TRO_CUSTNAME")
    @Expose
    private String tROCUSTNAME;
    /**
     * The TRO_DRIVEROLD_* keys are separate fields from the TRO_DRIVER* ones. The class never
     * copies one group into the other, so each group holds only what its own keys carried.
     */
    @SerializedName("TRO_DRIVEROLD_NOPOL")
    @Expose
    private String tRODRIVEROLDNOPOL;
    @SerializedName("TRO_DRIVEROLD_NAMA")
    @Expose
    private String tRODRIVEROLDNAMA;
    @SerializedName("TRO_DRIVEROLD_ID")
    @Expose
    private String tRODRIVEROLDID;
    @SerializedName("TRO_DRIVERNOPOL")
    @Expose
    private String tRODRIVERNOPOL;
    @SerializedName("TRO_DRIVEROLD_PHOTO")
    @Expose
    private String tRODRIVEROLDPHOTO;
    @SerializedName("TRO_DRIVER_PHOTO")
    @Expose
    private String tRODRIVERPHOTO;
    @SerializedName("TRO_CUSTID")
    @Expose
    private String tROCUSTID;
    /**
     * The four TRO_LAT_* and TRO_LNG_* values are Strings, so any numeric use needs parsing first.
     * A key missing from the JSON leaves null there.
     */
    @SerializedName("TRO_LAT_TITIKAWAL")
    @Expose
    private String tROLATTITIKAWAL;
    @SerializedName("TRO_LNG_TITIKAWAL")
    @Expose
    private String tROLNGTITIKAWAL;
    @SerializedName("TRO_LAT_TITIKAKHIR")
    @Expose
    private String tROLATTITIKAKHIR;
    @SerializedName("TRO_LNG_TITIKAKHIR")
    @Expose
    private String tROLNGTITIKAKHIR;
    @SerializedName("TRO_TUJUAN_AKHIR")
    @Expose
    private String tROTUJUANAKHIR;
    @SerializedName("TRO_KETERANGAN_CANCEL")
    @Expose
    private String tROKETERANGANCANCEL;
    @SerializedName("TRO_CANCEL_TIME")
    @Expose
    private String tROCANCELTIME;
    @SerializedName("TRO_BIGID")
    @Expose
    private String tROBIGID;
    /**
     * No uniqueness or format is enforced on TRO_NOID or TRO_BIGID. The class does not override
     * equals or hashCode, so two records with the same values are still different objects to
     * collections.
     */
    @SerializedName("TRO_NOID")
    @Expose
    private String tRONOID;

    private String type_order;

    public String getTROBIGID() {
        return tROBIGID;
    }

    public void setTROBIGID(String tROBIGID) {
        this.tROBIGID = tROBIGID;
    }

    public String getTRONOID() {
        return tRONOID;
    }

    public void setTRONOID(String tRONOID) {
        this.tRONOID = tRONOID;
    }

    public String getTRODRIVERID() {
        return tRODRIVERID;
    }

    public void setTRODRIVERID(String tRODRIVERID) {
        this.tRODRIVERID = tRODRIVERID;
    }

    public String getTRODRIVERNAMA() {
        return tRODRIVERNAMA;
    }

    public void setTRODRIVERNAMA(String tRODRIVERNAMA) {
        this.tRODRIVERNAMA = tRODRIVERNAMA;
    }

    public String getTRODRIVERNOPOL() {
        return tRODRIVERNOPOL;
    }

    public void setTRODRIVERNOPOL(String tRODRIVERNOPOL) {
        this.tRODRIVERNOPOL = tRODRIVERNOPOL;
    }

    public String getTRODRIVERPHOTO() {
        return tRODRIVERPHOTO;
    }

    public void setTRODRIVERPHOTO(String tRODRIVERPHOTO) {
        this.tRODRIVERPHOTO = tRODRIVERPHOTO;
    }

    public String getTRODRIVEROLDID() {
        return tRODRIVEROLDID;
    }

    public void setTRODRIVEROLDID(String tRODRIVEROLDID) {
        this.tRODRIVEROLDID = tRODRIVEROLDID;
    }

    public String getTRODRIVEROLDNAMA() {
        return tRODRIVEROLDNAMA;
    }

    public void setTRODRIVEROLDNAMA(String tRODRIVEROLDNAMA) {
        this.tRODRIVEROLDNAMA = tRODRIVEROLDNAMA;
    }

    public String getTRODRIVEROLDNOPOL() {
        return tRODRIVEROLDNOPOL;
    }

    public void setTRODRIVEROLDNOPOL(String tRODRIVEROLDNOPOL) {
        this.tRODRIVEROLDNOPOL = tRODRIVEROLDNOPOL;
    }

    public String getTRODRIVEROLDPHOTO() {
        return tRODRIVEROLDPHOTO;
    }

    public void setTRODRIVEROLDPHOTO(String tRODRIVEROLDPHOTO) {
        this.tRODRIVEROLDPHOTO = tRODRIVEROLDPHOTO;
    }

    public String getTROCUSTID() {
        return tROCUSTID;
    }

    public void setTROCUSTID(String tROCUSTID) {
        this.tROCUSTID = tROCUSTID;
    }

    public String getTROCUSTNAME() {
        return tROCUSTNAME;
    }

    public void setTROCUSTNAME(String tROCUSTNAME) {
        this.tROCUSTNAME = tROCUSTNAME;
    }

    public String getTROCUSTTELP() {
        return tROCUSTTELP;
    }

    public void setTROCUSTTELP(String tROCUSTTELP) {
        this.tROCUSTTELP = tROCUSTTELP;
    }

    public String getTROLATTITIKAWAL() {
        return tROLATTITIKAWAL;
    }

    public void setTROLATTITIKAWAL(String tROLATTITIKAWAL) {
        this.tROLATTITIKAWAL = tROLATTITIKAWAL;
    }

    public String getTROLNGTITIKAWAL() {
        return tROLNGTITIKAWAL;
    }

    public void setTROLNGTITIKAWAL(String tROLNGTITIKAWAL) {
        this.tROLNGTITIKAWAL = tROLNGTITIKAWAL;
    }

    public String getTROLATTITIKAKHIR() {
        return tROLATTITIKAKHIR;
    }

    public void setTROLATTITIKAKHIR(String tROLATTITIKAKHIR) {
        this.tROLATTITIKAKHIR = tROLATTITIKAKHIR;
    }

    public String getTROLNGTITIKAKHIR() {
        return tROLNGTITIKAKHIR;
    }

    public void setTROLNGTITIKAKHIR(String tROLNGTITIKAKHIR) {
        this.tROLNGTITIKAKHIR = tROLNGTITIKAKHIR;
    }

    public String getTROTUJUANAWAL() {
        return tROTUJUANAWAL;
    }

    public void setTROTUJUANAWAL(String tROTUJUANAWAL) {
        this.tROTUJUANAWAL = tROTUJUANAWAL;
    }

    public String getTROTUJUANAKHIR() {
        return tROTUJUANAKHIR;
    }

    public void setTROTUJUANAKHIR(String tROTUJUANAKHIR) {
        this.tROTUJUANAKHIR = tROTUJUANAKHIR;
    }

    public String getTROJARAKTEMPUH() {
        return tROJARAKTEMPUH;
    }

    public void setTROJARAKTEMPUH(String tROJARAKTEMPUH) {
        this.tROJARAKTEMPUH = tROJARAKTEMPUH;
    }

    public String getTROHARGA() {
        return tROHARGA;
    }

    public void setTROHARGA(String tROHARGA) {
        this.tROHARGA = tROHARGA;
    }

    public String getTROPROMO() {
        return tROPROMO;
    }

    public void setTROPROMO(String tROPROMO) {
        this.tROPROMO = tROPROMO;
    }

    public String getTROSUBTOTAL() {
        return tROSUBTOTAL;
    }

    public void setTROSUBTOTAL(String tROSUBTOTAL) {
        this.tROSUBTOTAL = tROSUBTOTAL;
    }

    public String getTROJNSBAYAR() {
        return tROJNSBAYAR;
    }

    public void setTROJNSBAYAR(String tROJNSBAYAR) {
        this.tROJNSBAYAR = tROJNSBAYAR;
    }

    public String getTROSTATUSCANCEL() {
        return tROSTATUSCANCEL;
    }

    public void setTROSTATUSCANCEL(String tROSTATUSCANCEL) {
        this.tROSTATUSCANCEL = tROSTATUSCANCEL;
    }

    public String getTROCANCELDRIVER() {
        return tROCANCELDRIVER;
    }

    public void setTROCANCELDRIVER(String tROCANCELDRIVER) {
        this.tROCANCELDRIVER = tROCANCELDRIVER;
    }

    public String getTROKETERANGAN() {
        return tROKETERANGAN;
    }

    public void setTROKETERANGAN(String tROKETERANGAN) {
        this.tROKETERANGAN = tROKETERANGAN;
    }

    public String getTROSTATUS() {
        return tROSTATUS;
    }

    public void setTROSTATUS(String tROSTATUS) {
        this.tROSTATUS = tROSTATUS;
    }

    public String getTROSYSDATETIME() {
        return tROSYSDATETIME;
    }

    public void setTROSYSDATETIME(String tROSYSDATETIME) {
        this.tROSYSDATETIME = tROSYSDATETIME;
    }

    public String getTROCANCELCUST() {
        return tROCANCELCUST;
    }

    public void setTROCANCELCUST(String tROCANCELCUST) {
        this.tROCANCELCUST = tROCANCELCUST;
    }

    public String getTROCANCELSTATUS() {
        return tROCANCELSTATUS;
    }

    public void setTROCANCELSTATUS(String tROCANCELSTATUS) {
        this.tROCANCELSTATUS = tROCANCELSTATUS;
    }

    public String getTROKETERANGANCANCEL() {
        return tROKETERANGANCANCEL;
    }

    public void setTROKETERANGANCANCEL(String tROKETERANGANCANCEL) {
        this.tROKETERANGANCANCEL = tROKETERANGANCANCEL;
    }

    public String getTROCANCELTIME() {
        return tROCANCELTIME;
    }

    public void setTROCANCELTIME(String tROCANCELTIME) {
        this.tROCANCELTIME = tROCANCELTIME;
    }

    /**
     * These accessors keep the field's underscore name. Renaming the field would also change the
     * JSON key a default Gson uses for it, because no annotation pins that key.
     */
    public String getType_order() {
        return type_order;
    }

    public void setType_order(String type_order) {
        this.type_order = type_order;
    }
}
