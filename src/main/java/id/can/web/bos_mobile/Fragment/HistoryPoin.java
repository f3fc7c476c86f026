/*
 * Loads a list of ModelHistoryPoin through getHistoryPoin, using the username and token from the
 * "TAXI" preferences, and shows it in a vertical RecyclerView. onCreateView binds the views, calls
 * Config.cekValidToken once with the activity, and wires the swipe gesture. The list is fetched on
 * each onResume and on each swipe refresh. Any failure or non-success status shows a fixed message
 * in place of the list.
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

import id.can.web.bos_mobile.Adapter.HistoryPoinAdapter;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Model.ModelHistoryPoin;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class HistoryPoin extends Fragment {

    private TextView statusMessage;
    private ProgressBar progressHistoryPoin;
    private RecyclerView rcListHistoryPoin;
    private SwipeRefreshLayout swipe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_poin, container, false);
        initView(view);
        // Called once each time the view is created, before the first load in onResume.
        Config.cekValidToken(getActivity());


        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHistoryPoin();
            }
        });

        return view;
    }

    /**
     * Removes the old rows and shows the progress bar, then replaces the adapter when the response
     * arrives.
     */
    private void getHistoryPoin() {
        rcListHistoryPoin.removeAllViews();
        progressHistoryPoin.setVisibility(View.VISIBLE);
        // Missing preference keys are sent as empty strings.
        SharedPreferences sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        apiServiceServer.getHistoryPoin(sp.getString("USERNAME", ""), sp.getString("TOKEN", "")).enqueue(new Callback<ArrayList<ModelHistoryPoin>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelHistoryPoin>> call, Response<ArrayList<ModelHistoryPoin>> response) {
                // Any status other than success (such as an expired session) is handled as a
                // failed request.
                if (response.isSuccessful()) {
                    swipe.setRefreshing(false);
                    progressHistoryPoin.setVisibility(View.GONE);
                    statusMessage.setVisibility(View.GONE);
                    // The response body goes straight to the adapter, and a new adapter and layout
                    // manager are set on each load.
                    HistoryPoinAdapter adapter = new HistoryPoinAdapter(response.body(), getActivity());
                    LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    rcListHistoryPoin.setLayoutManager(lm);
                    rcListHistoryPoin.setAdapter(adapter);
                } else {
                    // Wrapping the status in an HttpException routes it to the same failure
                    // handling as a network error.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelHistoryPoin>> call, Throwable t) {
                swipe.setRefreshing(false);
                progressHistoryPoin.setVisibility(View.GONE);
                // statusMessage is made visible here; a later successful load hides it again.
                statusMessage.setVisibility(View.VISIBLE);
                // The same fixed text is shown for both network failures and error statuses.
                statusMessage.setText("Tidak Ada List History");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume drives the load, so returning to the fragment always fetches the list again.
        getHistoryPoin();
    }

    /**
     * Binds the views by ID from the inflated layout. It must run before the swipe listener is set
     * and before any load.
     */
    private void initView(View view) {
        statusMessage = view.findViewById(R.id.status_message);
        progressHistoryPoin = view.findViewById(R.id.progress_history_poin);
        rcListHistoryPoin = view.findViewById(R.id.rc_list_history_poin);
        swipe = view.findViewById(R.id.swipe);
    }


}
