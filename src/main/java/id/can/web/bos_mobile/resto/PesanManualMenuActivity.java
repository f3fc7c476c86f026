/*
 * A form for one manually entered order item (name, price, quantity), stored through
 * DatabaseAction in the same SQLite rows as the menu orders. On opening, a stored row with a
 * non-empty manual price fills the form. The add button stores a new row; the plus and minus
 * buttons rewrite that row's quantity, found by its name and price; cancel deletes it. After each
 * change DetailRestoActivity.updatepembelian refreshes that screen's order card, so that activity
 * has to have been created first. menu_termesan, qty_termesan and harga_termesan hold the values
 * of the stored row, which later updates and deletes use to find it.
 */
package id.can.web.bos_mobile.resto;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import id.can.web.bos_mobile.Model.ModelFoodBeli;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.SQLite.DatabaseAction;
import id.can.web.bos_mobile.SQLite.DatabaseHelper;

import java.util.ArrayList;

public class PesanManualMenuActivity extends AppCompatActivity {
    private EditText pesanmanualEdtNamaMenu;
    private EditText pesanmanualEdtHarga;
    private Button pesanmanualBtnTambah;
    private LinearLayout pesanmanualLinSudahtambah;
    private ImageView pesanmanualBtnBatal;
    private ImageView pesanmanualImgKurang;
    private TextView pesanmanualTvJml;
    private ImageView pesanmanualImgTambah;
    private CardView pesanmanualCardPembelian;
    private TextView pesanmanualTvJumlahmakanan;
    private ImageView restoBtnLanjut;
    private TextView tvNamaToko;
    /**
     * Current quantity; 0 means no manual item is stored yet.
     */
    private int poinjmlbeli = 0;
    /**
     * An empty harga_termesan after loading means no manual order exists; the form then starts
     * blank.
     */
    String menu_termesan = "";
    String qty_termesan = "";
    String harga_termesan ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesan_manual_menu);
        initView();
        DatabaseHelper databaseHelper = new DatabaseHelper(PesanManualMenuActivity.this);
        DatabaseAction databaseAction = new DatabaseAction();
        // A single writable database is opened here and used by every listener below.
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        SharedPreferences prefs = getSharedPreferences("TAXI", MODE_PRIVATE);
        prefs.edit();

        ArrayList<ModelFoodBeli> dataarray =  databaseAction.pilihsemua(sqLiteDatabase);

// the last stored manual order, if any, fills the form
for(int i = 0 ; i< dataarray.size(); i++){

    // Rows from menu orders have an empty manual price, so they are skipped.
    if(!dataarray.get(i).getKOLOM_PESANMANUAL_HARGA().isEmpty()){
   menu_termesan=dataarray.get(i).getKOLOM_PESANMANUAL_MENU();
       qty_termesan=dataarray.get(i).getKOLOM_PESANMANUAL_QTY();
        harga_termesan=dataarray.get(i).getKOLOM_PESANMANUAL_HARGA();
    }
}

        // A stored manual order fills the form, with its quantity counting on.
        if(!harga_termesan.isEmpty()){
            pesanmanualEdtNamaMenu.setText(menu_termesan);
            pesanmanualEdtHarga.setText(harga_termesan);
            pesanmanualLinSudahtambah.setVisibility(View.VISIBLE);
            pesanmanualBtnTambah.setVisibility(View.GONE);
            pesanmanualTvJml.setText(qty_termesan);
            // Continues from the stored quantity, e.g. a stored "3" becomes 4 after one tap on
            // plus.
            poinjmlbeli = Integer.parseInt(qty_termesan);
            // Unlike after a fresh add, the restored fields stay editable.
            pesanmanualEdtHarga.setEnabled(true);
            pesanmanualEdtNamaMenu.setEnabled(true);

        }
            pesanmanualBtnTambah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(PesanManualMenuActivity.this,"tambah manual",Toast.LENGTH_SHORT).show();
                    // Counting from 0, the first add stores quantity 1.
                    poinjmlbeli=poinjmlbeli+1;

                    pesanmanualTvJml.setText(String.valueOf(poinjmlbeli));

                    // Only the last three arguments are filled (name, price and quantity); all the
                    // others are empty strings.
                    databaseAction.tambah_data(sqLiteDatabase,"","","","",
                            "","",
                            "","","","","",
                            "", "",pesanmanualEdtNamaMenu.getText().toString(),pesanmanualEdtHarga.getText().toString(),
                            String.valueOf(poinjmlbeli));

                    // Remembers the stored values for later lookups. The fields are then disabled
                    // so the shown name and price keep matching that row.
                    menu_termesan=pesanmanualEdtNamaMenu.getText().toString();
                    qty_termesan=String.valueOf(poinjmlbeli);
                    harga_termesan=pesanmanualEdtHarga.getText().toString();
                    pesanmanualEdtNamaMenu.setEnabled(false);
                    pesanmanualEdtHarga.setEnabled(false);
                    pesanmanualLinSudahtambah.setVisibility(View.VISIBLE);
                    pesanmanualBtnTambah.setVisibility(View.GONE);
                    DetailRestoActivity.updatepembelian();

                }
            });


            pesanmanualImgKurang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity never goes below 1 here; the item is removed only through
                    // cancel.
                    if(poinjmlbeli>1){
                        poinjmlbeli=poinjmlbeli-1;

                        pesanmanualTvJml.setText(String.valueOf(poinjmlbeli));
                        // Finds the stored row by its name and price and writes the new quantity.
                        databaseAction.update_jml_beli_menumanual(sqLiteDatabase,menu_termesan,harga_termesan,String.valueOf(poinjmlbeli));
                    DetailRestoActivity.updatepembelian();

                    }

                }
            });

            pesanmanualImgTambah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No upper limit applies to the quantity.
                    poinjmlbeli=poinjmlbeli+1;

                    pesanmanualTvJml.setText(String.valueOf(poinjmlbeli));
                    databaseAction.update_jml_beli_menumanual(sqLiteDatabase,menu_termesan,harga_termesan,String.valueOf(poinjmlbeli));
                    DetailRestoActivity.updatepembelian();


                }
            });

        // Only edits to the price field can enable the add button. It needs a non-empty menu name;
        // a price cleared again disables it.
        pesanmanualEdtHarga.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!pesanmanualEdtNamaMenu.getText().toString().isEmpty()) {
                    pesanmanualBtnTambah.setEnabled(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starting state: the button is disabled only when both fields are empty, which is the
        // case when no stored order was loaded.
        if(pesanmanualEdtNamaMenu.getText().toString().isEmpty() && pesanmanualEdtHarga.getText().toString().isEmpty()){
            pesanmanualBtnTambah.setEnabled(false);
        }

        pesanmanualBtnBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by price and name, then shows the add button again; a new item's
                // quantity counts from 0 again.
                databaseAction.hapus_data_pesanmanual_1_item(sqLiteDatabase,harga_termesan,menu_termesan);
                poinjmlbeli = 0;
                pesanmanualLinSudahtambah.setVisibility(View.GONE);
                pesanmanualBtnTambah.setVisibility(View.VISIBLE);
              pesanmanualEdtHarga.setText("");
                pesanmanualEdtNamaMenu.setText("");
                pesanmanualEdtHarga.setEnabled(true);
                pesanmanualEdtNamaMenu.setEnabled(true);
                // Refreshes the order card on DetailRestoActivity, which hides it when no rows
                // remain.
                DetailRestoActivity.updatepembelian();

            }
        });
    }

    private void initView() {
        pesanmanualEdtNamaMenu = findViewById(R.id.pesanmanual_edt_nama_menu);
        pesanmanualEdtHarga = findViewById(R.id.pesanmanual_edt_harga);
        pesanmanualBtnTambah = findViewById(R.id.pesanmanual_btn_tambah);
        pesanmanualLinSudahtambah = findViewById(R.id.pesanmanual_lin_sudahtambah);
        pesanmanualBtnBatal = findViewById(R.id.pesanmanual_btn_batal);
        pesanmanualImgKurang = findViewById(R.id.pesanmanual_img_kurang);
        pesanmanualTvJml = findViewById(R.id.pesanmanual_tv_jml);
        pesanmanualImgTambah = findViewById(R.id.pesanmanual_img_tambah);
        pesanmanualCardPembelian = findViewById(R.id.pesanmanual_card_pembelian);
        pesanmanualTvJumlahmakanan = findViewById(R.id.pesanmanual_tv_jumlahmakanan);
        tvNamaToko = findViewById(R.id.tv_nama_toko);
        restoBtnLanjut = findViewById(R.id.resto_btn_lanjut);


    }
}
