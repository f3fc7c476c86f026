/*
 * Shows the ordered items stored in the local SQLite database as a vertical list. onCreate hides
 * the action bar, binds the views, makes the back image act as the back key, then reads every
 * stored row through DatabaseAction.pilihsemua and hands the list to MenuTerpeesanRestoAdapter.
 */
package id.can.web.bos_mobile.resto;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import id.can.web.bos_mobile.Adapter.MenuTerpeesanRestoAdapter;
import id.can.web.bos_mobile.Model.ModelFoodBeli;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.SQLite.DatabaseAction;
import id.can.web.bos_mobile.SQLite.DatabaseHelper;

import java.util.ArrayList;

public class DetailMenuRestoSesudahOrderActivity extends AppCompatActivity {
    private RecyclerView detailmenuRecyList;
    private ImageView imgBackPengaturan;

    @Override
    protected void onCreate(Bundle  savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_detail_menu_resto_sesudah_order);
        // Must run before the listener and the database load below, since both use the fields it
        // assigns.
        initView();
imgBackPengaturan.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        onBackPressed();
    }
});

getDataSQLite();


    }

    private void initView() {


        detailmenuRecyList = findViewById(R.id.detailmenu_recy_list);
        imgBackPengaturan = findViewById(R.id.img_back_pengaturan);


    }
    /**
     * Reads the rows once, when the screen is created; the list does not refresh while the screen
     * stays open.
     */
    private void getDataSQLite() {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        DatabaseAction databaseAction = new DatabaseAction();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        ArrayList<ModelFoodBeli> dataarray
                = databaseAction.pilihsemua(sqLiteDatabase);

detailmenuRecyList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        detailmenuRecyList.setAdapter(new MenuTerpeesanRestoAdapter(dataarray, DetailMenuRestoSesudahOrderActivity.this));

    }

}
