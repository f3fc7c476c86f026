/*
 * Keeps a local SQLite table of chosen food items, where each row holds restaurant details, menu
 * details, a purchase count and a separate set of manual-order fields (name, price, quantity). The
 * table is created from the statement that buat_tabel returns, and DatabaseHelper runs that
 * statement. The other methods then insert rows, read them back as ModelFoodBeli lists, change
 * quantities and delete rows. Every method works on the SQLiteDatabase the caller passes in, and
 * the class holds no connection or cursor between calls. The table must already exist before any
 * method other than buat_tabel is called.
 */
package id.can.web.bos_mobile.SQLite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import id.can.web.bos_mobile.Model.ModelFoodBeli;

import java.util.ArrayList;

public class DatabaseAction {

    /**
     * This field is static and not final. The helper reads it without an instance when it drops
     * the table, so assigning it at runtime changes the table that every method here and the
     * helper's drop statement use.
     */
    public static  String NAMA_TABEL = "tbl_food_pilih";

    /**
     * Each column name is an instance field. The string value, not the field name, is what reaches
     * SQL; for example, KOLOM_JAMBUKA_RESTO names the column KOLOM_JAMBUKA.
     */
    public String KOLOM_ID = "KOLOM_ID";
    public String KOLOM_ID_RESTO_MENU = "KOLOM_ID_RESTO_MENU";
    public String KOLOM_ID_MENU = "KOLOM_ID_MENU";
    public String KOLOM_NAMA_MENU = "KOLOM_NAMA_MENU";
    public String KOLOM_HARGA_MENU = "KOLOM_HARGA_MENU";
    public String KOLOM_IMG_MENU = "KOLOM_IMG_MENU";
    public String KOLOM_JML_BELI = "KOLOM_JML_BELI";
    public String KOLOM_JAMBUKA_RESTO = "KOLOM_JAMBUKA";
    public String KOLOM_JAMTUTUP_RESTO = "KOLOM_JAMTUTUP";
    public String KOLOM_IMGRESTO = "KOLOM_IMGRESTO";
    public String KOLOM_NAMARESTO ="KOLOM_NAMARESTO";
    public String KOLOM_LAT_RESTO = "KOLOM_LAT_RESTO";
    public String KOLOM_LONG_RESTO = "KOLOM_LONG_RESTO";
    public String KOLOM_ALAMAT_RESTO = "KOLOM_ALAMAT_RESTO";
    public String KOLOM_PESANMANUAL_MENU = "KOLOM_PESANMANUAL_MENU";
    public String KOLOM_PESANMANUAL_HARGA = "KOLOM_PESANMANUAL_HARGA";
    public String KOLOM_PESANMANUAL_QTY = "KOLOM_PESANMANUAL_QTY";


    /**
     * Returns the CREATE TABLE text without running it. KOLOM_ID is an autoincrement integer key
     * that SQLite assigns, price has INTEGER affinity and every other column is TEXT, so counts
     * and quantities are stored as text. There is no IF NOT EXISTS, so running the statement on a
     * database that already has the table fails.
     */
    public String buat_tabel(){

        String create_tabel = "CREATE TABLE " + NAMA_TABEL +  " ( " +
                KOLOM_ID  + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                KOLOM_ID_RESTO_MENU  + " TEXT, " +
                KOLOM_NAMARESTO + " TEXT, " +
                KOLOM_IMGRESTO + " TEXT, " +
                KOLOM_JAMBUKA_RESTO + " TEXT, " +
                KOLOM_JAMTUTUP_RESTO + " TEXT, " +
                KOLOM_LAT_RESTO + " TEXT, " +
                KOLOM_LONG_RESTO + " TEXT, " +
                KOLOM_ALAMAT_RESTO + " TEXT, " +
                KOLOM_ID_MENU  + " TEXT, " +
                KOLOM_NAMA_MENU  + " TEXT, " +
                KOLOM_HARGA_MENU  + " INTEGER, " +
                KOLOM_IMG_MENU  + " TEXT, " +
                KOLOM_PESANMANUAL_MENU + " TEXT, " +
                KOLOM_PESANMANUAL_HARGA + " TEXT, " +
                KOLOM_PESANMANUAL_QTY + " TEXT, " +
                KOLOM_JML_BELI  + " TEXT );";

        return create_tabel;

    }

    /**
     * Has no filter but groups by restaurant id, so it returns one model per distinct restaurant
     * id, and SQLite fills the other columns from one row of each group. For example, rows 1
     * (resto A), 2 (resto A) and 3 (resto B) give two models. Results are ordered by KOLOM_ID; an
     * empty table gives an empty list.
     */
    public ArrayList<ModelFoodBeli> pilihberdasarkanidresto (SQLiteDatabase database) {
        ArrayList<ModelFoodBeli> datalist = new ArrayList<>();
        // The projection names all 17 table columns. getColumnIndex below returns -1 for any
        // column left out of this array, so the array and the setter calls must change together.
        String kolom[] =
                {KOLOM_ID, KOLOM_ID_RESTO_MENU, KOLOM_LAT_RESTO, KOLOM_LONG_RESTO, KOLOM_ALAMAT_RESTO,
                        KOLOM_ID_MENU, KOLOM_NAMA_MENU, KOLOM_HARGA_MENU, KOLOM_IMG_MENU, KOLOM_JML_BELI, KOLOM_NAMARESTO,
                        KOLOM_JAMBUKA_RESTO, KOLOM_JAMTUTUP_RESTO, KOLOM_IMGRESTO, KOLOM_PESANMANUAL_MENU, KOLOM_PESANMANUAL_HARGA, KOLOM_PESANMANUAL_QTY};

        Cursor cursor = database.query(NAMA_TABEL, kolom, null, null, KOLOM_ID_RESTO_MENU, null,
                KOLOM_ID);

        // The readers only move forward through the cursor, so a cursor with no rows leaves the
        // loop at once and yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ModelFoodBeli model = new ModelFoodBeli();

                model.setKOLOM_ID(cursor.getString(
                        cursor.getColumnIndex(KOLOM_ID)));

                model.setKOLOM_ID_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_ID_MENU)));

                model.setKOLOM_ID_RESTO_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_ID_RESTO_MENU)));

                model.setKOLOM_LAT_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_LAT_RESTO)));

                model.setKOLOM_LONG_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_LONG_RESTO)));

                model.setKOLOM_ALAMAT_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_ALAMAT_RESTO)));

                model.setKOLOM_NAMA_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_NAMA_MENU)));

                // Price is stored as an INTEGER but read with getString, and SQLite converts it to
                // text, so 15000 arrives as "15000".
                model.setKOLOM_HARGA_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_HARGA_MENU)));

                model.setKOLOM_JML_BELI(cursor.getString(
                        cursor.getColumnIndex(KOLOM_JML_BELI)));

                model.setKOLOM_IMG_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_IMG_MENU)));

                model.setKOLOM_IMGRESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_IMGRESTO)));

                model.setKOLOM_JAMBUKA_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_JAMBUKA_RESTO)));

                model.setKOLOM_JAMTUTUP_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_JAMTUTUP_RESTO)));

                model.setKOLOM_NAMARESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_NAMARESTO)));

                model.setKOLOM_PESANMANUAL_HARGA(cursor.getString(
                        cursor.getColumnIndex(KOLOM_PESANMANUAL_HARGA)));

                model.setKOLOM_PESANMANUAL_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_PESANMANUAL_MENU)));

                model.setKOLOM_PESANMANUAL_QTY(cursor.getString(
                        cursor.getColumnIndex(KOLOM_PESANMANUAL_QTY)));

                datalist.add(model);
            }
            // Closing the cursor here releases it once every row has been copied into the list,
            // which keeps no reference to the cursor.
            cursor.close();
        }

        return datalist;
    }

    /**
     * Returns every row whose menu id equals id, in KOLOM_ID order. The empty group-by string adds
     * no GROUP BY clause, so rows that share a menu id each become their own model, and an unknown
     * id gives an empty list.
     */
    public ArrayList<ModelFoodBeli> pilihsatu (SQLiteDatabase database, String id) {

        ArrayList<ModelFoodBeli> datalist = new ArrayList<>();
        String kolom[] =
                {KOLOM_ID, KOLOM_ID_RESTO_MENU, KOLOM_LAT_RESTO, KOLOM_LONG_RESTO, KOLOM_ALAMAT_RESTO,
                        KOLOM_ID_MENU, KOLOM_NAMA_MENU, KOLOM_HARGA_MENU, KOLOM_IMG_MENU, KOLOM_JML_BELI, KOLOM_NAMARESTO,
                        KOLOM_JAMBUKA_RESTO, KOLOM_JAMTUTUP_RESTO, KOLOM_IMGRESTO, KOLOM_PESANMANUAL_MENU, KOLOM_PESANMANUAL_HARGA, KOLOM_PESANMANUAL_QTY};

        Cursor cursor = database.query(NAMA_TABEL, kolom, KOLOM_ID_MENU + "=?", new String[]{id}, "", null,
                KOLOM_ID);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                ModelFoodBeli model = new ModelFoodBeli();

                model.setKOLOM_ID(cursor.getString(
                        cursor.getColumnIndex(KOLOM_ID)));

                model.setKOLOM_ID_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_ID_MENU)));

                model.setKOLOM_ID_RESTO_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_ID_RESTO_MENU)));

                model.setKOLOM_LAT_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_LAT_RESTO)));

                model.setKOLOM_LONG_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_LONG_RESTO)));

                model.setKOLOM_ALAMAT_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_ALAMAT_RESTO)));

                model.setKOLOM_NAMA_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_NAMA_MENU)));

                model.setKOLOM_HARGA_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_HARGA_MENU)));

                model.setKOLOM_JML_BELI(cursor.getString(
                        cursor.getColumnIndex(KOLOM_JML_BELI)));

                model.setKOLOM_IMG_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_IMG_MENU)));

                model.setKOLOM_IMGRESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_IMGRESTO)));

                model.setKOLOM_JAMBUKA_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_JAMBUKA_RESTO)));

                model.setKOLOM_JAMTUTUP_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_JAMTUTUP_RESTO)));

                model.setKOLOM_NAMARESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_NAMARESTO)));

                model.setKOLOM_PESANMANUAL_HARGA(cursor.getString(
                        cursor.getColumnIndex(KOLOM_PESANMANUAL_HARGA)));

                model.setKOLOM_PESANMANUAL_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_PESANMANUAL_MENU)));

                model.setKOLOM_PESANMANUAL_QTY(cursor.getString(
                        cursor.getColumnIndex(KOLOM_PESANMANUAL_QTY)));

                datalist.add(model);
            }
            cursor.close();
        }

        return datalist;
    }

    /**
     * Returns every row, with no filter or grouping, in KOLOM_ID order. The column-to-setter
     * mapping is the same in all three readers, so adding a column means changing all three.
     */
    public ArrayList<ModelFoodBeli> pilihsemua (SQLiteDatabase database) {

        ArrayList<ModelFoodBeli> datalist = new ArrayList<>();
        String kolom[] =
                {KOLOM_ID, KOLOM_ID_RESTO_MENU, KOLOM_LAT_RESTO, KOLOM_LONG_RESTO, KOLOM_ALAMAT_RESTO,
                        KOLOM_ID_MENU, KOLOM_NAMA_MENU, KOLOM_HARGA_MENU, KOLOM_IMG_MENU, KOLOM_JML_BELI, KOLOM_NAMARESTO,
                        KOLOM_JAMBUKA_RESTO, KOLOM_JAMTUTUP_RESTO, KOLOM_IMGRESTO, KOLOM_PESANMANUAL_MENU, KOLOM_PESANMANUAL_HARGA, KOLOM_PESANMANUAL_QTY};

        Cursor cursor = database.query(NAMA_TABEL, kolom, null, null, "", null,
                KOLOM_ID);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                ModelFoodBeli model = new ModelFoodBeli();

                model.setKOLOM_ID(cursor.getString(
                        cursor.getColumnIndex(KOLOM_ID)));

                model.setKOLOM_ID_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_ID_MENU)));

                model.setKOLOM_ID_RESTO_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_ID_RESTO_MENU)));

                model.setKOLOM_LAT_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_LAT_RESTO)));

                model.setKOLOM_LONG_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_LONG_RESTO)));

                model.setKOLOM_ALAMAT_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_ALAMAT_RESTO)));

                model.setKOLOM_NAMA_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_NAMA_MENU)));

                model.setKOLOM_HARGA_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_HARGA_MENU)));

                model.setKOLOM_JML_BELI(cursor.getString(
                        cursor.getColumnIndex(KOLOM_JML_BELI)));

                model.setKOLOM_IMG_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_IMG_MENU)));

                model.setKOLOM_IMGRESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_IMGRESTO)));

                model.setKOLOM_JAMBUKA_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_JAMBUKA_RESTO)));

                model.setKOLOM_JAMTUTUP_RESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_JAMTUTUP_RESTO)));

                model.setKOLOM_NAMARESTO(cursor.getString(
                        cursor.getColumnIndex(KOLOM_NAMARESTO)));

                model.setKOLOM_PESANMANUAL_HARGA(cursor.getString(
                        cursor.getColumnIndex(KOLOM_PESANMANUAL_HARGA)));

                model.setKOLOM_PESANMANUAL_MENU(cursor.getString(
                        cursor.getColumnIndex(KOLOM_PESANMANUAL_MENU)));

                model.setKOLOM_PESANMANUAL_QTY(cursor.getString(
                        cursor.getColumnIndex(KOLOM_PESANMANUAL_QTY)));

                datalist.add(model);
            }
            cursor.close();
        }

        return datalist;
    }

    /**
     * Sets only the manual quantity, on every row whose manual price and manual name both match;
     * if no row matches, nothing changes. This method takes the name before the price, while the
     * selection arguments and hapus_data_pesanmanual_1_item both put the price first.
     */
    public void update_jml_beli_menumanual (SQLiteDatabase database, String nama_menu, String harga_menu, String jml_beli){
        ContentValues contentValues = new ContentValues();
        contentValues.put(KOLOM_PESANMANUAL_QTY, jml_beli);

        String selection = KOLOM_PESANMANUAL_HARGA + "=? AND " + KOLOM_PESANMANUAL_MENU  + "=?";
        // The argument order must follow the placeholders in the selection: price first, then
        // name.
        String selctionArg[] = { harga_menu,nama_menu};

        database.update(NAMA_TABEL, contentValues, selection, selctionArg);
    }

    /**
     * Writes the new count as text into every row that shares id_menu, not just one row.
     */
    public void update_jml_beli (SQLiteDatabase database, String id_menu, String jml_beli){
        ContentValues contentValues = new ContentValues();
        contentValues.put(KOLOM_JML_BELI, jml_beli);

        database.update(NAMA_TABEL, contentValues, KOLOM_ID_MENU + "=?", new String[]{id_menu});
    }

    /**
     * Deletes every row whose manual price and name both match, so two identical manual entries
     * are removed together. Callers pass the price before the name.
     */
    public void hapus_data_pesanmanual_1_item(SQLiteDatabase database, String harga_menu, String nama_menu) {

        String selection = KOLOM_PESANMANUAL_HARGA + "=? AND " + KOLOM_PESANMANUAL_MENU  + "=?";
        String selctionArg[] = { harga_menu,nama_menu};

        database.delete(NAMA_TABEL, selection, selctionArg);
    }

    /**
     * A null where clause deletes every row. The table itself stays and keeps its autoincrement
     * counter.
     */
    public void hapus_semua_data_sqlite(SQLiteDatabase database) {
        database.delete(NAMA_TABEL, null, null);
    }

    /**
     * Matches the autoincrement key, so at most one row is removed.
     */
    public void hapus_berdasarkan_id(SQLiteDatabase database, String id) {

        String selection = KOLOM_ID + "=?";
        String selctionArg[] = { id};

        database.delete(NAMA_TABEL, selection, selctionArg);
    }

    /**
     * Matches the menu id, so every row for that menu is removed, including rows of the same menu
     * from several inserts.
     */
    public void hapus_berdasarkan_id_menu_(SQLiteDatabase database, String id) {

        String selection = KOLOM_ID_MENU + "=?";
        String selctionArg[] = { id};

        database.delete(NAMA_TABEL, selection, selctionArg);
    }

    /**
     * Inserts one row from positional arguments. Callers must follow this exact order, in which
     * the manual name comes before the manual price, because all the arguments are Strings and a
     * swap still compiles.
     */
    public void tambah_data(SQLiteDatabase database, String id_resto, String lat_r, String long_r,
                            String id_menu, String nama_menu, String harga_menu, String img_menu,
                            String jml_beli, String alamat_resto, String namaresto, String imgresto,
                            String jam_buka_resto, String jam_tutup_resto, String pesanmanual_namamenu, String pesanmanual_hargamenu, String pesanmanual_qtymenu) {


        // KOLOM_ID is never put, so SQLite assigns the next key. Because the values are never
        // empty, the null nullColumnHack is never needed.
        ContentValues contentValues = new ContentValues();
        contentValues.put(KOLOM_ID_MENU, id_menu);
        contentValues.put(KOLOM_ID_RESTO_MENU, id_resto);
        contentValues.put(KOLOM_LAT_RESTO, lat_r);
        contentValues.put(KOLOM_LONG_RESTO, long_r);
        contentValues.put(KOLOM_ALAMAT_RESTO, alamat_resto);
        contentValues.put(KOLOM_NAMA_MENU, nama_menu);
        // The price String goes into an INTEGER column. SQLite affinity stores numeric text such
        // as "15000" as the integer 15000, and keeps non-numeric text as text.
        contentValues.put(KOLOM_HARGA_MENU, harga_menu);
        contentValues.put(KOLOM_IMG_MENU, img_menu);
        contentValues.put(KOLOM_JML_BELI, jml_beli);
        contentValues.put(KOLOM_JAMBUKA_RESTO, jam_buka_resto);
        contentValues.put(KOLOM_JAMTUTUP_RESTO, jam_tutup_resto);
        contentValues.put(KOLOM_NAMARESTO, namaresto);
        contentValues.put(KOLOM_IMGRESTO, imgresto);
        contentValues.put(KOLOM_PESANMANUAL_HARGA, pesanmanual_hargamenu);
        contentValues.put(KOLOM_PESANMANUAL_MENU, pesanmanual_namamenu);
        contentValues.put(KOLOM_PESANMANUAL_QTY, pesanmanual_qtymenu);


        database.insert(NAMA_TABEL, null, contentValues);
    }


}
