/*
 * Fetches a ModelRiwayatOrderRide through get_history_orderride and shows it in a vertical
 * RecyclerView. It uses the same layout and the same flow as the car variant: mode from the
 * arguments, username and token from the "TAXI" preferences, and a reload on resume, on a reload
 * tap and on a swipe. Unlike that variant, getdata resets data to a new empty model instead of
 * null and hides the list while a request is running. Only a successful response with a body shows
 * the list again. onCreateView must bind the views before any of these calls.
 */
package id.can.web.bos_mobile.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.can.web.bos_mobile.Adapter.AdapterHistoryOrderRide;
import id.can.web.bos_mobile.Model.ModelRiwayatOrderRide;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The constructor takes the mode string, hence the lint suppression on both the class and the
 * constructor. The mode is kept in the arguments, so the fragment the system re-creates with the
 * empty constructor keeps it.
 */
@SuppressLint("ValidFragment")
public class FragmentRiwayatOrderRide extends Fragment {
    private ImageView fhistoryorderImgReload;
    private ProgressBar fhistoryorderProgressbar1;
    private RecyclerView fhistoryorderRc1;
    private TextView fhistoryorderTv1;
    private SwipeRefreshLayout swipe;
    /**
     * Non-null from the start, so the first getdata call already takes the reset branch. It
     * becomes null only when a successful response has no body.
     */
    private ModelRiwayatOrderRide data = new ModelRiwayatOrderRide();
    /**
     * Read from the arguments in onCreateView and sent as the third request parameter.
     */
    private String mode;

    public FragmentRiwayatOrderRide() {
    }

    @SuppressLint("ValidFragment")
    public FragmentRiwayatOrderRide(String ride) {
        Bundle args = new Bundle();
        args.putString("mode", ride);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_riwayat_order_ride_car, container, false);
        // The arguments must be set, as the mode constructor does, or getArguments() returns null
        // here.
        mode = getArguments().getString("mode");

        // Fills the view fields that the listeners below and getdata rely on.
        initView(view);
        fhistoryorderImgReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again each time the fragment resumes. The views are already bound by then,
        // because onCreateView runs first.
        getdata();
    }

    /**
     * Resets the list, shows the loading state and sends the request. The callback either shows
     * the rows or shows the error text with the reload button.
     */
    private void getdata() {
        // Skipped only after a successful response with no body has left data null. In every other
        // case the old rows are removed and the list is hidden.
        if (data != null) {
            data = new ModelRiwayatOrderRide();
            fhistoryorderRc1.removeAllViews();
            // The list stays hidden until a successful response with a body makes it visible. A
            // failure leaves it hidden.
            fhistoryorderRc1.setVisibility(View.GONE);
        }

        fhistoryorderProgressbar1.setVisibility(View.VISIBLE);
        fhistoryorderTv1.setVisibility(View.VISIBLE);
        fhistoryorderImgReload.setVisibility(View.GONE);
        fhistoryorderTv1.setText(getString(R.string.mohon_tunggu));

        // Throws NullPointerException at once if the fragment has no activity, before any view
        // state changes further.
        final SharedPreferences sp = Objects.requireNonNull(getActivity()).getSharedPreferences("TAXI", Context.MODE_PRIVATE);

        final ApiServiceServer ap = ClientServer.getInstanceRetrofit();
        // The username and token fall back to empty strings when absent, and the fourth parameter
        // is always empty.
        ap.get_history_orderride(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), mode, "")
                .enqueue(new Callback<ModelRiwayatOrderRide>() {
                    @Override
                    public void onResponse(Call<ModelRiwayatOrderRide> call, Response<ModelRiwayatOrderRide> response) {
                        // Any status other than success (such as an expired session) is handled
                        // as a failed request.
                        if (response.isSuccessful()) {
                            // Stops the swipe spinner for every successful status, whether or not
                            // a body came back.
                            swipe.setRefreshing(false);
                            data = response.body();
                            if (data != null) {

                                fhistoryorderProgressbar1.setVisibility(View.GONE);
                                fhistoryorderTv1.setVisibility(View.GONE);
                                fhistoryorderImgReload.setVisibility(View.GONE);
                                fhistoryorderRc1.setVisibility(View.VISIBLE);


                                // A fresh adapter is built on each load, and the layout manager is
                                // replaced with it.
                                AdapterHistoryOrderRide adapterHistoryOrderRide = new AdapterHistoryOrderRide(data, getActivity(), fhistoryorderTv1);
                                adapterHistoryOrderRide.notifyDataSetChanged();
                                fhistoryorderRc1.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
                                fhistoryorderRc1.setHasFixedSize(true);
                                fhistoryorderRc1.setAdapter(adapterHistoryOrderRide);

                            } else {
                                fhistoryorderTv1.setVisibility(View.VISIBLE);
                                fhistoryorderTv1.setText(getString(R.string.tidakada_data));
                            }
                        } else {
                            // The status is wrapped in an HttpException so onFailure handles it
                            // the same way as a network or conversion error.
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelRiwayatOrderRide> call, Throwable t) {

                        // The reload button is shown so the user can retry by hand.
                        swipe.setRefreshing(false);
                        fhistoryorderProgressbar1.setVisibility(View.GONE);
                        fhistoryorderTv1.setVisibility(View.VISIBLE);
                        fhistoryorderImgReload.setVisibility(View.VISIBLE);
                        // Any exception from setting the text, for example when getActivity()
                        // returns null after detaching, is swallowed. The text then keeps its
                        // loading message.
                        try {
                            fhistoryorderTv1.setText(getActivity().getString(R.string.error_get_data));
                        } catch (Exception e) {

                        }

                    }
                });
    }

    /**
     * Binds the views by ID from the inflated layout. It must run before getdata or any listener
     * uses these fields.
     */
    private void initView(View view) {
        fhistoryorderRc1 = view.findViewById(R.id.fhistoryorder_rc_1);
        fhistoryorderProgressbar1 = view.findViewById(R.id.fhistoryorder_progressbar_1);
        fhistoryorderTv1 = view.findViewById(R.id.fhistoryorder_tv_1);
        fhistoryorderImgReload = view.findViewById(R.id.fhistoryorder_img_reload);

        swipe = view.findViewById(R.id.swipe);
    }

}
