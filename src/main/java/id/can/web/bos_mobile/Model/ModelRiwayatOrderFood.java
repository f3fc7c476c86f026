/*
 * Maps a JSON response of the shape {"payload": [...], "type": ...} onto Java objects through
 * Gson. The top-level object keeps the "type" string and a list of Payload rows. Each row is a
 * flat set of string and untyped fields, keyed by upper-case JSON names. Gson fills the private
 * fields directly by reflection, matching each JSON key to its @SerializedName value, so the
 * getters and setters take no part in parsing and only give the rest of the app access. No field
 * is validated, converted or cross-checked, so each value arrives as the server sent it, and a key
 * the response omits leaves its field null.
 */
package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top-level response holder, normally produced by Gson from a response body. Its default
 * constructor leaves both fields null until parsing fills them.
 */
public class ModelRiwayatOrderFood
{
    @SerializedName("payload")
    @Expose
    private ArrayList<Payload> payload = null;
    /**
     * Copied verbatim from the "type" key; nothing in this class reads it or uses it to decide how
     * the payload is parsed.
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes what every later caller of this getter sees.
     */
    public ArrayList<Payload> getPayload() {
        return payload;
    }

    /**
     * Keeps the caller's list reference as is; passing null puts the object back in the same state
     * as a response without "payload".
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
     * One element of the payload array. It is a non-static inner class, so code that builds one by
     * hand needs an enclosing instance (outer.new Payload()); during parsing Gson creates these
     * itself.
     */
    public class Payload
    {

        /**
         * Identifiers, amounts, counts, coordinates and time values are all held as String, so
         * arithmetic or numeric sorting needs the caller to parse them first and to handle the
         * failure there; for example Integer.parseInt("12.5") throws NumberFormatException. Gson
         * accepts a JSON number for a String field and stores its text, so 15000 arrives as
         * "15000".
         */
        @SerializedName("TFO_BIGID")
        @Expose
        private String tFOBIGID;
        @SerializedName("TFO_NOID")
        @Expose
        private String tFONOID;
        @SerializedName("TFO_DRIVERID")
        @Expose
        private String tFODRIVERID;
        @SerializedName("TFO_DRIVERNAMA")
        @Expose
        private String tFODRIVERNAMA;
        @SerializedName("TFO_DRIVERNOPOL")
        @Expose
        private String tFODRIVERNOPOL;
        @SerializedName("TFO_PATH_PHOTO")
        @Expose
        private String tFOPATHPHOTO;
        /**
         * Fields typed Object take whatever JSON shape the server sends. With Gson's default
         * handling, null stays null, a string becomes String, a number becomes Double and an
         * object becomes a Map, so readers must check the runtime type before casting; a JSON
         * value of 3 comes back as the Double 3.0, not "3" or an Integer.
         */
        @SerializedName("TFO_DRIVERID_OLD")
        @Expose
        private Object tFODRIVERIDOLD;
        @SerializedName("TFO_DRIVERNAMA_OLD")
        @Expose
        private Object tFODRIVERNAMAOLD;
        @SerializedName("TFO_DRIVERNOPOL_OLD")
        @Expose
        private Object tFODRIVERNOPOLOLD;
        @SerializedName("TFO_PHOTO_OLD")
        @Expose
        private Object tFOPHOTOOLD;
        @SerializedName("TFO_CUSTID")
        @Expose
        private String tFOCUSTID;
        @SerializedName("TFO_CUSTNAMA")
        @Expose
        private String tFOCUSTNAMA;
        @SerializedName("TFO_CUSTTELPON")
        @Expose
        private String tFOCUSTTELPON;
        @SerializedName("TFO_CUSTEMAIL")
        @Expose
        private String tFOCUSTEMAIL;
        /**
         * The _LAT and _LONG keys arrive as two independent strings. Code that needs numbers must
         * parse both, for example Double.parseDouble("-6.2") gives -6.2. It must also cope with
         * one being null while the other is set, since nothing here keeps a pair together.
         */
        @SerializedName("TFO_RESTO_LAT")
        @Expose
        private String tFORESTOLAT;
        @SerializedName("TFO_RESTO_LONG")
        @Expose
        private String tFORESTOLONG;
        @SerializedName("TFO_LAT_AKHIR")
        @Expose
        private String tFOLATAKHIR;
        @SerializedName("TFO_LONG_AKHIR")
        @Expose
        private String tFOLONGAKHIR;
        @SerializedName("TFO_FOOD_START")
        @Expose
        private String tFOFOODSTART;
        @SerializedName("TFO_FOOD_FINISH")
        @Expose
        private String tFOFOODFINISH;
        @SerializedName("TFO_JARAK")
        @Expose
        private String tFOJARAK;
        @SerializedName("TFO_RESTO_ID")
        @Expose
        private String tFORESTOID;
        @SerializedName("TFO_RESTO_NAMA")
        @Expose
        private String tFORESTONAMA;
        @SerializedName("TFO_JML_MENU")
        @Expose
        private String tFOJMLMENU;
        /**
         * TFO_HARGA, TFO_ONGKIR and TFO_SUBTOTAL are stored independently. No code here derives
         * one from the others or checks that they agree, so any figure shown comes straight from
         * the server.
         */
        @SerializedName("TFO_HARGA")
        @Expose
        private String tFOHARGA;
        @SerializedName("TFO_ONGKIR")
        @Expose
        private String tFOONGKIR;
        @SerializedName("TFO_SUBTOTAL")
        @Expose
        private String tFOSUBTOTAL;
        @SerializedName("TFO_TOTAL_ITEM")
        @Expose
        private String tFOTOTALITEM;
        @SerializedName("TFO_JNS_BAYAR")
        @Expose
        private String tFOJNSBAYAR;
        /**
         * Kept as raw text; any mapping of its values to screen states belongs to the caller, and
         * an unrecognised value passes through unchanged.
         */
        @SerializedName("TFO_STATUS")
        @Expose
        private String tFOSTATUS;
        /**
         * The four TFO_CANCEL_ identity keys and TFO_CANCEL_TIME are typed Object, so they accept
         * any JSON type without a parse error; see the note above on reading them.
         */
        @SerializedName("TFO_CANCEL_BYDRIVER")
        @Expose
        private Object tFOCANCELBYDRIVER;
        @SerializedName("TFO_CANCEL_DRIVERID")
        @Expose
        private Object tFOCANCELDRIVERID;
        @SerializedName("TFO_CANCEL_BYCUST")
        @Expose
        private Object tFOCANCELBYCUST;
        @SerializedName("TFO_CANCEL_CUSTID")
        @Expose
        private Object tFOCANCELCUSTID;
        /**
         * Unlike the neighbouring cancel keys this one is a String. If the server sends a JSON
         * object or array here, Gson throws a JsonSyntaxException and the whole response fails to
         * parse, not just this row.
         */
        @SerializedName("TFO_KETERANGAN_CANCEL")
        @Expose
        private String tFOKETERANGANCANCEL;
        @SerializedName("TFO_CANCEL_TIME")
        @Expose
        private Object tFOCANCELTIME;
        @SerializedName("TFO_KETERANGAN")
        @Expose
        private String tFOKETERANGAN;
        /**
         * TFO_SYS_DATETIME and TFD_CREATED_AT keep the server's text with no format parsed or
         * enforced, so a caller using a date parser must match whatever pattern the server emits.
         */
        @SerializedName("TFO_SYS_DATETIME")
        @Expose
        private String tFOSYSDATETIME;
        /**
         * From here the keys switch to the TFD_ prefix, then MENU_ and RT_. Gson still places all
         * of them in this same flat row, so one Payload carries values from every prefix side by
         * side, with no nested object between them.
         */
        @SerializedName("TFD_BIGID")
        @Expose
        private String tFDBIGID;
        @SerializedName("TFD_NOID")
        @Expose
        private String tFDNOID;
        @SerializedName("TFD_CUSTID")
        @Expose
        private String tFDCUSTID;
        @SerializedName("TFD_MENU_ID")
        @Expose
        private String tFDMENUID;
        @SerializedName("TFD_QTY")
        @Expose
        private String tFDQTY;
        @SerializedName("TFD_ONGKIR")
        @Expose
        private String tFDONGKIR;
        @SerializedName("TFD_HARGA")
        @Expose
        private String tFDHARGA;
        @SerializedName("TFD_SUBTOTAL")
        @Expose
        private String tFDSUBTOTAL;
        @SerializedName("TFD_CREATED_AT")
        @Expose
        private String tFDCREATEDAT;
        @SerializedName("MENU_NAMA")
        @Expose
        private String mENUNAMA;
        @SerializedName("MENU_HARGA")
        @Expose
        private String mENUHARGA;
        @SerializedName("MENU_IMAGE")
        @Expose
        private String mENUIMAGE;
        /**
         * RT_ fields stay null for rows where the response leaves those keys out, so a screen that
         * shows them needs a null check.
         */
        @SerializedName("RT_JML_RATING")
        @Expose
        private String rTJMLRATING;
        @SerializedName("RT_KOMENTAR")
        @Expose
        private String rTKOMENTAR;

        public String getTFOBIGID() {
            return tFOBIGID;
        }

        public void setTFOBIGID(String tFOBIGID) {
            this.tFOBIGID = tFOBIGID;
        }

        public String getTFONOID() {
            return tFONOID;
        }

        public void setTFONOID(String tFONOID) {
            this.tFONOID = tFONOID;
        }

        public String getTFODRIVERID() {
            return tFODRIVERID;
        }

        public void setTFODRIVERID(String tFODRIVERID) {
            this.tFODRIVERID = tFODRIVERID;
        }

        public String getTFODRIVERNAMA() {
            return tFODRIVERNAMA;
        }

        public void setTFODRIVERNAMA(String tFODRIVERNAMA) {
            this.tFODRIVERNAMA = tFODRIVERNAMA;
        }

        public String getTFODRIVERNOPOL() {
            return tFODRIVERNOPOL;
        }

        public void setTFODRIVERNOPOL(String tFODRIVERNOPOL) {
            this.tFODRIVERNOPOL = tFODRIVERNOPOL;
        }

        public String getTFOPATHPHOTO() {
            return tFOPATHPHOTO;
        }

        public void setTFOPATHPHOTO(String tFOPATHPHOTO) {
            this.tFOPATHPHOTO = tFOPATHPHOTO;
        }

        /**
         * Returns whatever Gson produced for the key, so a caller should test with instanceof
         * before casting; a blind cast to String fails with ClassCastException when a number
         * arrives as Double.
         */
        public Object getTFODRIVERIDOLD() {
            return tFODRIVERIDOLD;
        }

        public void setTFODRIVERIDOLD(Object tFODRIVERIDOLD) {
            this.tFODRIVERIDOLD = tFODRIVERIDOLD;
        }

        public Object getTFODRIVERNAMAOLD() {
            return tFODRIVERNAMAOLD;
        }

        public void setTFODRIVERNAMAOLD(Object tFODRIVERNAMAOLD) {
            this.tFODRIVERNAMAOLD = tFODRIVERNAMAOLD;
        }

        public Object getTFODRIVERNOPOLOLD() {
            return tFODRIVERNOPOLOLD;
        }

        public void setTFODRIVERNOPOLOLD(Object tFODRIVERNOPOLOLD) {
            this.tFODRIVERNOPOLOLD = tFODRIVERNOPOLOLD;
        }

        public Object getTFOPHOTOOLD() {
            return tFOPHOTOOLD;
        }

        public void setTFOPHOTOOLD(Object tFOPHOTOOLD) {
            this.tFOPHOTOOLD = tFOPHOTOOLD;
        }

        public String getTFOCUSTID() {
            return tFOCUSTID;
        }

        public void setTFOCUSTID(String tFOCUSTID) {
            this.tFOCUSTID = tFOCUSTID;
        }

        public String getTFOCUSTNAMA() {
            return tFOCUSTNAMA;
        }

        public void setTFOCUSTNAMA(String tFOCUSTNAMA) {
            this.tFOCUSTNAMA = tFOCUSTNAMA;
        }

        public String getTFOCUSTTELPON() {
            return tFOCUSTTELPON;
        }

        public void setTFOCUSTTELPON(String tFOCUSTTELPON) {
            this.tFOCUSTTELPON = tFOCUSTTELPON;
        }

        public String getTFOCUSTEMAIL() {
            return tFOCUSTEMAIL;
        }

        public void setTFOCUSTEMAIL(String tFOCUSTEMAIL) {
            this.tFOCUSTEMAIL = tFOCUSTEMAIL;
        }

        public String getTFORESTOLAT() {
            return tFORESTOLAT;
        }

        public void setTFORESTOLAT(String tFORESTOLAT) {
            this.tFORESTOLAT = tFORESTOLAT;
        }

        public String getTFORESTOLONG() {
            return tFORESTOLONG;
        }

        public void setTFORESTOLONG(String tFORESTOLONG) {
            this.tFORESTOLONG = tFORESTOLONG;
        }

        public String getTFOLATAKHIR() {
            return tFOLATAKHIR;
        }

        public void setTFOLATAKHIR(String tFOLATAKHIR) {
            this.tFOLATAKHIR = tFOLATAKHIR;
        }

        public String getTFOLONGAKHIR() {
            return tFOLONGAKHIR;
        }

        public void setTFOLONGAKHIR(String tFOLONGAKHIR) {
            this.tFOLONGAKHIR = tFOLONGAKHIR;
        }

        public String getTFOFOODSTART() {
            return tFOFOODSTART;
        }

        public void setTFOFOODSTART(String tFOFOODSTART) {
            this.tFOFOODSTART = tFOFOODSTART;
        }

        public String getTFOFOODFINISH() {
            return tFOFOODFINISH;
        }

        public void setTFOFOODFINISH(String tFOFOODFINISH) {
            this.tFOFOODFINISH = tFOFOODFINISH;
        }

        public String getTFOJARAK() {
            return tFOJARAK;
        }

        public void setTFOJARAK(String tFOJARAK) {
            this.tFOJARAK = tFOJARAK;
        }

        public String getTFORESTOID() {
            return tFORESTOID;
        }

        public void setTFORESTOID(String tFORESTOID) {
            this.tFORESTOID = tFORESTOID;
        }

        public String getTFORESTONAMA() {
            return tFORESTONAMA;
        }

        public void setTFORESTONAMA(String tFORESTONAMA) {
            this.tFORESTONAMA = tFORESTONAMA;
        }

        public String getTFOJMLMENU() {
            return tFOJMLMENU;
        }

        public void setTFOJMLMENU(String tFOJMLMENU) {
            this.tFOJMLMENU = tFOJMLMENU;
        }

        public String getTFOHARGA() {
            return tFOHARGA;
        }

        public void setTFOHARGA(String tFOHARGA) {
            this.tFOHARGA = tFOHARGA;
        }

        public String getTFOONGKIR() {
            return tFOONGKIR;
        }

        public void setTFOONGKIR(String tFOONGKIR) {
            this.tFOONGKIR = tFOONGKIR;
        }

        public String getTFOSUBTOTAL() {
            return tFOSUBTOTAL;
        }

        public void setTFOSUBTOTAL(String tFOSUBTOTAL) {
            this.tFOSUBTOTAL = tFOSUBTOTAL;
        }

        public String getTFOTOTALITEM() {
            return tFOTOTALITEM;
        }

        public void setTFOTOTALITEM(String tFOTOTALITEM) {
            this.tFOTOTALITEM = tFOTOTALITEM;
        }

        public String getTFOJNSBAYAR() {
            return tFOJNSBAYAR;
        }

        public void setTFOJNSBAYAR(String tFOJNSBAYAR) {
            this.tFOJNSBAYAR = tFOJNSBAYAR;
        }

        public String getTFOSTATUS() {
            return tFOSTATUS;
        }

        public void setTFOSTATUS(String tFOSTATUS) {
            this.tFOSTATUS = tFOSTATUS;
        }

        /**
         * Same untyped contract as the other Object getters: null, String, Double or Map depending
         * on what the server sent for this key.
         */
        public Object getTFOCANCELBYDRIVER() {
            return tFOCANCELBYDRIVER;
        }

        public void setTFOCANCELBYDRIVER(Object tFOCANCELBYDRIVER) {
            this.tFOCANCELBYDRIVER = tFOCANCELBYDRIVER;
        }

        public Object getTFOCANCELDRIVERID() {
            return tFOCANCELDRIVERID;
        }

        public void setTFOCANCELDRIVERID(Object tFOCANCELDRIVERID) {
            this.tFOCANCELDRIVERID = tFOCANCELDRIVERID;
        }

        public Object getTFOCANCELBYCUST() {
            return tFOCANCELBYCUST;
        }

        public void setTFOCANCELBYCUST(Object tFOCANCELBYCUST) {
            this.tFOCANCELBYCUST = tFOCANCELBYCUST;
        }

        public Object getTFOCANCELCUSTID() {
            return tFOCANCELCUSTID;
        }

        public void setTFOCANCELCUSTID(Object tFOCANCELCUSTID) {
            this.tFOCANCELCUSTID = tFOCANCELCUSTID;
        }

        public String getTFOKETERANGANCANCEL() {
            return tFOKETERANGANCANCEL;
        }

        public void setTFOKETERANGANCANCEL(String tFOKETERANGANCANCEL) {
            this.tFOKETERANGANCANCEL = tFOKETERANGANCANCEL;
        }

        /**
         * Returned as Object, while TFO_SYS_DATETIME comes back as a String, so code that formats
         * both time values cannot treat them alike without a type check first.
         */
        public Object getTFOCANCELTIME() {
            return tFOCANCELTIME;
        }

        public void setTFOCANCELTIME(Object tFOCANCELTIME) {
            this.tFOCANCELTIME = tFOCANCELTIME;
        }

        public String getTFOKETERANGAN() {
            return tFOKETERANGAN;
        }

        public void setTFOKETERANGAN(String tFOKETERANGAN) {
            this.tFOKETERANGAN = tFOKETERANGAN;
        }

        public String getTFOSYSDATETIME() {
            return tFOSYSDATETIME;
        }

        public void setTFOSYSDATETIME(String tFOSYSDATETIME) {
            this.tFOSYSDATETIME = tFOSYSDATETIME;
        }

        public String getTFDBIGID() {
            return tFDBIGID;
        }

        public void setTFDBIGID(String tFDBIGID) {
            this.tFDBIGID = tFDBIGID;
        }

        public String getTFDNOID() {
            return tFDNOID;
        }

        public void setTFDNOID(String tFDNOID) {
            this.tFDNOID = tFDNOID;
        }

        public String getTFDCUSTID() {
            return tFDCUSTID;
        }

        public void setTFDCUSTID(String tFDCUSTID) {
            this.tFDCUSTID = tFDCUSTID;
        }

        public String getTFDMENUID() {
            return tFDMENUID;
        }

        public void setTFDMENUID(String tFDMENUID) {
            this.tFDMENUID = tFDMENUID;
        }

        /**
         * The quantity is text. Adding raw strings concatenates them, so "2" + "1" gives "21",
         * which is why it must go through Integer.parseInt before any arithmetic.
         */
        public String getTFDQTY() {
            return tFDQTY;
        }

        public void setTFDQTY(String tFDQTY) {
            this.tFDQTY = tFDQTY;
        }

        public String getTFDONGKIR() {
            return tFDONGKIR;
        }

        public void setTFDONGKIR(String tFDONGKIR) {
            this.tFDONGKIR = tFDONGKIR;
        }

        public String getTFDHARGA() {
            return tFDHARGA;
        }

        public void setTFDHARGA(String tFDHARGA) {
            this.tFDHARGA = tFDHARGA;
        }

        public String getTFDSUBTOTAL() {
            return tFDSUBTOTAL;
        }

        public void setTFDSUBTOTAL(String tFDSUBTOTAL) {
            this.tFDSUBTOTAL = tFDSUBTOTAL;
        }

        public String getTFDCREATEDAT() {
            return tFDCREATEDAT;
        }

        public void setTFDCREATEDAT(String tFDCREATEDAT) {
            this.tFDCREATEDAT = tFDCREATEDAT;
        }

        public String getMENUNAMA() {
            return mENUNAMA;
        }

        public void setMENUNAMA(String mENUNAMA) {
            this.mENUNAMA = mENUNAMA;
        }

        public String getMENUHARGA() {
            return mENUHARGA;
        }

        public void setMENUHARGA(String mENUHARGA) {
            this.mENUHARGA = mENUHARGA;
        }

        public String getMENUIMAGE() {
            return mENUIMAGE;
        }

        public void setMENUIMAGE(String mENUIMAGE) {
            this.mENUIMAGE = mENUIMAGE;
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

        /**
         * Last setter; like the rest it replaces the stored reference directly, and the new value
         * is what later getter calls and any Gson serialization of this row will see.
         */
        public void setRTKOMENTAR(String rTKOMENTAR) {
            this.rTKOMENTAR = rTKOMENTAR;
        }

    }

}
