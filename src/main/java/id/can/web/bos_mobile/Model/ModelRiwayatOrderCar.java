/*
 * Maps a Gson-parsed JSON response onto Java objects: a top-level object with a "type" string and
 * a "payload" array, where each array element becomes one Payload holding 42 String fields. Gson
 * fills the private fields directly by reflection, matching each field to the JSON key in its
 * @SerializedName. The getters and setters only read or replace those fields, with no checks or
 * conversions. The outer object and its Payload elements share nothing except the list reference,
 * and no call order is required. Any key missing from the response leaves its field null, so
 * callers must expect nulls.
 */
package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Instances can also be built with the setters. Serializing one with a default Gson writes the
 * same keys back and omits fields that are null.
 */
public class ModelRiwayatOrderCar {
    /**
     * The explicit null initializer means a response without "payload", or with "payload": null,
     * leaves this null rather than an empty list, while "payload": [] gives an empty ArrayList, so
     * check for null before iterating.
     */
    @SerializedName("payload")
    @Expose
    private ArrayList<Payload> payload = null;
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this model.
     */
    public ArrayList<Payload> getPayload() {
        return payload;
    }

    /**
     * Keeps the caller's list reference as-is, so later changes to that list show through
     * getPayload. Passing null gives the same state as a response without "payload".
     */
    public void setPayload(ArrayList<Payload> payload) {
        this.payload = payload;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Payload is a non-static inner class, so code outside this class must create one as outer.new
     * Payload() from an existing ModelRiwayatOrderCar. Gson's String adapter also accepts JSON
     * numbers and booleans for these fields and stores them as their text, so callers must parse
     * any numeric value themselves.
     */
    public class Payload {

        @SerializedName("TCO_BIGID")
        @Expose
        private String tCOBIGID;
        @SerializedName("TCO_NOID")
        @Expose
        private String tCONOID;
        @SerializedName("TCO_DRIVERID")
        @Expose
        private String tCODRIVERID;
        @SerializedName("TCO_DRIVERNAMA")
        @Expose
        private String tCODRIVERNAMA;
        @SerializedName("TCO_DRIVERNOPOL")
        @Expose
        private String tCODRIVERNOPOL;
        @SerializedName("TCO_DRIVER_PHOTO")
        @Expose
        private String tCODRIVERPHOTO;
        @SerializedName("TCO_DRIVEROLD_ID")
        @Expose
        private String tCODRIVEROLDID;
        @SerializedName("TCO_DRIVEROLD_NAMA")
        @Expose
        private String tCODRIVEROLDNAMA;
        @SerializedName("TCO_DRIVEROLD_NOPOL")
        @Expose
        private String tCODRIVEROLDNOPOL;
        @SerializedName("TCO_DRIVEROLD_PHOTO")
        @Expose
        private String tCODRIVEROLDPHOTO;
        @SerializedName("TCO_CUSTID")
        @Expose
        private String tCOCUSTID;
        @SerializedName("TCO_CUSTNAME")
        @Expose
        private String tCOCUSTNAME;
        @SerializedName("TCO_CUSTTELP")
        @Expose
        private String tCOCUSTTELP;
        /**
         * This key and the next three each fill their own field, and nothing here checks that they
         * arrive together, so any one can be null while the others are set.
         */
        @SerializedName("TCO_LAT_TITIKAWAL")
        @Expose
        private String tCOLATTITIKAWAL;
        @SerializedName("TCO_LNG_TITIKAWAL")
        @Expose
        private String tCOLNGTITIKAWAL;
        @SerializedName("TCO_LAT_TITIKAKHIR")
        @Expose
        private String tCOLATTITIKAKHIR;
        @SerializedName("TCO_LNG_TITIKAKHIR")
        @Expose
        private String tCOLNGTITIKAKHIR;
        @SerializedName("TCO_TUJUAN_AWAL")
        @Expose
        private String tCOTUJUANAWAL;
        @SerializedName("TCO_TUJUAN_AKHIR")
        @Expose
        private String tCOTUJUANAKHIR;
        @SerializedName("TCO_JARAK_TEMPUH")
        @Expose
        private String tCOJARAKTEMPUH;
        /**
         * This key, TCO_PROMO and TCO_SUBTOTAL fill independent fields; nothing here derives one
         * from the others or checks that they agree.
         */
        @SerializedName("TCO_HARGA")
        @Expose
        private String tCOHARGA;
        @SerializedName("TCO_PROMO")
        @Expose
        private String tCOPROMO;
        @SerializedName("TCO_SUBTOTAL")
        @Expose
        private String tCOSUBTOTAL;
        @SerializedName("TCO_JNS_BAYAR")
        @Expose
        private String tCOJNSBAYAR;
        /**
         * TCO_STATUS_CANCEL here and TCO_CANCEL_STATUS below are distinct keys with distinct
         * fields, as are TCO_KETERANGAN and TCO_KETERANGAN_CANCEL. Merging either pair would drop
         * one value from every parsed element.
         */
        @SerializedName("TCO_STATUS_CANCEL")
        @Expose
        private String tCOSTATUSCANCEL;
        @SerializedName("TCO_CANCEL_DRIVER")
        @Expose
        private String tCOCANCELDRIVER;
        @SerializedName("TCO_KETERANGAN")
        @Expose
        private String tCOKETERANGAN;
        @SerializedName("TCO_STATUS")
        @Expose
        private String tCOSTATUS;
        @SerializedName("TCO_SYS_DATETIME")
        @Expose
        private String tCOSYSDATETIME;
        @SerializedName("TCO_CANCEL_CUST")
        @Expose
        private String tCOCANCELCUST;
        @SerializedName("TCO_CANCEL_STATUS")
        @Expose
        private String tCOCANCELSTATUS;
        @SerializedName("TCO_KETERANGAN_CANCEL")
        @Expose
        private String tCOKETERANGANCANCEL;
        @SerializedName("TCO_CANCEL_TIME")
        @Expose
        private String tCOCANCELTIME;
        /**
         * From here the keys carry RD_ and RT_ prefixes instead of TCO_, yet they fill the same
         * Payload. They are read only when they appear as flat keys beside the TCO_ keys in each
         * array element; nested under another key, they would be ignored.
         */
        @SerializedName("RD_ID")
        @Expose
        private String rDID;
        @SerializedName("RT_DRIVER_ID")
        @Expose
        private String rTDRIVERID;
        @SerializedName("RT_ORDER_ID")
        @Expose
        private String rTORDERID;
        /**
         * Held as text like every other field. A caller that shows it as a number must handle
         * null, which a missing key produces, and text that does not parse.
         */
        @SerializedName("RT_JML_RATING")
        @Expose
        private String rTJMLRATING;
        @SerializedName("RT_KOMENTAR")
        @Expose
        private String rTKOMENTAR;
        @SerializedName("RT_CREATED_TIME")
        @Expose
        private String rTCREATEDTIME;
        @SerializedName("RT_CREATED_COST")
        @Expose
        private String rTCREATEDCOST;
        @SerializedName("RT_CHECKIN")
        @Expose
        private String rTCHECKIN;
        @SerializedName("RT_CHECKIN_ON")
        @Expose
        private String rTCHECKINON;

        /**
         * Accessor names capitalise the field's first letter, as tCOBIGID becomes getTCOBIGID.
         * Gson does not use these methods, so renaming them affects only Java callers.
         */
        public String getTCOBIGID() {
            return tCOBIGID;
        }

        /**
         * Setters assign without validation or copying, so null, empty text or any other string is
         * accepted and returned unchanged by the matching getter.
         */
        public void setTCOBIGID(String tCOBIGID) {
            this.tCOBIGID = tCOBIGID;
        }

        public String getTCONOID() {
            return tCONOID;
        }

        public void setTCONOID(String tCONOID) {
            this.tCONOID = tCONOID;
        }

        public String getTCODRIVERID() {
            return tCODRIVERID;
        }

        public void setTCODRIVERID(String tCODRIVERID) {
            this.tCODRIVERID = tCODRIVERID;
        }

        public String getTCODRIVERNAMA() {
            return tCODRIVERNAMA;
        }

        public void setTCODRIVERNAMA(String tCODRIVERNAMA) {
            this.tCODRIVERNAMA = tCODRIVERNAMA;
        }

        public String getTCODRIVERNOPOL() {
            return tCODRIVERNOPOL;
        }

        public void setTCODRIVERNOPOL(String tCODRIVERNOPOL) {
            this.tCODRIVERNOPOL = tCODRIVERNOPOL;
        }

        public String getTCODRIVERPHOTO() {
            return tCODRIVERPHOTO;
        }

        public void setTCODRIVERPHOTO(String tCODRIVERPHOTO) {
            this.tCODRIVERPHOTO = tCODRIVERPHOTO;
        }

        public String getTCODRIVEROLDID() {
            return tCODRIVEROLDID;
        }

        public void setTCODRIVEROLDID(String tCODRIVEROLDID) {
            this.tCODRIVEROLDID = tCODRIVEROLDID;
        }

        public String getTCODRIVEROLDNAMA() {
            return tCODRIVEROLDNAMA;
        }

        public void setTCODRIVEROLDNAMA(String tCODRIVEROLDNAMA) {
            this.tCODRIVEROLDNAMA = tCODRIVEROLDNAMA;
        }

        public String getTCODRIVEROLDNOPOL() {
            return tCODRIVEROLDNOPOL;
        }

        public void setTCODRIVEROLDNOPOL(String tCODRIVEROLDNOPOL) {
            this.tCODRIVEROLDNOPOL = tCODRIVEROLDNOPOL;
        }

        public String getTCODRIVEROLDPHOTO() {
            return tCODRIVEROLDPHOTO;
        }

        public void setTCODRIVEROLDPHOTO(String tCODRIVEROLDPHOTO) {
            this.tCODRIVEROLDPHOTO = tCODRIVEROLDPHOTO;
        }

        public String getTCOCUSTID() {
            return tCOCUSTID;
        }

        public void setTCOCUSTID(String tCOCUSTID) {
            this.tCOCUSTID = tCOCUSTID;
        }

        public String getTCOCUSTNAME() {
            return tCOCUSTNAME;
        }

        public void setTCOCUSTNAME(String tCOCUSTNAME) {
            this.tCOCUSTNAME = tCOCUSTNAME;
        }

        public String getTCOCUSTTELP() {
            return tCOCUSTTELP;
        }

        public void setTCOCUSTTELP(String tCOCUSTTELP) {
            this.tCOCUSTTELP = tCOCUSTTELP;
        }

        public String getTCOLATTITIKAWAL() {
            return tCOLATTITIKAWAL;
        }

        public void setTCOLATTITIKAWAL(String tCOLATTITIKAWAL) {
            this.tCOLATTITIKAWAL = tCOLATTITIKAWAL;
        }

        public String getTCOLNGTITIKAWAL() {
            return tCOLNGTITIKAWAL;
        }

        public void setTCOLNGTITIKAWAL(String tCOLNGTITIKAWAL) {
            this.tCOLNGTITIKAWAL = tCOLNGTITIKAWAL;
        }

        public String getTCOLATTITIKAKHIR() {
            return tCOLATTITIKAKHIR;
        }

        public void setTCOLATTITIKAKHIR(String tCOLATTITIKAKHIR) {
            this.tCOLATTITIKAKHIR = tCOLATTITIKAKHIR;
        }

        public String getTCOLNGTITIKAKHIR() {
            return tCOLNGTITIKAKHIR;
        }

        public void setTCOLNGTITIKAKHIR(String tCOLNGTITIKAKHIR) {
            this.tCOLNGTITIKAKHIR = tCOLNGTITIKAKHIR;
        }

        public String getTCOTUJUANAWAL() {
            return tCOTUJUANAWAL;
        }

        public void setTCOTUJUANAWAL(String tCOTUJUANAWAL) {
            this.tCOTUJUANAWAL = tCOTUJUANAWAL;
        }

        public String getTCOTUJUANAKHIR() {
            return tCOTUJUANAKHIR;
        }

        public void setTCOTUJUANAKHIR(String tCOTUJUANAKHIR) {
            this.tCOTUJUANAKHIR = tCOTUJUANAKHIR;
        }

        public String getTCOJARAKTEMPUH() {
            return tCOJARAKTEMPUH;
        }

        public void setTCOJARAKTEMPUH(String tCOJARAKTEMPUH) {
            this.tCOJARAKTEMPUH = tCOJARAKTEMPUH;
        }

        public String getTCOHARGA() {
            return tCOHARGA;
        }

        public void setTCOHARGA(String tCOHARGA) {
            this.tCOHARGA = tCOHARGA;
        }

        public String getTCOPROMO() {
            return tCOPROMO;
        }

        public void setTCOPROMO(String tCOPROMO) {
            this.tCOPROMO = tCOPROMO;
        }

        public String getTCOSUBTOTAL() {
            return tCOSUBTOTAL;
        }

        public void setTCOSUBTOTAL(String tCOSUBTOTAL) {
            this.tCOSUBTOTAL = tCOSUBTOTAL;
        }

        public String getTCOJNSBAYAR() {
            return tCOJNSBAYAR;
        }

        public void setTCOJNSBAYAR(String tCOJNSBAYAR) {
            this.tCOJNSBAYAR = tCOJNSBAYAR;
        }

        public String getTCOSTATUSCANCEL() {
            return tCOSTATUSCANCEL;
        }

        public void setTCOSTATUSCANCEL(String tCOSTATUSCANCEL) {
            this.tCOSTATUSCANCEL = tCOSTATUSCANCEL;
        }

        public String getTCOCANCELDRIVER() {
            return tCOCANCELDRIVER;
        }

        public void setTCOCANCELDRIVER(String tCOCANCELDRIVER) {
            this.tCOCANCELDRIVER = tCOCANCELDRIVER;
        }

        public String getTCOKETERANGAN() {
            return tCOKETERANGAN;
        }

        public void setTCOKETERANGAN(String tCOKETERANGAN) {
            this.tCOKETERANGAN = tCOKETERANGAN;
        }

        public String getTCOSTATUS() {
            return tCOSTATUS;
        }

        public void setTCOSTATUS(String tCOSTATUS) {
            this.tCOSTATUS = tCOSTATUS;
        }

        public String getTCOSYSDATETIME() {
            return tCOSYSDATETIME;
        }

        public void setTCOSYSDATETIME(String tCOSYSDATETIME) {
            this.tCOSYSDATETIME = tCOSYSDATETIME;
        }

        public String getTCOCANCELCUST() {
            return tCOCANCELCUST;
        }

        public void setTCOCANCELCUST(String tCOCANCELCUST) {
            this.tCOCANCELCUST = tCOCANCELCUST;
        }

        public String getTCOCANCELSTATUS() {
            return tCOCANCELSTATUS;
        }

        public void setTCOCANCELSTATUS(String tCOCANCELSTATUS) {
            this.tCOCANCELSTATUS = tCOCANCELSTATUS;
        }

        public String getTCOKETERANGANCANCEL() {
            return tCOKETERANGANCANCEL;
        }

        public void setTCOKETERANGANCANCEL(String tCOKETERANGANCANCEL) {
            this.tCOKETERANGANCANCEL = tCOKETERANGANCANCEL;
        }

        public String getTCOCANCELTIME() {
            return tCOCANCELTIME;
        }

        public void setTCOCANCELTIME(String tCOCANCELTIME) {
            this.tCOCANCELTIME = tCOCANCELTIME;
        }

        /**
         * This field is filled from the "RD_ID" key, not an RT_ key, so the RT_ prefix shared by
         * the rest of this group does not apply here.
         */
        public String getRDID() {
            return rDID;
        }

        public void setRDID(String rDID) {
            this.rDID = rDID;
        }

        public String getRTDRIVERID() {
            return rTDRIVERID;
        }

        public void setRTDRIVERID(String rTDRIVERID) {
            this.rTDRIVERID = rTDRIVERID;
        }

        public String getRTORDERID() {
            return rTORDERID;
        }

        public void setRTORDERID(String rTORDERID) {
            this.rTORDERID = rTORDERID;
        }

        public String getRTJMLRATING() {
            return rTJMLRATING;
        }

        public void setRTJMLRATING(String rTJMLRATING) {
            this.rTJMLRATING = rTJMLRATING;
        }

        public String getRTKOMENTAR() {
            return rTKOMENTAR;
        }

        public void setRTKOMENTAR(String rTKOMENTAR) {
            this.rTKOMENTAR = rTKOMENTAR;
        }

        public String getRTCREATEDTIME() {
            return rTCREATEDTIME;
        }

        public void setRTCREATEDTIME(String rTCREATEDTIME) {
            this.rTCREATEDTIME = rTCREATEDTIME;
        }

        public String getRTCREATEDCOST() {
            return rTCREATEDCOST;
        }

        public void setRTCREATEDCOST(String rTCREATEDCOST) {
            this.rTCREATEDCOST = rTCREATEDCOST;
        }

        public String getRTCHECKIN() {
            return rTCHECKIN;
        }

        public void setRTCHECKIN(String rTCHECKIN) {
            this.rTCHECKIN = rTCHECKIN;
        }

        public String getRTCHECKINON() {
            return rTCHECKINON;
        }

        /**
         * Like every setter here, this replaces only its own field and leaves the rest of this
         * Payload untouched.
         */
        public void setRTCHECKINON(String rTCHECKINON) {
            this.rTCHECKINON = rTCHECKINON;
        }

    }

}
