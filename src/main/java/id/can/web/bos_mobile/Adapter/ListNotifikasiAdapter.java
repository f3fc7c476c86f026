/*
 * Shows each ModelListNotifikasi as a row_notifikasi row with its reformatted time and content
 * text. Tapping a row opens DetailPromoActivity, but only for notifications whose type is INFORM,
 * and passes that notification's id so the promo can be loaded. Notifications of other types do
 * nothing when tapped.
 */
package id.can.web.bos_mobile.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.can.web.bos_mobile.Activity.DetailPromoActivity;
import id.can.web.bos_mobile.Model.ModelListNotifikasi;
import id.can.web.bos_mobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ListNotifikasiAdapter extends RecyclerView.Adapter<ListNotifikasiAdapter.KotaHolder> {
    private ArrayList<ModelListNotifikasi> data;
    Context context;

    public ListNotifikasiAdapter(ArrayList<ModelListNotifikasi> notfi, Context context) {
        this.data = notfi;
        this.context = context;
    }

    @Override
    public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notifikasi, parent, false);
        return new KotaHolder(view);

    }

    @Override
    public void onBindViewHolder(KotaHolder holder, final int position) {

        // Starts as the raw server string, so it is still shown if parsing fails.
        String tanggal_order = data.get(position).getWaktu();
        // Expects yyyy-MM-dd HH:mm:ss. The display keeps the seconds and only reorders the date to
        // dd/MM/yyyy with slashes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(tanggal_order);
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            tanggal_order = displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.txt_tanggal.setText(tanggal_order);
        holder.txt_konten.setText(data.get(position).getKonten());

        // The listener is replaced on each bind and reads the item at the position captured by
        // this bind.
        holder.divKlik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type check is exact and case-sensitive, and getType() must be non-null
                // because equals is called on it. Rows of any other type ignore taps.
                if(data.get(position).getType().equals("INFORM")){
                    Intent intent = new Intent(context, DetailPromoActivity.class);
                    // DetailPromoActivity is expected to read the id under the key id_promo.
                    intent.putExtra("id_promo", data.get(position).getTp_bigId());
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds the clickable layout and the two text views once per inflated row.
     */
    public class KotaHolder extends RecyclerView.ViewHolder {
        public LinearLayout divKlik;
        public TextView txt_tanggal;
        public TextView txt_konten;

        public KotaHolder(View itemView) {

            super(itemView);
            divKlik = itemView.findViewById(R.id.divKlik);
            txt_tanggal = itemView.findViewById(R.id.txt_tanggal_n);
            txt_konten = itemView.findViewById(R.id.txt_konten_n);
        }
    }
}
