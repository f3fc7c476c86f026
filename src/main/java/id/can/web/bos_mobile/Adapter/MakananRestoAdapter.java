/*
 * Binds a restaurant's menu items into RecyclerView rows and keeps each row's add button and
 * quantity stepper in step with a SQLite cart read and written through DatabaseAction. Each bind
 * looks up the cart rows for the item's menu id to choose between the add button and the quantity
 * controls. The click handlers write quantity changes, deletions and additions back, then call the
 * static DetailRestoActivity.updatepembelian. Adding goes through tambah_data, which compares the
 * item's resto id with the cart's last row and offers to clear the cart when they differ. Extras
 * on the hosting Activity's Intent supply the restaurant name, image, opening hours and the
 * "status_toko" open flag.
 */
package id.can.web.bos_mobile.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;

import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.ListRestoModel;
import id.can.web.bos_mobile.Model.ModelFoodBeli;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.SQLite.DatabaseAction;
import id.can.web.bos_mobile.SQLite.DatabaseHelper;
import id.can.web.bos_mobile.resto.DetailRestoActivity;

import java.util.ArrayList;

public class MakananRestoAdapter extends RecyclerView.Adapter<MakananRestoAdapter.KotaHolder>{
    /**
     * Indexed by adapter position at bind time and again later from the add-button click, which
     * reads it by the position captured during that bind.
     */
    private ArrayList<ListRestoModel> data;
    /**
     * Must be an Activity rather than a plain Context because its getIntent extras are read for
     * restaurant details and the open flag.
     */
    Activity context;

    public MakananRestoAdapter(ArrayList<ListRestoModel> resto, Activity context) {
        this.data = resto;
        this.context = context;

    }

    @Override
    public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_makanan, parent, false);
        return new KotaHolder(view);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final MakananRestoAdapter.KotaHolder holder, final int position) {
        // The position is passed along with the item because the add-button handler later calls
        // tambah_data with it.
        holder.setData(data.get(position),position);

    }

    /**
     * Puts the item at position into the cart with quantity "1" and switches the row to its
     * quantity controls. The last row of pilihsemua's list stands for the restaurant already in
     * the cart. An empty cart or a matching resto id adds at once, while a different id shows a
     * dialog whose positive button calls hapus_semua_data_sqlite before adding. The caller passes
     * the same TextView as both tv_tambah and tvTambah.
     */
    private void tambah_data(int position,boolean ditambah, CardView btn_tambah, TextView tv_tambah,LinearLayout _lin_sudahtambah,TextView tvTambah,TextView tv_jml_beli) {
        DatabaseHelper helper = new DatabaseHelper(context);
        final DatabaseAction databaseAction = new DatabaseAction();
        final SQLiteDatabase database = helper.getWritableDatabase();
        ArrayList<ModelFoodBeli> arrayyangada = databaseAction.pilihsemua(database);
        if (arrayyangada.size() > 0) {
            String idRestoTerakhir = arrayyangada.get(arrayyangada.size()-1).KOLOM_ID_RESTO_MENU;
            // Example: the cart's last row has resto id "12"; an item from "12" is added directly,
            // while an item from "7" opens the clear-cart dialog.
            if (data.get(position).getResto_id().equals(idRestoTerakhir)) {
                // Restaurant name, image and hours come from the Intent extras, not from the item,
                // and the last three arguments are passed as empty strings.
                databaseAction.tambah_data(database, data.get(position).getResto_id(),
                        data.get(position).getTf_lat(),data.get(position).getTf_long(),
                        data.get(position).getMenu_id(),
                        data.get(position).getMenu_nama(),
                        data.get(position).getMenu_harga(),
                        data.get(position).getMenu_image(), "1",
                        data.get(position).getTf_alamat(),
                        context.getIntent().getStringExtra("nama_resto"),
                        context.getIntent().getStringExtra("img_resto"),
                        context.getIntent().getStringExtra("jam_buka"),
                        context.getIntent().getStringExtra("jam_tutup"),
                        "","","");
                tv_tambah.setText(context.getString(R.string.batal));
                Toast.makeText(context, "data di tambah", Toast.LENGTH_SHORT).show();
                // Called after the write so the activity's purchase summary reflects the new row.
                DetailRestoActivity.updatepembelian();
                _lin_sudahtambah.setVisibility(View.VISIBLE);
                btn_tambah.setVisibility(View.GONE);
                tvTambah.setVisibility(View.GONE);
            } else {
                // Cart holds items from another restaurant: offer to clear it first
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage(context.getString(R.string.alert_beli_dari_tokolain));
                // The listener captures database, databaseAction and position, so nothing is
                // written until the user confirms. The negative button and dismissal leave the
                // cart unchanged.
                alert.setPositiveButton(context.getString(R.string.hapus), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        databaseAction.hapus_semua_data_sqlite(database);
                        databaseAction.tambah_data(database, data.get(position).getResto_id(), data.get(position).getTf_lat(),
                                data.get(position).getTf_long(), data.get(position).getMenu_id(),
                                data.get(position).getMenu_nama(), data.get(position).getMenu_harga(),
                                data.get(position).getMenu_image(), "1", data.get(position).getTf_alamat(),
                                context.getIntent().getStringExtra("nama_resto"),
                                context.getIntent().getStringExtra("img_resto"),
                                context.getIntent().getStringExtra("jam_buka"),
                                context.getIntent().getStringExtra("jam_tutup"),
                                "","","");
                        DetailRestoActivity.updatepembelian();
                        // Shows 1 to match the "1" just stored for the item.
                        tv_jml_beli.setText("1");
                        _lin_sudahtambah.setVisibility(View.VISIBLE);
                        btn_tambah.setVisibility(View.GONE);
                    }
                });
                alert.setNegativeButton(context.getString(R.string.batal), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.show();
            }
        } else {
            // With nothing in the cart there is no restaurant conflict, so the item is stored
            // straight away.
            databaseAction.tambah_data(database, data.get(position).getResto_id(),
                    data.get(position).getTf_lat(),data.get(position).getTf_long(),
                    data.get(position).getMenu_id(),
                    data.get(position).getMenu_nama(),
                    data.get(position).getMenu_harga(),
                    data.get(position).getMenu_image(),
                    "1", data.get(position).getTf_alamat(),
                    context.getIntent().getStringExtra("nama_resto"),
                    context.getIntent().getStringExtra("img_resto"),
                    context.getIntent().getStringExtra("jam_buka"),
                    context.getIntent().getStringExtra("jam_tutup"),
                    "","","");
            DetailRestoActivity.updatepembelian();
            tvTambah.setText(context.getString(R.string.batal));
            _lin_sudahtambah.setVisibility(View.VISIBLE);
            btn_tambah.setVisibility(View.GONE);
            tvTambah.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Holds one row's views plus the jumlahbeli counter. setData registers every click listener
     * again on each bind, so a recycled holder does not keep handlers tied to its previous item's
     * menu id.
     */
    public class KotaHolder extends RecyclerView.ViewHolder {
        public CardView imgCard;
        public SelectableRoundedImageView imageFood;
        public TextView tv_jml_beli, tvhalal;
        public LinearLayout _lin_sudahtambah;
        public ImageView img_makanan,img_tambah,img_kurang,img_batal;
        public TextView nama_makanan;
        public TextView harga_makanan;
        public TextView catatan_makanan;
        public CardView btn_tambah;
        public TextView tvTambah;

        public  boolean ditambah;
        /**
         * Starts at 1 to match the quantity written when the item is first added; setData sets it
         * to the stored quantity of an item already in the cart, and back to 1 for one not in it.
         */
        int jumlahbeli = 1;
        public KotaHolder(View itemView) {
            super(itemView);

            imgCard = itemView.findViewById(R.id.card_image);
            imageFood = itemView.findViewById(R.id.image_food);
            tv_jml_beli = itemView.findViewById(R.id.rowlistmakanan_tv_jml);
            tvhalal = itemView.findViewById(R.id.rowlistmakanan_tv_halal);
            _lin_sudahtambah = itemView.findViewById(R.id.rowlistmakanan_lin_sudahtambah);
            img_makanan = itemView.findViewById(R.id.rowlistmakanan_img_makanan);
            img_tambah = itemView.findViewById(R.id.rowlistmakanan_img_tambah);
            img_kurang = itemView.findViewById(R.id.rowlistmakanan_img_kurang);
            img_batal = itemView.findViewById(R.id.rowlistmakanan_btn_batal);
            nama_makanan = itemView.findViewById(R.id.rowlistmakanan_tv_namamakanan);
            harga_makanan = itemView.findViewById(R.id.rowlistmakanan_tv_harga);
            catatan_makanan = itemView.findViewById(R.id.rowlistmakanan_tv_catatanmakanan);
            btn_tambah = itemView.findViewById(R.id.rowlistmakanan_btn_tambah);
            tvTambah = itemView.findViewById(R.id.tv_tambah);

            ditambah = false;
        }

        @SuppressLint("ResourceAsColor")
        void setData(final ListRestoModel datas, final int position) {

            // The database opened here through getReadableDatabase is also captured by the click
            // handlers below for their update and delete calls.
            final DatabaseHelper helper = new DatabaseHelper(context);
            final DatabaseAction databaseAction = new DatabaseAction();
            final SQLiteDatabase database = helper.getReadableDatabase();
            // Cart rows for this menu id; an empty list means the item is not in the cart.
            ArrayList<ModelFoodBeli> dataarray = databaseAction.pilihsatu(database,data.get(position).getMenu_id());

            Log.e("ADAPTER","size : " + dataarray.size());



            img_tambah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Increments, then stores the new count as a string keyed by menu id; for
                    // example, 2 becomes 3, so the row shows "3" and "3" is written.
                    jumlahbeli = jumlahbeli + 1;
                    tv_jml_beli.setText(String.valueOf(jumlahbeli));
                    databaseAction.update_jml_beli(database,datas.getMenu_id(), String.valueOf(jumlahbeli));

                    DetailRestoActivity.updatepembelian();
                }
            });
            img_kurang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Quantity never drops below 1 here: at 1 a minus tap does nothing, and
                    // removing the item is left to img_batal.
                    if(jumlahbeli>1) {
                        jumlahbeli = jumlahbeli - 1;
                        tv_jml_beli.setText(String.valueOf(jumlahbeli));
                        databaseAction.update_jml_beli(database, datas.getMenu_id(), String.valueOf(jumlahbeli));
                        DetailRestoActivity.updatepembelian();
                    }
                }
            });
            tvhalal.setText(datas.getHalal());


            // Image URL is ClientServer.URL_IMAGE followed by the item's image name.
            Glide.with(context)
                    .load(ClientServer.URL_IMAGE + datas.getMenu_image())
                    .into(img_makanan);
            imgCard.setPreventCornerOverlap(false);
            nama_makanan.setText(datas.getMenu_nama());
            catatan_makanan.setText(datas.getMenu_catatan());
            DetailRestoActivity.updatepembelian();
            if (!dataarray.isEmpty()) {
                for (ModelFoodBeli mfb : dataarray) {
                    if (datas.getMenu_id().equals(mfb.getKOLOM_ID_MENU()) ) {
                        // In the cart and open: show the stored count and copy it into jumlahbeli
                        // so plus and minus continue from it (stored "3" means the next plus
                        // stores "4"). parseInt throws NumberFormatException if the stored count
                        // is not a whole number.
                        if(context.getIntent().getBooleanExtra("status_toko", false)){
                            _lin_sudahtambah.setVisibility(View.VISIBLE);
                            btn_tambah.setVisibility(View.GONE);
                            tv_jml_beli.setText(mfb.getKOLOM_JML_BELI());
                            jumlahbeli = Integer.parseInt(mfb.getKOLOM_JML_BELI());
                        }else {
                            _lin_sudahtambah.setVisibility(View.GONE);
                            btn_tambah.setVisibility(View.VISIBLE);
                            btn_tambah.setClickable(false);
                            btn_tambah.setEnabled(false);
                            btn_tambah.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red));
                            tvTambah.setText(context.getString(R.string.tutup));
                            tvTambah.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }

                    }
                }
            }else{
                // Reset is needed because the holder may have been recycled from a row whose item
                // was in the cart.
                jumlahbeli = 1;
                tv_jml_beli.setText("1");
                tvTambah.setVisibility(View.VISIBLE);
                tvTambah.setText(context.getString(R.string.tambah));
                _lin_sudahtambah.setVisibility(View.GONE);
                btn_tambah.setVisibility(View.VISIBLE);
            }

            // An empty price hides the add button. Otherwise Integer.valueOf parses it for
            // Data.convertRupiah (for example "15000" becomes convertRupiah(15000)), and
            // non-numeric text throws NumberFormatException.
            if(!datas.getMenu_harga().isEmpty()){
                harga_makanan.setText(Data.convertRupiah(Integer.valueOf(datas.getMenu_harga())));
            }else{
                btn_tambah.setVisibility(View.GONE);
            }
            img_batal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvTambah.setVisibility(View.VISIBLE);
                    // Removes the cart row matching this item's menu id before the row returns to
                    // its add state.
                    databaseAction.hapus_berdasarkan_id_menu_(database,datas.getMenu_id());
                    tvTambah.setText(context.getString(R.string.tambah));
                    DetailRestoActivity.updatepembelian();
                    _lin_sudahtambah.setVisibility(View.GONE);
                    btn_tambah.setVisibility(View.VISIBLE);
                    // Resets to 1, shown too, so the next add starts from the same quantity that
                    // tambah_data stores.
                    jumlahbeli = 1;
                    tv_jml_beli.setText("1");
                }
            });
            btn_tambah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when this holder was bound.
                    tambah_data(position,ditambah,btn_tambah,tvTambah,_lin_sudahtambah,tvTambah,tv_jml_beli);

                }
            });

            // Store closed: show a disabled "closed" button instead
            if(context.getIntent().getBooleanExtra("status_toko", false) == false){
                _lin_sudahtambah.setVisibility(View.GONE);
                btn_tambah.setVisibility(View.VISIBLE);
                btn_tambah.setClickable(false);
                btn_tambah.setEnabled(false);
                btn_tambah.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red));
                tvTambah.setText(context.getString(R.string.tutup));
                tvTambah.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }


}
