/*
 * Plain holder for an id, a title text and a boxed Integer, with no JSON annotations, so any Gson
 * binding uses the field names.
 */
package id.can.web.bos_mobile.Model;

public class ModelkategoriFaq {

    private String id;
    private String judul;
    /**
     * Boxed Integer, so it stays null until set, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public Integer getImg() {
        return img;
    }

    public void setImg(Integer img) {
        this.img = img;
    }

}
