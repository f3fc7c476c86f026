/*
 * Lists the destination-city choices shown in a dialog for CariTaksiActivity, mirroring
 * ListKotaAdapterAwal. Each row shows a city's name and id. A tap stores both in the TAXI shared
 * preferences under the SHARED_TUJUAN_* keys, updates the activity's destination label and closes
 * the dialog. Because it shares the preferences file with the origin adapter but not its keys, the
 * two picks are kept side by side.
 */
package id.can.web.bos_mobile.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.can.web.bos_mobile.Activity.taksiluarkota.CariTaksiActivity;
import id.can.web.bos_mobile.Model.KotaTujuanModel;
import id.can.web.bos_mobile.R;

import java.util.ArrayList;

public class ListKotaAdapterTujuan extends RecyclerView.Adapter<ListKotaAdapterTujuan.KotaHolder> {
    private ArrayList<KotaTujuanModel> kotaTujuan;
    Activity context;
    /**
     * The dialog that hosts this list, which is dismissed after a selection.
     */
    private Dialog dialog;
    /**
     * The label in the activity that shows the chosen destination.
     */
    TextView textView;

    /**
     * The constructor takes only a CariTaksiActivity, though it is stored as a plain Activity.
     */
    public ListKotaAdapterTujuan(ArrayList<KotaTujuanModel> kotaTujuan, CariTaksiActivity context, Dialog dialog, TextView tvTaxiKotaTujuan) {
        this.kotaTujuan = kotaTujuan;
        this.context = context;
        this.dialog = dialog;
        this.textView = tvTaxiKotaTujuan;
    }

    @Override
    public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_kota, parent, false);
        return new KotaHolder(view);

    }

    @Override
    public void onBindViewHolder(ListKotaAdapterTujuan.KotaHolder holder, final int position) {
        holder.txt_kota.setText(kotaTujuan.get(position).getKotaTujuanNama());
        // The id shown is the same value later saved as SHARED_TUJUAN_SINGKATAN.
        holder.txt_kota_id.setText(kotaTujuan.get(position).getKotaTujuanId());

        holder.divKlik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TAXI is the same file the origin adapter writes to. Keeping the SHARED_TUJUAN_
                // prefix separate stops a destination pick from overwriting the origin.
                SharedPreferences sharedPreferences = context.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("SHARED_TUJUAN_LENGKAP", kotaTujuan.get(position).getKotaTujuanNama());
                editor.putString("SHARED_TUJUAN_SINGKATAN", kotaTujuan.get(position).getKotaTujuanId());
                // The synchronous commit finishes before the dialog closes, so the activity can
                // read the destination as soon as control returns.
                editor.commit();

                // The label given to the constructor receives the destination name.
                textView.setText(kotaTujuan.get(position).getKotaTujuanNama());
                // Dismissing happens last, after the preferences and the label are both updated.
                dialog.dismiss();

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count tracks the caller's list, so an empty list shows an empty dialog.
        return kotaTujuan.size();
    }

    public class KotaHolder extends RecyclerView.ViewHolder {
        public TextView txt_kota;
        public TextView txt_kota_id;
        public LinearLayout divKlik;

        public KotaHolder(View itemView) {

            super(itemView);

            txt_kota = itemView.findViewById(R.id.row_tv_nama_kota);
            txt_kota_id = itemView.findViewById(R.id.row_tv_nama_kota_singkatan);
            divKlik = itemView.findViewById(R.id.divKlik);
        }
    }
}
