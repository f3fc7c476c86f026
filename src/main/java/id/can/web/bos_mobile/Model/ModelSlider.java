/*
 * Maps slider JSON keys onto fields through Gson and can also be passed between Android components
 * as a Parcelable. writeToParcel writes four strings, and the Parcel constructor reads them back
 * in the same order, which is how CREATOR rebuilds a copy. sIMGSIZE is not part of the parcel.
 */
package id.can.web.bos_mobile.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelSlider implements Parcelable {

    @SerializedName("S_ID")
    @Expose
    private String sID;
    @SerializedName("IMG_PATH")
    @Expose
    private String iMGPATH;
    @SerializedName("S_IMG_SIZE")
    @Expose
    private Object sIMGSIZE;
    @SerializedName("S_INFO")
    @Expose
    private String sINFO;
    @SerializedName("S_CREATED_AT")
    @Expose
    private String sCREATEDAT;

    /**
     * Reads in exactly the order writeToParcel writes: sID, iMGPATH, sINFO, then sCREATEDAT.
     * Adding, removing or reordering one side without the other shifts every later value into the
     * wrong field.
     */
    protected ModelSlider(Parcel in) {
        sID = in.readString();
        iMGPATH = in.readString();
        sINFO = in.readString();
        sCREATEDAT = in.readString();
    }

    /**
     * Android's Parcelable rule requires this public static final CREATOR field to unparcel the
     * class; it delegates to the Parcel constructor.
     */
    public static final Creator<ModelSlider> CREATOR = new Creator<ModelSlider>() {
        @Override
        public ModelSlider createFromParcel(Parcel in) {
            return new ModelSlider(in);
        }

        @Override
        public ModelSlider[] newArray(int size) {
            return new ModelSlider[size];
        }
    };

    public String getSID() {
        return sID;
    }

    public void setSID(String sID) {
        this.sID = sID;
    }

    public String getIMGPATH() {
        return iMGPATH;
    }

    public void setIMGPATH(String iMGPATH) {
        this.iMGPATH = iMGPATH;
    }

    public Object getSIMGSIZE() {
        return sIMGSIZE;
    }

    public void setSIMGSIZE(Object sIMGSIZE) {
        this.sIMGSIZE = sIMGSIZE;
    }

    public String getSCREATEDAT() {
        return sCREATEDAT;
    }

    public void setSCREATEDAT(String sCREATEDAT) {
        this.sCREATEDAT = sCREATEDAT;
    }

    public String getsINFO() {
        return sINFO;
    }

    public void setsINFO(String sINFO) {
        this.sINFO = sINFO;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sID);
        dest.writeString(iMGPATH);
        dest.writeString(sINFO);
        dest.writeString(sCREATEDAT);
    }
}
