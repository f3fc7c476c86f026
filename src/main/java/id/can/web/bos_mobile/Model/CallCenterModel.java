/*
 * Gson fills these read-only holders from the call-center answer: an error field at the top and a
 * list of contacts, each contact holding three text fields matched by their @SerializedName keys.
 * There are no setters, so values come only from deserialization, and any key missing from the
 * answer leaves its field null.
 */
package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The call-center contacts (get_callcenter.php).
 */
public class CallCenterModel {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("payload")
    @Expose
    private ArrayList<Payload> payload = null;

    public String getError() {
        return error;
    }

    public ArrayList<Payload> getPayload() {
        return payload;
    }

    /**
     * One contact: its name, the number to call and an image path under URL_IMAGE_CONTACT_US.
     */
    public static class Payload {

        @SerializedName("TCU_NAMA")
        @Expose
        private String tCUNAMA;
        @SerializedName("TCU_TELPON")
        @Expose
        private String tCUTELPON;
        @SerializedName("TCU_IMG_PATH")
        @Expose
        private String tCUIMGPATH;

        public String getTCUNAMA() {
            return tCUNAMA;
        }

        public String getTCUTELPON() {
            return tCUTELPON;
        }

        public String getTCUIMGPATH() {
            return tCUIMGPATH;
        }
    }
}
