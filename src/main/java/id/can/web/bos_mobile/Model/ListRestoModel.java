/*
 * Holds one row that combines a place's tf_ fields with one menu item's menu_ fields, plus halal,
 * buka and jarak, all as Strings with plain getters and setters. It has no serialization
 * annotations and no logic, so whatever builds it decides every value. Every getter returns null
 * until its setter runs.
 */
package id.can.web.bos_mobile.Model;

public class ListRestoModel {
    /**
     * halal and buka are separate from tf_buka and tf_tutup; nothing in this class links them or
     * derives one from another.
     */
    private String halal;
    private String buka;
    private String tf_big_id;
    private String tf_id;
    private String tf_nama;
    private String tf_email;
    private String tf_alamat;
    /**
     * tf_lat and tf_long are kept as text, so any numeric use needs parsing by the caller. The
     * caller must also handle null or malformed values.
     */
    private String tf_lat;
    private String tf_long;
    private String tf_kode_verif;
    private String tf_buka;
    private String tf_tutup;
    private String tf_image;
    private String tf_created_at;
    /**
     * menu_id and resto_id sit beside tf_id. The class does not check that a menu row belongs to
     * the tf_ record it is stored with.
     */
    private String menu_id;
    private String resto_id;
    private String menu_nama;
    private String menu_kat_id;

    /**
     * menu_harga is a String, so sorting or summing needs parsing first. As text, "100" sorts
     * before "25" because '1' precedes '2'.
     */
    private String menu_harga;
    private String menu_kategori;
    private String menu_catatan;
    private String menu_image;

    /**
     * jarak has its own setter and is not computed from tf_lat and tf_long inside this class.
     */
    private String jarak;

    /**
     * Creates an empty object; all twenty-three fields start null, so callers fill them through
     * the setters.
     */
    public ListRestoModel() {

    }

    /**
     * menu_kat_id and menu_kategori are independent fields; setting one does not update the other.
     */
    public String getMenu_kat_id() {
        return menu_kat_id;
    }

    public void setMenu_kat_id(String menu_kat_id) {
        this.menu_kat_id = menu_kat_id;
    }

    public String getBuka() {
        return buka;
    }

    public void setBuka(String buka) {
        this.buka = buka;
    }

    public String getHalal() {
        return halal;
    }

    public void setHalal(String halal) {
        this.halal = halal;
    }

    public String getTf_big_id() {
        return tf_big_id;
    }

    public void setTf_big_id(String tf_big_id) {
        this.tf_big_id = tf_big_id;
    }

    public String getTf_id() {
        return tf_id;
    }

    public void setTf_id(String tf_id) {
        this.tf_id = tf_id;
    }

    public String getTf_nama() {
        return tf_nama;
    }

    public void setTf_nama(String tf_nama) {
        this.tf_nama = tf_nama;
    }

    public String getTf_email() {
        return tf_email;
    }

    public void setTf_email(String tf_email) {
        this.tf_email = tf_email;
    }

    public String getTf_alamat() {
        return tf_alamat;
    }

    public void setTf_alamat(String tf_alamat) {
        this.tf_alamat = tf_alamat;
    }

    public String getTf_lat() {
        return tf_lat;
    }

    public void setTf_lat(String tf_lat) {
        this.tf_lat = tf_lat;
    }

    public String getTf_long() {
        return tf_long;
    }

    public void setTf_long(String tf_long) {
        this.tf_long = tf_long;
    }

    /**
     * tf_kode_verif is stored and returned as given, and the class performs no check on it.
     */
    public String getTf_kode_verif() {
        return tf_kode_verif;
    }

    public void setTf_kode_verif(String tf_kode_verif) {
        this.tf_kode_verif = tf_kode_verif;
    }

    public String getTf_buka() {
        return tf_buka;
    }

    public void setTf_buka(String tf_buka) {
        this.tf_buka = tf_buka;
    }

    public String getTf_tutup() {
        return tf_tutup;
    }

    public void setTf_tutup(String tf_tutup) {
        this.tf_tutup = tf_tutup;
    }

    public String getTf_image() {
        return tf_image;
    }

    public void setTf_image(String tf_image) {
        this.tf_image = tf_image;
    }

    public String getTf_created_at() {
        return tf_created_at;
    }

    public void setTf_created_at(String tf_created_at) {
        this.tf_created_at = tf_created_at;
    }

    public String getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public String getResto_id() {
        return resto_id;
    }

    public void setResto_id(String resto_id) {
        this.resto_id = resto_id;
    }

    public String getMenu_nama() {
        return menu_nama;
    }

    public void setMenu_nama(String menu_nama) {
        this.menu_nama = menu_nama;
    }

    public String getMenu_harga() {
        return menu_harga;
    }

    public void setMenu_harga(String menu_harga) {
        this.menu_harga = menu_harga;
    }

    public String getMenu_kategori() {
        return menu_kategori;
    }

    public void setMenu_kategori(String menu_kategori) {
        this.menu_kategori = menu_kategori;
    }

    public String getMenu_catatan() {
        return menu_catatan;
    }

    public void setMenu_catatan(String menu_catatan) {
        this.menu_catatan = menu_catatan;
    }

    public String getMenu_image() {
        return menu_image;
    }

    public void setMenu_image(String menu_image) {
        this.menu_image = menu_image;
    }

    public String getJarak() {
        return jarak;
    }

    public void setJarak(String jarak) {
        this.jarak = jarak;
    }

}
