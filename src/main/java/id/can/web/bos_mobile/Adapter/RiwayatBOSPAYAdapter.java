/*
 * Binds a mixed list of wallet-history records to rows of one layout, where each record is either
 * a date heading or a transaction. The RecyclerView calls onCreateViewHolder to inflate a row and
 * cache its views, then calls onBindViewHolder for each position. That call shows either the
 * heading text, or the transaction block with its reformatted time, type label and signed amount.
 * Every bind reads the list and context given to the constructor.
 */
package id.can.web.bos_mobile.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.ModelRiwayatBOSPAY;
import id.can.web.bos_mobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RiwayatBOSPAYAdapter extends RecyclerView.Adapter<RiwayatBOSPAYAdapter.KotaHolder>{
    private ArrayList<ModelRiwayatBOSPAY> data;
    Context context;

    public RiwayatBOSPAYAdapter(ArrayList<ModelRiwayatBOSPAY> data, Context context){

        this.data=data;
        this.context=context;
    }

    @Override
    public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_riwayat_bospay, parent, false);

        // Return a new holder instance
        return new RiwayatBOSPAYAdapter.KotaHolder(view);
    }

    @Override
    public void onBindViewHolder(KotaHolder holder, int position) {
        // A type_data of "TANGGAL" marks a heading record. Both branches set the visibility of
        // both views because a reused holder may have shown the other kind.
        if (data.get(position).getType_data().equals("TANGGAL")){
            holder.tvDataTanggal.setVisibility(View.VISIBLE);
            holder.linData.setVisibility(View.GONE);
            holder.tvDataTanggal.setText(data.get(position).getTanggal());
        } else {
            holder.tvDataTanggal.setVisibility(View.GONE);
            holder.linData.setVisibility(View.VISIBLE);
            String tanggal_order=data.get(position).getTanggal();
            // The stored time is parsed as "yyyy-MM-dd HH:mm:ss" and rewritten day-first; if
            // parsing fails, the raw string is shown unchanged.
            SimpleDateFormat formatdate=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date=formatdate.parse(tanggal_order);
                SimpleDateFormat formatkedua=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                tanggal_order=formatkedua.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.txt_tanggal.setText(tanggal_order);

            String type_data=data.get(position).getType_order();
            // The text "NULL", in any case, shows the bank top-up label. Other types are shown
            // with underscores turned into spaces, so "TOPUP_X" reads "TOPUP X".
            if (type_data.equalsIgnoreCase("NULL")){
                holder.status_order_tv.setText(context.getString(R.string.topupbybank));
            } else {
                type_data=type_data.replace("_"," ");
                holder.status_order_tv.setText(type_data);
            }

            // Top-up types and "NULL" get a plus sign and every other type gets a minus. Because
            // the check runs after the underscore replacement, "TOPUP_X" still matches. getBiaya
            // must hold an integer string, or Integer.valueOf throws.
            if (type_data.contains("TOPUP")||type_data.contains("Topup")){
                holder.txt_konten.setText("+ "+ Data.convertRupiah(Integer.valueOf(data.get(position).getBiaya())));
            } else if (type_data.equalsIgnoreCase("NULL")){
                holder.txt_konten.setText("+ "+ Data.convertRupiah(Integer.valueOf(data.get(position).getBiaya())));
            } else {
                holder.txt_konten.setText("- "+ Data.convertRupiah(Integer.valueOf(data.get(position).getBiaya())));
            }
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's views once, when the row is created, so binding needs no further lookups.
     */
    public class KotaHolder extends RecyclerView.ViewHolder {

        public TextView txt_tanggal, txt_konten, status_order_tv, tvDataTanggal;
        public LinearLayout linData;
        public KotaHolder(View itemView) {
            super(itemView);
            linData = itemView.findViewById(R.id.row_lin_data);
            tvDataTanggal=itemView.findViewById(R.id.row_tv_typetanggal);
            txt_tanggal = itemView.findViewById(R.id.txt_tanggal_n);
            status_order_tv= itemView.findViewById(R.id.status_order_tv);
            txt_konten = itemView.findViewById(R.id.txt_nominal_n);

        }
    }

}
