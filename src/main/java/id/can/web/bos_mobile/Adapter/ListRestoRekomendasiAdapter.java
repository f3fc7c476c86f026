/*
 * Binds recommended restaurants to rows of row_list_resto_rekomendasi, showing hours, name, image
 * and an open/closed label, and opens DetailRestoActivity with the restaurant's fields when a card
 * is tapped. onBindViewHolder computes the status and stores it in the holder's buka field, and
 * the click listener sends it as status_toko. The holder keeps the label's layout colour so each
 * bind can restore it before a closed status paints it red.
 */
package id.can.web.bos_mobile.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import id.can.web.bos_mobile.Model.ListRestoModel;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.resto.DetailRestoActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Like ListRestoAdapter, but it uses the default locale and hides the address. It also passes no
 * mode or resto_kat_id.
 */
public class ListRestoRekomendasiAdapter extends RecyclerView.Adapter<ListRestoRekomendasiAdapter.KotaHolder> {
    private ArrayList<ListRestoModel> data;
    Activity context;

    @Override
    public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_resto_rekomendasi,parent,false);
        return new KotaHolder(view);
    }

    @Override
    public void onBindViewHolder(final KotaHolder holder,  final int position) {
        // Trims stored HH:mm:ss hours to HH:mm for display, e.g. "09:00:00" and "21:30:00" become
        // "09:00 - 21:30"; a string that fails to parse only prints a stack trace and leaves the
        // label's earlier text.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
            String tanggalBuka = data.get(position).getTf_buka();
            String tanggalTutup = data.get(position).getTf_tutup();
            Date date = sdf.parse(tanggalBuka);
            Date date2 = sdf.parse(tanggalTutup);
            String tgl = "" + sdf2.format(date);
            String tgl2 = "" + sdf2.format(date2);
            holder.jam_resto.setText(tgl + " - " + tgl2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Visibility is set on every bind, so a reused row shows hours, name and status but not
        // the address, although the address text is still filled in and passed on.
        holder.jam_resto.setVisibility(View.VISIBLE);
        holder.nama_resto.setVisibility(View.VISIBLE);
        holder.alamat_resto.setVisibility(View.GONE);
        holder.status_resto.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(ClientServer.URL_IMAGE+data.get(position).getTf_image())
                .into(holder.img_resto);
        holder.nama_resto.setText(data.get(position).getTf_nama());
        holder.alamat_resto.setText(data.get(position).getTf_alamat());

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date jamsaaini = new Date();
        // Round-tripping now through HH:mm:ss places it on the same base day as the parsed opening
        // and closing times, so the comparisons below look at time of day only.
        String jamsaainin= sdf.format(jamsaaini);
        // A re-used row may still be red from a closed restaurant.
        holder.status_resto.setTextColor(holder.warnaBuka);
        // Any flag value other than "1" shows closed without looking at the times.
        if (data.get(position).getBuka().equals("1")){
            try {
                Date jamSekarang = sdf.parse(jamsaainin);
                Date jambuka = sdf.parse(data.get(position).getTf_buka());
                Date jamtutup = sdf.parse(data.get(position).getTf_tutup());
                // Open only strictly between the two times; a closing time earlier than the opening
                // time falls after midnight, so the hours run through midnight. Both boundary
                // seconds show closed.
                if (jamtutup.before(jambuka) ? jamSekarang.after(jambuka)||jamSekarang.before(jamtutup) : jamSekarang.after(jambuka)&&jamSekarang.before(jamtutup)){
                    holder.status_resto.setText(context.getString(R.string.buka));
                    holder.buka=true;
                } else {
                    holder.buka=false;
                    holder.status_resto.setText(context.getString(R.string.tutup));
                    holder.status_resto.setTextColor(Color.RED);
                }
            } catch (ParseException e) {
                // On a parse failure the label text and buka keep what they held before, with only
                // the colour reset applied.
                e.printStackTrace();
            }

        } else {
            holder.buka=false;
            holder.status_resto.setText(context.getString(R.string.tutup));
            holder.status_resto.setTextColor(Color.RED);
        }

        // The click reads the item at this bound position and the holder's current buka; jam_buka
        // and jam_tutup here are the model's raw HH:mm:ss strings, while ListRestoAdapter passes
        // them through Data.replace_jam.
        holder.card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailRestoActivity.class);
                intent.putExtra("nama_resto",data.get(position).getTf_nama());
                intent.putExtra("img_resto",data.get(position).getTf_image());
                intent.putExtra("id_resto",data.get(position).getTf_id());
                intent.putExtra("jam_buka",data.get(position).getTf_buka());
                intent.putExtra("jam_tutup",data.get(position).getTf_tutup());
                intent.putExtra("alamat",data.get(position).getTf_alamat());
                intent.putExtra("lat_r",data.get(position).getTf_lat());
                intent.putExtra("long_r",data.get(position).getTf_long());
                intent.putExtra("buka",data.get(position).getBuka());
                intent.putExtra("status_toko", holder.buka);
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
     * Looks each row view up once per inflated layout; buka starts true until a bind sets it.
     */
    public class KotaHolder extends RecyclerView.ViewHolder{
        public TextView status_resto;
        /** The status label's colour as the layout gives it, the one an open restaurant shows. */
        public ColorStateList warnaBuka;
        public TextView nama_resto;
        public TextView alamat_resto;
        public CardView card1;
        public ImageView img_resto;
        public TextView jam_resto;
        public boolean buka = true;
        public KotaHolder(View itemView) {
            super(itemView);
            img_resto = itemView.findViewById(R.id.rowlistresto_img_makanan);
            card1 = itemView.findViewById(R.id.card1);
            jam_resto = itemView.findViewById(R.id.rowlistresto_tv_jambukaresto);
            nama_resto = itemView.findViewById(R.id.rowlistresto_tv_namaresto);
            alamat_resto = itemView.findViewById(R.id.rowlistresto_tv_alamatresto);
            status_resto = itemView.findViewById(R.id.rowlistresto_tv_statusresto);
            // Taken before any bind can turn the text red, so it keeps the layout's own colour.
            warnaBuka = status_resto.getTextColors();
        }
    }

    /**
     * Keeps the caller's list itself, not a copy; getItemCount calls size() on it, so it must not
     * be null.
     */
    public ListRestoRekomendasiAdapter(ArrayList<ListRestoModel> resto, Activity context) {
        data = resto;
        this.context = context;
    }
}
