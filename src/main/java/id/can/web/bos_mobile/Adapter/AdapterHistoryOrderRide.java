/*
 * Renders a ride-order history list from a ModelRiwayatOrderRide payload in a RecyclerView. Each
 * payload entry is either an order row, when its type_data is null, or a header row whose getRDID
 * text fills tvDataTanggal. Order rows show the payment method, start and destination, a
 * reformatted order time and a status label mapped from the server status code. The constructor
 * takes the payload list once and, when it is null, shows the supplied message view, while
 * getItemCount reports zero. Tapping an order row reparses its time and opens
 * DetailRiwayatOrderActivity with the order's fields as extras.
 */
package id.can.web.bos_mobile.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.can.web.bos_mobile.Model.ModelRiwayatOrderRide;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.ride.activity.DetailRiwayatOrderActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AdapterHistoryOrderRide extends RecyclerView.Adapter<AdapterHistoryOrderRide.KotaHolder> {

    private ModelRiwayatOrderRide data;
    Activity context;
    TextView msgpesans;
    /**
     * The empty list here is always overwritten in the constructor by the payload list, which may
     * be null.
     */
    ArrayList<ModelRiwayatOrderRide.Payload> datax=new ArrayList<>();


    /**
     * The message view is switched to the no-data text only when the payload is null; an empty but
     * non-null payload leaves it as it was and simply yields zero rows.
     */
    public AdapterHistoryOrderRide(ModelRiwayatOrderRide list, Activity context, TextView msgpesan) {
        this.data = list;
        this.msgpesans=msgpesan;
        this.context = context;
        datax=data.getPayload();
        if(list.getPayload()==null){
            msgpesans.setVisibility(View.VISIBLE);
            msgpesans.setText(context.getString(R.string.tidakada_data));
        }
    }


    @Override
    public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_history_order_ride_and_car, parent, false);
        return new KotaHolder(view);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(KotaHolder holder, final int position) {
        Locale id = new Locale("in", "ID");

        // A null type_data marks an order row; any non-null value turns the row into a header that
        // shows only getRDID.
        if(datax.get(position).getType_data()==null) {
            holder.cardData.setVisibility(View.VISIBLE);
            holder.tvDataTanggal.setVisibility(View.GONE);
            // The payment code is compared ignoring case, so "saldo_pay" also maps to the bos_pay
            // string; any other method is shown exactly as the server sent it.
            if (datax.get(position).getTROJNSBAYAR().equalsIgnoreCase("SALDO_PAY")) {
                holder.tvPembayaran.setText(context.getString(R.string.bos_pay));
            } else {
                holder.tvPembayaran.setText(datax.get(position).getTROJNSBAYAR());
            }
            String tanggal_order = datax.get(position).getTROSYSDATETIME();
            // The server time must be in yyyy-MM-dd HH:mm:ss form. A value such as "… 14:05:00" in
            // that form becomes "dd MMM yyyy, HH:mm", for example ending ", 14:05". No Locale is
            // passed, so month abbreviations follow the device's default locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = simpleDateFormat.parse(tanggal_order);
                SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm");
                tanggal_order = displayFormat.format(date);

            } catch (ParseException e){
                e.printStackTrace();
            }
            holder.tvAwal.setText(datax.get(position).getTROTUJUANAWAL());

            // Maps server status codes to a label and background. A status matching none of these
            // branches is shown as the server sent it.
            if (datax.get(position).getTROSTATUS().equals("TO_DRIVER_GOTO_BASE") ||
                    datax.get(position).getTROSTATUS().equals("DRIVER_GOTO_BASE")) {
                holder.status_order_tv.setText(context.getString(R.string.sedang_diproses));
                holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
            } else if (datax.get(position).getTROSTATUS().equals("TO_ORDER_CANCELLED") ||
                    datax.get(position).getTROSTATUS().equals("ORDER_CANCELLED") ||
                    datax.get(position).getTROSTATUS().equals("TO_ORDER_CANCELLED")) {
                // For a cancelled order, a cancel reason selects the batal text. A null reason
                // selects batal_driver.
                if(datax.get(position).getTROKETERANGANCANCEL()!=null){
                    holder.status_order_tv.setText(context.getString(R.string.batal));
                }else {
                    holder.status_order_tv.setText(context.getString(R.string.batal_driver));
                }

                holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
            } else if (datax.get(position).getTROSTATUS().equals("ORDER_NEARBY_DRIVER")) {
                holder.status_order_tv.setText(context.getString(R.string.batal));
                holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
            }else if (datax.get(position).getTROSTATUS().equals("DRIVER_HAS_ARRIVED")) {
                holder.status_order_tv.setText(context.getString(R.string.driver_menujulokasi));
                holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
            } else if (datax.get(position).getTROSTATUS().equals("TO_ORDER_FINISHED") || datax.get(position).getTROSTATUS().equals("TO_DRIVER_FINISHED")) {
                // Only finished orders get the #002AFB background. Every other branch uses
                // #d5dadada, which as an eight-digit value is read as alpha d5 over the grey.
                holder.status_order_tv.setBackgroundColor(Color.parseColor("#002AFB"));
                holder.status_order_tv.setText(context.getString(R.string.selesai));
            } else {
                holder.status_order_tv.setText(datax.get(position).getTROSTATUS());
                holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
            }

            // tanggal_order holds either the reformatted time or, after a parse failure, the raw
            // server value.
            holder.tvTanggal.setText(tanggal_order);
            holder.tvTujuan.setText(datax.get(position).getTROTUJUANAKHIR());

            // The listener captures the position at bind time and reads datax again when the row
            // is tapped.
            holder.row_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The time is parsed again here and formatted with a different pattern, "MMM
                    // dd, yyyy HH:mm", for the detail screen.
                    String tanggal_order = datax.get(position).getTROSYSDATETIME();

                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Building and starting the intent sits inside the try. If the time cannot be
                    // parsed, the catch skips startActivity and the tap only prints a stack trace.
                    try {
                        Date date = sdf1.parse(tanggal_order);
                        SimpleDateFormat sf2 = new SimpleDateFormat("MMM dd, yyyy HH:mm");
                        String tanggalterforamt = sf2.format(date);

                        Intent intent = new Intent(context, DetailRiwayatOrderActivity.class);
                        intent.putExtra("nama_driver", datax.get(position).getTRODRIVERNAMA());
                        intent.putExtra("nama_nopol", datax.get(position).getTRODRIVERNOPOL());
                        intent.putExtra("nama_photo", datax.get(position).getTRODRIVERPHOTO());
                        intent.putExtra("order_harga", datax.get(position).getTROSUBTOTAL());
                        intent.putExtra("order_keterangan", datax.get(position).getTROKETERANGAN());
                        intent.putExtra("order_komentar", datax.get(position).getRTKOMENTAR());
                        intent.putExtra("order_rating", datax.get(position).getRTJMLRATING());
                        intent.putExtra("order_tujuan", datax.get(position).getTROTUJUANAKHIR());
                        intent.putExtra("order_awal", datax.get(position).getTROTUJUANAWAL());
                        intent.putExtra("order_promo", datax.get(position).getTROPROMO());
                        intent.putExtra("order_status", datax.get(position).getTROSTATUS());
                        intent.putExtra("order_id", datax.get(position).getRTORDERID());
                        intent.putExtra("tanggalorder", tanggalterforamt);
                        // Besides the order fields, fixed values are passed: the FAQ title string,
                        // the type "ride" and the acess key "RIDE".
                        intent.putExtra("judul", context.getString(R.string.bos_ride_faq));
                        intent.putExtra("type", "ride");
                        intent.putExtra("acess", "RIDE");
                        intent.putExtra("keterangan_batal", datax.get(position).getTROKETERANGANCANCEL());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }
            });

        } else {
            // Header rows hide the order card and show only the getRDID text in tvDataTanggal.
            holder.cardData.setVisibility(View.GONE);
            holder.tvDataTanggal.setVisibility(View.VISIBLE);

            holder.tvDataTanggal.setText(datax.get(position).getRDID());
        }
    }


    @Override
    public int getItemCount() {
        // A null payload yields zero rows, so onBindViewHolder is never called against a null
        // list.
        return datax != null ? datax.size() : 0;
    }

    public class KotaHolder extends RecyclerView.ViewHolder {
        public TextView tvAwal;
        public TextView tvTujuan;
        public TextView tvTanggal;
        public TextView tvPembayaran;
        private TextView tvDataTanggal;
        public TextView status_order_tv;
        private CardView cardData;
        public LinearLayout row_main;
        public boolean sa = false;


        public KotaHolder(View itemView) {
            super(itemView);
            cardData = itemView.findViewById(R.id.row_card_data);
            tvDataTanggal = itemView.findViewById(R.id.row_tv_typetanggal);
            tvTujuan = itemView.findViewById(R.id.tv_tujuan);
            status_order_tv = itemView.findViewById(R.id.status_order_tv);
            tvAwal = itemView.findViewById(R.id.tv_awal);
            tvTanggal = itemView.findViewById(R.id.tgl_booking);
            tvPembayaran = itemView.findViewById(R.id.tv_pembayaran);
            row_main = itemView.findViewById(R.id.row_main);
        }
    }

}
