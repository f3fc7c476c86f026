/*
 * Mutable holder for one menu line, filled through setters and read back unchanged through
 * getters. All four values are text, so a price or quantity must be parsed before multiplying.
 */
package id.can.web.bos_mobile.Model;

/**
 * One ordered menu line of a past food order.
 */
public class ModelListDetailRiwayatResto {
    /**
     * Nothing here computes a line total: "15000" times "2" gives 30000 only after both values are
     * parsed.
     */
    private String harga_menu;
    private String image_menu;
    private String nama_menu;
    private String jumlah_menu;

    public String getHarga_menu() {
        return harga_menu;
    }

    public void setHarga_menu(String harga_menu) {
        this.harga_menu = harga_menu;
    }

    public String getImage_menu() {
        return image_menu;
    }

    public void setImage_menu(String image_menu) {
        this.image_menu = image_menu;
    }

    public String getNama_menu() {
        return nama_menu;
    }

    public void setNama_menu(String nama_menu) {
        this.nama_menu = nama_menu;
    }

    public String getJumlah_menu() {
        return jumlah_menu;
    }

    public void setJumlah_menu(String jumlah_menu) {
        this.jumlah_menu = jumlah_menu;
    }
}
