/*
 * Holds a Gson-parsed response made of a top-level type string and a payload array, where each
 * array element becomes one Payload object. Gson fills each field by reflection from the JSON key
 * named in its @SerializedName, so a Java field can be renamed safely, but changing an annotation
 * string breaks the mapping for that key. Every field is a plain mutable value with a getter and
 * setter: there is no validation and no derived value, and any key missing from the JSON leaves
 * its field null. Payload puts TRO_, RD_ and RT_ prefixed keys side by side in one flat object,
 * matching the shape of the JSON element.
 */
package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The class has only the implicit no-argument constructor, so Gson creates instances through it,
 * and the field initializers run before Gson assigns the JSON values.
 */
public class ModelRiwayatOrderRide {

    /**
     * Starts as null and stays null when the JSON has no "payload" key or gives it as null, so
     * callers must check for null before iterating; an empty JSON array yields an empty list
     * instead.
     */
    @SerializedName("payload")
    @Expose
    private ArrayList<Payload> payload = null;
    /**
     * This top-level "type" key is read on its own and is separate from the "type" key inside each
     * Payload element; neither value is copied to the other.
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this object.
     */
    public ArrayList<Payload> getPayload() {
        return payload;
    }

    /**
     * Replaces the list reference outright; passing null makes getPayload return null again.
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
     * Declared static so that Gson, or any caller, can create it without an enclosing
     * ModelRiwayatOrderRide instance; each element of the "payload" array becomes one of these.
     */
    public static class Payload {

        /**
         * Every String field below keeps its value as text exactly as Gson reads it, and Gson also
         * accepts a JSON number for a String field and stores it as its text. Any arithmetic or
         * numeric use therefore needs the caller to parse the text, and that parse fails on a null
         * or non-numeric value.
         */
        @SerializedName("TRO_BIGID")
        @Expose
        private String tROBIGID;
        @SerializedName("TRO_NOID")
        @Expose
        private String tRONOID;
        @SerializedName("TRO_DRIVERID")
        @Expose
        private String tRODRIVERID;
        @SerializedName("TRO_DRIVERNAMA")
        @Expose
        private String tRODRIVERNAMA;
        @SerializedName("TRO_DRIVERNOPOL")
        @Expose
        private String tRODRIVERNOPOL;
        @SerializedName("TRO_DRIVER_PHOTO")
        @Expose
        private String tRODRIVERPHOTO;
        @SerializedName("TRO_DRIVEROLD_ID")
        @Expose
        private String tRODRIVEROLDID;
        @SerializedName("TRO_DRIVEROLD_NAMA")
        @Expose
        private String tRODRIVEROLDNAMA;
        @SerializedName("TRO_DRIVEROLD_NOPOL")
        @Expose
        private String tRODRIVEROLDNOPOL;
        @SerializedName("TRO_DRIVEROLD_PHOTO")
        @Expose
        private String tRODRIVEROLDPHOTO;
        @SerializedName("TRO_CUSTID")
        @Expose
        private String tROCUSTID;
        @SerializedName("TRO_CUSTNAME")
        @Expose
        private String tROCUSTNAME;
        @SerializedName("TRO_CUST_TELP")
        @Expose
        private String tROCUSTTELP;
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
        @SerializedName("TRO_TUJUAN_AWAL")
        @Expose
        private String tROTUJUANAWAL;
        @SerializedName("TRO_TUJUAN_AKHIR")
        @Expose
        private String tROTUJUANAKHIR;
        @SerializedName("TRO_JARAK_TEMPUH")
        @Expose
        private String tROJARAKTEMPUH;
        @SerializedName("TRO_HARGA")
        @Expose
        private String tROHARGA;
        @SerializedName("TRO_PROMO")
        @Expose
        private String tROPROMO;
        @SerializedName("TRO_SUBTOTAL")
        @Expose
        private String tROSUBTOTAL;
        @SerializedName("TRO_JNS_BAYAR")
        @Expose
        private String tROJNSBAYAR;
        @SerializedName("TRO_STATUS_CANCEL")
        @Expose
        private String tROSTATUSCANCEL;
        /**
         * Declared as Object, so Gson picks the Java type from the JSON value: a string becomes
         * String, a number becomes Double, a JSON object becomes a map and an array becomes a
         * list. Callers must test the type with instanceof before casting.
         */
        @SerializedName("TRO_CANCEL_DRIVER")
        @Expose
        private Object tROCANCELDRIVER;
        @SerializedName("TRO_KETERANGAN")
        @Expose
        private String tROKETERANGAN;
        @SerializedName("TRO_STATUS")
        @Expose
        private String tROSTATUS;
        @SerializedName("TRO_SYS_DATETIME")
        @Expose
        private String tROSYSDATETIME;
        @SerializedName("TRO_CANCEL_CUST")
        @Expose
        private String tROCANCELCUST;
        @SerializedName("TRO_CANCEL_STATUS")
        @Expose
        private String tROCANCELSTATUS;
        @SerializedName("TRO_KETERANGAN_CANCEL")
        @Expose
        private String tROKETERANGANCANCEL;
        @SerializedName("TRO_CANCEL_TIME")
        @Expose
        private String tROCANCELTIME;
        /**
         * The RD_ and RT_ keys sit in the same flat element as the TRO_ keys. When the JSON omits
         * them, these fields stay null while the TRO_ fields are filled.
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
         * The per-element "type" key, parsed independently of the outer ModelRiwayatOrderRide type
         * field.
         */
        @SerializedName("type")
        @Expose
        private String type;
        private String type_data;

        /**
         * Returns null unless setType_data was called, or unless JSON binding filled it as
         * described at the field.
         */
        public String getType_data() {
            return type_data;
        }

        public void setType_data(String type_data) {
            this.type_data = type_data;
        }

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

        /**
         * Returns whatever object Gson produced for TRO_CANCEL_DRIVER, which can be a String, a
         * Double, a map, a list or null.
         */
        public Object getTROCANCELDRIVER() {
            return tROCANCELDRIVER;
        }

        public void setTROCANCELDRIVER(Object tROCANCELDRIVER) {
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

        /**
         * The field is a String but this getter's return type is Object, so callers need a cast or
         * toString() to use it as text, while the setter accepts only a String.
         */
        public Object getTROCANCELCUST() {
            return tROCANCELCUST;
        }

        /**
         * Takes a String even though the matching getter exposes Object.
         */
        public void setTROCANCELCUST(String tROCANCELCUST) {
            this.tROCANCELCUST = tROCANCELCUST;
        }

        /**
         * Same as getTROCANCELCUST: a String field returned as Object, so callers cast or call
         * toString() before using it as text.
         */
        public Object getTROCANCELSTATUS() {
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

        public void setRTCHECKINON(String rTCHECKINON) {
            this.rTCHECKINON = rTCHECKINON;
        }

        /**
         * Returns the per-element "type" value, not the top-level one.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
