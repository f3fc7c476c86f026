package id.can.web.bos_mobile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One seat of a route on a date: its id ("seat1" .. "seat7") and "booking" when taken or "kosong" when free.
 */
public class ModelSeat {
    @SerializedName("id_seat")
    @Expose
    private String idSeat;
    @SerializedName("status")
    @Expose
    private String status;

    public String getIdSeat() {
        return idSeat;
    }

    public void setIdSeat(String idSeat) {
        this.idSeat = idSeat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
