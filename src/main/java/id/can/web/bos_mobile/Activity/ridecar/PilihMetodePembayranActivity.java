/*
 * Marks the radio button that matches the "mode" extra and returns the tapped method through
 * pilih(). Meanwhile it fetches the BOS-PAY balance for the stored USERNAME and TOKEN with
 * getSaldoUser. The balance reply only changes the text under the options, so a choice can be made
 * before it arrives.
 */
package id.can.web.bos_mobile.Activity.ridecar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Payment method of a car or ride order (request 333 of CarMainMapsActivity). The extra "mode" is
 * the current choice; tapping cash or BOS-PAY returns RESULT_OK with "data" = "tunai" or
 * "pay_saldo". The BOS-PAY balance is shown below.
 */
public class PilihMetodePembayranActivity extends AppCompatActivity {
    private ImageView pmpImgKembali;
    private RadioButton pmpRbTunai;
    private RadioButton pmpRbSaldo;
    private TextView pmpTvSaldo;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_metode_pembayran);
        getSupportActionBar().hide();
        initView();
        sp = getSharedPreferences("TAXI", MODE_PRIVATE);

        // Each button is checked only on an exact match, so a missing or unknown mode leaves both
        // unchecked.
        pmpRbTunai.setChecked("tunai".equals(getIntent().getStringExtra("mode")));
        pmpRbSaldo.setChecked("pay_saldo".equals(getIntent().getStringExtra("mode")));

        // Because these are click listeners, the setChecked calls above do not trigger a return.
        pmpRbTunai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pilih("tunai");
            }
        });
        pmpRbSaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pilih("pay_saldo");
            }
        });
        pmpImgKembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        getSaldo();
    }

    /**
     * Sets RESULT_OK with the chosen mode under "data" and closes, handing control back to the
     * caller's onActivityResult.
     */
    private void pilih(String mode) {
        Intent intent = new Intent();
        intent.putExtra("data", mode);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getSaldo() {
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        apiServiceServer.getSaldoUser(sp.getString("USERNAME", ""), sp.getString("TOKEN", "")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status shows the generic error text. A 2xx reply whose "error" is not
                // "false" leaves the text unchanged.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getString("error").equals("false")) {
                            // The balance comes as "150.000,00", or "Data Belum Tersedia" when
                            // the user has none yet.
                            String jml_saldo = jsonObject.getString("jml_saldo");
                            if (jml_saldo.equals("Data Belum Tersedia")) {
                                pmpTvSaldo.setText(getString(R.string.tidak_ada_saldo_tersedia));
                            } else {
                                // Strips the ",00" cents and the thousands dots to get a plain
                                // integer. For example, "150.000,00" becomes "150000", which
                                // Data.convertRupiah then formats for display.
                                jml_saldo = jml_saldo.replace(",00", "").replace(".", "");
                                pmpTvSaldo.setText("Saldo " + Data.convertRupiah(Integer.valueOf(jml_saldo)));
                            }
                        }
                    } catch (JSONException e) {
                        // Unreadable or malformed JSON is only logged, and the balance text stays
                        // as it was.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    pmpTvSaldo.setText(getString(R.string.error_get_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A missing connection or any other transport failure shows the internet error
                // text.
                pmpTvSaldo.setText(getString(R.string.error_get_data_internet));
            }
        });
    }

    private void initView() {
        pmpImgKembali = findViewById(R.id.pmp_img_kembali);
        pmpRbTunai = findViewById(R.id.pmp_rb_tunai);
        pmpRbSaldo = findViewById(R.id.pmp_rb_saldo);
        pmpTvSaldo = findViewById(R.id.pmp_tv_saldo);
    }
}
