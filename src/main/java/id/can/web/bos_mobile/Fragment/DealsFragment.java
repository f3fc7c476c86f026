/*
 * Shows the available promotions, fetched from the server with the username and token saved in the
 * "TAXI" preferences. onCreateView looks up the views, creates the list, sets a vertical layout
 * manager and starts the first load. A swipe-to-refresh gesture repeats the load. getpromo
 * enqueues the request, and its callback either installs a new AdapterPromo over the response body
 * or stops the spinner and shows a no-promotions message. initView must run before getpromo,
 * because both getpromo and its callback touch the looked-up views.
 */
package id.can.web.bos_mobile.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class DealsFragment extends Fragment {

    private ProgressBar fdealsProgressAllpromo;
    private TextView fdealsStatusAllpromo;
    private RecyclerView fdealsRecyAllpromo;
    /**
     * Holds the list last given to the adapter, or an empty list before the first response.
     */
    private ArrayList<AllPromoModel> arrayList;
    private SwipeRefreshLayout fdealsSwipPromo;


    public DealsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_deals, container, false);
        initView(view);
        // Must be set before getpromo runs, because getpromo reads arrayList.size() straight away.
        arrayList = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        fdealsRecyAllpromo.setLayoutManager(lm);
        getpromo();

        fdealsSwipPromo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getpromo();

            }
        });

        return view;
    }

    /**
     * Clears the held list, shows the waiting text and the refresh spinner, then enqueues the
     * request. The result arrives later in the callback, never in this method.
     */
    private void getpromo(){
        if (arrayList.size()>0){
            arrayList.clear();
        }
        fdealsStatusAllpromo.setText("Mohon tunggu, sedang mengambil data");
        // Empty strings are sent when no username or token has been stored.
        SharedPreferences sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        fdealsSwipPromo.setRefreshing(true);
        ApiServiceServer ap = ClientServer.getInstanceRetrofit();
        ap.getAllPromo(sp.getString("USERNAME",""),
                sp.getString("TOKEN","")).enqueue(new Callback<ArrayList<AllPromoModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AllPromoModel>> call, Response<ArrayList<AllPromoModel>> response) {
                // Only a successful response hides the status views and installs a new adapter.
                // Any other status ends as a failure does.
                if (response.isSuccessful()) {
                    fdealsSwipPromo.setRefreshing(false);
                    fdealsProgressAllpromo.setVisibility(View.GONE);
                    fdealsStatusAllpromo.setVisibility(View.GONE);
                    // The field now points to the server's list, and the next refresh clears that
                    // list before reloading.
                    arrayList = response.body();

                    // A new adapter is built on every successful load instead of updating an
                    // existing one.
                    AdapterPromo promo = new AdapterPromo(arrayList, getActivity());
                    fdealsRecyAllpromo.setAdapter(promo);
                } else {
                    fdealsSwipPromo.setRefreshing(false);
                    fdealsProgressAllpromo.setVisibility(View.GONE);
                    fdealsStatusAllpromo.setVisibility(View.VISIBLE);
                    // getActivity() returns null once the fragment is detached, so the message
                    // text is set only while the fragment is attached.
                    if (getActivity() != null) {
                        fdealsStatusAllpromo.setText(getActivity().getString(R.string.tidak_ada_promo_tersedia));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AllPromoModel>> call, Throwable t) {
                // Network and conversion errors end the same way as an unsuccessful status: the
                // spinner stops and the message becomes visible.
                fdealsSwipPromo.setRefreshing(false);
                fdealsProgressAllpromo.setVisibility(View.GONE);
                fdealsStatusAllpromo.setVisibility(View.VISIBLE);
                if (getActivity()!=null && getActivity().getString(R.string.tidak_ada_promo_tersedia)!=null){
                    fdealsStatusAllpromo.setText(getActivity().getString(R.string.tidak_ada_promo_tersedia));
                }
            }
        });
    }

    /**
     * Looks up the four views that getpromo and its callback update.
     */
    private void initView(View view) {
        fdealsSwipPromo = view.findViewById(R.id.fdeals_swip_promo);
        fdealsProgressAllpromo =view.findViewById(R.id.fdeals_progress_allpromo);
        fdealsStatusAllpromo = view.findViewById(R.id.fdeals_status_allpromo);
        fdealsRecyAllpromo = view.findViewById(R.id.fdeals_recy_allpromo);
    }
}
