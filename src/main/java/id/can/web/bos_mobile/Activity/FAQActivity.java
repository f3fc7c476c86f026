/*
 * Loads FAQ entries from the server and shows them in a vertical RecyclerView. onCreate marks the
 * window secure, binds the views, shows the "judul" extra as the title and starts getFAQ. getFAQ
 * sends the stored username and token with the "type" extra. A progress bar and status text cover
 * the request; on a transport failure the status text stays visible with an error message.
 */
package id.can.web.bos_mobile.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.can.web.bos_mobile.Adapter.AdapterFAQ;
import id.can.web.bos_mobile.Model.ModelFAQ;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQActivity extends AppCompatActivity {

    private ProgressBar progressFaq;
    private TextView statusGetFaq, judulFaq;
    private RecyclerView recFaq;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.fragment_faq);
        getSupportActionBar().hide();
        // Must follow setContentView so findViewById can find the views of the inflated layout.
        initView();

        // A missing "judul" extra passes null to setText, which TextView shows as an empty title.
        judulFaq.setText(getIntent().getStringExtra("judul"));
        getFAQ();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getFAQ() {
        // Both indicators are shown before the request and hidden again in either callback.
        progressFaq.setVisibility(View.VISIBLE);
        statusGetFaq.setVisibility(View.VISIBLE);
        statusGetFaq.setText("Mengambil data FAQ");
        // Credentials come from the "TAXI" preferences, with an empty string for a missing entry.
        SharedPreferences sharedPreferences = getSharedPreferences("TAXI", MODE_PRIVATE);
        final ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        apiServiceServer.getFaq(
                sharedPreferences.getString("USERNAME", ""),
                sharedPreferences.getString("TOKEN", ""),
                getIntent().getStringExtra("type")
        ).enqueue(new Callback<ArrayList<ModelFAQ>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelFAQ>> call, Response<ArrayList<ModelFAQ>> response) {
                // Both indicators are hidden before success is checked, so a non-2xx response
                // leaves an empty list area and no message.
                progressFaq.setVisibility(View.GONE);
                statusGetFaq.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    ArrayList<ModelFAQ> arrayList = response.body();

                    // A new adapter and layout manager are created on each successful response,
                    // taking the list exactly as the body returned it.
                    AdapterFAQ adapterFAQ = new AdapterFAQ(arrayList, FAQActivity.this);
                    LinearLayoutManager lm = new LinearLayoutManager(FAQActivity.this, LinearLayoutManager.VERTICAL, false);
                    recFaq.setLayoutManager(lm);
                    recFaq.setAdapter(adapterFAQ);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelFAQ>> call, Throwable t) {
                // The status text stays visible here and shows the error instead of the loading
                // text.
                progressFaq.setVisibility(View.GONE);
                statusGetFaq.setVisibility(View.VISIBLE);
                statusGetFaq.setText("Gagal mendapatkan data periksa kembali internet anda");
            }
        });
    }

    /**
     * Binds each view field by id from the inflated layout.
     */
    private void initView() {
        progressFaq = findViewById(R.id.progress_faq);
        statusGetFaq = findViewById(R.id.status_get_faq);
        recFaq = findViewById(R.id.rec_faq);
        judulFaq = findViewById(R.id.judul_faq);
        imgBack = findViewById(R.id.img_back);
    }
}
