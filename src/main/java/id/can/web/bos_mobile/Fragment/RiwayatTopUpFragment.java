/*
 * Fetches the user's top-up history from the server and shows it as a list. A progress bar, a
 * status text and a retry button cover the loading, empty and error states. Every load goes
 * through getData, which onResume, a pull-to-refresh and the retry button all call: it clears
 * arrayList, shows the waiting state and enqueues a call carrying the username and token stored in
 * the "TAXI" preferences. The callback turns the JSON payload into ModelRiwayatTopUp rows and
 * attaches a fresh adapter; a non-2xx status or a network error brings back the retry button with
 * an error text. initView must run first, since every view field is bound there.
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.can.web.bos_mobile.Adapter.RiwayatTopupAdapter;
import id.can.web.bos_mobile.Model.ModelRiwayatTopUp;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RiwayatTopUpFragment extends Fragment {

    private Button fhtopupBtn;
    private ProgressBar fhtopupPb1;
    private TextView fhtopupTv1;
    private RecyclerView fhtopupRecyTopup;
    /**
     * Rows for the list, and the same instance given to each new RiwayatTopupAdapter; because
     * parsed rows are only appended, it must be emptied before each reload or entries would
     * repeat.
     */
    ArrayList<ModelRiwayatTopUp> arrayList = new ArrayList<ModelRiwayatTopUp>();
    private SwipeRefreshLayout frtSwipeMain;


    public RiwayatTopUpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =  inflater.inflate(R.layout.fragment_riwayat_top_up, container, false);
        // Binding comes first because the listeners set just below dereference frtSwipeMain and
        // fhtopupBtn.
        initView(view);

        // Pull-to-refresh and the retry button both lead into getData, so they share one loading,
        // success and error path.
        frtSwipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        fhtopupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        return view;
    }

    private void getData() {

        // On the first load the list is still empty and there is nothing to reset.
        if(arrayList.size() > 0 ) {
            arrayList.clear();
            // The shown adapter holds this same list, so it must hear of the clearing.
            if (fhtopupRecyTopup.getAdapter() != null) {
                fhtopupRecyTopup.getAdapter().notifyDataSetChanged();
            }
            // Drops the row views the list is currently drawing.
            fhtopupRecyTopup.removeAllViews();
        }

        // Waiting state: the retry button is hidden while the spinner and the
        // R.string.mohon_tunggu text are shown; the callback later hides them again.
        fhtopupBtn.setVisibility(View.GONE);
        fhtopupPb1.setVisibility(View.VISIBLE);
        fhtopupTv1.setVisibility(View.VISIBLE);
        fhtopupTv1.setText(getString(R.string.mohon_tunggu));

        // Credentials are read from the private "TAXI" preferences; a missing key falls back to
        // the default given here and is sent as is.
        SharedPreferences sp = getActivity()
                .getSharedPreferences("TAXI", Context.MODE_PRIVATE);

        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();

        // "HISTORY" is passed as a fixed third argument next to the stored username and token.
        Call call = apiServiceServer.riwayat_topup(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), "HISTORY");

        // enqueue runs the request in the background, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Only a 2xx status clears the loading views; any other status (such as an
                // expired session) is handled as a failed request.
                if (response.isSuccessful()) {

                    // Stops the swipe spinner in case this load came from a pull-to-refresh.
                    frtSwipeMain.setRefreshing(false);
                    fhtopupBtn.setVisibility(View.GONE);
                    fhtopupPb1.setVisibility(View.GONE);
                    fhtopupTv1.setVisibility(View.GONE);

                    try {

                        // string() reads the whole body in one go and can throw IOException, which
                        // is caught below.
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        // Only the exact text "false" counts as success; a reply without an
                        // "error" key throws JSONException.
                        if(jsonObject.getString("error").equals("false")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("payload");

                            // Each payload element becomes one row, in server order: a payload of
                            // 3 elements adds 3 items. An element missing any of the three keys
                            // throws, which stops the loop before any adapter is set.
                            for(int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonItem = jsonArray.getJSONObject(i);


                                String nominal = jsonItem.getString("HSD_NOMINAL");
                                String tanggal = jsonItem.getString("HSD_CREATED_AT");
                                String status = jsonItem.getString("THS_STATUS");

                                ModelRiwayatTopUp modelRiwayatTopU = new ModelRiwayatTopUp();

                                modelRiwayatTopU.setJml_topup(nominal);
                                modelRiwayatTopU.setTanggal_topup(tanggal);
                                modelRiwayatTopU.setStatus_topup(status);

                                arrayList.add(modelRiwayatTopU);

                            }

                            // A new adapter is built on every successful load instead of the old
                            // one being notified.
                            fhtopupRecyTopup.setAdapter(new RiwayatTopupAdapter(arrayList, getActivity()));
                            fhtopupRecyTopup.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        }
                        else {

                            // The server flagged an error: the R.string.tidakada_data text is
                            // shown over a list that getData already emptied.
                            fhtopupBtn.setVisibility(View.GONE);
                            fhtopupPb1.setVisibility(View.GONE);
                            fhtopupTv1.setVisibility(View.VISIBLE);
                            fhtopupTv1.setText(getString(R.string.tidakada_data));

                        }

                    } catch (JSONException e) {
                        // Parse and read failures are only logged. The loading views are already
                        // hidden, so the screen stays blank with no retry button.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx status is wrapped in HttpException and sent down the failure path,
                    // so the user gets the retry button.
                    onFailure(call, new HttpException(response));
                }

                if (response.body() != null) {
                    // Runs after both branches and releases the body's resources whenever a body
                    // exists.
                    response.body().close();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Nothing to show once the user has left the screen.
                if (!isAdded()) return;

                // On a failed request, the retry button and the internet error message are shown,
                // and the swipe spinner is stopped.
                fhtopupBtn.setVisibility(View.VISIBLE);
                frtSwipeMain.setRefreshing(false);
                fhtopupPb1.setVisibility(View.GONE);
                fhtopupTv1.setVisibility(View.VISIBLE);
                fhtopupTv1.setText(getString(R.string.error_get_data_internet));

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every return to the screen, not only when the fragment is first created.
        getData();
    }

    /**
     * Binds the views from fragment_riwayat_top_up; getData and the listeners rely on these fields
     * being set.
     */
    private void initView(View view) {

        fhtopupPb1 = view.findViewById(R.id.fhtopup_pb_1);
        fhtopupTv1 = view.findViewById(R.id.fhtopup_tv_1);
        fhtopupBtn = view.findViewById(R.id.fhtopup_btn);
        fhtopupRecyTopup = view.findViewById(R.id.fhtopup_recy_topup);
        frtSwipeMain = view.findViewById(R.id.frt_swipe_main);
    }
}
