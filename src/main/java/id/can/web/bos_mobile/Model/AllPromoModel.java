/*
 * Holds one promo record that Gson can fill from JSON and that Android can pass between components
 * as a Parcelable. Each private String field carries a @SerializedName key, so the JSON key, not
 * the Java name, decides where a value lands. The Parcel constructor and writeToParcel move the
 * same thirteen strings in the same order, and that shared order is what keeps a round trip
 * intact. CREATOR is what the platform calls to rebuild instances.
 */
package id.can.web.bos_mobile.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllPromoModel implements Parcelable {

    public void settEXPIRED(String tEXPIRED) {
        this.tEXPIRED = tEXPIRED;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with tPID first and
     * TP_CARA_PAKAI last. Reordering or adding a field here without the same change there shifts
     * every later value into the wrong field.
     */
    public AllPromoModel(Parcel in) {
        tPID = in.readString();
        tPPROMOID = in.readString();
        tPPROMONAMA = in.readString();
        tpKeterangan = in.readString();
        tPSTATUS = in.readString();
        tPTARIFDISKON = in.readString();
        tpDiskon = in.readString();
        tPINFO = in.readString();
        tTYPE = in.readString();
        tEXPIRED = in.readString();
        tPSYSCREATEDUSER = in.readString();
        tpIMGPATH = in.readString();
        TP_CARA_PAKAI = in.readString();
    }

    /**
     * The platform looks up this static CREATOR by name when unparceling. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates a null-filled array of the
     * requested size.
     */
    public static final Creator<AllPromoModel> CREATOR = new Creator<AllPromoModel>() {
        @Override
        public AllPromoModel createFromParcel(Parcel in) {
            return new AllPromoModel(in);
        }

        @Override
        public AllPromoModel[] newArray(int size) {
            return new AllPromoModel[size];
        }
    };

    /**
     * Leaves every field null until setters or a JSON mapper assign them.
     */
    public AllPromoModel() {
    }

    public String getTP_CARA_PAKAI() {
        return TP_CARA_PAKAI;
    }

    public void setTP_CARA_PAKAI(String TP_CARA_PAKAI) {
        this.TP_CARA_PAKAI = TP_CARA_PAKAI;
    }

    public void settTYPE(String tTYPE) {
        this.tTYPE = tTYPE;
    }

    @SerializedName("TP_CARA_PAKAI")
    @Expose
    private String TP_CARA_PAKAI;

    /**
     * getTPID/setTPID and gettPID/settPID read and write the same tPID field, so either pair gives
     * the same result.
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

    public String gettTYPE() {
        return tTYPE;
    }


    public String gettEXPIRED() {
        return tEXPIRED;
    }


    @SerializedName("TP_SYS_CREATED_USER")
    @Expose
    private String tPSYSCREATEDUSER;
    @SerializedName("TP_IMG_PATH")
    @Expose
    private String tpIMGPATH;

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
    @SerializedName("TP_NAMA")
    @Expose
    private String tPPROMONAMA;
    @SerializedName("TP_KETERANGAN")
    @Expose
    private String tpKeterangan;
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

    /**
     * Returns 0 because only strings are written, with no file descriptors needing a special flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so values absent from the
        // JSON survive the round trip as null.
        dest.writeString(tPID);
        dest.writeString(tPPROMOID);
        dest.writeString(tPPROMONAMA);
        dest.writeString(tpKeterangan);
        dest.writeString(tPSTATUS);
        dest.writeString(tPTARIFDISKON);
        dest.writeString(tpDiskon);
        dest.writeString(tPINFO);
        dest.writeString(tTYPE);
        dest.writeString(tEXPIRED);
        dest.writeString(tPSYSCREATEDUSER);
        dest.writeString(tpIMGPATH);
        dest.writeString(TP_CARA_PAKAI);

    }
}
