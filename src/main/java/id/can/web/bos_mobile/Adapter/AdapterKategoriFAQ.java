/*
 * Lists FAQ categories as a title with an image in a RecyclerView. Tapping a title opens
 * CallCenterActivity when the category id is "kontak", and FAQActivity for any other id. Both
 * screens receive the id as the "type" extra and the title as "judul".
 */
package id.can.web.bos_mobile.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import id.can.web.bos_mobile.Activity.CallCenterActivity;
import id.can.web.bos_mobile.Activity.FAQActivity;
import id.can.web.bos_mobile.Model.ModelkategoriFaq;
import id.can.web.bos_mobile.R;

import java.util.ArrayList;

public class AdapterKategoriFAQ extends RecyclerView.Adapter<AdapterKategoriFAQ.KotaHolder> {

    private ArrayList<ModelkategoriFaq> data;
    Activity context;


    public AdapterKategoriFAQ(ArrayList<ModelkategoriFaq> data, Activity context) {
       this.data = data;
        this.context = context;
    }


    @Override
    public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_kategori_faq, parent, false);
        return new KotaHolder(view);

    }

    @Override
    public void onBindViewHolder(KotaHolder holder, final int position) {
        holder.judul.setText(data.get(position).getJudul());
        // getImg is used directly as a drawable resource id.
        holder.img.setImageResource(data.get(position).getImg());
        // The click listener is set on the title view only, so tapping the image does not open
        // anything.
        holder.judul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match against "kontak" is exact and case-sensitive, so any other spelling
                // falls through to FAQActivity.
                if(data.get(position).getId().equals("kontak")){
                    Intent intent = new Intent(context, CallCenterActivity.class);
                    intent.putExtra("type", data.get(position).getId());
                    intent.putExtra("judul", data.get(position).getJudul());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, FAQActivity.class);
                    intent.putExtra("type", data.get(position).getId());
                    intent.putExtra("judul", data.get(position).getJudul());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is used as is, and its size is the row count.
        return data.size();
    }

    public class KotaHolder extends RecyclerView.ViewHolder {
        public TextView judul;
        public ImageView img;

        public boolean sa=false;

        public KotaHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.row_kategori_img);
            judul=itemView.findViewById(R.id.row_kategori_judul);

        }


    }

}
