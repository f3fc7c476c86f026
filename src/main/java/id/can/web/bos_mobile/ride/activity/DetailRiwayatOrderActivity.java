/*
 * Shows the details of one past order, taken entirely from Intent extras, and lets the user rate
 * and comment on a finished order. onCreate inflates the layout, binds the views through initView,
 * fills the text fields, and formats the price as Indonesian rupiah. It then decides from the
 * status and stored rating whether the rating controls are editable, and loads the driver photo
 * with Glide. The rate button calls mengirim_rating. That method posts the rating through Retrofit
 * with the username and token from the "TAXI" preferences, and on success it locks the rating
 * controls.
 */
package id.can.web.bos_mobile.ride.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import id.can.web.bos_mobile.Activity.FAQActivity;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailRiwayatOrderActivity extends AppCompatActivity {
    /**
     * Bound to the same view id as detailorder_civ_1; only detailorder_civ_1 receives the driver
     * photo.
     */
    private CircleImageView detailorderCiv1;
    private TextView detailorderTvLokasiawal;
    private TextView detailorderTvLokasitujuan;
    private RatingBar detailorderRating1;
    private TextView detailorderTvKeterangan;
    private TextView detailorderTvTarifOrder;
    private TextView detailorderTvKdPemesanan;
    private LinearLayout detailorderLinearKdPromo;
    private TextView detailorderTvKdPromo;
    private TextView detailorderTvNopolDriver;
    private TextView detailorderTvNamaDriver;
    private CircleImageView detailorder_civ_1;
    private TextView judulToolbar;
    private TextView detailorderTvCatatan;
    private TextView detailorderTvTanggalOrder;
    private Button droBtnLaporkan;
    private Button droBtnBerinilai;
    private EditText droEdtKeterangan;
    private LinearLayout linCari;
    private ImageView imgBack;
    private TextView detailriwayatorderTvStatusorder;
    /**
     * Bound to the same view id as detailriwayatorderTvStatusorder; this one receives the
     * order_status text.
     */
    private TextView detailriwayatorder_tv_statusorder;
    private SharedPreferences sharedPreferences;
    /**
     * Sent as the status argument of the rating post. It is a different value from the
     * TO_DRIVER_FINISHED status that order_status is checked against.
     */
    private String status = "TO_ORDER_FINISHED";
    private LinearLayout detailorderLinKeteranganbatal;
    private TextView detailorderTvKeteranganbatal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_riwayat_order);
        // The layout supplies its own back image and title view, so the action bar is hidden.
        getSupportActionBar().hide();

        // These preferences supply USERNAME, TOKEN and kode_order, which mengirim_rating reads.
        sharedPreferences = getSharedPreferences("TAXI", MODE_PRIVATE);
        // Every view field is null until initView runs, so it must come after setContentView and
        // before any listener or setText below.
        initView();


        droBtnLaporkan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DetailRiwayatOrderActivity.this, FAQActivity.class);
                // The type and judul extras are forwarded unchanged to the FAQ screen.
                in.putExtra("type",getIntent().getStringExtra("type"));
                in.putExtra("judul",getIntent().getStringExtra("judul"));
                startActivity(in);
            }
        });

        // The cancellation-reason row is shown only when that extra exists; otherwise it keeps the
        // visibility set in the layout.
        if (getIntent().getStringExtra("keterangan_batal")!=null) {
            detailorderLinKeteranganbatal.setVisibility(View.VISIBLE);
            detailorderTvKeteranganbatal.setText(getIntent().getStringExtra("keterangan_batal"));
        }



        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        detailorderTvTanggalOrder.setText(getIntent().getStringExtra("tanggalorder"));

        detailorderTvNamaDriver.setText(getIntent().getStringExtra("nama_driver"));
        detailorderTvNopolDriver.setText(getIntent().getStringExtra("nama_nopol"));

        // The "in" language code with country "ID" selects Indonesian currency formatting.
        Locale localeID = new Locale("in", "ID");
        NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

        detailriwayatorder_tv_statusorder.setText(getIntent().getStringExtra("order_status"));
        detailorderTvKdPemesanan.setText(getIntent().getStringExtra("order_id"));
        // A missing price is shown as a zero amount. A present price string such as "15000" is
        // parsed to 15000.0 before formatting, and a non-numeric string makes parseDouble throw
        // NumberFormatException.
        if (getIntent().getStringExtra("order_harga") == null) {
            detailorderTvTarifOrder.setText(formatRupiah.format(Double.parseDouble("0")));
        } else {
            detailorderTvTarifOrder.setText(formatRupiah.format(Double.parseDouble(getIntent().getStringExtra("order_harga"))));
        }
        detailorderTvCatatan.setText(getIntent().getStringExtra("order_keterangan"));
        detailorderTvKeterangan.setText(getIntent().getStringExtra("order_komentar"));
        detailorderTvLokasitujuan.setText(getIntent().getStringExtra("order_tujuan"));
        detailorderTvLokasiawal.setText(getIntent().getStringExtra("order_awal"));


        // A null promo extra leaves the promo view as laid out, while an empty string shows the
        // "no promo code" text.
        if (getIntent().getStringExtra("order_promo") != null) {
            if (!getIntent().getStringExtra("order_promo").isEmpty()) {
                detailorderTvKdPromo.setText(getIntent().getStringExtra("order_promo"));
            } else {
                detailorderTvKdPromo.setText(getString(R.string.tidak_ada_kode_promo));
            }
        }


        // The stored rating is shown on the bar here; the block below then decides whether the bar
        // stays editable.
        if (getIntent().getStringExtra("order_rating") != null) {
            detailorderRating1.setRating(Float.parseFloat(getIntent().getStringExtra("order_rating")));
        }


                // Rating input is only offered for finished orders that have not been rated yet;
                // a missing rating counts as none
                if (Float.parseFloat(getIntent().getExtras().getString("order_rating", "0")) == 0) {
                    // For example, order_rating absent or "0" with status TO_DRIVER_FINISHED
                    // reaches the editable branch. An order_rating of "4.5" skips straight to the
                    // read-only branch at the bottom.
                    if (getIntent().getStringExtra("order_status").equals("TO_DRIVER_FINISHED")) {
                        if (Float.parseFloat(getIntent().getExtras().getString("order_rating", "0")) > 0) {
                            detailorderTvKeterangan.setVisibility(View.VISIBLE);
                            droEdtKeterangan.setVisibility(View.GONE);
                            droBtnBerinilai.setVisibility(View.GONE);
                            detailorderRating1.setEnabled(false);

                        } else {
                            // This is the only path that makes the rate button visible, so it is
                            // the only way mengirim_rating can be reached.
                            droBtnBerinilai.setVisibility(View.VISIBLE);
                            detailorderRating1.setEnabled(true);
                            droEdtKeterangan.setVisibility(View.VISIBLE);
                            detailorderTvKeterangan.setVisibility(View.GONE);
                        }
                    } else {
                        // For an unrated order in any other status, the comment stays read-only
                        // and the bar is locked at the stored rating, which on this path is zero.
                        detailorderTvKeterangan.setVisibility(View.VISIBLE);
                        droEdtKeterangan.setVisibility(View.GONE);
                        droBtnBerinilai.setVisibility(View.GONE);
                        detailorderRating1.setEnabled(false);
                        detailorderRating1.setRating(Float.parseFloat(getIntent().getExtras().getString("order_rating", "0")));
                    }
                } else {
                    detailorderTvKeterangan.setVisibility(View.VISIBLE);
                    droEdtKeterangan.setVisibility(View.GONE);
                    droBtnBerinilai.setVisibility(View.GONE);
                    detailorderRating1.setEnabled(false);
                }

        // The photo URL is the server's driver-image base plus the nama_photo extra appended as
        // is.
        Glide.with(this).load(ClientServer.URL_IMAGE_DRIVER + getIntent().getStringExtra("nama_photo")).into(detailorder_civ_1);

        droBtnBerinilai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A rating of at least one star is submitted only for orders whose status is
                // TO_DRIVER_FINISHED.
                if (getIntent().getStringExtra("order_status").equals("TO_DRIVER_FINISHED")) {

                    // A bar left at zero stars makes the click do nothing, with no message.
                    if (detailorderRating1.getRating() > 0) {
                        mengirim_rating();
                    }
                }

            }
        });

    }
/**
 * Posts the chosen rating and comment for this order. The UI is updated only when the server
 * answers with error "false".
 */
private void mengirim_rating(){
    ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
    // The dialog cannot be cancelled, so the user waits until onResponse or onFailure dismisses
    // it.
    final ProgressDialog pd = new ProgressDialog(DetailRiwayatOrderActivity.this);
    pd.setMessage(getString(R.string.mohon_tunggu));
    pd.setCancelable(false);
    pd.show();

    // The bar is locked before the request so the submitted rating cannot change while the call is
    // in flight.
    detailorderRating1.setEnabled(false);
    // Arguments go in this order: username, token, order id, the "acess" extra, the status
    // constant, the rating as a string (a float of 4.0 becomes "4.0"), and the comment text.
    apiServiceServer.post_selesai_order(
            sharedPreferences.getString("USERNAME", ""),
            sharedPreferences.getString("TOKEN", ""),
            getIntent().getStringExtra("order_id"),
            getIntent().getStringExtra("acess"),
            status,
            String.valueOf(detailorderRating1.getRating()),
            droEdtKeterangan.getText().toString()).enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    pd.dismiss();
                    try {
                        // The body is read once as a string and parsed as JSON; the server signals
                        // its outcome in the "error" field.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // JSONObject.getString turns a boolean false into "false", so both a
                        // string and a boolean field match here.
                        if (jsonObject.getString("error").equals("false")) {
                           detailorderTvKeterangan.setVisibility(View.VISIBLE);
                            // The typed comment replaces the read-only comment text so the screen
                            // shows what was just submitted.
                            detailorderTvKeterangan.setText(droEdtKeterangan.getText().toString());
                            detailorderRating1.setEnabled(false);
                            droEdtKeterangan.setVisibility(View.GONE);
                            droBtnBerinilai.setVisibility(View.GONE);
                            // When the rated order is the one stored as kode_order in preferences,
                            // Config.method_cleardata_ is called for this activity.
                            if (sharedPreferences.getString("kode_order", "").equals(getIntent().getStringExtra("order_id"))){
                                Config.method_cleardata_(DetailRiwayatOrderActivity.this);
                            }
                        } else {
                            // The server's own msg text is shown to the user, and the controls
                            // stay as they are apart from the locked bar.
                            Config.customToast(getApplicationContext(), jsonObject.getString("msg"));
                        }

                    } catch (JSONException e) {
                        // Malformed JSON only logs the error; the user sees no message.
                        pd.dismiss();
                        e.printStackTrace();
                    } catch (IOException e) {
                        // The dialog was already dismissed before the body was read, so this path
                        // only logs.
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx response closes the dialog without any message.
                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure shows the generic internet-error text.
                pd.dismiss();
                Config.customToast(getApplicationContext(),getString(R.string.error_get_data_internet));
            }
        });

}

    /**
     * Binds every view field by id from activity_detail_riwayat_order, so it must run after
     * setContentView has inflated that layout.
     */
    private void initView() {
        detailorderTvKdPemesanan = findViewById(R.id.detailorder_tv_kd_pemesanan);
        detailorderTvNamaDriver = findViewById(R.id.detailorder_tv_nama_driver);
        detailorderTvNopolDriver = findViewById(R.id.detailorder_tv_nopol_driver);
        detailorderTvTarifOrder = findViewById(R.id.detailorder_tv_tarif_order);
        detailorderLinearKdPromo = findViewById(R.id.detailorder_linear_kd_promo);
        detailorderTvKdPromo = findViewById(R.id.detailorder_tv_kd_promo);
        detailriwayatorder_tv_statusorder = findViewById(R.id.detailriwayatorder_tv_statusorder);
        linCari = findViewById(R.id.lin_cari);
        detailorder_civ_1 = findViewById(R.id.detailorder_civ_1);
        detailorderTvLokasiawal = findViewById(R.id.detailorder_tv_lokasiawal);
        detailorderTvLokasitujuan = findViewById(R.id.detailorder_tv_lokasitujuan);
        detailorderRating1 = findViewById(R.id.detailorder_rating_1);
        detailorderTvKeterangan = findViewById(R.id.detailorder_tv_keterangan);
        detailorderCiv1 = findViewById(R.id.detailorder_civ_1);
        detailriwayatorderTvStatusorder = findViewById(R.id.detailriwayatorder_tv_statusorder);
        detailorderTvCatatan = findViewById(R.id.detailorder_tv_catatan);
        imgBack = findViewById(R.id.img_back);
        judulToolbar = findViewById(R.id.judul_toolbar);
        detailorderTvTanggalOrder = findViewById(R.id.detailorder_tv_tanggal_order);
        droBtnLaporkan = findViewById(R.id.dro_btn_laporkan);
        droBtnBerinilai = findViewById(R.id.dro_btn_berinilai);
        droEdtKeterangan = findViewById(R.id.dro_edt_keterangan);
        detailorderLinKeteranganbatal = findViewById(R.id.detailorder_lin_keteranganbatal);
        detailorderTvKeteranganbatal = findViewById(R.id.detailorder_tv_keteranganbatal);
    }

}
