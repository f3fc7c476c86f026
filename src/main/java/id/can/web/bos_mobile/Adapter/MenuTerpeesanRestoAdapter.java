/*
 * Shows the cart's ModelFoodBeli rows as an order summary, each with a name, unit price, quantity
 * and subtotal. A row with an empty KOLOM_JML_BELI is treated as a manual order line: it uses the
 * PESANMANUAL price and quantity fields and hides the image. Other rows use the menu fields and
 * show the image. The subtotal is unit price times quantity, formatted by Data.convertRupiah.
 */
package id.can.web.bos_mobile.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.ModelFoodBeli;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.util.ArrayList;

public class MenuTerpeesanRestoAdapter extends RecyclerView.Adapter<MenuTerpeesanRestoAdapter.KotaHolder> {
    private ArrayList<ModelFoodBeli> data;
    Activity context;

    public MenuTerpeesanRestoAdapter(ArrayList<ModelFoodBeli> data, Activity context) {
        this.data = data;
        this.context = context;

    }

    @Override
    public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menuterpesan, parent, false);
        return new KotaHolder(view);
    }


    @Override
    public void onBindViewHolder(final MenuTerpeesanRestoAdapter.KotaHolder holder, final int position) {


        Glide.with(context)
                .load(ClientServer.URL_IMAGE + data.get(position).getKOLOM_IMG_MENU())
                .into(holder.img_makanan);

        // An empty menu name falls back to the manual-order name.
        if(data.get(position).getKOLOM_NAMA_MENU().isEmpty()){
            holder.nama_makanan.setText(data.get(position).getKOLOM_PESANMANUAL_MENU());
        }else{
            holder.nama_makanan.setText(data.get(position).getKOLOM_NAMA_MENU());
        }

        // The quantity branches below set harga_makanan again from the same source fields they use
        // for the subtotal.
        if(data.get(position).getKOLOM_HARGA_MENU().isEmpty()){
            if(data.get(position).getKOLOM_PESANMANUAL_HARGA() != null ){
                holder.harga_makanan.setText(Data.convertRupiah(Integer.valueOf(data.get(position).getKOLOM_PESANMANUAL_HARGA())));
            }
        }else{
            holder.harga_makanan.setText(Data.convertRupiah(Integer.valueOf(data.get(position).getKOLOM_HARGA_MENU())));
        }

        // No purchase count means a manually entered order line
        if (data.get(position).getKOLOM_JML_BELI().isEmpty() ){

            holder.harga_makanan.setText(Data.convertRupiah(Integer.valueOf(data.get(position).getKOLOM_PESANMANUAL_HARGA())));
            holder.tv_jml_beli.setText(" x " +data.get(position).getKOLOM_PESANMANUAL_QTY());

            // Example: manual price "12000" and quantity "3" give sub_bayar 36000. Either field
            // holding non-digits makes Integer.valueOf throw NumberFormatException.
            int harga = Integer.valueOf(data.get(position).getKOLOM_PESANMANUAL_HARGA());
            holder.sub_bayar = harga *Integer.valueOf( data.get(position).getKOLOM_PESANMANUAL_QTY());

            holder.tv_sub_bayar.setText(Data.convertRupiah(holder.sub_bayar));
            // Visibility is set in both branches because a holder recycled from the other kind of
            // row would otherwise keep the wrong state.
            holder.img_makanan.setVisibility(View.GONE);
        }else {
            holder.img_makanan.setVisibility(View.VISIBLE);
            holder.harga_makanan.setText(Data.convertRupiah(Integer.valueOf(data.get(position).getKOLOM_HARGA_MENU())));
            holder.tv_jml_beli.setText(" x " +data.get(position).getKOLOM_JML_BELI());

            int harga = Integer.valueOf(data.get(position).getKOLOM_HARGA_MENU());
            // Example: menu price "8000" and count "2" give 16000 shown as the row total.
            holder.sub_bayar = harga *Integer.valueOf( data.get(position).getKOLOM_JML_BELI());

            holder.tv_sub_bayar.setText(Data.convertRupiah(holder.sub_bayar));
        }

    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    public class KotaHolder extends RecyclerView.ViewHolder {
        public LinearLayout _lin_sudahtambah;
        public TextView tv_jml_beli,tv_sub_bayar;
        public ImageView img_makanan;
        public TextView nama_makanan;
        public TextView harga_makanan;
        public TextView catatan_makanan;

        /**
         * Subtotal most recently computed for the row this holder is bound to.
         */
        private Integer sub_bayar;

        public KotaHolder(View itemView) {
            super(itemView);

            tv_sub_bayar = itemView.findViewById(R.id.rowmenuterpesan_tv_total);
            tv_jml_beli = itemView.findViewById(R.id.rowmenuterpesan_tv_jmlbeli);
            img_makanan = itemView.findViewById(R.id.rowmenuterpesan_img_makanan);
            nama_makanan = itemView.findViewById(R.id.rowmenuterpesan_tv_namamakanan);
            harga_makanan = itemView.findViewById(R.id.rowmenuterpesan_tv_harga);
            catatan_makanan = itemView.findViewById(R.id.rowmenuterpesan_tv_catatanmakanan);


        }
    }


}
