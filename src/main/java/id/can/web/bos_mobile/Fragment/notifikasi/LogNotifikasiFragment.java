/*
 * Loads the notifications requested with "LOGS" each time this fragment's view is created and
 * lists them in a RecyclerView, with a progress bar and a status text for waiting, empty and error
 * states. getdatalognotif empties the data list, shows the waiting state and enqueues a call
 * carrying the username and token from the "TAXI" preferences. The callback maps each payload
 * element to a ModelListNotifikasi built from four keys and attaches a new ListNotifikasiAdapter.
 * An empty payload, a server error flag or a malformed reply shows R.string.belum_ada_notifakasi;
 * a non-2xx status or a network failure shows R.string.error_get_data_internet.
 */
package id.can.web.bos_mobile.Fragment.notifikasi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.can.web.bos_mobile.Adapter.ListNotifikasiAdapter;
import id.can.web.bos_mobile.Model.ModelListNotifikasi;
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
import retrofit2.Response;

public class LogNotifikasiFragment extends Fragment {

    private TextView statusLogN;
    private ProgressBar progressLogN;
    private RecyclerView recLogN;
    /**
     * Backing list passed to each new adapter; emptied at the start of every load so repeated view
     * creation does not duplicate rows.
     */
    private ArrayList<ModelListNotifikasi> data = new ArrayList<>();

    public LogNotifikasiFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_log_notifikasi, container, false);
        initView(view);
        // The fetch starts only after initView, because the callback writes to the bound fields.
        getdatalognotif();
        return  view;
    }

    private void getdatalognotif() {
        // On the first load there is nothing to clear.
        if(data.size() > 0) {
            data.clear();
        }
        // Spinner and R.string.mohon_tunggu text stay up until the callback either hides them or
        // swaps in a result text.
        progressLogN.setVisibility(View.VISIBLE);
        statusLogN.setVisibility(View.VISIBLE);
        statusLogN.setText(getString(R.string.mohon_tunggu));
        ApiServiceServer ap = ClientServer.getInstanceRetrofit();
        SharedPreferences sp = getActivity()
                .getSharedPreferences("TAXI",Context.MODE_PRIVATE);
                // Same endpoint as InformasiNotifikasiFragment, with "LOGS" as the third argument
                // instead of "INFORM".
                ap.get_list_notifikasi(
                        sp.getString("USERNAME",""),
                        sp.getString("TOKEN",""),
                        "LOGS"
                ).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The answer can arrive after the user left the screen; the fragment is
                        // then detached and its activity and resources are gone.
                        if (getActivity() == null) {
                            return;
                        }
                        // A non-2xx status ends as a network failure does.
                        if (response.isSuccessful()) {
                            // Both loading views are hidden first; each branch below brings the
                            // status text back if nothing is listed.
                            progressLogN.setVisibility(View.GONE);
                            statusLogN.setVisibility(View.GONE);
                            try {
                                // Reading the whole body can throw IOException, which ends in the
                                // empty text below.
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // Only the exact text "false" counts as success; a missing "error"
                                // key throws JSONException.
                                if (jsonObject.getString("error").equals("false")) {
                                    JSONArray payload = jsonObject.getJSONArray("payload");
                                    // A success flag with an empty payload shows the same text as
                                    // a server error flag.
                                    if(payload.length() > 0) {
                                        for(int i = 0; i < payload.length(); i++) {
                                            JSONObject jsonItem = payload.getJSONObject(i);
                                            ModelListNotifikasi modelListNotifikasi = new ModelListNotifikasi();
                                            modelListNotifikasi.setId(jsonItem.getString("TN_BIGID"));
                                            modelListNotifikasi.setKonten(jsonItem.getString("TN_RESPONSE"));
                                            // The type is read from TN_TYPE here, not TN_GROUP as
                                            // in the information list, and no TP_BIGID is set. A
                                            // missing key throws and the catch shows the empty
                                            // text.
                                            modelListNotifikasi.setType(jsonItem.getString("TN_TYPE"));
                                            modelListNotifikasi.setWaktu(jsonItem.getString("TN_CREATED_AT"));
                                            data.add(modelListNotifikasi);
                                        }
                                        // A new adapter is attached on each successful load; with
                                        // 5 payload elements, 5 rows appear in server order.
                                        recLogN.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                        recLogN.setAdapter(new ListNotifikasiAdapter(data, getActivity()));
                                    }
                                    else {
                                        progressLogN.setVisibility(View.GONE);
                                        statusLogN.setVisibility(View.VISIBLE);
                                        statusLogN.setText(getString(R.string.belum_ada_notifakasi));
                                    }
                                } else {
                                    progressLogN.setVisibility(View.GONE);
                                    statusLogN.setVisibility(View.VISIBLE);
                                    statusLogN.setText(getString(R.string.belum_ada_notifakasi));
                                }
                            } catch (JSONException e) {
                                // A malformed reply is treated as having no notifications rather
                                // than as a network error.
                                progressLogN.setVisibility(View.GONE);
                                statusLogN.setVisibility(View.VISIBLE);
                                statusLogN.setText(getString(R.string.belum_ada_notifakasi));
                                e.printStackTrace();
                            } catch (IOException e) {
                                statusLogN.setVisibility(View.VISIBLE);
                                statusLogN.setText(getString(R.string.belum_ada_notifakasi));
                                progressLogN.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        } else {
                            // A non-2xx status shows the same internet error text as onFailure.
                            progressLogN.setVisibility(View.GONE);
                            statusLogN.setVisibility(View.VISIBLE);
                            statusLogN.setText(getString(R.string.error_get_data_internet));
                        }
        }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Guards against a reply arriving after the fragment is detached, when getActivity
                // would be null.
                if (getActivity() == null) {
                    return;
                }
                progressLogN.setVisibility(View.GONE);
                statusLogN.setVisibility(View.VISIBLE);
                // getActivity() is known to be non-null here because of the guard above.
                statusLogN.setText(getActivity().getString(R.string.error_get_data_internet));

            }
        });

    }

    /**
     * Binds the views from fragment_log_notifikasi; getdatalognotif and its callback use all three
     * fields.
     */
    private void initView(View view) {
        statusLogN = view.findViewById(R.id.status_log_n);
        progressLogN = view.findViewById(R.id.progress_log_n);
        recLogN = view.findViewById(R.id.rec_log_n);
    }
}
