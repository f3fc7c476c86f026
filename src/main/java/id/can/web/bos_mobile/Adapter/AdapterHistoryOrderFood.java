/*
 * Shows food-order history from a ModelRiwayatOrderFood, using the same row layout as the car
 * history, with one row per payload entry. Each bind sets the creation time, a status label, the
 * restaurant start and delivery finish places, and the payment type. Tapping a row starts
 * DetailHistoryFoodActivity with the entry's fields as extras. A null payload is handled up front:
 * the constructor shows the no-data message in the given TextView when one is passed, and
 * getItemCount then reports zero rows.
 */
package id.can.web.bos_mobile.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.can.web.bos_mobile.Activity.DetailHistoryFoodActivity;
import id.can.web.bos_mobile.Model.ModelRiwayatOrderFood;
import id.can.web.bos_mobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterHistoryOrderFood extends RecyclerView.Adapter<AdapterHistoryOrderFood.Holder> {

    /**
     * Replaced in the constructor by the model's payload, so it can end up null. getItemCount
     * checks for that.
     */
    ArrayList<ModelRiwayatOrderFood.Payload> datax = new ArrayList<>();
    private ModelRiwayatOrderFood data;
    Activity context;
    TextView tvs;

    /**
     * The model must be non-null, because its payload is read at once. The TextView may be null; a
     * null payload then just gives an empty list with no message.
     */
    public AdapterHistoryOrderFood(final ModelRiwayatOrderFood list, Activity context, TextView tv) {
        this.data = list;

        this.context = context;
        this.datax = data.getPayload();
        this.tvs = tv;

        if (list.getPayload() == null) {

            if (tv != null) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(context.getString(R.string.tidakada_data));
            }
        }


    }

    @NonNull
    @Override
    public AdapterHistoryOrderFood.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_history_order_ride_and_car, parent, false);
        return new AdapterHistoryOrderFood.Holder(view);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // The row date comes from TFDCREATEDAT and is parsed in the device's default locale. On a
        // parse failure, only the stack trace is printed and tvTanggal is not set in this bind.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(datax.get(position).getTFDCREATEDAT());
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm");
            String tanggal_order = displayFormat.format(date);

            holder.tvTanggal.setText(tanggal_order);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The status checks run in the same order as in the car history: the GOTO_BASE states
        // first, then the cancellations, then the named states.
        if (!datax.get(position).getTFOSTATUS().equals("TO_DRIVER_GOTO_BASE") &&
                !datax.get(position).getTFOSTATUS().equals("DRIVER_GOTO_BASE")
        ) {
            if (!datax.get(position).getTFOSTATUS().equals("TO_ORDER_CANCELLED") &&
                    !datax.get(position).getTFOSTATUS().equals("ORDER_CANCELLED") &&
                    !datax.get(position).getTFOSTATUS().equals("TO_ORDER_CANCELLED")) {
                if (datax.get(position).getTFOSTATUS().equals("ORDER_NEARBY_DRIVER")) {
                    holder.status_order_tv.setText(context.getString(R.string.batal));
                    holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
                } else {
                    if (datax.get(position).getTFOSTATUS().equals("DRIVER_HAS_ARRIVED")) {
                        holder.status_order_tv.setText(context.getString(R.string.driver_menujulokasi));
                        holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
                    } else {
                        // A status that matches none of the checked values sets neither text nor
                        // background here. The label then keeps whatever the layout or an earlier
                        // bind put there.
                        if (datax.get(position).getTFOSTATUS().equals("TO_ORDER_FINISHED") || datax.get(position).getTFOSTATUS().equals("TO_DRIVER_FINISHED")) {
                            holder.status_order_tv.setBackgroundColor(Color.parseColor("#002AFB"));
                            holder.status_order_tv.setText(context.getString(R.string.selesai));
                        }
                    }
                }
            } else {
                // The cancel note chooses between the labels: a present note gives batal, and a
                // null note gives batal_driver.
                if (datax.get(position).getTFOKETERANGANCANCEL() != null) {
                    holder.status_order_tv.setText(context.getString(R.string.batal));
                } else {
                    holder.status_order_tv.setText(context.getString(R.string.batal_driver));
                }
                holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
            }
        } else {
            holder.status_order_tv.setText(context.getString(R.string.sedang_diproses));
            holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
        }

        holder.tvAwal.setText(datax.get(position).getTFOFOODSTART());
        // Compared case-insensitively. SALDO_PAY maps to the bos_pay string, and any other value
        // is shown as sent.
        if(datax.get(position).getTFOJNSBAYAR().equalsIgnoreCase("SALDO_PAY")){
            holder.tvPembayaran.setText(context.getString(R.string.bos_pay));
        }else {
            holder.tvPembayaran.setText(datax.get(position).getTFOJNSBAYAR());
        }
        holder.tvTujuan.setText(datax.get(position).getTFOFOODFINISH());

        // The click time comes from TFOSYSDATETIME, not from the TFDCREATEDAT field shown in the
        // row, and uses the month-first format. A parse failure prints the stack trace and opens
        // nothing.
        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = sdf1.parse(datax.get(position).getTFOSYSDATETIME());
                    SimpleDateFormat sf2 = new SimpleDateFormat("MMM dd, yyyy HH:mm");
                    String tanggalterforamt = sf2.format(date);
                    Intent intent = new Intent(context, DetailHistoryFoodActivity.class);

                    intent.putExtra("nama_driver", datax.get(position).getTFODRIVERNAMA());
                    intent.putExtra("nama_nopol", datax.get(position).getTFODRIVERNOPOL());
                    intent.putExtra("nama_photo", datax.get(position).getTFOPATHPHOTO());
                    intent.putExtra("order_harga", datax.get(position).getTFOSUBTOTAL());
                    intent.putExtra("order_keterangan", datax.get(position).getTFOKETERANGAN());
                    intent.putExtra("order_rating", datax.get(position).getRTJMLRATING());
                    intent.putExtra("order_komentar", datax.get(position).getRTKOMENTAR());
                    intent.putExtra("order_tujuan", datax.get(position).getTFOFOODFINISH());
                    // No promo field is read for food orders, so this extra is always an empty
                    // string.
                    intent.putExtra("order_promo", "");
                    intent.putExtra("order_status", datax.get(position).getTFOSTATUS());
                    // order_id carries TFDNOID while id carries TFONOID, so the detail screen
                    // receives both identifiers.
                    intent.putExtra("order_id", datax.get(position).getTFDNOID());

                    intent.putExtra("ongkir", datax.get(position).getTFDONGKIR());
                    intent.putExtra("harga", datax.get(position).getTFDHARGA());
                    intent.putExtra("id", datax.get(position).getTFONOID());


                    intent.putExtra("tanggalorder", tanggalterforamt);
                    // judul, type and acess set the detail screen up for the food variant,
                    // alongside the car adapter's car and CAR values.
                    intent.putExtra("judul", context.getString(R.string.bos_food_faq));
                    intent.putExtra("type", "food");
                    intent.putExtra("acess", "FOOD");
                    intent.putExtra("nama_resto", datax.get(position).getTFORESTONAMA());
                    intent.putExtra("keterangan_batal",datax.get(position).getTFOKETERANGANCANCEL());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Unlike the car adapter, nothing is shown here for a null payload; that message is set
        // once in the constructor.
        int jumlah = 0;
        if (datax != null) {
            jumlah = datax.size();
        }

        return jumlah;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public TextView tvTujuan, tvPembayaran, tvTanggal, tvAwal;
        public TextView status_order_tv;

        public LinearLayout row_main;

        public boolean sa = false;

        /**
         * Looks up the same view ids as the car adapter's holder, because both adapters inflate
         * row_history_order_ride_and_car.
         */
        public Holder(View itemView) {
            super(itemView);
            tvTujuan = itemView.findViewById(R.id.tv_tujuan);
            status_order_tv = itemView.findViewById(R.id.status_order_tv);
            tvAwal = itemView.findViewById(R.id.tv_awal);
            tvTanggal = itemView.findViewById(R.id.tgl_booking);
            tvPembayaran = itemView.findViewById(R.id.tv_pembayaran);
            row_main = itemView.findViewById(R.id.row_main);
        }
    }
}
