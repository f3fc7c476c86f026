/*
 * Shows promotions as cards with the expiry date, a colour-coded type, info text, status, code,
 * discount amount and image. Several fields have a fallback: when the first getter returns null,
 * the card shows a second field instead. Tapping the copy label puts the displayed code on the
 * clipboard. Tapping the card opens DetailPromoActivity with the whole model as an extra.
 */
package id.can.web.bos_mobile.Adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import id.can.web.bos_mobile.Activity.DetailPromoActivity;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.AllPromoModel;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterPromo extends RecyclerView.Adapter<AdapterPromo.KotaHolder> {
    private ArrayList<AllPromoModel> data;
    Activity context;

    public AdapterPromo(ArrayList<AllPromoModel> promo, Activity context) {
        data = promo;
        this.context = context;
    }

    @Override
    public AdapterPromo.KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promo,parent,false);
        return new AdapterPromo.KotaHolder(view);
    }
    @Override
    public void onBindViewHolder(AdapterPromo.KotaHolder holder, final int position) {

        // The expiry is read as year-month-day and redisplayed as day/month/year. parse reads only
        // the leading part of the text, so a trailing time is ignored. If the text does not parse,
        // it is shown raw after the same label.
        SimpleDateFormat date2 = new SimpleDateFormat("yyyy-MM-dd");
        Date aw = new Date();
        Date tgl_sktr = null;
        try {
            tgl_sktr = date2.parse(data.get(position).gettEXPIRED());
            SimpleDateFormat date3 = new SimpleDateFormat("dd/MM/yyyy");
            String tgl = date3.format(tgl_sktr);

            holder.tvMasaBerlaku.setText(context.getString(R.string.berlaku_sampai)+" "+tgl);
        } catch (ParseException e) {
            holder.tvMasaBerlaku.setText(context.getString(R.string.berlaku_sampai)+" "+data.get(position).gettEXPIRED());
            e.printStackTrace();
        }

        // RIDE and CAR get their own colours; every other type value, including an unknown one,
        // falls into the kuning_fix branch.
        if(data.get(position).gettTYPE().equals("RIDE")) {
            holder.tvTipe.setText(""+data.get(position).gettTYPE());
            holder.tvTipe.setTextColor(ContextCompat.getColor(context, R.color.biru_fix));
        }else if(data.get(position).gettTYPE().equals("CAR")){
            holder.tvTipe.setText(""+data.get(position).gettTYPE());
            holder.tvTipe.setTextColor(ContextCompat.getColor(context, R.color.red));
        }else{
            holder.tvTipe.setText(""+data.get(position).gettTYPE());
            holder.tvTipe.setTextColor(ContextCompat.getColor(context, R.color.kuning_fix));
        }
        // TPINFO takes precedence; TpKeterangan is shown only when TPINFO is null, not when it is
        // empty.
        if(data.get(position).getTPINFO() !=null){
            holder.infopromo.setText(data.get(position).getTPINFO());
        }else{
            holder.infopromo.setText(data.get(position).getTpKeterangan());
        }
        holder.status_promo.setText(data.get(position).getTPSTATUS());

        if(data.get(position).getTPPROMOID() !=null){
            holder.kode_promo.setText(data.get(position).getTPPROMOID());
        }else{
            holder.kode_promo.setText(data.get(position).gettPPROMONAMA());
        }

        // Integer.valueOf needs a plain decimal integer string; a value like "5000.0" or an empty
        // string throws NumberFormatException during binding.
        if(data.get(position).getTPTARIFDISKON() !=null){
            holder.potongan_harga.setText(""+Data.convertRupiah(Integer.valueOf(data.get(position).getTPTARIFDISKON())));

        }else{
            holder.potongan_harga.setText(""+Data.convertRupiah(Integer.valueOf(data.get(position).getTpDiskon())));
        }

        // The listener recomputes the code with the same null fallback as kode_promo above, so the
        // copied text matches what the card shows.
        holder.tv_salin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                String kode_promo;
                if(data.get(position).getTPPROMOID() !=null){
                    kode_promo = data.get(position).getTPPROMOID();
                }else{
                    kode_promo = data.get(position).gettPPROMONAMA();
                }
                ClipData clip = ClipData.newPlainText("kd_promo",kode_promo);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Kode promo disalin di clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        // The image URL is the promo image base joined directly to the model's path, with no
        // separator added.
        Glide.with(context)
                .load(ClientServer.URL_IMAGE_PROMO+data.get(position).getTpIMGPATH())
                .into(holder.img_promol);

        holder.rowpromo_cardv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailPromoActivity.class);
                // The model object itself travels as the extra, so AllPromoModel must stay
                // Serializable or Parcelable for this call to compile.
                intent.putExtra("data_promo", data.get(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up each view once per inflated row, so binding only sets values and listeners.
     */
    public class KotaHolder extends RecyclerView.ViewHolder{
        public TextView tvMasaBerlaku,tvTipe,status_promo,potongan_harga,infopromo,kode_promo,tv_salin;
        public ImageView img_promol;
        public CardView rowpromo_cardv;

        public KotaHolder(View itemView) {
            super(itemView);
            tvMasaBerlaku = itemView.findViewById(R.id.tv_masa_berlaku);
            tvTipe = itemView.findViewById(R.id.tv_tipe);
            rowpromo_cardv = itemView.findViewById(R.id.rowpromo_cardv);

            status_promo = itemView.findViewById(R.id.status_promo);
            potongan_harga = itemView.findViewById(R.id.potongan_harga);
            infopromo = itemView.findViewById(R.id.info_promo);
            kode_promo = itemView.findViewById(R.id.kode_promo);
            tv_salin = itemView.findViewById(R.id.salin_promo);
            img_promol = itemView.findViewById(R.id.img_promo);
        }
    }
}
