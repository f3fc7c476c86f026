/*
 * Fetches the balance history as a raw JSON array and shows it as a list grouped under date
 * headers, with a retry button when loading fails. ambildata reads USERNAME and TOKEN from the
 * "TAXI" preferences and calls get_history_saldo. On success it turns each array element into a
 * ModelRiwayatBOSPAY row, inserting a header row before the first entry of each date key. loading
 * switches between three states: waiting, list shown, or message with retry. The back image closes
 * the screen, and the retry button calls ambildata again.
 */
package id.can.web.bos_mobile.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.can.web.bos_mobile.Adapter.RiwayatBOSPAYAdapter;
import id.can.web.bos_mobile.Helper.ConvertDate;
import id.can.web.bos_mobile.Model.ModelRiwayatBOSPAY;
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

public class TransaksiSaldoActivity extends AppCompatActivity {


    private ImageView imgBackPengaturan;
    private TextView adtTvTitle;
    private ProgressBar artopupPb1;
    private TextView artopupTv1;
    private Button artopupBtn;
    private RecyclerView artopupRecyTopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaksi_saldo);
        initView();

        // The default action bar is hidden; imgBackPengaturan provides the back action instead.
        getSupportActionBar().hide();

        ambildata();
        imgBackPengaturan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        artopupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ambildata();
            }
        });

    }

    /**
     * Both lists are local and new on each call, so a retry rebuilds the rows from scratch instead
     * of appending to the previous result. They are never reassigned, which lets the anonymous
     * callback use them.
     */
    private void ambildata() {
        ArrayList<ModelRiwayatBOSPAY> datatampil = new ArrayList<>();
        ArrayList<String> arraytanggal = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        // Shows the wait state before the request, which also hides the retry button until this
        // load ends.
        loading(true, null);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        apiServiceServer.get_history_saldo(
                sharedPreferences.getString("USERNAME", ""),
                sharedPreferences.getString("TOKEN", ""))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // string() reads the whole body once; a read failure lands in the
                                // IOException branch, and text that is not a JSON array lands in
                                // the JSONException branch.
                                JSONArray data = new JSONArray(response.body().string());
                                for (int i = 0; i < data.length(); i++) {
                                    // Each element becomes one entry row, and its date key is what
                                    // ConvertDate.convertDateTahun returns for TANGGAL. For keys
                                    // X, X, Y the rows are header X, entry 1, entry 2, header Y,
                                    // entry 3: five rows for three elements. A key seen before
                                    // gets no new header, so the grouping relies on the server
                                    // listing the entries of one date together.
                                    JSONObject dataarray = data.getJSONObject(i);
                                    // a date header row is inserted the first time each date appears
                                    if (arraytanggal.contains(ConvertDate.convertDateTahun(dataarray.optString("TANGGAL", "0000-00-00 00:00:00")))) {
                                        // Missing fields fall back to the optString defaults, so a
                                        // partial element still yields a row. Entry rows keep the
                                        // full TANGGAL text, while header rows hold only the
                                        // converted key.
                                        ModelRiwayatBOSPAY modelRiwayatBOSPAY = new ModelRiwayatBOSPAY();
                                        modelRiwayatBOSPAY.setBiaya(dataarray.optString("BIAYA", "0"));
                                        modelRiwayatBOSPAY.setTanggal(dataarray.optString("TANGGAL", "0000-00-00 00:00:00"));
                                        modelRiwayatBOSPAY.setType_order(dataarray.optString("TYPE_ORDER", "TYPE_ORDER"));
                                        modelRiwayatBOSPAY.setOrderid(dataarray.optString("ORDERID", "0"));
                                        modelRiwayatBOSPAY.setId(dataarray.optString("ID", "0"));
                                        modelRiwayatBOSPAY.setType_data("DATA");
                                        datatampil.add(modelRiwayatBOSPAY);
                                    } else {
                                        // The key is recorded first, so later elements with the
                                        // same key take the entry-only branch.
                                        arraytanggal.add(ConvertDate.convertDateTahun(dataarray.optString("TANGGAL", "0000-00-00 00:00:00")));
                                        ModelRiwayatBOSPAY modelRiwayatBOSPAYTANGGAL = new ModelRiwayatBOSPAY();
                                        modelRiwayatBOSPAYTANGGAL.setTanggal(ConvertDate.convertDateTahun(dataarray.optString("TANGGAL", "0000-00-00 00:00:00")));
                                        modelRiwayatBOSPAYTANGGAL.setType_data("TANGGAL");

                                        datatampil.add(modelRiwayatBOSPAYTANGGAL);

                                        ModelRiwayatBOSPAY modelRiwayatBOSPAY = new ModelRiwayatBOSPAY();
                                        modelRiwayatBOSPAY.setBiaya(dataarray.optString("BIAYA", "0"));
                                        modelRiwayatBOSPAY.setTanggal(dataarray.optString("TANGGAL", "0000-00-00 00:00:00"));
                                        modelRiwayatBOSPAY.setType_order(dataarray.optString("TYPE_ORDER", "TYPE_ORDER"));
                                        modelRiwayatBOSPAY.setOrderid(dataarray.optString("ORDERID", "0"));
                                        modelRiwayatBOSPAY.setId(dataarray.optString("ID", "0"));
                                        modelRiwayatBOSPAY.setType_data("DATA");
                                        datatampil.add(modelRiwayatBOSPAY);
                                    }


                                }
                                // A successful response holding an empty array shows the
                                // tidakada_data message with retry instead of an empty list.
                                if (data.length() > 0) {
                                    loading(false, null);
                                    // The layout manager and a new adapter are set on each
                                    // successful load, replacing whatever a previous load showed.
                                    artopupRecyTopup.setLayoutManager(new LinearLayoutManager(TransaksiSaldoActivity.this, LinearLayoutManager.VERTICAL, false));
                                    artopupRecyTopup.setAdapter(new RiwayatBOSPAYAdapter(datatampil, TransaksiSaldoActivity.this));
                                }else{
                                    loading(false,getString(R.string.tidakada_data));
                                }

                            } catch (JSONException e) {
                                // Text that is not a JSON array, or an element that is not an
                                // object, ends here and shows the same no-data message as an empty
                                // array.
                                loading(false,getString(R.string.tidakada_data));
                                e.printStackTrace();
                            } catch (IOException e) {
                                loading(false,getString(R.string.gagal_memeriksa_status_error_internet));
                                e.printStackTrace();
                            }
                        } else {
                            // An error status, e.g. an expired session, shows the general error
                            // with the retry button.
                            loading(false,getString(R.string.error_get_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure uses the same internet message as a failed body
                        // read.
                        loading(false,getString(R.string.gagal_memeriksa_status_error_internet));
                    }
                });
    }


    /**
     * With status true the wait state shows and pensan is ignored. With status false, a null
     * pensan shows the list alone, and any other value is shown as text with the retry button
     * while the list is hidden. Only the call made before the request passes true.
     */
    private void loading(boolean status, String pensan) {
        if (status) {
            artopupPb1.setVisibility(View.VISIBLE);
            artopupTv1.setVisibility(View.VISIBLE);
            artopupBtn.setVisibility(View.GONE);
            artopupRecyTopup.setVisibility(View.GONE);
            artopupTv1.setText(getString(R.string.mohon_tunggu));
        } else {
            if (pensan == null) {
                artopupPb1.setVisibility(View.GONE);
                artopupTv1.setVisibility(View.GONE);
                artopupBtn.setVisibility(View.GONE);
                artopupRecyTopup.setVisibility(View.VISIBLE);
            } else {
                artopupPb1.setVisibility(View.GONE);
                artopupTv1.setVisibility(View.VISIBLE);
                artopupBtn.setVisibility(View.VISIBLE);
                artopupRecyTopup.setVisibility(View.GONE);
                artopupTv1.setText(pensan);

            }
        }

    }

    private void initView() {
        artopupPb1 = findViewById(R.id.artopup_pb_1);
        artopupTv1 = findViewById(R.id.artopup_tv_1);
        artopupBtn = findViewById(R.id.artopup_btn);
        artopupRecyTopup = findViewById(R.id.artopup_recy_topup);
        imgBackPengaturan = findViewById(R.id.img_back_pengaturan);
        adtTvTitle = findViewById(R.id.adt_tv_title);
    }
}
