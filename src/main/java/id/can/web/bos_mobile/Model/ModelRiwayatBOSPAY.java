/*
 * Plain holder of six String values with a no-argument constructor, getters and setters. It
 * carries no Gson annotations, so it is filled through the setters or, because the fields are
 * package-private, by direct access from the same package.
 */
package id.can.web.bos_mobile.Model;

public class ModelRiwayatBOSPAY {
    /**
     * Each field starts null, and nothing here checks or converts what the setters store.
     */
    String id, tanggal, type_data , orderid, type_order, biaya ;

    public ModelRiwayatBOSPAY(){}


    public String getType_data() {
        return type_data;
    }

    public void setType_data(String type_data) {
        this.type_data = type_data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getType_order() {
        return type_order;
    }

    public void setType_order(String type_order) {
        this.type_order = type_order;
    }

    public String getBiaya() {
        return biaya;
    }

    public void setBiaya(String biaya) {
        this.biaya = biaya;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }
}
