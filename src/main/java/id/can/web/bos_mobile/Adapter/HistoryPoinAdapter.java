/*
 * Binds a list of ModelHistoryPoin records to RecyclerView rows: onCreateViewHolder inflates one
 * row and PoinHolder looks up its three text views once, then onBindViewHolder fills them from the
 * record at each position.
 */
package id.can.web.bos_mobile.Adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import id.can.web.bos_mobile.Helper.ConvertDate;
import id.can.web.bos_mobile.Model.ModelHistoryPoin;
import id.can.web.bos_mobile.R;

/**
 * Rows of the points history: the date, what the points were earned for and the points. It uses
 * the top-up history row, which has the same three fields.
 */
public class HistoryPoinAdapter extends RecyclerView.Adapter<HistoryPoinAdapter.PoinHolder> {
    private ArrayList<ModelHistoryPoin> data;
    FragmentActivity context;

    public HistoryPoinAdapter(ArrayList<ModelHistoryPoin> data, FragmentActivity context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public PoinHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_riwayat_topup, parent, false);
        return new PoinHolder(view);
    }

    @Override
    public void onBindViewHolder(PoinHolder holder, int position) {
        // Positions come from the RecyclerView and stay below getItemCount, so this lookup only
        // runs while the list holds that many records.
        ModelHistoryPoin poin = data.get(position);
        // Only the date part of the server's time is shown, and text that does not parse as a date
        // is shown unchanged.
        holder.txt_tanggal.setText(ConvertDate.convertDateTahun(poin.getHPCREATEDAT()));
        holder.status_order_tv.setText(poin.getHPKETERANGAN());
        // The points always get a leading "+" and a unit, so a value of 25 reads "+25 poin".
        holder.txt_poin.setText("+" + poin.getHPPOIN() + " poin");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is ever bound before a list is set.
        return data == null ? 0 : data.size();
    }

    public class PoinHolder extends RecyclerView.ViewHolder {

        public TextView txt_tanggal, txt_poin, status_order_tv;

        public PoinHolder(View itemView) {
            super(itemView);
            // The ids belong to the top-up row layout; its nominal field is where the points go.
            txt_tanggal = itemView.findViewById(R.id.txt_tanggal_n);
            status_order_tv = itemView.findViewById(R.id.status_order_tv);
            txt_poin = itemView.findViewById(R.id.txt_nominal_n);
        }
    }
}
