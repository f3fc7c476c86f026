/*
 * Loads a restaurant's menu items from the server and lists them in a vertical RecyclerView.
 * onCreateView binds the views, takes mode from the fragment arguments and starts getData. getData
 * sends the stored login, the last known coordinates, and the restaurant and category ids from the
 * host activity's intent. Its asynchronous callback turns each payload entry into a
 * ListRestoModel, fills arraymakanan and sets a new adapter over it, or shows a status message in
 * the text view. onMyLocationChange only updates the coordinates used by the next request.
 */
package id.can.web.bos_mobile.resto.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import id.can.web.bos_mobile.Adapter.MakananRestoAdapter;
import id.can.web.bos_mobile.Model.ListRestoModel;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.resto.DetailRestoActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The constructor takes arguments, so the lint check requiring a no-argument constructor is
 * suppressed. The system re-creates this fragment with the no-argument one; mode comes back from
 * the arguments.
 */
@SuppressLint("ValidFragment")
public class MakananFragment extends Fragment implements GoogleMap.OnMyLocationChangeListener {
    /**
     * Rows behind the adapter, filled in the Retrofit callback, which runs on the main thread.
     */
    private ArrayList<ListRestoModel> arraymakanan = new ArrayList<>();
    private String mode;
    private DetailRestoActivity detailRestoActivity;
    /**
     * Sent with each request. Both stay 0.0 until onMyLocationChange has run, and a change after
     * getData has started only reaches a later load.
     */
    private Double lat = 0.0, longs = 0.0;
    private String search = "kategori_food";
    private RecyclerView fmakananRecyList;
    private ProgressBar fmakananProgressbar1;
    private TextView fmakananTv1;
    private ImageView fmakananImgReload;

    /**
     * For the system, which re-creates the fragment (after a rotation) with its arguments.
     */
    public MakananFragment() {
    }

    /**
     * Only mode is stored in the arguments. kategori_menu lives only in the search field, so an
     * instance re-created through the no-argument constructor has search back at "kategori_food".
     */
    @SuppressLint("ValidFragment")
    public MakananFragment(String resto_makanan, String kategori_menu, DetailRestoActivity detailRestoActivity) {
        mode = resto_makanan;
        search = kategori_menu;
        Bundle arguments = new Bundle();
        arguments.putString("mode", mode);
        setArguments(arguments);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_makanan2, container, false);
        initView(view);
        // Read after inflating and before getData, which sends mode. An instance built by the
        // system gets mode only through this line.
        mode = getArguments().getString("mode");

        getData();

        return view;
    }


    private void getData() {
        // Drops rows from an earlier load so that a repeated call does not append them a second
        // time.
        if (arraymakanan.size() > 0) {
            arraymakanan.clear();
        }

        // The progress bar and the mohon_tunggu text stay visible until the callback hides or
        // replaces them.
        fmakananProgressbar1.setVisibility(View.VISIBLE);
        fmakananTv1.setVisibility(View.VISIBLE);
        fmakananRecyList.setVisibility(View.VISIBLE);

        fmakananTv1.setText(getString(R.string.mohon_tunggu));

        //session login
        SharedPreferences sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);

        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        // Arguments go in this order: USERNAME and TOKEN from the "TAXI" preferences (empty string
        // when missing), latitude, longitude, an empty string, then the intent's id_resto, mode
        // and resto_kat_id.
        apiServiceServer.get_makanan(sp.getString("USERNAME", ""),
                sp.getString("TOKEN", ""),
                lat, longs,
                "", getActivity().getIntent().getStringExtra("id_resto"), mode, getActivity().getIntent().getStringExtra("resto_kat_id")
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Nothing to show once the user has left the screen.
                if (!isAdded()) return;
                // Only a successful HTTP status is parsed here. Other statuses show the load as
                // failed.
                if (response.isSuccessful()) {
                    // A JSONException from bad JSON or a missing key shows get_data_kosong. An
                    // IOException while reading the body shows error_get_data.
                    try {
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        // JSONObject.getString coerces a JSON boolean to text, so both false and
                        // "false" pass this check. Any other value shows the server's msg instead.
                        if (jsonResponse.getString("error").equals("false")) {
                            fmakananProgressbar1.setVisibility(View.GONE);
                            fmakananTv1.setVisibility(View.GONE);
                            JSONArray payload = jsonResponse.getJSONArray("payload");
                            if (payload.length() > 0) {
                                // Every key is read with getString, so one entry lacking a field
                                // jumps to the JSONException handler. The rows added before it
                                // stay in arraymakanan, but no adapter is set for this load.
                                for (int i = 0; i < payload.length(); i++) {
                                    ListRestoModel resto = new ListRestoModel();
                                    JSONObject jsonObject = payload.getJSONObject(i);
                                    resto.setMenu_catatan(jsonObject.getString("MENU_CATATAN"));
                                    resto.setMenu_harga(jsonObject.getString("MENU_HARGA"));
                                    resto.setHalal(jsonObject.getString("MENU_HALAL"));
                                    resto.setMenu_id(jsonObject.getString("MENU_ID"));
                                    resto.setMenu_image(jsonObject.getString("MENU_IMAGE"));
                                    resto.setMenu_kategori(jsonObject.getString("MENU_KATEGORI"));
                                    resto.setMenu_nama(jsonObject.getString("MENU_NAMA"));
                                    resto.setResto_id(jsonObject.getString("RESTO_ID"));
                                    resto.setTf_alamat(jsonObject.getString("TF_ALAMAT"));
                                    resto.setTf_big_id(jsonObject.getString("TF_BIG_ID"));
                                    resto.setTf_buka(jsonObject.getString("TF_BUKA"));
                                    resto.setTf_email(jsonObject.getString("TF_EMAIL"));
                                    resto.setTf_tutup(jsonObject.getString("TF_TUTUP"));
                                    resto.setTf_long(jsonObject.getString("TF_LONG"));
                                    resto.setTf_lat(jsonObject.getString("TF_LAT"));
                                    resto.setTf_id(jsonObject.getString("TF_ID"));
                                    resto.setTf_nama(jsonObject.getString("TF_NAMA"));
                                    resto.setTf_image(jsonObject.getString("TF_IMAGE"));
                                    arraymakanan.add(resto);
                                }
                            } else {
                                // An empty payload still reaches the adapter step below, so the
                                // list gets an empty adapter under the get_data_kosong message.
                                fmakananProgressbar1.setVisibility(View.GONE);
                                fmakananTv1.setVisibility(View.VISIBLE);
                                fmakananTv1.setText(getString(R.string.get_data_kosong));
                            }

                            fmakananRecyList.setVisibility(View.VISIBLE);
                            // A new layout manager and a new adapter are attached on each load,
                            // rather than notifying an existing adapter.
                            fmakananRecyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            fmakananRecyList.setAdapter(new MakananRestoAdapter(arraymakanan, getActivity()));


                        } else {
                            fmakananProgressbar1.setVisibility(View.GONE);
                            fmakananTv1.setVisibility(View.VISIBLE);
                            fmakananTv1.setText(jsonResponse.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        fmakananProgressbar1.setVisibility(View.GONE);
                        fmakananTv1.setVisibility(View.VISIBLE);
                        fmakananTv1.setText(getString(R.string.get_data_kosong));
                    } catch (IOException e) {
                        e.printStackTrace();
                        fmakananProgressbar1.setVisibility(View.GONE);
                        fmakananTv1.setVisibility(View.VISIBLE);
                        fmakananTv1.setText(getString(R.string.error_get_data));
                    }
                } else {
                    fmakananProgressbar1.setVisibility(View.GONE);
                    fmakananTv1.setVisibility(View.VISIBLE);
                    fmakananTv1.setText(getString(R.string.error_get_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // There is no isAdded check here. Once the fragment is detached, getContext()
                // returns null, and the empty catch swallows the resulting exception so the text
                // is simply left unset.
                fmakananProgressbar1.setVisibility(View.GONE);
                fmakananTv1.setVisibility(View.VISIBLE);
                try {
                    fmakananTv1.setText(getContext().getString(R.string.error_get_data_internet));
                } catch (Exception e) {
                }
            }
        });

    }

    private void initView(View view) {
        fmakananRecyList = view.findViewById(R.id.fmakanan_recy_list);
        fmakananProgressbar1 = view.findViewById(R.id.fmakanan_progressbar_1);
        fmakananTv1 = view.findViewById(R.id.fmakanan_tv_1);
        fmakananImgReload = view.findViewById(R.id.fmakanan_img_reload);
    }


    @Override
    public void onMyLocationChange(Location location) {
        // Only stores the coordinates and does not reload, so they reach the server on the next
        // getData call.
        lat = location.getLatitude();
        longs = location.getLongitude();
    }
}
