/*
 * Shows bank accounts in a RecyclerView, loading each bank avatar with Glide from
 * ClientServer.URL_IMAGE followed by the item's avatar path. Each holder has a detail section that
 * the load_details arrow expands and collapses. Tapping divKlik sends the chosen account's holder
 * name, avatar, account number and bank id, with metode_bayar set to "TRANSFER", to the next
 * screen. That screen is TopupSaldoActivity when the hosting activity's "mode" extra is "topup",
 * and PesanTaksiActivity otherwise.
 */
package id.can.web.bos_mobile.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import id.can.web.bos_mobile.Activity.taksiluarkota.PesanTaksiActivity;
import id.can.web.bos_mobile.Model.ModelListBank;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.TopupSaldoActivity;

import java.util.ArrayList;

public class AdapterLinkBank extends RecyclerView.Adapter<AdapterLinkBank.KotaHolder> {

    private ArrayList<ModelListBank> data;
    private ProgressDialog pd;
    Activity context;
    int totalkursiterpilih = 0;


    public AdapterLinkBank(ArrayList<ModelListBank> data, Activity context) {
        this.data = data;
        pd = new ProgressDialog(context);
        this.context = context;
    }

    @Override
    public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_list_bank, parent, false);
        return new KotaHolder(view);
    }

    @Override
    public void onBindViewHolder(final KotaHolder holder, final int position) {
        // The nama_bank view shows getTBBANKID, while the bank's full name goes into the detail
        // text.
        holder.nama_bank.setText(data.get(position).getTBBANKID());
        holder.nama_bank_deatails.setText(data.get(position).getTBBANKNAMA());
        holder.nama_pemilik_bank.setText(data.get(position).getTBREKENINGNAMA());
        holder.no_rekening.setText(data.get(position).getTBREKENINGNOMOR());
        // The image URL is plain string concatenation of the server image base and the item's
        // avatar path.
        Glide.with(context).load(ClientServer.URL_IMAGE + data.get(position).getTBBANKAVATAR()).into(holder.avatar_bank);

        // A View keeps only one OnClickListener, so this listener replaces the toggle the holder
        // constructor set on divKlik. Once a row is bound, tapping divKlik navigates to the next
        // screen, and only load_details still expands or collapses the details.
        holder.divKlik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in;
                // The mode is read from the hosting activity's own intent on every tap. Only the
                // exact value "topup" selects TopupSaldoActivity.
                if (context.getIntent().getStringExtra("mode").equals("topup")) {
                    in = new Intent(context, TopupSaldoActivity.class);
                } else {
                    in = new Intent(context, PesanTaksiActivity.class);
                }

                // The "nama_bank" extra carries the account holder's name from getTBREKENINGNAMA,
                // not the bank's name.
                in.putExtra("nama_bank", data.get(position).getTBREKENINGNAMA());
                in.putExtra("avatar_bank", data.get(position).getTBBANKAVATAR());
                in.putExtra("norek_bank", data.get(position).getTBREKENINGNOMOR());
                // The "bank_id" extra comes from getTBBIGID.
                in.putExtra("bank_id", data.get(position).getTBBIGID());
                in.putExtra("metode_bayar", "TRANSFER");
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * detailTerbuka records whether the detail section is open. It lives in the holder, not the
     * item, so a recycled holder carries its open state to the next row bound into it.
     */
    public static class KotaHolder extends RecyclerView.ViewHolder {
        public boolean detailTerbuka = false;
        public boolean digunakan = false;
        public TextView gunakan_bank;
        public ImageView avatar_bank;
        public ImageView load_details;
        public TextView nama_bank;
        public TextView nama_bank_deatails;
        public TextView nama_pemilik_bank;
        public TextView no_rekening;
        public LinearLayout divKlik;
        public LinearLayout details_layout;

        public KotaHolder(View itemView) {
            super(itemView);
            gunakan_bank = itemView.findViewById(R.id.gunakan_bank);
            avatar_bank = itemView.findViewById(R.id.avatar_bank);
            load_details = itemView.findViewById(R.id.see_deatails);
            nama_bank = itemView.findViewById(R.id.nama_bank);
            nama_bank_deatails = itemView.findViewById(R.id.txt_nama_bank);
            nama_pemilik_bank = itemView.findViewById(R.id.txt_nama_pemilik);
            no_rekening = itemView.findViewById(R.id.txt_nomor_);
            divKlik = itemView.findViewById(R.id.divKlik);
            details_layout = itemView.findViewById(R.id.layout_detail);

            // Details start collapsed, matching detailTerbuka = false.
            details_layout.setVisibility(View.GONE);
            // The arrow listener is set once per holder and is never replaced during binding, so
            // it stays the way to toggle the details on every row.
            load_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the arrow icon and the detail visibility together, keeping them in
                    // step with detailTerbuka.
                    if (!detailTerbuka) {
                        load_details.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                        details_layout.setVisibility(View.VISIBLE);
                        detailTerbuka = true;
                    } else {
                        load_details.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                        details_layout.setVisibility(View.GONE);
                        detailTerbuka = false;
                    }
                }
            });

            // This toggle on divKlik applies only until onBindViewHolder sets its own listener on
            // the same view.
            divKlik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!detailTerbuka) {
                        load_details.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                        details_layout.setVisibility(View.VISIBLE);
                        detailTerbuka = true;
                    } else {
                        load_details.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                        details_layout.setVisibility(View.GONE);
                        detailTerbuka = false;
                    }
                }
            });

        }
    }

}
