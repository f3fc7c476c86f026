/*
 * Plain holder for three text values with package-private fields and no JSON annotations; it is
 * filled and read through setters and getters, and any Gson mapping binds by the exact field
 * names.
 */
package id.can.web.bos_mobile.Model;

public class ModelRiwayatTopUp {
    /**
     * Package-private, so classes in this package can read or write it directly without the
     * accessors.
     */
    String status_topup;
    String jml_topup;
    String tanggal_topup;

    public String getStatus_topup() {
        return status_topup;
    }

    public void setStatus_topup(String status_topup) {
        this.status_topup = status_topup;
    }

    public String getJml_topup() {
        return jml_topup;
    }

    public void setJml_topup(String jml_topup) {
        this.jml_topup = jml_topup;
    }

    public String getTanggal_topup() {
        return tanggal_topup;
    }

    public void setTanggal_topup(String tanggal_topup) {
        this.tanggal_topup = tanggal_topup;
    }
}
