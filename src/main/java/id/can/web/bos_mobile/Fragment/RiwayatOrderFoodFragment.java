/*
 * Loads the order history from the server and lists it in a RecyclerView, switching a progress
 * bar, a status text and a reload icon as the request goes on. getdata resets the views, sends
 * USERNAME and TOKEN from the "TAXI" preferences together with the mode to get_history_orderresto,
 * and on success gives the body to AdapterHistoryOrderFood. Any failed request shows an error text
 * and the reload icon. onResume, the swipe gesture and the reload icon all call getdata, so the
 * list is fetched again every time the fragment resumes.
 */
package id.can.web.bos_mobile.Fragment;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.can.web.bos_mobile.Adapter.AdapterHistoryOrderFood;
import id.can.web.bos_mobile.Model.ModelRiwayatOrderFood;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Shows the order history for the mode given to the constructor; "FOOD" is used until
 * onCreateView reads it. The mode is kept in the arguments, so the fragment the system re-creates
 * with the empty constructor keeps it.
 */
@SuppressLint("ValidFragment")
public class RiwayatOrderFoodFragment extends Fragment {

    private RecyclerView fhistoryorderfoodRc1;
    private ProgressBar fhistoryorderfoodProgressbar1;
    private TextView fhistoryorderfoodTv1;
    private ImageView fhistoryorderfoodImgReload;
    /**
     * Starts as an empty model, so on the first getdata call getPayload is null and the reset step
     * is skipped.
     */
    private ModelRiwayatOrderFood list = new ModelRiwayatOrderFood();
    private String mode = "FOOD" ;
    private SwipeRefreshLayout swipe;

    public RiwayatOrderFoodFragment() {
    }

    @SuppressLint("ValidFragment")
    public RiwayatOrderFoodFragment(String mode) {
        Bundle args = new Bundle();
        args.putString("mode", mode);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_riwayat_order_food, container, false);
        // Needs the arguments set by the one-argument constructor; the value read here replaces
        // the "FOOD" default.
        mode = getArguments().getString("mode");
        initView(view);
        fhistoryorderfoodImgReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getdata();
            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getdata();
            }
        });
        return view;
    }

    private void getdata() {
        // The list is reset only when an earlier load stored a body with a payload; the view is
        // hidden until the new answer arrives.
        if (list.getPayload() != null) {
            list = new ModelRiwayatOrderFood();
            fhistoryorderfoodRc1.removeAllViews();
            fhistoryorderfoodRc1.setVisibility(View.GONE);
        }
        // The progress bar and the waiting text stay visible until one of the callbacks below
        // switches them off.
        fhistoryorderfoodProgressbar1.setVisibility(View.VISIBLE);
        fhistoryorderfoodTv1.setVisibility(View.VISIBLE);
        fhistoryorderfoodImgReload.setVisibility(View.GONE);

        fhistoryorderfoodTv1.setText(getString(R.string.mohon_tunggu));



        SharedPreferences sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        ApiServiceServer ap = ClientServer.getInstanceRetrofit();
        // The fourth argument is always sent as an empty string.
        ap.get_history_orderresto(sp.getString("USERNAME",""),sp.getString("TOKEN",""),mode,"").enqueue(new Callback<ModelRiwayatOrderFood>() {
            @Override
            public void onResponse(Call<ModelRiwayatOrderFood> call, Response<ModelRiwayatOrderFood> response) {
                // Any status other than success (such as an expired session) is handled as a
                // failed request.
                if (response.isSuccessful()) {
                    // Stops the swipe spinner; the failure path stops it as well, so a
                    // pull-to-refresh always ends.
                    swipe.setRefreshing(false);
                    list = response.body();
                    fhistoryorderfoodProgressbar1.setVisibility(View.GONE);
                    fhistoryorderfoodTv1.setVisibility(View.GONE);
                    fhistoryorderfoodImgReload.setVisibility(View.GONE);
                    try {
                        if (fhistoryorderfoodTv1 != null && getActivity().getString(R.string.mohon_tunggu) != null) {
                            fhistoryorderfoodTv1.setText(getActivity().getString(R.string.mohon_tunggu));
                        }
                    }catch (Exception e){}
                    fhistoryorderfoodRc1.setVisibility(View.VISIBLE);
                    // The layout manager and a new adapter are set on every successful load; the
                    // adapter also receives the status text view.
                    fhistoryorderfoodRc1.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                    fhistoryorderfoodRc1.setHasFixedSize(true);
                    fhistoryorderfoodRc1.setAdapter(new AdapterHistoryOrderFood(list,getActivity(),fhistoryorderfoodTv1));
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ModelRiwayatOrderFood> call, Throwable t) {
                // Nothing to show once the user has left the screen.
                if (!isAdded()) return;
                // Hides the progress bar while keeping the status text visible, so the error
                // message replaces the waiting text.
                swipe.setRefreshing(false);
                fhistoryorderfoodProgressbar1.setVisibility(View.GONE);
                fhistoryorderfoodTv1.setVisibility(View.VISIBLE);
                // The reload icon appears only after a failed request, and tapping it calls
                // getdata again.
                fhistoryorderfoodImgReload.setVisibility(View.VISIBLE);
                if (getContext().getString(R.string.error_get_data) != null && fhistoryorderfoodTv1 != null) {
                    fhistoryorderfoodTv1.setText(getContext().getString(R.string.error_get_data));
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView never calls getdata, so the first load happens here, and every later resume
        // loads again.
        getdata();
    }

    private void initView(View view) {
        // Binds all five views; onCreateView calls this before it attaches any listener.
        fhistoryorderfoodRc1 = view.findViewById(R.id.fhistoryorderfood_rc_1);
        fhistoryorderfoodProgressbar1 = view.findViewById(R.id.fhistoryorderfood_progressbar_1);
        fhistoryorderfoodTv1 = view.findViewById(R.id.fhistoryorderfood_tv_1);
        fhistoryorderfoodImgReload = view.findViewById(R.id.fhistoryorderfood_img_reload);
        swipe = view.findViewById(R.id.swipe);
    }
}
