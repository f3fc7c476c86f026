/*
 * Shows the details of one promo and lets the user copy its code to the clipboard. onCreate picks
 * the data source: with an "id_promo" extra, getdatadariAPI fetches the promo from the server and
 * fills the views in its callback; otherwise the AllPromoModel passed as "data_promo" goes
 * straight to tampilkandata. Both paths load the image with Glide, turn the expiry from yyyy-MM-dd
 * into dd/MM/yyyy, format the discount through Data.convertRupiah, and use the promo id, or the
 * promo name when there is no id, as the code shown and copied. initView must run before either
 * path, because every view field is bound there.
 */
package id.can.web.bos_mobile.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.AllPromoModel;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailPromoActivity extends AppCompatActivity {

    /**
     * Every view field is bound once in initView and is not null-checked anywhere afterwards.
     */
    private ImageView imgBackPengaturan, detailpromoImgPromo;
    /**
     * adtTvTitle and adt_tv_title are bound to the same layout id; only adt_tv_title is written,
     * when a promo has no discount value.
     */
    private TextView adtTvTitle,adt_tv_title, detailpromoTvJudul, detailpromoTvDeskripsi, potonganHarga,
            tvTipe, kodePromo, statusPromo, salinPromo, tvMasaBerlaku, detailpromoTvCarapemakaian;
    /**
     * Made visible before each Glide request and hidden by both listener callbacks, so it goes
     * away whether the image loads or fails.
     */
    private ProgressBar detailpromoPb;
    /**
     * Container that tampilkandata hides when the promo has no discount value.
     */
    private LinearLayout dpLinWadahdata;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_promo);
        // initView must follow setContentView, since findViewById only finds views of the inflated
        // layout, and must come before any use of the view fields below.
        initView();

        getSupportActionBar().hide();
        imgBackPengaturan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the "dari" check there also applies to the
                // on-screen back button.
                onBackPressed();
            }
        });

        // An "id_promo" extra means the promo is fetched from the server, and its presence wins
        // over any "data_promo" extra.
        if (getIntent().getStringExtra("id_promo") != null) {
            getdatadariAPI();
        } else {

            final AllPromoModel datapromo = getIntent().getParcelableExtra("data_promo");
            // Runs before the listener below is set, so the listener set here replaces any that
            // tampilkandata set, and the copy button works even for promos without a discount.
            tampilkandata(datapromo);
            salinPromo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String kode_promo = "";
                    // The copied code is the promo id when present, else the promo name, the same
                    // choice tampilkandata makes for kodePromo.
                    if(datapromo.getTPPROMOID() != null){
                        kode_promo = datapromo.getTPPROMOID();
                    } else {
                        kode_promo = datapromo.gettPPROMONAMA();
                    }
                    ClipboardManager clipboard = (ClipboardManager) DetailPromoActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // "kd_promo" is only the clip's label; pasting uses the code text.
                    ClipData clip = ClipData.newPlainText("kd_promo", kode_promo);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(DetailPromoActivity.this, "Kode promo disalin di clipboard ", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * Requests the promo named by the "id_promo" extra with the stored username and token, builds
     * an AllPromoModel from the response and fills the views with its own rules: the data
     * container is never hidden, and the description and usage text are passed to Html.fromHtml
     * without null checks.
     */
    private void getdatadariAPI() {

        final ProgressDialog pd = new ProgressDialog(this);
        // Not cancelable, so the user waits until onResponse or onFailure dismisses it; both
        // callbacks call dismiss.
        pd.setCancelable(false);
        pd.setMessage(getString(R.string.mohon_tunggu));
        pd.show();

        // Credentials come from the "TAXI" preferences; a missing entry is sent as an empty
        // string.
        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        ApiServiceServer ap = ClientServer.getInstanceRetrofit();
        ap.getDetailNotif(
                sp.getString("USERNAME", ""),
                sp.getString("TOKEN", ""),
                getIntent().getStringExtra("id_promo"))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A non-2xx status skips the fill and only dismisses the dialog, leaving
                        // the views unfilled and showing no message.
                        if (response.isSuccessful()) {
                            try {
                                // The body is read once with string() and must be a JSON object
                                // that holds a "payload_data" object.
                                JSONObject jo = new JSONObject(response.body().string());
                                JSONObject payload_data = jo.getJSONObject("payload_data");

                                final AllPromoModel datapromo = new AllPromoModel();
                                // getString throws JSONException for a missing key, and all eight
                                // keys are read before any view is touched, so one missing key
                                // leaves every view unfilled.
                                datapromo.setTpDiskon(payload_data.getString("TP_DISKON"));
                                datapromo.settPPROMONAMA(payload_data.getString("TP_NAMA"));
                                datapromo.setTpIMGPATH(payload_data.getString("TP_IMG_PATH"));
                                datapromo.setTPSTATUS(payload_data.getString("TP_STATUS"));
                                datapromo.setTpKeterangan(payload_data.getString("TP_KETERANGAN"));
                                datapromo.settEXPIRED(payload_data.getString("TP_EXPIRED"));
                                datapromo.settTYPE(payload_data.getString("TP_TYPE"));
                                datapromo.setTP_CARA_PAKAI(payload_data.getString("TP_CARA_PAKAI"));
                                detailpromoPb.setVisibility(View.VISIBLE);
                                Glide.with(DetailPromoActivity.this)
                                        .load(ClientServer.URL_IMAGE_PROMO + datapromo.getTpIMGPATH())
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException
                                                                                e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                detailpromoPb.setVisibility(View.GONE);
                                                // Returning false lets Glide go on to handle the
                                                // result itself, putting the image or the error
                                                // drawable into the target.
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable
                                                                                   resource, Object model, Target<Drawable> target, DataSource
                                                                                   dataSource, boolean isFirstResource) {
                                                detailpromoPb.setVisibility(View.GONE);
                                                return false;
                                            }
                                        })
                                        .into(detailpromoImgPromo);

                                detailpromoTvJudul.setText(datapromo.gettPPROMONAMA());

                                // Unlike tampilkandata, both formats use the default locale here;
                                // SimpleDateFormat parses leniently by default, so an out-of-range
                                // day or month rolls over instead of failing.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = new Date();

                                try {
                                    // A null expiry leaves tvMasaBerlaku with the text the layout
                                    // gave it.
                                    if (datapromo.gettEXPIRED() != null) {
                                        date = sdf.parse(datapromo.gettEXPIRED());
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                        String tanggal = simpleDateFormat.format(date);
                                        tvMasaBerlaku.setText(getString(R.string.berlaku_sampai) + " " + tanggal);
                                    }

                                } catch (ParseException e) {
                                    // When the string does not match yyyy-MM-dd, the raw value is
                                    // shown after the label instead.
                                    tvMasaBerlaku.setText(getString(R.string.berlaku_sampai) + " " + datapromo.gettEXPIRED());
                                    e.printStackTrace();
                                }

                                // Concatenating "" turns a null type into the text "null" before
                                // it reaches setText.
                                tvTipe.setText(datapromo.gettTYPE() + "");
                                // The description prefers TPINFO and falls back to TpKeterangan.
                                if(datapromo.getTPINFO() != null){
                                    detailpromoTvDeskripsi.setText(Html.fromHtml(datapromo.getTPINFO()));
                                } else {
                                    detailpromoTvDeskripsi.setText(Html.fromHtml(datapromo.getTpKeterangan()));
                                }
                                statusPromo.setText(datapromo.getTPSTATUS());
                                if(datapromo.getTPPROMOID() != null){
                                    kodePromo.setText(datapromo.getTPPROMOID());
                                } else {
                                    kodePromo.setText(datapromo.gettPPROMONAMA());
                                }

                                // The discount string is read as a number, decimals included; text
                                // that is no number ends the fill in the NumberFormatException
                                // catch below.
                                if (datapromo.getTPTARIFDISKON() != null) {
                                    // intValue truncates the parsed value, so "12500.75" becomes
                                    // 12500 before convertRupiah formats it; TPTARIFDISKON, when
                                    // present, wins over TpDiskon.
                                    potonganHarga.setText(new Data().convertRupiah(Double.valueOf(datapromo.getTPTARIFDISKON()).intValue()) + "");
                                } else {
                                    potonganHarga.setText(new Data().convertRupiah(Double.valueOf(datapromo.getTpDiskon()).intValue()) + "");
                                }
                                detailpromoTvCarapemakaian.setText(Html.fromHtml(datapromo.getTP_CARA_PAKAI()));
                                // Set only after every view is filled, so if parsing stops early
                                // no copy listener is set on this path.
                                salinPromo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String kode_promo = "";
                                        if(datapromo.getTPPROMOID() != null){
                                            kode_promo = datapromo.getTPPROMOID();
                                        } else {
                                            kode_promo = datapromo.gettPPROMONAMA();
                                        }
                                        ClipboardManager clipboard = (ClipboardManager) DetailPromoActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("kd_promo", kode_promo);
                                        clipboard.setPrimaryClip(clip);
                                        Toast.makeText(DetailPromoActivity.this, "Kode promo disalin di clipboard ", Toast.LENGTH_SHORT).show();

                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }
                        // Runs after a success, a non-2xx status and a caught exception alike.
                        pd.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        pd.dismiss();
                        // Only transport failures reach this callback; server error statuses
                        // arrive in onResponse.
                        Config.customToast(getApplicationContext(), getString(R.string.error_get_data_internet));
                    }
                });
    }

    @SuppressLint("ResourceAsColor")
    private void tampilkandata(final AllPromoModel datapromo) {

        detailpromoPb.setVisibility(View.VISIBLE);
        Glide.with(DetailPromoActivity.this)
                .load(ClientServer.URL_IMAGE_PROMO + datapromo.getTpIMGPATH())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException
                                                        e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        detailpromoPb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable
                                                           resource, Object model, Target<Drawable> target, DataSource
                                                           dataSource, boolean isFirstResource) {
                        detailpromoPb.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(detailpromoImgPromo);

        detailpromoTvJudul.setText(datapromo.gettPPROMONAMA());

        // The description falls back from TPINFO to TpKeterangan, and then to the
        // tidak_ada_deskripsi string when both are null.
        if (datapromo.getTPINFO() != null) {
            detailpromoTvDeskripsi.setText(Html.fromHtml(datapromo.getTPINFO()));
        } else {
            if (datapromo.getTpKeterangan() == null) {
                detailpromoTvDeskripsi.setText(getString(R.string.tidak_ada_deskripsi));
            } else {
                detailpromoTvDeskripsi.setText(Html.fromHtml(datapromo.getTpKeterangan()));
            }
        }

        /*
            pengecekan botom
         */
        if (datapromo.getTpDiskon() != null) {
            // Reached only when TpDiskon is set; TPTARIFDISKON, when present, still wins as the
            // amount shown below.
            statusPromo.setText(datapromo.getTPSTATUS());
            if(datapromo.getTPPROMOID() != null){
                kodePromo.setText(datapromo.getTPPROMOID());
            } else {
                kodePromo.setText(datapromo.gettPPROMONAMA());
            }

            if (datapromo.getTPTARIFDISKON() != null) {
                potonganHarga.setText(new Data().convertRupiah(Double.valueOf(datapromo.getTPTARIFDISKON()).intValue()) + "");
            } else {
                potonganHarga.setText(new Data().convertRupiah(Double.valueOf(datapromo.getTpDiskon()).intValue()) + "");
            }

            // Same copy rule as in onCreate; onCreate sets its own listener after this method
            // returns, and that one replaces this one.
            salinPromo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String kode_promo = "";
                    if(datapromo.getTPPROMOID() != null){
                        kode_promo = datapromo.getTPPROMOID();
                    } else {
                        kode_promo = datapromo.gettPPROMONAMA();
                    }
                    ClipboardManager clipboard = (ClipboardManager) DetailPromoActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("kd_promo", kode_promo);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(DetailPromoActivity.this, "Kode promo disalin di clipboard ", Toast.LENGTH_SHORT).show();

                }
            });
            // The Indonesian locale affects only names of months and days, which these numeric
            // patterns do not use.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("ID"));
            Date date = new Date();
            try {
                if (datapromo.gettEXPIRED() != null) {
                    date = sdf.parse(datapromo.gettEXPIRED());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("ID"));
                    String tanggal = simpleDateFormat.format(date);
                    tvMasaBerlaku.setText(getString(R.string.berlaku_sampai) + " " + tanggal);
                }

            } catch (ParseException e) {
                // When the string does not match the pattern, the raw expiry text is shown after
                // the label.
                tvMasaBerlaku.setText(getString(id.can.web.bos_mobile.R.string.berlaku_sampai) + " " + datapromo.gettEXPIRED());
                e.printStackTrace();
            }

            tvTipe.setText(datapromo.gettTYPE() + "");
        } else {
            // Without a discount value, none of the discount, code, status, type or expiry views
            // are set here; the container is hidden and the header title is replaced.
            dpLinWadahdata.setVisibility(View.GONE);
            adt_tv_title.setText(getString(R.string.title_detail_slider));
        }

        // Usage text is set only when present, so a null keeps the layout's text.
        if (datapromo.getTP_CARA_PAKAI() != null) {
            detailpromoTvCarapemakaian.setText(Html.fromHtml(datapromo.getTP_CARA_PAKAI()));
        }
    }

    /**
     * Binds each view field by id; adt_tv_title and adtTvTitle receive the same view.
     */
    private void initView() {
        detailpromoImgPromo = findViewById(R.id.detailpromo_img_promo);
        adt_tv_title = findViewById(R.id.adt_tv_title);
        detailpromoTvJudul = findViewById(R.id.detailpromo_tv_judul);
        detailpromoTvDeskripsi = findViewById(R.id.detailpromo_tv_deskripsi);
        potonganHarga = findViewById(R.id.potongan_harga);
        tvTipe = findViewById(R.id.tv_tipe);
        kodePromo = findViewById(R.id.kode_promo);
        salinPromo = findViewById(R.id.salin_promo);
        statusPromo = findViewById(R.id.status_promo);
        tvMasaBerlaku = findViewById(R.id.tv_masa_berlaku);
        imgBackPengaturan = findViewById(R.id.img_back_pengaturan);
        dpLinWadahdata = findViewById(R.id.dp_lin_wadahdata);
        detailpromoTvCarapemakaian = findViewById(R.id.detailpromo_tv_carapemakaian);
        adtTvTitle = findViewById(R.id.adt_tv_title);
        detailpromoPb = findViewById(R.id.detailpromo_pb);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed normally finishes the activity already. When a "dari" extra is
        // present, HomeActivity is also started: NEW_TASK with CLEAR_TASK clears the current task
        // so HomeActivity becomes its root, and NO_HISTORY keeps HomeActivity out of the back
        // stack once the user leaves it.
        super.onBackPressed();
        if (getIntent().getStringExtra("dari") != null) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

}
