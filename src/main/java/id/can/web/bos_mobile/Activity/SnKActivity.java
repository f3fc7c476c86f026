/*
 * Shows one page of HTML text, either fetched from the server or carried in the launching intent.
 * When the intent has an "acces" extra, the toolbar title joins the snk string with it, and
 * getdataSNK loads the text; a retry button is wired to load again. Without that extra the title
 * is "Detail", the text comes from the info field of the ModelSlider in the "data_slider" extra,
 * and no request is made. Three helpers switch the status views: loading runs before a request,
 * then the callback calls either selesailoading or error_get_data.
 */
package id.can.web.bos_mobile.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.can.web.bos_mobile.Model.ModelSlider;
import id.can.web.bos_mobile.Model.ModelSnK;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SnKActivity extends AppCompatActivity {

    private ImageView imgBack;
    private TextView judulToolbar, snkTxtIsi, snkTvPesan;
    private ProgressBar snkProgress;
    private Button snkBtnUlangi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_sn_k);
        // The default action bar is hidden, so the only title shown is the one set on
        // judulToolbar.
        getSupportActionBar().hide();
        initView();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (getIntent().getStringExtra("acces") != null) {
            judulToolbar.setText(getString(R.string.snk) + " " + getIntent().getStringExtra("acces"));
            getdataSNK();

            // The retry button gets a listener only in this branch; it stays hidden until
            // error_get_data shows it.
            snkBtnUlangi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getdataSNK();
                }
            });

        } else {
            judulToolbar.setText("Detail");
            ModelSlider modelSlider = getIntent().getParcelableExtra("data_slider");
            snkTxtIsi.setText(Html.fromHtml(modelSlider.getsINFO()));

        }
    }

    /**
     * Sends the stored USERNAME and TOKEN together with the "acces" extra. On success only the
     * first item's text is shown, rendered as HTML; an error status or an empty list shows the
     * general error with the retry button.
     */
    private void getdataSNK() {
        loading();
        SharedPreferences sharedPreferences = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        ApiServiceServer ap = ClientServer.getInstanceRetrofit();

        ap.get_snk(sharedPreferences.getString("USERNAME", ""), sharedPreferences.getString("TOKEN", ""), getIntent().getStringExtra("acces"))
                .enqueue(new Callback<ArrayList<ModelSnK>>() {
                    @Override
                    public void onResponse(Call<ArrayList<ModelSnK>> call, Response<ArrayList<ModelSnK>> response) {
                        // The && short-circuits, so body() is read only for a successful status.
                        if (response.isSuccessful() && !response.body().isEmpty()) {
                            selesailoading();
                            snkTxtIsi.setText(Html.fromHtml(response.body().get(0).getTTCISI()));
                        } else {
                            error_get_data(null, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<ModelSnK>> call, Throwable t) {
                        // A transport failure passes true, so the internet error text is shown
                        // instead of the general one.
                        error_get_data(null, true);
                    }
                });
    }

    private void initView() {
        imgBack = findViewById(R.id.img_back);
        judulToolbar = findViewById(R.id.judul_toolbar);
        snkTxtIsi = findViewById(R.id.snk_txt_isi);
        snkProgress = findViewById(R.id.snk_progress);
        snkTvPesan = findViewById(R.id.snk_tv_pesan);
        snkBtnUlangi = findViewById(R.id.snk_btn_ulangi);
    }

    /**
     * Shows the progress bar and the wait text and hides retry, so the button cannot start another
     * request while this one is running.
     */
    private void loading() {
        snkProgress.setVisibility(View.VISIBLE);
        snkTvPesan.setText(getString(R.string.mohon_tunggu));
        snkBtnUlangi.setVisibility(View.GONE);
        snkTvPesan.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all three status views, leaving only the loaded text.
     */
    private void selesailoading() {
        snkProgress.setVisibility(View.GONE);
        snkBtnUlangi.setVisibility(View.GONE);
        snkTvPesan.setVisibility(View.GONE);
    }

    /**
     * A non-null msg is shown as given; null picks error_get_data_internet when error_internet is
     * true and error_get_data otherwise. The retry button is then shown beside the message.
     */
    private void error_get_data(String msg, boolean error_internet) {
        if (msg == null) {
            if (error_internet) {
                msg = getString(R.string.error_get_data_internet);
            } else {
                msg = getString(R.string.error_get_data);
            }
        }
        snkProgress.setVisibility(View.GONE);
        snkTvPesan.setText(msg);
        snkBtnUlangi.setVisibility(View.VISIBLE);
        snkTvPesan.setVisibility(View.VISIBLE);
    }
}
