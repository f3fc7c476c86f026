/*
 * Holds one record read by Gson from a JSON object. Each field takes the value under the key named
 * in its @SerializedName annotation, so matching depends on that key and never on the Java field
 * or accessor name. After parsing, callers read the values through the getters; the setters only
 * overwrite a field, and nothing here checks or converts values. A key absent from the JSON leaves
 * its field null, and JSON keys with no matching annotation are ignored.
 */
package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson builds instances through the implicit no-argument one. If
 * only a constructor with parameters were added, Gson would allocate instances without running any
 * constructor or field initializer.
 */
public class ModelGetDriver {
    @SerializedName("U_SYS_CREATED")
    @Expose
    private String uSYSCREATED;
    @SerializedName("U_SYS_UPDATED")
    @Expose
    private String uSYSUPDATED;
    @SerializedName("U_CREATED_BY")
    @Expose
    private String uCREATEDBY;
    @SerializedName("U_BIG_ID")
    @Expose
    private String uBIGID;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives: null stays null, a string
     * becomes a String, a number becomes a Double (7 arrives as 7.0), and an object or array
     * becomes a map or list. Callers must check the runtime type before casting.
     */
    @SerializedName("PRSH_ID")
    @Expose
    private Object pRSHID;

    /**
     * String fields take a JSON string as is, and Gson also reads a JSON number or boolean into
     * them as text, so 42 arrives as "42". A JSON object or array under one of these keys makes
     * fromJson throw a JsonSyntaxException.
     */
    @SerializedName("U_ID")
    @Expose
    private String uID;
    @SerializedName("U_NAMA")
    @Expose
    private String uNAMA;
    @SerializedName("U_EMAIL")
    @Expose
    private String uEMAIL;
    @SerializedName("U_TELPON")
    @Expose
    private String uTELPON;
    @SerializedName("U_JK")
    @Expose
    private String uJK;
    @SerializedName("U_PASSWORD_HASH")
    @Expose
    private String uPASSWORDHASH;
    /**
     * The Object typing described for PRSH_ID applies here and to U_SETTING_FORGOT, U_DEVICE_ID,
     * U_FCM_TOKEN, U_LOGIN_TOKEN, U_LOGIN_FB, U_LOGIN_GOOGLE and U_AVATAR_IMAGE.
     */
    @SerializedName("U_FORGOT_PASS")
    @Expose
    private Object uFORGOTPASS;
    @SerializedName("U_SETTING_FORGOT")
    @Expose
    private Object uSETTINGFORGOT;
    @SerializedName("U_REGISTER_TGL")
    @Expose
    private String uREGISTERTGL;
    @SerializedName("U_GROUP_RULE")
    @Expose
    private String uGROUPRULE;
    @SerializedName("U_STATUS")
    @Expose
    private String uSTATUS;
    @SerializedName("U_APPSTATUS")
    @Expose
    private String uAPPSTATUS;
    @SerializedName("U_DEVICE_ID")
    @Expose
    private Object uDEVICEID;
    @SerializedName("U_FCM_TOKEN")
    @Expose
    private Object uFCMTOKEN;
    @SerializedName("U_VIA_REG_USER")
    @Expose
    private String uVIAREGUSER;
    @SerializedName("U_LOGIN_TOKEN")
    @Expose
    private Object uLOGINTOKEN;
    @SerializedName("U_LOGIN_WAKTU")
    @Expose
    private String uLOGINWAKTU;
    @SerializedName("U_LOGOUT_WAKTU")
    @Expose
    private String uLOGOUTWAKTU;
    @SerializedName("U_LOGIN_FB")
    @Expose
    private Object uLOGINFB;
    @SerializedName("U_LOGIN_GOOGLE")
    @Expose
    private Object uLOGINGOOGLE;
    @SerializedName("U_AVATAR_IMAGE")
    @Expose
    private Object uAVATARIMAGE;
    /**
     * U_LAT and U_LNG arrive as Strings, so any numeric use needs parsing by the caller. A missing
     * key leaves null, which Double.parseDouble rejects with a NullPointerException.
     */
    @SerializedName("U_LAT")
    @Expose
    private String uLAT;
    @SerializedName("U_LNG")
    @Expose
    private String uLNG;

    public String getUBIGID() {
        return uBIGID;
    }

    public void setUBIGID(String uBIGID) {
        this.uBIGID = uBIGID;
    }

    public String getUID() {
        return uID;
    }

    public void setUID(String uID) {
        this.uID = uID;
    }

    public String getUNAMA() {
        return uNAMA;
    }

    public void setUNAMA(String uNAMA) {
        this.uNAMA = uNAMA;
    }

    public String getUEMAIL() {
        return uEMAIL;
    }

    public void setUEMAIL(String uEMAIL) {
        this.uEMAIL = uEMAIL;
    }

    public String getUTELPON() {
        return uTELPON;
    }

    public void setUTELPON(String uTELPON) {
        this.uTELPON = uTELPON;
    }

    public String getUJK() {
        return uJK;
    }

    public void setUJK(String uJK) {
        this.uJK = uJK;
    }

    public String getUPASSWORDHASH() {
        return uPASSWORDHASH;
    }

    public void setUPASSWORDHASH(String uPASSWORDHASH) {
        this.uPASSWORDHASH = uPASSWORDHASH;
    }

    public Object getUFORGOTPASS() {
        return uFORGOTPASS;
    }

    public void setUFORGOTPASS(Object uFORGOTPASS) {
        this.uFORGOTPASS = uFORGOTPASS;
    }

    public Object getUSETTINGFORGOT() {
        return uSETTINGFORGOT;
    }

    public void setUSETTINGFORGOT(Object uSETTINGFORGOT) {
        this.uSETTINGFORGOT = uSETTINGFORGOT;
    }

    public String getUREGISTERTGL() {
        return uREGISTERTGL;
    }

    public void setUREGISTERTGL(String uREGISTERTGL) {
        this.uREGISTERTGL = uREGISTERTGL;
    }

    public String getUGROUPRULE() {
        return uGROUPRULE;
    }

    public void setUGROUPRULE(String uGROUPRULE) {
        this.uGROUPRULE = uGROUPRULE;
    }

    public String getUSTATUS() {
        return uSTATUS;
    }

    public void setUSTATUS(String uSTATUS) {
        this.uSTATUS = uSTATUS;
    }

    public Object getUDEVICEID() {
        return uDEVICEID;
    }

    public void setUDEVICEID(Object uDEVICEID) {
        this.uDEVICEID = uDEVICEID;
    }

    public Object getUFCMTOKEN() {
        return uFCMTOKEN;
    }

    public void setUFCMTOKEN(Object uFCMTOKEN) {
        this.uFCMTOKEN = uFCMTOKEN;
    }

    public String getUVIAREGUSER() {
        return uVIAREGUSER;
    }

    public void setUVIAREGUSER(String uVIAREGUSER) {
        this.uVIAREGUSER = uVIAREGUSER;
    }

    public Object getULOGINTOKEN() {
        return uLOGINTOKEN;
    }

    public void setULOGINTOKEN(Object uLOGINTOKEN) {
        this.uLOGINTOKEN = uLOGINTOKEN;
    }

    public String getULOGINWAKTU() {
        return uLOGINWAKTU;
    }

    public void setULOGINWAKTU(String uLOGINWAKTU) {
        this.uLOGINWAKTU = uLOGINWAKTU;
    }

    public String getULOGOUTWAKTU() {
        return uLOGOUTWAKTU;
    }

    public void setULOGOUTWAKTU(String uLOGOUTWAKTU) {
        this.uLOGOUTWAKTU = uLOGOUTWAKTU;
    }

    public Object getULOGINFB() {
        return uLOGINFB;
    }

    public void setULOGINFB(Object uLOGINFB) {
        this.uLOGINFB = uLOGINFB;
    }

    public Object getULOGINGOOGLE() {
        return uLOGINGOOGLE;
    }

    public void setULOGINGOOGLE(Object uLOGINGOOGLE) {
        this.uLOGINGOOGLE = uLOGINGOOGLE;
    }

    public String getUSYSCREATED() {
        return uSYSCREATED;
    }

    public void setUSYSCREATED(String uSYSCREATED) {
        this.uSYSCREATED = uSYSCREATED;
    }

    public String getUSYSUPDATED() {
        return uSYSUPDATED;
    }

    public void setUSYSUPDATED(String uSYSUPDATED) {
        this.uSYSUPDATED = uSYSUPDATED;
    }

    public String getUCREATEDBY() {
        return uCREATEDBY;
    }

    public void setUCREATEDBY(String uCREATEDBY) {
        this.uCREATEDBY = uCREATEDBY;
    }

    public Object getPRSHID() {
        return pRSHID;
    }

    public void setPRSHID(Object pRSHID) {
        this.pRSHID = pRSHID;
    }

    public Object getUAVATARIMAGE() {
        return uAVATARIMAGE;
    }

    public void setUAVATARIMAGE(Object uAVATARIMAGE) {
        this.uAVATARIMAGE = uAVATARIMAGE;
    }

    public String getUAPPSTATUS() {
        return uAPPSTATUS;
    }

    public void setUAPPSTATUS(String uAPPSTATUS) {
        this.uAPPSTATUS = uAPPSTATUS;
    }

    public String getULAT() {
        return uLAT;
    }

    public void setULAT(String uLAT) {
        this.uLAT = uLAT;
    }

    public String getULNG() {
        return uLNG;
    }

    public void setULNG(String uLNG) {
        this.uLNG = uLNG;
    }
}
