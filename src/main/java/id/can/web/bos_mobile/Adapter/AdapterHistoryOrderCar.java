/*
 * Shows car-order history from a ModelRiwayatOrderCar, with one row_history_order_ride_and_car row
 * per payload entry. Each bind fills in the payment type, the start and end places, a reformatted
 * order time, and a status label and background chosen from the order status string. Tapping a row
 * reparses the order time into another format and starts DetailRiwayatOrderActivity, passing the
 * entry's fields as string-keyed extras. When the payload is null, getItemCount shows the no-data
 * message in the TextView given to the constructor and reports zero rows.
 */
package id.can.web.bos_mobile.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.can.web.bos_mobile.Model.ModelRiwayatOrderCar;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.ride.activity.DetailRiwayatOrderActivity;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AdapterHistoryOrderCar extends RecyclerView.Adapter<AdapterHistoryOrderCar.KotaHolder> {
  /**
   * Replaced in the constructor by the model's payload list, so binds never see this initial empty
   * list. It can become null if the payload is null.
   */
  ArrayList<ModelRiwayatOrderCar.Payload> datax = new ArrayList<>();
  private ModelRiwayatOrderCar data;
  Activity context;
  /**
   * Only touched in getItemCount, where it shows the no-data message for a null payload.
   */
  private TextView txt_pesan;

  /**
   * The list argument must be non-null, because its payload is read here at once.
   */
  public AdapterHistoryOrderCar(ModelRiwayatOrderCar list, Activity context, TextView fhistoryorderTv1) {
    this.data = list;
    this.context = context;
    datax = data.getPayload();
    this.txt_pesan = fhistoryorderTv1;
  }

  @Override
  public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_history_order_ride_and_car, parent, false);
    return new KotaHolder(view);
  }

  @SuppressLint("ResourceType")
  @Override
  public void onBindViewHolder(final KotaHolder holder, final int position) {
    Locale localeID = new Locale("in", "ID");
    NumberFormat krs = NumberFormat.getCurrencyInstance(localeID);
    String isi = datax.get(position).getTCOJNSBAYAR();

    // Payment types are compared case-insensitively, so SALDO_PAY and saldo_pay both show the
    // bos_pay string. Any other value is shown as the server sent it.
    if (datax.get(position).getTCOJNSBAYAR().equalsIgnoreCase("SALDO_PAY")){
      holder.tvPembayaran.setText(context.getString(R.string.bos_pay)) ;
    }else {
      holder.tvPembayaran.setText(datax.get(position).getTCOJNSBAYAR());
    }

    String tanggal_order = datax.get(position).getTCOSYSDATETIME();
    // Both formats use the device's default locale, so month names follow the phone's language. If
    // parsing fails, the stack trace is printed and tanggal_order keeps the raw server string,
    // which is then shown as the row date.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      Date date = simpleDateFormat.parse(tanggal_order);
      SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm");
      tanggal_order = displayFormat.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }


    holder.tvAwal.setText(datax.get(position).getTCOTUJUANAWAL());
    // Both GOTO_BASE states show the in-process label. The cancellation states,
    // ORDER_NEARBY_DRIVER, DRIVER_HAS_ARRIVED and the two finished states each get their own label
    // and background; any other status is shown as the server sent it.
    if (!datax.get(position).getTCOSTATUS().equals("TO_DRIVER_GOTO_BASE") &&
        !datax.get(position).getTCOSTATUS().equals("DRIVER_GOTO_BASE")
    ) {
      if (!datax.get(position).getTCOSTATUS().equals("TO_ORDER_CANCELLED") &&
          !datax.get(position).getTCOSTATUS().equals("ORDER_CANCELLED") &&
          !datax.get(position).getTCOSTATUS().equals("TO_ORDER_CANCELLED")) {
        if (datax.get(position).getTCOSTATUS().equals("ORDER_NEARBY_DRIVER")) {
          holder.status_order_tv.setText(context.getString(R.string.batal));
          holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
        } else {
          if (datax.get(position).getTCOSTATUS().equals("DRIVER_HAS_ARRIVED")) {
            holder.status_order_tv.setText(context.getString(R.string.driver_menujulokasi));
            holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
          } else {
            // Only these two finished states get the blue background. Every other branch uses the
            // same grey.
            if (datax.get(position).getTCOSTATUS().equals("TO_ORDER_FINISHED") || datax.get(position).getTCOSTATUS().equals("TO_DRIVER_FINISHED")) {
              holder.status_order_tv.setBackgroundColor(Color.parseColor("#002AFB"));
              holder.status_order_tv.setText(context.getString(R.string.selesai));
            } else {
              holder.status_order_tv.setText(datax.get(position).getTCOSTATUS());
              holder.status_order_tv.setBackgroundColor(Color.parseColor("#d5dadada"));
            }
          }
        }
      } else {
        // A non-null cancel note selects the batal label, and a null note selects the batal_driver
        // label.
        if (datax.get(position).getTCOKETERANGANCANCEL() != null) {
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
    holder.tvTanggal.setText(tanggal_order);
    holder.tvTujuan.setText(datax.get(position).getTCOTUJUANAKHIR());

    // The position is captured when the row is bound. The click reads the entry at that index of
    // datax at the moment of the tap.
    holder.row_main.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The detail screen gets the time as short month, day, year, then hours and minutes,
        // unlike the day-first row text. If parsing fails, only the stack trace is printed and no
        // activity starts.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
          Date date = sdf1.parse(datax.get(position).getTCOSYSDATETIME());
          SimpleDateFormat sf2 = new SimpleDateFormat("MMM dd, yyyy HH:mm");
          String tanggalterforamt = sf2.format(date);
          Intent intent = new Intent(context, DetailRiwayatOrderActivity.class);
          intent.putExtra("nama_driver", datax.get(position).getTCODRIVERNAMA());
          intent.putExtra("nama_nopol", datax.get(position).getTCODRIVERNOPOL());
          intent.putExtra("nama_photo", datax.get(position).getTCODRIVERPHOTO());
          intent.putExtra("order_harga", datax.get(position).getTCOSUBTOTAL());
          intent.putExtra("order_keterangan", datax.get(position).getTCOKETERANGAN());
          intent.putExtra("order_komentar", datax.get(position).getRTKOMENTAR());
          intent.putExtra("order_rating", datax.get(position).getRTJMLRATING());
          intent.putExtra("order_tujuan", datax.get(position).getTCOTUJUANAKHIR());
          intent.putExtra("order_awal", datax.get(position).getTCOTUJUANAWAL());
          intent.putExtra("order_promo", datax.get(position).getTCOPROMO());
          intent.putExtra("order_status", datax.get(position).getTCOSTATUS());
          intent.putExtra("order_id", datax.get(position).getRTORDERID());
          intent.putExtra("tanggalorder", tanggalterforamt);
          // For this adapter, judul, type and acess are fixed to the car values car and CAR. The
          // food adapter sends food and FOOD under the same keys.
          intent.putExtra("judul",context.getString(R.string.bos_car_faq));
          intent.putExtra("type", "car");
          intent.putExtra("acess", "CAR");
          intent.putExtra("keterangan_batal",datax.get(position).getTCOKETERANGANCANCEL());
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
    // A null payload gives zero rows and also makes the message visible. This side effect runs on
    // every call to getItemCount, not just once.
    int jumlah = 0;
    if (datax != null) {
      jumlah = datax.size();
    } else {
      txt_pesan.setVisibility(View.VISIBLE);
      txt_pesan.setText(context.getString(R.string.tidakada_data));
    }
    return jumlah;
  }

  public class KotaHolder extends RecyclerView.ViewHolder {
    public TextView tvTujuan, tvPembayaran, tvTanggal, tvAwal;
    public TextView status_order_tv;
    public LinearLayout row_main;

    public boolean sa = false;

    public KotaHolder(View itemView) {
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
