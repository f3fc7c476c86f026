/*
 * Loads the notifications requested with "INFORM" each time this fragment's view is created and
 * lists them in a RecyclerView, with a progress bar and a status text for the waiting, empty and
 * error states. getdatainformasinotif empties the data list, shows the waiting state and enqueues
 * a call carrying the username and token from the "TAXI" preferences. The callback maps each
 * payload element to a ModelListNotifikasi and attaches a new ListNotifikasiAdapter. An empty
 * payload, a server error flag or a parse failure shows R.string.belum_ada_notifakasi, while a
 * non-2xx status or a network failure shows R.string.error_get_data_internet. No reload exists
 * besides recreating the view.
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

public class InformasiNotifikasiFragment extends Fragment {

    private TextView statusInformasiN;
    private ProgressBar progressInformasiN;
    private RecyclerView recInformasiN;
    /**
     * Backing list handed to each new adapter; it is emptied at the start of each load so that
     * rows from a previous view are not listed twice.
     */
    private ArrayList<ModelListNotifikasi> data = new ArrayList<>();

    public InformasiNotifikasiFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_informasi_notifikasi, container, false);
        initView(view);
        // Called after initView because the callback writes to the bound view fields.
        getdatainformasinotif();
        return  view;
    }

    private void getdatainformasinotif() {
        // On the first load there is nothing to clear.
        if(data.size() > 0) {
            data.clear();
        }
        progressInformasiN.setVisibility(View.VISIBLE);
        progressInformasiN.setVisibility(View.VISIBLE);
        // The status text shows R.string.mohon_tunggu until the callback replaces or hides it.
        statusInformasiN.setText(getString(R.string.mohon_tunggu));
        ApiServiceServer ap = ClientServer.getInstanceRetrofit();
        SharedPreferences sp = getActivity()
                .getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        // LogNotifikasiFragment calls the same endpoint; only the third argument differs, "INFORM"
        // here and "LOGS" there.
        ap.get_list_notifikasi(
                sp.getString("USERNAME",""),
                sp.getString("TOKEN",""),
                "INFORM"
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The answer can arrive after the user left the screen; the fragment is then
                // detached and its resources are gone.
                if (getActivity() == null) {
                    return;
                }
                // A non-2xx status ends as a network failure does.
                if (response.isSuccessful()) {
                    // Both loading views are hidden first; the branches below bring the status
                    // text back when there is nothing to list.
                    progressInformasiN.setVisibility(View.GONE);
                    statusInformasiN.setVisibility(View.GONE);
                    try {
                        // Reading the whole body can throw IOException, which is handled below
                        // like a parse failure.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getString("error").equals("false")) {
                            JSONArray payload = jsonObject.getJSONArray("payload");
                            // A successful reply with an empty payload shows the same text as a
                            // server error flag, so the two cases look alike on screen.
                            if(payload.length() > 0) {
                                for(int i = 0; i < payload.length(); i++) {
                                    JSONObject jsonItem = payload.getJSONObject(i);
                                    ModelListNotifikasi modelListNotifikasi = new ModelListNotifikasi();
                                    // The type comes from TN_GROUP here, while the log fragment
                                    // reads TN_TYPE; TP_BIGID is read only here. Any missing key
                                    // throws JSONException and the catch below shows the empty
                                    // text.
                                    modelListNotifikasi.setId(jsonItem.getString("TN_BIGID"));
                                    modelListNotifikasi.setKonten(jsonItem.getString("TN_RESPONSE"));
                                    modelListNotifikasi.setType(jsonItem.getString("TN_GROUP"));
                                    modelListNotifikasi.setWaktu(jsonItem.getString("TN_CREATED_AT"));
                                    modelListNotifikasi.setWaktu(jsonItem.getString("TN_CREATED_AT"));
                                    modelListNotifikasi.setTp_bigId(jsonItem.getString("TP_BIGID"));
                                    data.add(modelListNotifikasi);
                                }
                                // The layout manager is set before the adapter; the list is
                                // rebuilt with a new adapter on each successful load.
                                recInformasiN.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                recInformasiN.setAdapter(new ListNotifikasiAdapter(data, getActivity()));
                            }
                            else {
                                progressInformasiN.setVisibility(View.GONE);
                                statusInformasiN.setVisibility(View.VISIBLE);
                                statusInformasiN.setText(getString(R.string.belum_ada_notifakasi));
                            }
                        } else {
                            progressInformasiN.setVisibility(View.GONE);
                            statusInformasiN.setVisibility(View.VISIBLE);
                            statusInformasiN.setText(getString(R.string.belum_ada_notifakasi));
                        }
                    } catch (JSONException e) {
                        // A malformed reply ends in the "no notifications" text rather than the
                        // internet error text.
                        statusInformasiN.setVisibility(View.VISIBLE);
                        progressInformasiN.setVisibility(View.GONE);
                        statusInformasiN.setText(getString(R.string.belum_ada_notifakasi));
                        e.printStackTrace();
                    } catch (IOException e) {
                        statusInformasiN.setVisibility(View.VISIBLE);
                        statusInformasiN.setText(getString(R.string.belum_ada_notifakasi));
                        progressInformasiN.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx status shows the same internet error text as onFailure.
                    progressInformasiN.setVisibility(View.GONE);
                    statusInformasiN.setVisibility(View.VISIBLE);
                    statusInformasiN.setText(getString(R.string.error_get_data_internet));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The same detached-fragment guard as in onResponse, since getString needs an
                // attached fragment.
                if (getActivity() == null) {
                    return;
                }
                progressInformasiN.setVisibility(View.GONE);
                statusInformasiN.setVisibility(View.VISIBLE);
                statusInformasiN.setText(getString(R.string.error_get_data_internet));

            }
        });
    }

    /**
     * Binds the views from fragment_informasi_notifikasi; getdatainformasinotif and its callback
     * use all three fields.
     */
    private void initView(View view) {
        statusInformasiN = view.findViewById(R.id.status_informasi_n);
        progressInformasiN = view.findViewById(R.id.progress_informasi_n);
        recInformasiN = view.findViewById(R.id.rec_informasi_n);
    }
}
