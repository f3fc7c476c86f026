package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a top-up request: error is false when the server took it; msg is shown either way.
 */
public class ModelResponTopup {
    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("msg")
    @Expose
    private String msg;

    public boolean getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
