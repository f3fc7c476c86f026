/*
 * Mutable holder for one notification, filled through setters and read back unchanged. Every value
 * is text and starts null.
 */
package id.can.web.bos_mobile.Model;

/**
 * One notification row: its id, text, group ("INFORM" opens its promo), time and the promo id.
 */
public class ModelListNotifikasi {
    private String id;
    private String konten;
    /**
     * A check of type against "INFORM" with equals is case-sensitive, so "inform" would not match.
     */
    private String type;
    private String waktu;
    /**
     * Stays null on rows where setTp_bigId was never called.
     */
    private String tp_bigId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKonten() {
        return konten;
    }

    public void setKonten(String konten) {
        this.konten = konten;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWaktu() {
        return waktu;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }

    public String getTp_bigId() {
        return tp_bigId;
    }

    public void setTp_bigId(String tp_bigId) {
        this.tp_bigId = tp_bigId;
    }
}
