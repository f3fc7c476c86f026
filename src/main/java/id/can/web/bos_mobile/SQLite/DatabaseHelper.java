/*
 * Opens the app's SQLite database at schema version 5 and creates its single food table from
 * DatabaseAction's statement when the database file is first made.
 */
package id.can.web.bos_mobile.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final int VERSI_DATABASE = 5;
    public static final String NAMA_DATABASE = "id.can.web.taxionline";

    public DatabaseHelper(Context context) {
        super(context, NAMA_DATABASE, null, VERSI_DATABASE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(new DatabaseAction().buat_tabel());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops the table and builds it again, so every stored row is lost.
        db.execSQL(" DROP TABLE IF EXISTS " + DatabaseAction.NAMA_TABEL);
        onCreate(db);
    }
}
