/*
 * Fills each row of a restaurant list from a ListRestoModel: hours trimmed to HH:mm, name,
 * address, a Glide-loaded image and an open/closed label decided from the current time of day.
 * onBindViewHolder stores that status in the holder's buka field, and the row's click listener
 * sends it with the restaurant's other fields to DetailRestoActivity. The holder keeps the label's
 * layout colour so each bind can restore it before a closed status paints it red.
 */
package id.can.web.bos_mobile.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;

import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.ListRestoModel;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.resto.DetailRestoActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ListRestoAdapter extends RecyclerView.Adapter<ListRestoAdapter.KotaHolder> {
    private ArrayList<ListRestoModel> data;
    Activity context;
    String mode;

    @Override
    public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_resto,parent,false);
        return new KotaHolder(view);
    }

    @Override
    public void onBindViewHolder(final KotaHolder holder,  final int position) {
        // Locale lowercases "ID" to the Indonesian language code; both hour formats below use it.
        Locale locale = new Locale("ID");

        // Trims stored HH:mm:ss hours to HH:mm, e.g. "08:30:00" and "22:00:00" show "08:30 -
        // 22:00"; if either fails to parse, only a stack trace is printed and the label keeps its
        // earlier text.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", locale);
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm", locale);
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
        Glide.with(context)
                .load(ClientServer.URL_IMAGE+data.get(position).getTf_image())
                .into(holder.img_resto);
        // With overlap prevention off, CardView does not pad the image inward to clear its rounded
        // corners.
        holder.imgCard.setPreventCornerOverlap(false);
        // The name is read as HTML, so tags or entities in it render as formatting, not literally.
        holder.nama_resto.setText(Html.fromHtml(data.get(position).getTf_nama()));
        holder.alamat_resto.setText(data.get(position).getTf_alamat());

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", locale);
        // Formatting now as HH:mm:ss and parsing it back puts it on the same base day as the
        // parsed opening and closing times, so before and after compare time of day only.
        Date jamsaaini = new Date();
        String jamsaainin= sdf.format(jamsaaini);
        // A re-used row may still be red from a closed restaurant.
        holder.status_resto.setTextColor(holder.warnaBuka);
        // Any flag value other than "1" shows closed without looking at the times.
        if (data.get(position).getBuka().equals("1")){
            try {
                Date jamSekarang = sdf.parse(jamsaainin);
                Date jambuka = sdf.parse(data.get(position).getTf_buka());
                Date jamtutup = sdf.parse(data.get(position).getTf_tutup());
                // closing time between 00:00 and 04:59 means the resto closes after midnight
                if (jamtutup.getHours()>=0&&jamtutup.getHours()<=4){
                    // E.g. 10:00:00 to 02:00:00: at 01:30 the hour is in 0 to 4 and before 02:00,
                    // so open, and at 03:00 closed; at 23:00 the hour is past 4, so it is open for
                    // being after 10:00, and at 09:00 closed.
                    if (jamSekarang.getHours()>=0&&jamSekarang.getHours()<=4){
                        if (jamSekarang.before(jamtutup)){
                            holder.status_resto.setText(context.getString(R.string.buka));
                            holder.buka=true;
                        } else {
                            holder.buka=false;
                            holder.status_resto.setText(context.getString(R.string.tutup));
                            holder.status_resto.setTextColor(Color.RED);
                        }
                    } else {
                        if (jamSekarang.after(jambuka)){
                            holder.status_resto.setText(context.getString(R.string.buka));
                            holder.buka=true;
                        } else {
                            holder.buka=false;
                            holder.status_resto.setText(context.getString(R.string.tutup));
                            holder.status_resto.setTextColor(Color.RED);
                        }
                    }


                } else {
                    // Same-day hours count as open only strictly between the times: for 08:00:00
                    // to 22:00:00, 12:00 is open but 22:00:00 exactly is closed.
                    if (jamSekarang.after(jambuka)&&jamSekarang.before(jamtutup)){
                        holder.status_resto.setText(context.getString(R.string.buka));
                        holder.buka=true;
                    } else {
                        holder.buka=false;
                        holder.status_resto.setText(context.getString(R.string.tutup));
                        holder.status_resto.setTextColor(Color.RED);
                    }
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

        // At click time this reads the item at the bound position and the holder's buka, so
        // status_toko matches the label this bind set; the two hour extras go through
        // Data.replace_jam.
        holder.card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailRestoActivity.class);
                intent.putExtra("nama_resto",data.get(position).getTf_nama());
                intent.putExtra("img_resto",data.get(position).getTf_image());
                intent.putExtra("id_resto",data.get(position).getTf_id());
                intent.putExtra("status_toko", holder.buka);
                intent.putExtra("jam_buka", Data.replace_jam(data.get(position).getTf_buka()));
                intent.putExtra("jam_tutup",Data.replace_jam(data.get(position).getTf_tutup()));
                intent.putExtra("alamat",data.get(position).getTf_alamat());
                intent.putExtra("lat_r",data.get(position).getTf_lat());
                intent.putExtra("long_r",data.get(position).getTf_long());
                intent.putExtra("buka",data.get(position).getBuka());
                intent.putExtra("mode", mode);
                intent.putExtra("resto_kat_id", data.get(position).getMenu_kat_id());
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
        public SelectableRoundedImageView imageFood;
        public CardView card1, imgCard;
        public ImageView img_resto;
        public TextView jam_resto;
        public boolean buka = true;
        public KotaHolder(View itemView) {
            super(itemView);
            imageFood = itemView.findViewById(R.id.image_food);
            imgCard = itemView.findViewById(R.id.card_image);
            img_resto = itemView.findViewById(R.id.rowlistresto_img_makanan);
            card1 = itemView.findViewById(R.id.card1);
            jam_resto = itemView.findViewById(R.id.rowlistresto_tv_jambukaresto);
            nama_resto = itemView.findViewById(R.id.rowlistresto_tv_namaresto);
            alamat_resto = itemView.findViewById(R.id.rowlistresto_tv_alamatresto);
            status_resto = itemView.findViewById(R.id.rowlistresto_tv_statusresto);
            // Read before any bind can turn the text red, so it keeps the layout's own colour.
            warnaBuka = status_resto.getTextColors();
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, and getItemCount calls size() on it, so it must
     * not be null; mode is only forwarded as the mode extra.
     */
    public ListRestoAdapter(ArrayList<ListRestoModel> resto, Activity context, String finalMode) {
        data = resto;
        this.context = context;
        mode = finalMode;
    }
}
