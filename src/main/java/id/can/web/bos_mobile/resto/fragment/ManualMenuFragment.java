/*
 * Lets the user order one item typed by hand, a name and a price, from the restaurant given in the
 * host activity's intent, kept as a row in the local SQLite cart through DatabaseAction.
 * onCreateView opens the database, restores any stored manual item for this restaurant, and wires
 * the listeners. The click listeners share poinjmlbeli and the menu_termesan/harga_termesan pair
 * that identifies the stored row. Adding inserts the row, plus and minus update its quantity, and
 * the cancel button deletes it; each change then calls DetailRestoActivity.updatepembelian(). A
 * closed shop, per the status_toko extra, leaves the add button disabled.
 */
package id.can.web.bos_mobile.resto.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.can.web.bos_mobile.Model.ModelFoodBeli;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.SQLite.DatabaseAction;
import id.can.web.bos_mobile.SQLite.DatabaseHelper;
import id.can.web.bos_mobile.resto.DetailRestoActivity;

import java.util.ArrayList;

public class ManualMenuFragment extends Fragment {
    private EditText pesanmanualEdtNamaMenu;
    private EditText pesanmanualEdtHarga;
    private Button pesanmanualBtnTambah;
    private TextView tvTambah;
    private LinearLayout pesanmanualLinSudahtambah;
    private ImageView pesanmanualBtnBatal, pesanmanualImgKurang;
    private TextView pesanmanualTvJml;
    private ImageView pesanmanualImgTambah;
    private CardView pesanmanualCardPembelian;
    private TextView pesanmanualTvJumlahmakanan;
    private TextView tvNamaToko;
    private ImageView restoBtnLanjut;

    /**
     * Quantity of the manual item, mirrored in pesanmanualTvJml and in the stored row. 0 means
     * nothing has been added yet; the add paths set it to 1 or count up from it.
     */
    private int poinjmlbeli = 0;
    /**
     * Name, quantity and price of the stored item, as text. Name and price form the key that
     * update_jml_beli_menumanual and hapus_data_pesanmanual_1_item use to find the row. They are
     * set on restore and on each add, and they keep their values after cancel until the next add.
     */
    String menu_termesan = "";
    String qty_termesan = "";
    String harga_termesan = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pesan_manual_menu, container, false);
        initView(view);

        final DatabaseHelper helper = new DatabaseHelper(getActivity());
        final DatabaseAction databaseAction = new DatabaseAction();
        // This single writable database handle is captured by all the click listeners below.
        final SQLiteDatabase database = helper.getWritableDatabase();
        SharedPreferences shareddata = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shareddata.edit();

        ArrayList<ModelFoodBeli> dataarray = databaseAction.pilihsemua(database);
        // A closed shop (status_toko false or missing) shows a disabled add button with the tutup
        // text. The restore block below can still reveal the quantity row over it.
        if (getActivity().getIntent().getBooleanExtra("status_toko", false) == false) {
            pesanmanualLinSudahtambah.setVisibility(View.GONE);
            pesanmanualBtnTambah.setVisibility(View.VISIBLE);
            pesanmanualBtnTambah.setClickable(false);
            pesanmanualBtnTambah.setEnabled(false);
            pesanmanualBtnTambah.setText(getActivity().getString(R.string.tutup));
            pesanmanualBtnTambah.setTextColor(getActivity().getResources().getColor(R.color.white));
        }

        // Only edits to the price field can enable the add button. It needs a non-empty menu name
        // and an open shop; a price cleared again disables it.
        pesanmanualEdtHarga.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name is checked only when the price changes. If the price is typed before
                // the name, the button stays disabled until the price is edited again.
                if (!pesanmanualEdtNamaMenu.getText().toString().isEmpty()) {
                    if (getActivity().getIntent().getBooleanExtra("status_toko", false) == true) {
                        pesanmanualBtnTambah.setEnabled(s.length() > 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only rows with a non-empty manual price for this restaurant count, and if several match,
        // the last one wins. Example: a matching row with qty "3" gives poinjmlbeli 3 and shows
        // the item as already added.
        for (int i = 0; i < dataarray.size(); i++) {
            if (!dataarray.get(i).getKOLOM_PESANMANUAL_HARGA().isEmpty() && dataarray.get(i).getKOLOM_ID_RESTO_MENU().equals(getActivity().getIntent().getStringExtra("id_resto"))) {
                menu_termesan = dataarray.get(i).getKOLOM_PESANMANUAL_MENU();
                qty_termesan = dataarray.get(i).getKOLOM_PESANMANUAL_QTY();
                harga_termesan = dataarray.get(i).getKOLOM_PESANMANUAL_HARGA();
                poinjmlbeli = Integer.parseInt(qty_termesan);
            }
        }
        if (!harga_termesan.isEmpty()) {
            // With the name set first, the price change reaches the watcher with a non-empty name.
            // Both inputs are then locked so the name and price used as the row key cannot drift
            // from the stored row.
            pesanmanualEdtNamaMenu.setText(menu_termesan);
            pesanmanualEdtHarga.setText(harga_termesan);
            pesanmanualLinSudahtambah.setVisibility(View.VISIBLE);
            pesanmanualBtnTambah.setVisibility(View.GONE);
            pesanmanualTvJml.setText(qty_termesan);
            pesanmanualEdtHarga.setEnabled(false);
            pesanmanualEdtNamaMenu.setEnabled(false);

        } else {
            // With nothing restored on an open shop, the button gets the tambah text. It stays
            // disabled until the watcher enables it.
            if (getActivity().getIntent().getBooleanExtra("status_toko", false) == true) {
                pesanmanualBtnTambah.setText(getContext().getString(R.string.tambah));
            }
        }

        pesanmanualBtnTambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the cart fresh on each click rather than reusing dataarray from
                // onCreateView.
                ArrayList<ModelFoodBeli> arrayyangada = databaseAction.pilihsemua(database);
                if (arrayyangada.size() > 0) {
                    // Only the last row pilihsemua returns is checked. If that row is from this
                    // restaurant, the item is simply added; if it is from any other restaurant,
                    // the user is asked before the whole cart is replaced.
                    String id_resto_terakhir = arrayyangada.get(arrayyangada.size() - 1).KOLOM_ID_RESTO_MENU;
                    if (getActivity().getIntent().getStringExtra("id_resto").equals(id_resto_terakhir)) {
                        // Counts up from the current value. 0 on a first add or after cancel gives
                        // 1, so the stored quantity starts at 1, as in the other add paths.
                        poinjmlbeli = poinjmlbeli + 1;
                        pesanmanualTvJml.setText(String.valueOf(poinjmlbeli));
                        // Inserts a new row built from the intent extras, five empty fields, and
                        // the typed name, price and quantity.
                        databaseAction.tambah_data(database, getActivity().getIntent().getStringExtra("id_resto"), getActivity().getIntent().getStringExtra("lat_r"), getActivity().getIntent().getStringExtra("long_r"),
                                "",
                                "",
                                "",
                                "",
                                "",
                                getActivity().getIntent().getStringExtra("alamat"),
                                getActivity().getIntent().getStringExtra("nama_resto"),
                                getActivity().getIntent().getStringExtra("img_resto"),
                                getActivity().getIntent().getStringExtra("jam_buka"),
                                getActivity().getIntent().getStringExtra("jam_tutup"),
                                pesanmanualEdtNamaMenu.getText().toString(),
                                pesanmanualEdtHarga.getText().toString(),
                                String.valueOf(poinjmlbeli)
                        );
                        // Remembers the name and price as the key for later quantity updates and
                        // the delete, then locks the inputs and swaps the add button for the
                        // quantity row.
                        menu_termesan = pesanmanualEdtNamaMenu.getText().toString();
                        qty_termesan = String.valueOf(poinjmlbeli);
                        harga_termesan = pesanmanualEdtHarga.getText().toString();
                        pesanmanualEdtNamaMenu.setEnabled(false);
                        pesanmanualEdtHarga.setEnabled(false);
                        pesanmanualLinSudahtambah.setVisibility(View.VISIBLE);
                        pesanmanualBtnTambah.setVisibility(View.GONE);
                        DetailRestoActivity.updatepembelian();

                    } else {
                        // The newest cart row belongs to another restaurant, so the user must
                        // confirm clearing the cart before this item can go in.
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setMessage(getActivity().getString(R.string.alert_beli_dari_tokolain));
                        alert.setPositiveButton(getActivity().getString(R.string.hapus), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete runs before the insert so the new row is the only one
                                // left. The new cart's item starts at 1, as a first add does.
                                databaseAction.hapus_semua_data_sqlite(database);
                                poinjmlbeli = 1;
                                pesanmanualTvJml.setText(String.valueOf(poinjmlbeli));
                                databaseAction.tambah_data(database, getActivity().getIntent().getStringExtra("id_resto"), getActivity().getIntent().getStringExtra("lat_r"), getActivity().getIntent().getStringExtra("long_r"),
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        getActivity().getIntent().getStringExtra("alamat"),
                                        getActivity().getIntent().getStringExtra("nama_resto"),
                                        getActivity().getIntent().getStringExtra("img_resto"),
                                        getActivity().getIntent().getStringExtra("jam_buka"),
                                        getActivity().getIntent().getStringExtra("jam_tutup"),
                                        pesanmanualEdtNamaMenu.getText().toString(),
                                        pesanmanualEdtHarga.getText().toString(),
                                        String.valueOf(poinjmlbeli)
                                );
                                DetailRestoActivity.updatepembelian();

                                pesanmanualLinSudahtambah.setVisibility(View.VISIBLE);
                                pesanmanualBtnTambah.setVisibility(View.GONE);
                                menu_termesan = pesanmanualEdtNamaMenu.getText().toString();
                                qty_termesan = String.valueOf(poinjmlbeli);
                                harga_termesan = pesanmanualEdtHarga.getText().toString();
                                pesanmanualEdtNamaMenu.setEnabled(false);
                                pesanmanualEdtHarga.setEnabled(false);
                                pesanmanualLinSudahtambah.setVisibility(View.VISIBLE);
                                pesanmanualBtnTambah.setVisibility(View.GONE);
                                DetailRestoActivity.updatepembelian();

                            }
                        });
                        // The negative button does nothing more, so the dialog closes and the cart
                        // keeps its existing items.
                        alert.setNegativeButton(getActivity().getString(R.string.batal), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alert.show();
                    }
                } else {
                    // An empty cart: the first add stores 1.
                    poinjmlbeli = 1;
                    pesanmanualTvJml.setText(String.valueOf(poinjmlbeli));
                    databaseAction.tambah_data(database, getActivity().getIntent().getStringExtra("id_resto"), getActivity().getIntent().getStringExtra("lat_r"), getActivity().getIntent().getStringExtra("long_r"),
                            "",
                            "",
                            "",
                            "",
                            "",
                            getActivity().getIntent().getStringExtra("alamat"),
                            getActivity().getIntent().getStringExtra("nama_resto"),
                            getActivity().getIntent().getStringExtra("img_resto"),
                            getActivity().getIntent().getStringExtra("jam_buka"),
                            getActivity().getIntent().getStringExtra("jam_tutup"),
                            pesanmanualEdtNamaMenu.getText().toString(),
                            pesanmanualEdtHarga.getText().toString(),
                            String.valueOf(poinjmlbeli)
                    );
                    menu_termesan = pesanmanualEdtNamaMenu.getText().toString();
                    qty_termesan = String.valueOf(poinjmlbeli);
                    harga_termesan = pesanmanualEdtHarga.getText().toString();
                    pesanmanualEdtNamaMenu.setEnabled(false);
                    pesanmanualEdtHarga.setEnabled(false);
                    pesanmanualLinSudahtambah.setVisibility(View.VISIBLE);
                    pesanmanualBtnTambah.setVisibility(View.GONE);
                    DetailRestoActivity.updatepembelian();

                }
            }
        });

        pesanmanualImgKurang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Never goes below 1; removing the item is left to the cancel button. Example: 2
                // becomes 1 and the row is updated, while a click at 1 does nothing.
                if (poinjmlbeli > 1) {
                    poinjmlbeli = poinjmlbeli - 1;
                    pesanmanualTvJml.setText(String.valueOf(poinjmlbeli));
                    databaseAction.update_jml_beli_menumanual(database, menu_termesan, harga_termesan,
                            String.valueOf(poinjmlbeli)
                    );
                    DetailRestoActivity.updatepembelian();
                }
            }
        });

        pesanmanualImgTambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound. The row found by menu_termesan and harga_termesan gets
                // the new quantity.
                poinjmlbeli = poinjmlbeli + 1;
                pesanmanualTvJml.setText(String.valueOf(poinjmlbeli));
                databaseAction.update_jml_beli_menumanual(database, menu_termesan, harga_termesan,
                        String.valueOf(poinjmlbeli)
                );
                DetailRestoActivity.updatepembelian();
            }
        });

        // With both inputs empty at start (nothing restored), the add button stays disabled until
        // the price watcher enables it.
        if (pesanmanualEdtNamaMenu.getText().toString().isEmpty() && pesanmanualEdtHarga.getText().toString().isEmpty()) {
            pesanmanualBtnTambah.setEnabled(false);
        }

        // Deletes the stored row by price and name, then unlocks the inputs so a new item can be
        // entered; its quantity counts from 0 again.
        pesanmanualBtnBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the remembered price and name rather than the fields, since the fields are
                // cleared next.
                databaseAction.hapus_data_pesanmanual_1_item(database, harga_termesan, menu_termesan);
                poinjmlbeli = 0;
                // The price is cleared while the name is still filled, so the watcher runs with an
                // empty price and, on an open shop, disables the add button before it is shown
                // again.
                pesanmanualEdtHarga.setText("");
                pesanmanualEdtNamaMenu.setText("");
                pesanmanualEdtHarga.setEnabled(true);
                pesanmanualEdtNamaMenu.setEnabled(true);
                DetailRestoActivity.updatepembelian();
                pesanmanualLinSudahtambah.setVisibility(View.GONE);
                pesanmanualBtnTambah.setVisibility(View.VISIBLE);
                pesanmanualBtnTambah.setText(getContext().getString(R.string.tambah));
            }
        });

        return view;
    }

    /**
     * Binds the layout's views to the fields. It must run before onCreateView touches any of them.
     */
    private void initView(View view) {
        pesanmanualEdtNamaMenu = view.findViewById(R.id.pesanmanual_edt_nama_menu);
        pesanmanualEdtHarga = view.findViewById(R.id.pesanmanual_edt_harga);
        pesanmanualBtnTambah = view.findViewById(R.id.pesanmanual_btn_tambah);
        tvTambah = view.findViewById(R.id.tv_tambah);
        pesanmanualLinSudahtambah = view.findViewById(R.id.pesanmanual_lin_sudahtambah);
        pesanmanualBtnBatal = view.findViewById(R.id.pesanmanual_btn_batal);
        pesanmanualImgKurang = view.findViewById(R.id.pesanmanual_img_kurang);
        pesanmanualTvJml = view.findViewById(R.id.pesanmanual_tv_jml);
        pesanmanualImgTambah = view.findViewById(R.id.pesanmanual_img_tambah);
        pesanmanualCardPembelian = view.findViewById(R.id.pesanmanual_card_pembelian);
        pesanmanualTvJumlahmakanan = view.findViewById(R.id.pesanmanual_tv_jumlahmakanan);
        tvNamaToko = view.findViewById(R.id.tv_nama_toko);
        restoBtnLanjut = view.findViewById(R.id.resto_btn_lanjut);
    }
}
