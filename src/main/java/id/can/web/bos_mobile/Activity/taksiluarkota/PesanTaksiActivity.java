/*
 * Shows a summary of the booking from the "TAXI" preferences and the intent extras, then places it
 * when the button is tapped. Placing is a chain of server calls: post_order first, then post_kursi
 * once per seat from Config.getarraykursi. Each call starts only after the previous answer passed
 * jawaban(). A non-cancellable ProgressDialog covers the whole chain. gagal() closes it and the
 * chain stops at the first bad answer; on success selesai() closes it, stores the order and opens
 * the next screen in a fresh task.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.BroadCastService;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reviews the booking kept in the "TAXI" preferences and places it: post_order, then post_kursi for
 * each chosen seat. The extra metode_bayar is "SALDO_PAY", "TUNAI" or "TRANSFER"; a transfer also
 * carries the BOS account chosen (nama_bank, norek_bank, bank_id). A transfer then waits for its
 * proof (UploadBuktiPembayaranActivity, with the payment deadline counting down); the others are done
 * and go Home.
 */
public class PesanTaksiActivity extends AppCompatActivity {
    private TextView pesanTvPerjalanan;
    private TextView pesanTvPenumpang;
    private TextView pesanTvMetode;
    private TextView pesanTvTotal;
    private Button pesanBtnPesan;
    private SharedPreferences sp;
    /**
     * The payment method comes from the intent. It must be present, since onCreate and selesai()
     * call equals on it.
     */
    private String metode_bayar;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesan_taksi);
        getSupportActionBar().setTitle("Pesan Taksi");
        initView();
        sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.mohon_tunggu));
        // Not cancellable, so the dialog stays up until gagal() or selesai() dismisses it.
        pd.setCancelable(false);
        metode_bayar = getIntent().getStringExtra("metode_bayar");

        pesanTvPerjalanan.setText(sp.getString("PERUSAHAAN_NAMA", "") + "\n" + sp.getString("RUTE", "") + "\n"
                + sp.getString("PERJALANAN_TANGGAL", "") + ", " + sp.getString("JAM_BERANGKAT_AWAL", ""));
        pesanTvPenumpang.setText(sp.getString(Config.NAMA_PENUMPANG_KURSI, "") + "\nKursi : "
                + sp.getString("SEAT_REQUEST_TO_BUY", ""));
        // JUMLAH_BAYAR_TAKSI must be a plain digit string, or parseInt throws here.
        int total = Integer.parseInt(sp.getString("JUMLAH_BAYAR_TAKSI", ""));
        if (metode_bayar.equals("TRANSFER")) {
            // A transfer is told apart by its unique code, added to the amount.
            total = total + Integer.parseInt(sp.getString(Config.KODE_UNIK, ""));
            pesanTvMetode.setText("Transfer ke rekening " + getIntent().getStringExtra("norek_bank")
                    + " a.n. " + getIntent().getStringExtra("nama_bank"));
        } else {
            pesanTvMetode.setText(metode_bayar.equals("SALDO_PAY") ? "Saldo BOS-PAY" : "Tunai");
        }
        pesanTvTotal.setText("Total : " + Data.convertRupiah(total));

        pesanBtnPesan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post_order();
            }
        });
    }

    private void post_order() {
        pd.show();
        // Non-transfer orders carry no bank_id extra, so an empty string is sent instead of null.
        String bank = getIntent().getStringExtra("bank_id") == null ? "" : getIntent().getStringExtra("bank_id");
        ClientServer.getInstanceRetrofit().post_order(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""),
                sp.getString("RUTE_ID", ""), sp.getString("JUMLAH_PESAN_TAKSI", ""), bank, sp.getString("NIK", ""),
                sp.getString("SHARED_NAMA_LENGKAP_TAKSI", ""), sp.getString(Config.NAMA_PENUMPANG_KURSI, ""),
                sp.getString("SHARED_TEMPAT_PENJEMPUTAN", ""), sp.getString("SHARED_TEMPAT_PENURUNAN", ""),
                sp.getString(Config.KODE_UNIK, ""), sp.getString(Config.KODE_PROMO, ""),
                sp.getString(Config.tanggal_berangkat, ""), metode_bayar).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // jawaban() has already reported any failure, so a null here just ends the chain.
                JSONObject order = jawaban(response);
                if (order != null) {
                    ArrayList<String> kursi = Config.getarraykursi(getApplicationContext());
                    // A missing seat list is replaced by an empty one. post_kursi then finishes at
                    // once and goes straight to selesai().
                    post_kursi(order, kursi == null ? new ArrayList<String>() : kursi, 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                gagal(getString(R.string.error_get_data_internet));
            }
        });
    }

    /** Books the chosen seats one after the other, then ends the booking. */
    private void post_kursi(final JSONObject order, final ArrayList<String> kursi, final int i) {
        // i counts the seats already booked, and the chain ends when it reaches the list size.
        // With 3 seats the calls run for i = 0, 1 and 2, and i = 3 calls selesai().
        if (i == kursi.size()) {
            selesai(order);
            return;
        }
        // Each seat is linked to the order by the id_order from the post_order answer. The stored
        // USERNAME is sent both as the login and as a further argument.
        ClientServer.getInstanceRetrofit().post_kursi(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""),
                order.optString("id_order"), sp.getString("RUTE_ID", ""), kursi.get(i), sp.getString("USERNAME", ""),
                sp.getString(Config.tanggal_berangkat, "")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (jawaban(response) != null) {
                    // The next seat is sent only after this one succeeded. Seats therefore go to
                    // the server in list order, and a rejected seat stops the rest.
                    post_kursi(order, kursi, i + 1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                gagal(getString(R.string.error_get_data_internet));
            }
        });
    }

    /** The server's answer when it says error "false"; otherwise its message is shown and null returned. */
    private JSONObject jawaban(Response<ResponseBody> response) {
        try {
            // Non-2xx replies are parsed from the error body, so the server's msg can still be
            // shown.
            JSONObject jsonObject = new JSONObject(response.isSuccessful() ? response.body().string() : response.errorBody().string());
            if (jsonObject.getString("error").equals("false")) {
                return jsonObject;
            }
            // A missing msg gives an empty toast, since optString returns an empty string.
            gagal(jsonObject.optString("msg"));
        } catch (JSONException | IOException e) {
            gagal(getString(R.string.error_get_data_internet));
        }
        return null;
    }

    private void gagal(String pesan) {
        // Dismissing here unblocks the screen, so the user can tap the order button again.
        pd.dismiss();
        Config.customToast(this, pesan);
    }

    private void selesai(JSONObject order) {
        pd.dismiss();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ID_ORDER_TAKSI", order.optString("id_order"));
        editor.putString(Config.METODE_BAYAR_TAKSI_LUARKOTA, metode_bayar);
        Intent intent;
        // Only a transfer stores the bank details and the payment deadline (batas_waktu) and
        // starts BroadCastService. On this path the seat list is not removed, while the other
        // methods clear it.
        if (metode_bayar.equals("TRANSFER")) {
            editor.putString("STATUS_PAYMENT", "waiting_payment");
            editor.putString(Config.BANK, getIntent().getStringExtra("bank_id"));
            editor.putString(Config.BANK_BOS, order.optString("bank"));
            editor.putString(Config.BANK_PMILIK_BOS, getIntent().getStringExtra("nama_bank"));
            editor.putString(Config.REKENING_BANKBOS, getIntent().getStringExtra("norek_bank"));
            editor.putString(Config.COUNTDOWN, order.optString("batas_waktu"));
            editor.commit();
            startService(new Intent(this, BroadCastService.class));
            intent = new Intent(this, UploadBuktiPembayaranActivity.class);
        } else {
            editor.putString("STATUS_PAYMENT", "");
            editor.commit();
            Config.removearraykursi(this);
            intent = new Intent(this, HomeActivity.class);
        }
        Config.customToast(this, order.optString("msg"));
        // CLEAR_TASK together with NEW_TASK drops every earlier screen of the booking flow, so
        // back cannot return to this order form.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void initView() {
        pesanTvPerjalanan = findViewById(R.id.pesan_tv_perjalanan);
        pesanTvPenumpang = findViewById(R.id.pesan_tv_penumpang);
        pesanTvMetode = findViewById(R.id.pesan_tv_metode);
        pesanTvTotal = findViewById(R.id.pesan_tv_total);
        pesanBtnPesan = findViewById(R.id.pesan_btn_pesan);
    }
}
