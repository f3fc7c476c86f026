/*
 * Fetches a ModelRiwayatOrderCar through get_history_ordercar and shows it in a vertical
 * RecyclerView. A progress bar, a status text and a reload button switch between the loading,
 * empty and error states. The request sends the saved username and token together with the mode,
 * which is read from the fragment arguments. onCreateView binds the views and wires both the
 * reload button and the swipe gesture to getdata. onResume also calls getdata, so the list is
 * fetched again each time the fragment resumes. The data field carries the last response body from
 * one getdata call to the next.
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

import id.can.web.bos_mobile.Adapter.AdapterHistoryOrderCar;
import id.can.web.bos_mobile.Model.ModelRiwayatOrderCar;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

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
public class FragmentRiwayatOrderCar extends Fragment {
    private ImageView fhistoryorderImgReload;
    private ProgressBar fhistoryorderProgressbar1;
    private RecyclerView fhistoryorderRc1;
    private TextView fhistoryorderTv1;
    private SwipeRefreshLayout swipe;
    /**
     * Starts as an empty model, so the payload check in the first getdata call has an object to
     * read. Each successful response then replaces it with the response body, which may be null.
     */
    private ModelRiwayatOrderCar data = new ModelRiwayatOrderCar();
    /**
     * Read in onCreateView and sent unchanged as the third request parameter.
     */
    private String mode;

    public FragmentRiwayatOrderCar() {
    }

    @SuppressLint("ValidFragment")
    public FragmentRiwayatOrderCar(String mode) {
        Bundle args = new Bundle();
        args.putString("mode", mode);
        setArguments(args);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_riwayat_order_ride_car, container, false);
        // The arguments must already be set, as the mode constructor does, or getArguments()
        // returns null. The mode is read here, before onResume makes the first getdata call that
        // sends it.
        mode = getArguments().getString("mode");

        // Must run before the listeners are attached, because they are set on the fields this call
        // fills.
        initView(view);

        // Each tap starts a new request through the same path as the swipe refresh and onResume.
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
        // onResume always runs after onCreateView, so the views getdata uses are already bound
        // here.
        getdata();
    }

    /**
     * Clears the old rows, shows the loading state, then sends the request. The callback either
     * builds a new adapter or shows the error text with the reload button.
     */
    private void getdata() {
        try {
            // When the last load left a payload, the model and its rows are dropped before the new
            // request. When data is already null, as after a response with no body, getPayload
            // throws, and the catch lets loading go on.
            if (data.getPayload() != null) {
                data = null;
                fhistoryorderRc1.removeAllViews();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loading state: the progress bar and the R.string.mohon_tunggu text are shown. The reload
        // button stays hidden unless the request fails.
        fhistoryorderProgressbar1.setVisibility(View.VISIBLE);
        fhistoryorderTv1.setVisibility(View.VISIBLE);
        fhistoryorderImgReload.setVisibility(View.GONE);
        fhistoryorderTv1.setText(getString(R.string.mohon_tunggu));

        // The username and token are read from the "TAXI" preferences. A missing key is sent as an
        // empty string.
        final SharedPreferences sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);

        final ApiServiceServer ap = ClientServer.getInstanceRetrofit();
        // The fourth parameter is always sent empty.
        ap.get_history_ordercar(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), mode, "")
                .enqueue(new Callback<ModelRiwayatOrderCar>() {
                    @Override
                    public void onResponse(Call<ModelRiwayatOrderCar> call, Response<ModelRiwayatOrderCar> response) {
                        // Any status other than success (such as an expired session) is handled
                        // as a failed request.
                        if (response.isSuccessful()) {
                            // The spinner stops on any successful status, including one whose body
                            // is null.
                            swipe.setRefreshing(false);
                            data = response.body();

                            if (data != null) {

                                fhistoryorderProgressbar1.setVisibility(View.GONE);
                                fhistoryorderTv1.setVisibility(View.GONE);
                                fhistoryorderImgReload.setVisibility(View.GONE);

                                // A new adapter is built on each load and is also given the status
                                // text view. The layout manager is replaced on each load as well.
                                AdapterHistoryOrderCar adapterHistoryOrderCar = new AdapterHistoryOrderCar(data, getActivity(), fhistoryorderTv1);
                                adapterHistoryOrderCar.notifyDataSetChanged();
                                fhistoryorderRc1.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
                                fhistoryorderRc1.setHasFixedSize(true);
                                fhistoryorderRc1.setAdapter(adapterHistoryOrderCar);

                            } else {
                                fhistoryorderTv1.setVisibility(View.VISIBLE);
                                fhistoryorderTv1.setText(getString(R.string.tidakada_data));
                            }
                        } else {
                            // A non-success status is wrapped in an HttpException and passed to
                            // onFailure, so both failure kinds share one UI path.
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelRiwayatOrderCar> call, Throwable t) {
                        // Nothing to show once the user has left the screen.
                        if (!isAdded()) return;
                        // On a network or conversion failure, or a non-success status, the reload
                        // button is shown so the user can retry by hand.
                        swipe.setRefreshing(false);

                        fhistoryorderProgressbar1.setVisibility(View.GONE);
                        fhistoryorderTv1.setVisibility(View.VISIBLE);
                        fhistoryorderImgReload.setVisibility(View.VISIBLE);
                        // The error text is set only when both the view and the string resource
                        // are non-null.
                        if (fhistoryorderTv1 != null && getActivity().getString(R.string.error_get_data) != null) {
                            fhistoryorderTv1.setText(getActivity().getString(R.string.error_get_data));
                        }

                    }
                });


    }

    /**
     * Binds the views by ID from the inflated layout. It must run before getdata or any listener
     * touches these fields.
     */
    private void initView(View view) {
        fhistoryorderRc1 = view.findViewById(R.id.fhistoryorder_rc_1);
        fhistoryorderProgressbar1 = view.findViewById(R.id.fhistoryorder_progressbar_1);
        fhistoryorderTv1 = view.findViewById(R.id.fhistoryorder_tv_1);
        fhistoryorderImgReload = view.findViewById(R.id.fhistoryorder_img_reload);

        swipe = view.findViewById(R.id.swipe);
    }

}
