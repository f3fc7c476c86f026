/*
 * Shows top-up requests one per row, with the request time reformatted, the amount in rupiah and a
 * coloured status label. The RecyclerView inflates rows through onCreateViewHolder, which caches
 * three text views in the holder. onBindViewHolder then fills them from the record at the given
 * position, using the context passed to the constructor for strings and colours.
 */
package id.can.web.bos_mobile.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.ModelRiwayatTopUp;
import id.can.web.bos_mobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RiwayatTopupAdapter extends RecyclerView.Adapter<RiwayatTopupAdapter.KotaHolder>{
    private ArrayList<ModelRiwayatTopUp> data;
    Context context;

    public RiwayatTopupAdapter(ArrayList<ModelRiwayatTopUp> data, Context context){

        this.data=data;
        this.context=context;
    }

    @Override
    public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_riwayat_topup, parent, false);

        // Return a new holder instance
        return new RiwayatTopupAdapter.KotaHolder(view);
    }

    @Override
    public void onBindViewHolder(KotaHolder holder, int position) {
        // "yyyy-MM-dd HH:mm:ss" is rewritten as "dd/MM/yyyy HH:mm:ss"; a value that does not parse
        // is shown as received.
        String tanggal_order=data.get(position).getTanggal_topup();
        SimpleDateFormat formatdate=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date=formatdate.parse(tanggal_order);
            SimpleDateFormat formatkedua=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            tanggal_order=formatkedua.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.txt_tanggal.setText(tanggal_order);
        // getJml_topup must return a plain integer string; anything else makes Integer.valueOf
        // throw NumberFormatException while binding.
        holder.txt_konten.setText( Data.convertRupiah(Integer.valueOf(data.get(position).getJml_topup())));

        // Three exact status codes map to a label and colour: grey for waiting and confirmed, red
        // for invalid. Any other code sets neither text nor colour.
        switch (data.get(position).getStatus_topup()) {
            case "WAITING_CONFIRM":
                holder.status_order_tv.setText(context.getString(R.string.menunggu_konfirmasi));
                holder.status_order_tv.setTextColor(context.getResources().getColor(R.color.quantum_grey600));
                break;
            case "CONFIRMED":
                holder.status_order_tv.setText(context.getString(R.string.sudah_dikonfirmasi));
                holder.status_order_tv.setTextColor(context.getResources().getColor(R.color.quantum_grey600));
                break;
            case "INVALID":
                if (context!=null) {
                    holder.status_order_tv.setText(context.getString(R.string.invalid));
                    holder.status_order_tv.setTextColor(context.getResources().getColor(R.color.red));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the date, amount and status views once per created row.
     */
    public class KotaHolder extends RecyclerView.ViewHolder {

        public TextView txt_tanggal, txt_konten, status_order_tv;
        public KotaHolder(View itemView) {
            super(itemView);

            txt_tanggal = itemView.findViewById(R.id.txt_tanggal_n);
            status_order_tv= itemView.findViewById(R.id.status_order_tv);
            txt_konten = itemView.findViewById(R.id.txt_nominal_n);
        }
    }

}
