/*
 * Holds one record in three groups of String values: the KOLOM_ menu fields with KOLOM_JML_BELI,
 * the _RESTO fields, and the KOLOM_PESANMANUAL_ trio. Every field is public and also has a getter
 * and setter, so callers can read or assign directly and skip the accessors. Neither path checks
 * or converts a value, and every field is null until assigned.
 */
package id.can.web.bos_mobile.Model;

public class ModelFoodBeli {
    /**
     * The getters return each field as stored, so a null from an unset field reaches the caller
     * unchanged.
     */
    public String getKOLOM_PESANMANUAL_MENU() {
        return KOLOM_PESANMANUAL_MENU;
    }

    public void setKOLOM_PESANMANUAL_MENU(String KOLOM_PESANMANUAL_MENU) {
        this.KOLOM_PESANMANUAL_MENU = KOLOM_PESANMANUAL_MENU;
    }

    public String getKOLOM_PESANMANUAL_HARGA() {
        return KOLOM_PESANMANUAL_HARGA;
    }

    public void setKOLOM_PESANMANUAL_HARGA(String KOLOM_PESANMANUAL_HARGA) {
        this.KOLOM_PESANMANUAL_HARGA = KOLOM_PESANMANUAL_HARGA;
    }

    public String getKOLOM_PESANMANUAL_QTY() {
        return KOLOM_PESANMANUAL_QTY;
    }

    /**
     * KOLOM_PESANMANUAL_QTY is held as text, so numeric use needs parsing by the caller.
     * Integer.parseInt, for example, throws NumberFormatException on null or non-numeric input.
     */
    public void setKOLOM_PESANMANUAL_QTY(String KOLOM_PESANMANUAL_QTY) {
        this.KOLOM_PESANMANUAL_QTY = KOLOM_PESANMANUAL_QTY;
    }

    

    public String getKOLOM_JAMBUKA_RESTO() {
        return KOLOM_JAMBUKA_RESTO;
    }

    public void setKOLOM_JAMBUKA_RESTO(String KOLOM_JAMBUKA_RESTO) {
        this.KOLOM_JAMBUKA_RESTO = KOLOM_JAMBUKA_RESTO;
    }

    public String getKOLOM_JAMTUTUP_RESTO() {
        return KOLOM_JAMTUTUP_RESTO;
    }

    public void setKOLOM_JAMTUTUP_RESTO(String KOLOM_JAMTUTUP_RESTO) {
        this.KOLOM_JAMTUTUP_RESTO = KOLOM_JAMTUTUP_RESTO;
    }

    public String getKOLOM_IMGRESTO() {
        return KOLOM_IMGRESTO;
    }

    public void setKOLOM_IMGRESTO(String KOLOM_IMGRESTO) {
        this.KOLOM_IMGRESTO = KOLOM_IMGRESTO;
    }

    public String getKOLOM_NAMARESTO() {
        return KOLOM_NAMARESTO;
    }

    public void setKOLOM_NAMARESTO(String KOLOM_NAMARESTO) {
        this.KOLOM_NAMARESTO = KOLOM_NAMARESTO;
    }

    public String getKOLOM_ALAMAT_RESTO() {
        return KOLOM_ALAMAT_RESTO;
    }

    public void setKOLOM_ALAMAT_RESTO(String KOLOM_ALAMAT_RESTO) {
        this.KOLOM_ALAMAT_RESTO = KOLOM_ALAMAT_RESTO;
    }

    /**
     * KOLOM_LONG_RESTO and KOLOM_LAT_RESTO are plain text with no range or format check. The
     * setters accept any string, including null.
     */
    public String getKOLOM_LONG_RESTO() {
        return KOLOM_LONG_RESTO;
    }

    public void setKOLOM_LONG_RESTO(String KOLOM_LONG_RESTO) {
        this.KOLOM_LONG_RESTO = KOLOM_LONG_RESTO;
    }

    public String getKOLOM_LAT_RESTO() {
        return KOLOM_LAT_RESTO;
    }

    public void setKOLOM_LAT_RESTO(String KOLOM_LAT_RESTO) {
        this.KOLOM_LAT_RESTO = KOLOM_LAT_RESTO;
    }

    public String getKOLOM_ID() {
        return KOLOM_ID;
    }

    public void setKOLOM_ID(String KOLOM_ID) {
        this.KOLOM_ID = KOLOM_ID;
    }

    public String getKOLOM_ID_RESTO_MENU() {
        return KOLOM_ID_RESTO_MENU;
    }

    public void setKOLOM_ID_RESTO_MENU(String KOLOM_ID_RESTO_MENU) {
        this.KOLOM_ID_RESTO_MENU = KOLOM_ID_RESTO_MENU;
    }

    public String getKOLOM_ID_MENU() {
        return KOLOM_ID_MENU;
    }

    public void setKOLOM_ID_MENU(String KOLOM_ID_MENU) {
        this.KOLOM_ID_MENU = KOLOM_ID_MENU;
    }

    public String getKOLOM_NAMA_MENU() {
        return KOLOM_NAMA_MENU;
    }

    public void setKOLOM_NAMA_MENU(String KOLOM_NAMA_MENU) {
        this.KOLOM_NAMA_MENU = KOLOM_NAMA_MENU;
    }

    /**
     * KOLOM_HARGA_MENU and KOLOM_JML_BELI are Strings, so a caller multiplying them must parse
     * both first. For "15000" and "2" the product is 30000, whereas string concatenation would
     * give "150002".
     */
    public String getKOLOM_HARGA_MENU() {
        return KOLOM_HARGA_MENU;
    }

    public void setKOLOM_HARGA_MENU(String KOLOM_HARGA_MENU) {
        this.KOLOM_HARGA_MENU = KOLOM_HARGA_MENU;
    }

    public String getKOLOM_IMG_MENU() {
        return KOLOM_IMG_MENU;
    }

    public void setKOLOM_IMG_MENU(String KOLOM_IMG_MENU) {
        this.KOLOM_IMG_MENU = KOLOM_IMG_MENU;
    }

    public String getKOLOM_JML_BELI() {
        return KOLOM_JML_BELI;
    }

    public void setKOLOM_JML_BELI(String KOLOM_JML_BELI) {
        this.KOLOM_JML_BELI = KOLOM_JML_BELI;
    }

    /**
     * These fields are public, so direct assignments here and calls to the setters write the same
     * storage and cannot be told apart.
     */
    public String KOLOM_ID;
    public String KOLOM_ID_RESTO_MENU;
    public String KOLOM_ID_MENU;
    public String KOLOM_NAMA_MENU;
    public String KOLOM_HARGA_MENU;
    public String KOLOM_IMG_MENU;
    public String KOLOM_JML_BELI;
    
    /**
     * The _RESTO fields are held per instance. Several items from one resto each carry their own
     * copy, and nothing keeps those copies in sync.
     */
    public String KOLOM_LAT_RESTO;
    public String KOLOM_LONG_RESTO;
    public String KOLOM_ALAMAT_RESTO;
    public String KOLOM_NAMARESTO;
    public String KOLOM_IMGRESTO;
    public String KOLOM_JAMBUKA_RESTO;
    public String KOLOM_JAMTUTUP_RESTO;

//    PESAN MANUAL
    
    public String KOLOM_PESANMANUAL_MENU;
    /**
     * KOLOM_PESANMANUAL_HARGA and KOLOM_PESANMANUAL_QTY are separate from KOLOM_HARGA_MENU and
     * KOLOM_JML_BELI, and the class never copies values between the two groups.
     */
    public String KOLOM_PESANMANUAL_HARGA;
    public String KOLOM_PESANMANUAL_QTY;

}
