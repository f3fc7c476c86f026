/*
 * Supplies recommended-restaurant pages to a ViewPager. instantiateItem inflates one page and
 * fills it with the restaurant's hours, image, name and open or closed status. It also wires a tap
 * that opens DetailRestoActivity, adds the page to the container and returns the view itself as
 * the page key. isViewFromObject matches on that view and destroyItem removes it. The status
 * combines the server's buka flag with the current time checked against the opening hours.
 */
package id.can.web.bos_mobile.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import id.can.web.bos_mobile.Model.ListRestoModel;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.resto.DetailRestoActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterSliderRekomendasi extends PagerAdapter {
    private List<ListRestoModel> data;
    private LayoutInflater layoutInflater;
    /**
     * Used for inflating pages, loading images, reading strings and starting the detail activity.
     */
    Context context;

    public AdapterSliderRekomendasi(List<ListRestoModel> models, Context context) {
        this.data = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {


        layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.row_list_resto_rekomendasi, container, false);

        boolean buka = true;
        ImageView resto_img = view.findViewById(R.id.rowlistresto_img_makanan);
        CardView cardV = view.findViewById(R.id.card1);
        TextView jam_buka = view.findViewById(R.id.rowlistresto_tv_jambukaresto);
        TextView nama_resto = view.findViewById(R.id.rowlistresto_tv_namaresto);
        TextView alamat = view.findViewById(R.id.rowlistresto_tv_alamatresto);
        TextView status_resto = view.findViewById(R.id.rowlistresto_tv_statusresto);
        LinearLayout divKlik = view.findViewById(R.id.rowlistesto_lin_click);

        // Opening hours arrive as HH:mm:ss and are shown as HH:mm, so "08:30:00" and "21:00:00"
        // become "08:30 - 21:00". If either fails to parse, the label keeps the layout's text.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat dateF = new SimpleDateFormat("HH:mm");
            String tanggalBuka = data.get(position).getTf_buka();
            String tanggalTutup = data.get(position).getTf_tutup();
            Date date = dateFormat.parse(tanggalBuka);
            Date dateTutup = dateFormat.parse(tanggalTutup);
            String tgl = "" + dateF.format(date);
            String tgl2 = "" + dateF.format(dateTutup);
            jam_buka.setText(tgl + " - " + tgl2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        jam_buka.setVisibility(View.VISIBLE);
        nama_resto.setVisibility(View.VISIBLE);
        alamat.setVisibility(View.GONE);
        status_resto.setVisibility(View.VISIBLE);

        //set Gambar
        Glide.with(context)
                .load(ClientServer.URL_IMAGE + data.get(position).getTf_image())
                .into(resto_img);

        //nama toko
        nama_resto.setText(data.get(position).getTf_nama());
        //alamat toko
        alamat.setText(data.get(position).getTf_alamat());

        // The current time is formatted and parsed back so that now, opening and closing all fall
        // on the same base day; only their time of day is compared.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        String skrg = format.format(date);
        //status toko
        if (data.get(position).getBuka().equals("1")) {
            try {
                Date jamSekarang = format.parse(skrg);
                Date tf_b = format.parse(data.get(position).getTf_buka());
                Date tf_t = format.parse(data.get(position).getTf_tutup());
                // The bounds are strict: exactly at the open or close time counts as closed. A close
                // time earlier than the open time falls after midnight, so the hours run from the
                // open time through midnight to the close time. If parsing fails, buka stays true
                // and no status text is set.
                if (tf_t.before(tf_b) ? jamSekarang.after(tf_b) || jamSekarang.before(tf_t) : jamSekarang.after(tf_b) && jamSekarang.before(tf_t)) {
                    // For hours 22:00:00 to 02:00:00 at 23:15:00, the close time is before the
                    // open time, so being after 22:00 is enough and the page shows open. At
                    // 12:00:00 it is neither after 22:00 nor before 02:00, so it shows closed.
                    status_resto.setText(context.getString(R.string.buka));
                    buka = true;
                } else {
                    buka = false;
                    status_resto.setText(context.getString(R.string.tutup));
                    // Each page is inflated fresh, so the open branch can rely on the layout's
                    // default colour without resetting it.
                    status_resto.setTextColor(Color.RED);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            buka = false;
            status_resto.setText(context.getString(R.string.tutup));
            status_resto.setTextColor(Color.RED);
        }

        // Copied to a final local because the anonymous listener can only capture effectively
        // final variables, and buka is reassigned above.
        final boolean finalBuka = buka;
        divKlik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailRestoActivity.class);
                intent.putExtra("nama_resto", data.get(position).getTf_nama());
                intent.putExtra("img_resto", data.get(position).getTf_image());
                intent.putExtra("id_resto", data.get(position).getTf_id());
                intent.putExtra("jam_buka", data.get(position).getTf_buka());
                intent.putExtra("jam_tutup", data.get(position).getTf_tutup());
                intent.putExtra("alamat", data.get(position).getTf_alamat());
                intent.putExtra("lat_r", data.get(position).getTf_lat());
                intent.putExtra("long_r", data.get(position).getTf_long());
                // buka sends the server's raw flag, while status_toko sends the open state
                // computed from the clock.
                intent.putExtra("buka", data.get(position).getBuka());
                intent.putExtra("status_toko", finalBuka);
                // NEW_TASK lets startActivity work when the supplied context is not an Activity,
                // such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // The returned view is the key that isViewFromObject compares and destroyItem later
        // removes from the container.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
