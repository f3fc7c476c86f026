/*
 * Loads the promo list from the server and shows it in a vertical RecyclerView, with
 * pull-to-refresh repeating the same load. onCreate finds the views, creates the list and sets up
 * the RecyclerView before calling getdatapromo. getdatapromo reads USERNAME and TOKEN from the
 * "TAXI" preferences and enqueues getAllPromo. The callback then either hides the progress bar and
 * status text and installs a new AdapterPromo over the returned list, or hides the progress bar
 * and shows an error in the status text. The swipe spinner is stopped on every outcome.
 */
package id.can.web.bos_mobile.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.can.web.bos_mobile.Adapter.AdapterPromo;
import id.can.web.bos_mobile.Model.AllPromoModel;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipPromo;
    private ProgressBar progressAllpromo;
    private TextView statusAllpromo;
    /**
     * Holds the list from the latest successful load; it is replaced by the response body rather
     * than filled in place.
     */
    ArrayList<AllPromoModel> arrayList;
    private RecyclerView recyAllpromo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
        initView();
        swipPromo.setOnRefreshListener(this);
        // Created before getdatapromo runs, since that method reads its size first.
        arrayList = new ArrayList<>();
        recyAllpromo.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyAllpromo.setLayoutManager(lm);
        getdatapromo();
    }

    private void initView() {
        swipPromo = findViewById(R.id.swip_promo);
        progressAllpromo = findViewById(R.id.progress_allpromo);
        statusAllpromo = findViewById(R.id.status_allpromo);
        recyAllpromo = findViewById(R.id.recy_allpromo);
    }

    @Override
    public void onRefresh() {
        getdatapromo();
    }

    private void getdatapromo() {
        if (arrayList.size() > 0) {
            arrayList.clear();
        }
        statusAllpromo.setText("Mohon tunggu, sedang mengambil data");
        SharedPreferences sp = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        // Turns the swipe spinner on for the first load too, not only for pull-to-refresh; both
        // callbacks turn it off.
        swipPromo.setRefreshing(true);
        ApiServiceServer ap = ClientServer.getInstanceRetrofit();
        // Missing preferences are sent as empty strings, so the request is made even when nothing
        // is stored.
        ap.getAllPromo(sp.getString("USERNAME", ""), sp.getString("TOKEN", "")).enqueue(new Callback<ArrayList<AllPromoModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AllPromoModel>> call, Response<ArrayList<AllPromoModel>> response) {
                if (response.isSuccessful()) {
                    if (swipPromo.isRefreshing()) {
                        swipPromo.setRefreshing(false);
                    }
                    progressAllpromo.setVisibility(View.GONE);
                    statusAllpromo.setVisibility(View.GONE);
                    arrayList = response.body();
                    final AdapterPromo promo = new AdapterPromo(arrayList, PromoActivity.this);
                    // A new adapter is built on every successful load, so the view always shows
                    // the list from the latest response.
                    recyAllpromo.setAdapter(promo);
                } else {
                    // An error status, e.g. an expired session, is shown as onFailure shows its
                    // error.
                    swipPromo.setRefreshing(false);
                    progressAllpromo.setVisibility(View.GONE);
                    statusAllpromo.setVisibility(View.VISIBLE);
                    statusAllpromo.setText(getString(R.string.error_get_data));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AllPromoModel>> call, Throwable t) {
                if (swipPromo.isRefreshing()) {
                    swipPromo.setRefreshing(false);
                }
                progressAllpromo.setVisibility(View.GONE);
                statusAllpromo.setVisibility(View.VISIBLE);
                statusAllpromo.setText("Gagal mengambil data, periksa kembali internet anda");
            }

        });
    }
}
