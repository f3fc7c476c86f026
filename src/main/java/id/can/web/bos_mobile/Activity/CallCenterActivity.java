/*
 * Loads the call-center contacts for the stored USERNAME and TOKEN with getCallCenter and lists
 * them in a RecyclerView through the inner KontakAdapter. While loading, a progress bar and a wait
 * message are shown. The callbacks hide the bar and then either hide the message (list filled) or
 * replace it with a no-data or network-error text. Each row shows name and phone and loads an icon
 * from URL_IMAGE_CONTACT_US plus the row's image path. A tap hands the number to the dialer.
 */
package id.can.web.bos_mobile.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import id.can.web.bos_mobile.Model.CallCenterModel;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The call-center contacts under the heading "judul"; tapping one dials its number. It shares the
 * FAQ screen's layout and the FAQ category row.
 */
public class CallCenterActivity extends AppCompatActivity {

    private ProgressBar progressFaq;
    private TextView statusGetFaq;
    private RecyclerView recFaq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_faq);
        // The layout carries its own title and back image, so the action bar is hidden.
        getSupportActionBar().hide();
        progressFaq = findViewById(R.id.progress_faq);
        statusGetFaq = findViewById(R.id.status_get_faq);
        recFaq = findViewById(R.id.rec_faq);
        ((TextView) findViewById(R.id.judul_faq)).setText(getIntent().getStringExtra("judul"));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getKontak();
    }

    private void getKontak() {
        progressFaq.setVisibility(View.VISIBLE);
        statusGetFaq.setVisibility(View.VISIBLE);
        statusGetFaq.setText(getString(R.string.mohon_tunggu));
        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        ClientServer.getInstanceRetrofit().getCallCenter(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""))
                .enqueue(new Callback<CallCenterModel>() {
                    @Override
                    public void onResponse(Call<CallCenterModel> call, Response<CallCenterModel> response) {
                        progressFaq.setVisibility(View.GONE);
                        // A null or empty payload is treated like a failed request: the list stays
                        // unset and the status line says there is no data.
                        if (response.isSuccessful() && response.body().getPayload() != null
                                && !response.body().getPayload().isEmpty()) {
                            statusGetFaq.setVisibility(View.GONE);
                            // Layout manager and adapter are set only once data arrives; until
                            // then the RecyclerView shows nothing.
                            recFaq.setLayoutManager(new LinearLayoutManager(CallCenterActivity.this));
                            recFaq.setAdapter(new KontakAdapter(response.body().getPayload()));
                        } else {
                            statusGetFaq.setText(getString(R.string.tidakada_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<CallCenterModel> call, Throwable t) {
                        progressFaq.setVisibility(View.GONE);
                        statusGetFaq.setText(getString(R.string.error_get_data_internet));
                    }
                });
    }

    /**
     * Binds each Payload to the FAQ category row. The list passed in is kept as the same
     * reference, not copied.
     */
    private class KontakAdapter extends RecyclerView.Adapter<KontakAdapter.Holder> {
        private final ArrayList<CallCenterModel.Payload> data;

        KontakAdapter(ArrayList<CallCenterModel.Payload> data) {
            this.data = data;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_kategori_faq, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final CallCenterModel.Payload kontak = data.get(position);
            // Name and phone share the single title view, on two lines.
            holder.judul.setText(kontak.getTCUNAMA() + "\n" + kontak.getTCUTELPON());
            // If the image path fails to load, the bundled contactus drawable is shown instead.
            Glide.with(CallCenterActivity.this).load(ClientServer.URL_IMAGE_CONTACT_US + kontak.getTCUIMGPATH())
                    .apply(RequestOptions.errorOf(R.drawable.contactus)).into(holder.img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in. The user still has
                    // to start the call, so no call permission is involved.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kontak.getTCUTELPON())));
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the icon and title views of one row, so they are looked up once per inflated row.
         */
        class Holder extends RecyclerView.ViewHolder {
            final ImageView img;
            final TextView judul;

            Holder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.row_kategori_img);
                judul = itemView.findViewById(R.id.row_kategori_judul);
            }
        }
    }
}
