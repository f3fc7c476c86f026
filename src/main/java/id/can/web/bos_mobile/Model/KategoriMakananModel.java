package id.can.web.bos_mobile.Model;

/**
 * A food category of the restaurant list: its id, name and image path under URL_IMAGE_KATEGORI.
 */
public class KategoriMakananModel {
    private String id;
    private String nama;
    private String imgpath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }
}
