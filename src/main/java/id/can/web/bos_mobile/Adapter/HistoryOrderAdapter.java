/*
 * Binds each HistoryOrderModel in an order-history list to a row_history_order row, showing a
 * status label, the formatted creation time, the payment method, and the origin and destination
 * names. The status code picks a localized label and a background colour, and any unknown code is
 * shown as it is. Tapping a row's clickable layout opens DetailOrderActivity, with that order's
 * fields copied into intent extras. The adapter keeps the caller's list by reference, so counts
 * and binds read whatever that list holds at the time.
 */
package id.can.web.bos_mobile.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.can.web.bos_mobile.Activity.taksiluarkota.DetailOrderActivity;
import id.can.web.bos_mobile.Model.HistoryOrderModel;
import id.can.web.bos_mobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistoryOrderAdapter extends RecyclerView.Adapter<HistoryOrderAdapter.KotaHolder> {
    /**
     * Kept by reference, not copied, so the caller's later changes only appear once the adapter is
     * notified of them.
     */
    private ArrayList<HistoryOrderModel> data;
    Context context;

    public HistoryOrderAdapter(ArrayList<HistoryOrderModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history_order, parent, false);
        return new KotaHolder(view);
    }

    @Override
    public void onBindViewHolder(KotaHolder holder, final int position) {

        // The status codes are compared exactly and case-sensitively, and equals is called on
        // getTOSTATUS(), so the status must be non-null.
        if(data.get(position).getTOSTATUS().equals("VERIFIKASI_PAYMENT")) {
            holder.status_order_tv.setText(context.getString(R.string.menunggu_pembayaran));
            holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
        } else if(data.get(position).getTOSTATUS().equals("VERIFIED_ADMIN")) {
            holder.status_order_tv.setText(context.getString(R.string.menunggu_konfirmasi_pembayaran));
            holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
        } else if(data.get(position).getTOSTATUS().equals("TO_ORDER_CANCELLED")) {
            // TO_ORDER_CANCELLED and ORDER_CANCELED are two spellings that map to the same
            // cancelled label.
            holder.status_order_tv.setText(context.getString(R.string.order_di_batalkan));
            holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
        } else if(data.get(position).getTOSTATUS().equals("ORDER_CANCELED")) {
            holder.status_order_tv.setText(context.getString(R.string.order_di_batalkan));
            holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
        } else if(data.get(position).getTOSTATUS().equals("TO_GET_TIKET")) {
            holder.status_order_tv.setText(context.getString(R.string.etiket_terbit));
            // Only the ticket-issued and trip-finished statuses get the #002AFB background. Every
            // other branch uses #d5dadada.
            holder.status_order_tv.setBackgroundColor(Color.parseColor("#002AFB"));
        } else if(data.get(position).getTOSTATUS().equals("TO_ORDER_FINISHED")) {
            holder.status_order_tv.setText(context.getString(R.string.perjalanan_selesai));
            holder.status_order_tv.setBackgroundColor(Color.parseColor("#002AFB"));
        } else {
            // Any status not matched above is shown as its raw code, so new server statuses still
            // show up, though untranslated.
            holder.status_order_tv.setText(data.get(position).getTOSTATUS());
            holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
        }

        // Starts as the raw server string, so the row still shows it if parsing fails.
        String tanggal_order = data.get(position).getTOSYSCREATEDAT();
        // Expects yyyy-MM-dd HH:mm:ss. The display form drops the seconds and uses the default
        // locale's short month name, so a time of 14:07:09 shows as 14:07.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(tanggal_order);
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            tanggal_order = displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The row text comes from getTO_PAYMENT_BY(), which is also sent as the pembayaran extra,
        // separately from getTOPAYMENTBY() under payment_by.
        holder.tvPembayaran.setText(data.get(position).getTO_PAYMENT_BY());
        holder.tvTanggal.setText(tanggal_order);

        // Builds the route label as "origin - destination" once per bind. It is final so the click
        // listener below can capture it.
        final String perlanan = data.get(position).getTOKANAMA() + " - " + data.get(position).getTOKTNAMA();
        holder.tvAwal.setText(data.get(position).getTOKANAMA());
        holder.tvTujuan.setText(data.get(position).getTOKTNAMA());



        // A new listener replaces the old one on every bind. It captures this bind's position and
        // reads data at that index when clicked.
        holder.divKlik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra keys, including taiff_sub for the subtotal, must match the names
                // DetailOrderActivity reads back.
                Intent intent = new Intent(context, DetailOrderActivity.class);
                intent.putExtra("nama_driver", data.get(position).getTODRIVERNAMA());
                intent.putExtra("nama_armada", data.get(position).getTOARMADANAMA());
                intent.putExtra("nopol_armada", data.get(position).getTOARMADANOPOL());
                intent.putExtra("tarif_awal", data.get(position).getTOTARIFAWAL());
                intent.putExtra("tarif_akhir", data.get(position).getTOTARIFAKHIR());
                intent.putExtra("taiff_sub", data.get(position).getTOSUBTOTAL());
                intent.putExtra("status", data.get(position).getTOSTATUS());
                intent.putExtra("booking_start", data.get(position).getTOBOOKINGSTART());
                intent.putExtra("booking_end", data.get(position).getTOBOOKINGEND());
                intent.putExtra("booking_tanggal", data.get(position).getTOBOOKINGTGL());
                intent.putExtra("order_id", data.get(position).getTOORDERID());
                intent.putExtra("payment_by", data.get(position).getTOPAYMENTBY());
                intent.putExtra("nama_travel", data.get(position).getTRPRSHNAMA());
                intent.putExtra("kota_asal", data.get(position).getTOPOSISIAWAL());
                intent.putExtra("kota_tujuan", data.get(position).getTOPOSISISELESAI());
                intent.putExtra("durasi", data.get(position).getDurasi());
                intent.putExtra("bank_id", data.get(position).getTOBANKASAL());
                intent.putExtra("perjalanan", perlanan);
                intent.putExtra("pembayaran", data.get(position).getTO_PAYMENT_BY());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so rebinding a recycled row only sets
     * text, colour and the listener.
     */
    public class KotaHolder extends RecyclerView.ViewHolder {
        public TextView tvTujuan;
        public TextView tvAwal;
        public TextView tvTanggal;
        public TextView tvPembayaran;
        public TextView status_order_tv;
        public LinearLayout divKlik;

        public KotaHolder(View itemView) {
            super(itemView);

            status_order_tv = itemView.findViewById(R.id.status_order_tv);
            divKlik = itemView.findViewById(R.id.divKlik);
            tvTujuan = itemView.findViewById(R.id.tv_tujuan);
            status_order_tv = itemView.findViewById(R.id.status_order_tv);
            tvAwal = itemView.findViewById(R.id.tv_awal);
            tvTanggal = itemView.findViewById(R.id.tgl_booking);
            tvPembayaran = itemView.findViewById(R.id.tv_pembayaran);
        }
    }
}
