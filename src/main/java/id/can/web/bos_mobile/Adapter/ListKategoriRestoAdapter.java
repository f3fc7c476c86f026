/*
 * Shows each KategoriMakananModel as a row_kategori_menu row whose text is the category name, and
 * attaches no click handling.
 */
package id.can.web.bos_mobile.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import id.can.web.bos_mobile.Model.KategoriMakananModel;
import id.can.web.bos_mobile.R;

import java.util.ArrayList;

public class ListKategoriRestoAdapter extends RecyclerView.Adapter<ListKategoriRestoAdapter.KotaHolder> {
    private ArrayList<KategoriMakananModel> data;
    Activity context;

    public ListKategoriRestoAdapter(ArrayList<KategoriMakananModel> data, Activity context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_kategori_menu, parent, false);
        return new KotaHolder(view);

    }

    @Override
    public void onBindViewHolder(KotaHolder holder, final int position) {
        // Binding sets only the name. The image view keeps whatever the layout defines, and
        // recycled rows get their text replaced in full.
        holder.nama_menu.setText(data.get(position).getNama());
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, so an empty list shows no rows.
        return data.size();
    }

    /**
     * Finds the name and image views once for each inflated row.
     */
    public class KotaHolder extends RecyclerView.ViewHolder {
        public ImageView img_menu;
        public TextView nama_menu;

        public KotaHolder(View itemView) {
            super(itemView);
            nama_menu = itemView.findViewById(R.id.rowkategorimenu_tv_namakategori);
            img_menu = itemView.findViewById(R.id.rowkategorimenu_img_menu);
        }
    }
}
