/*
 * Lets the user choose how to pay for an out-of-town taxi order: from their in-app balance, in
 * cash, or by bank transfer. The fare comes from the "TAXI" preferences, and the promo price takes
 * priority when one is stored. The user's balance and the list of bank methods are fetched at the
 * same time with Retrofit. The balance reply enables the balance option only when the balance
 * covers the fare. The continue button reads the checked option: balance or cash opens
 * PesanTaksiActivity with the chosen method, and transfer opens MetodeTransferActivity instead. A
 * collapsible list under the transfer option shows three fixed lines of transfer instructions.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import id.can.web.bos_mobile.Adapter.AdapterLinkBank;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.ModelListBank;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PilihMetodeBayarTaksiLuarKotaActivity extends AppCompatActivity {
    private RelativeLayout r;
    private ImageView imgBackListBank;
    private RadioButton pmbRbBospay;
    private TextView pmbTvJmlSaldo;
    private RadioButton pmbRbTransfer;
    private RadioButton pmbRbTunai;
    private Button pmbBtnLanjut;
    private CardView cardHargaListBank;
    private TextView tvDetailPemesanan;
    private LinearLayout linPilih;
    private LinearLayout pmbLinListbank;
    private RecyclerView rc;
    private ArrayList<ModelListBank> arrayList;

    /**
     * Balance as a plain digit string, set to "0" when the server reports that no balance exists
     * yet.
     */
    private String jml_saldo = "";
    /**
     * Fare with commas removed so Integer.valueOf can parse it; it is assigned at the end of
     * onCreate.
     */
    String jumlah_bayar ;
    private SharedPreferences sp;
    private LinearLayout pmbLnClickDetail;
    private ImageView pmbImgDownup;
    private RecyclerView pmbRvDetail;
    /**
     * Lines of transfer instructions for AdapterDetail, filled in onCreate before that adapter is
     * attached.
     */
    private ArrayList<String> datadetailtransfer = new ArrayList<>();
    /**
     * True while the instructions list is collapsed. It starts false, so the first tap hides the
     * list.
     */
    private boolean tampildetail = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_metode_bayar);
        getSupportActionBar().hide();
        initView();
        datadetailtransfer.add(getString(R.string.detail_tranfer_1));
        datadetailtransfer.add(getString(R.string.detail_tranfer_2));
        datadetailtransfer.add(getString(R.string.detail_tranfer_3));

        sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        // getSaldo's callback reads jumlah_bayar, which is only assigned further down. This works
        // because Retrofit delivers callbacks on the main thread, so they run after onCreate has
        // returned.
        getSaldo();

        get_bank_method_payment();

        pmbLnClickDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state: it shows the list with an up arrow, or hides it with a
                // down arrow.
                if (tampildetail){
                    tampildetail = false;
                    pmbRvDetail.setVisibility(View.VISIBLE);
                    pmbImgDownup.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));
                }else {
                    tampildetail = true;
                    pmbImgDownup.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
                    pmbRvDetail.setVisibility(View.GONE);
                }
            }
        });

        pmbRvDetail.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        pmbRvDetail.setAdapter(new AdapterDetail());

        pmbBtnLanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options are checked in this order. If none is checked, the tap does nothing.
                if (pmbRbBospay.isChecked()) {
                    kirim_data("SALDO_PAY");
                } else if (pmbRbTunai.isChecked()) {
                    kirim_data("TUNAI");
                } else if (pmbRbTransfer.isChecked()) {
                    // Transfer goes to a separate screen with mode "transfer" instead of passing a
                    // method straight to the order screen.
                    Intent intent = new Intent(PilihMetodeBayarTaksiLuarKotaActivity.this,MetodeTransferActivity.class);
                    intent.putExtra("mode","transfer");
                    startActivity(intent);
                }
            }
        });

        imgBackListBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The bank list is hidden whenever the balance or cash option becomes checked.
        pmbRbBospay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    pmbLinListbank.setVisibility(View.GONE);
            }
        });
        pmbRbTunai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    pmbLinListbank.setVisibility(View.GONE);
            }
        });
        // The bank list is visible only while the transfer option is checked.
        pmbRbTransfer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pmbLinListbank.setVisibility(View.VISIBLE);
                } else {
                    pmbLinListbank.setVisibility(View.GONE);
                }
            }
        });
        // A non-empty promo price replaces the regular fare. Commas are stripped either way, so
        // "150,000" becomes "150000".
        if (!sp.getString(Config.BAYAR_DENGAN_PROMO, "").isEmpty()) {
            jumlah_bayar = sp.getString(Config.BAYAR_DENGAN_PROMO, "");
            if (jumlah_bayar.contains(",")) jumlah_bayar = jumlah_bayar.replace(",", "");
        } else {
            jumlah_bayar = sp.getString("JUMLAH_BAYAR_TAKSI", "");
            if (jumlah_bayar.contains(",")) jumlah_bayar = jumlah_bayar.replace(",", "");
        }
        // The fare is shown as rupiah, formatted by Data.convertRupiah.
        tvDetailPemesanan.setText(Data.convertRupiah(Integer.valueOf(jumlah_bayar)));

    }
    /**
     * Sends the stored username and token. On a successful reply, the returned banks fill the rc
     * list through AdapterLinkBank. On failure the list is left empty.
     */
    private void get_bank_method_payment() {
        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);

        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        Call<ArrayList<ModelListBank>> call = apiServiceServer.get_bank_method_payment(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""));
        call.enqueue(new Callback<ArrayList<ModelListBank>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelListBank>> call, Response<ArrayList<ModelListBank>> response) {
                if (response.isSuccessful()) {
                    if (response != null) {
                        arrayList = response.body();
                        for (int i = 0; i < arrayList.size(); i++) {
                        }
                        AdapterLinkBank adapterLinkBank = new AdapterLinkBank(arrayList, PilihMetodeBayarTaksiLuarKotaActivity.this);
                        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                        rc.setLayoutManager(lm);
                        rc.setHasFixedSize(true);
                        rc.setAdapter(adapterLinkBank);
                    }
                }
            }
            @Override
            public void onFailure(Call<ArrayList<ModelListBank>> call, Throwable t) {
            }
        });
    }

    /**
     * Opens the order screen with the chosen method code under "metode_bayar"; this screen stays
     * on the back stack.
     */
    private void kirim_data(String metode) {
        Intent in = new Intent(PilihMetodeBayarTaksiLuarKotaActivity.this, PesanTaksiActivity.class);
        in.putExtra("metode_bayar", metode);
        startActivity(in);
    }

    /**
     * Loads the user's balance, shows it, and decides whether the balance option may be used for
     * this fare.
     */
    private void getSaldo() {
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        Call<ResponseBody> call = apiServiceServer.getSaldoUser(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().string());

                        // Only a reply whose "error" is the string "false" changes the UI. Any
                        // other value leaves the balance text and option as they were.
                        if (jsonObject.getString("error") != null) {
                            if (jsonObject.getString("error").equals("false")) {
                                sp.edit();
                                // This text is the server's marker for no balance. It is shown as
                                // "no balance" but leaves the option's enabled state untouched.
                                if (jsonObject.getString("jml_saldo").equals("Data Belum Tersedia")) {
                                    jml_saldo = "0";
                                    pmbTvJmlSaldo.setText(getString(R.string.tidak_ada_saldo_tersedia));
                                } else {
                                    jml_saldo = jsonObject.getString("jml_saldo");
                                    // A value like "1.250.000,00" becomes "1250000" once ",00" and
                                    // the dots are removed. Without ",00", the value is used
                                    // exactly as received.
                                    if (jml_saldo.contains(",00")) {
                                        jml_saldo = jml_saldo.replace(",00", "");
                                        jml_saldo = jml_saldo.replace(".", "");
                                    }
                                    // Example: a fare of 150000 against a balance of 1250000
                                    // enables the option. Against a balance of 100000, the option
                                    // is disabled and the text adds the insufficient-balance note.
                                    if (Integer.valueOf(jumlah_bayar) <= Integer.valueOf(jml_saldo)) {
                                        pmbRbBospay.setEnabled(true);
                                        pmbTvJmlSaldo.setText(Data.convertRupiah(Integer.valueOf(jml_saldo)));
                                    } else {
                                        pmbRbBospay.setEnabled(false);
                                        pmbTvJmlSaldo.setText(Data.convertRupiah(Integer.valueOf(jml_saldo)) + " (" + getString(R.string.saldo_tidak_mencukupi) + ") ");
                                    }

                                }

                            }
                        }

                    } catch (JSONException e) {
                        // A malformed body or a failed read is only logged, and the balance text
                        // keeps its layout default.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure, the balance option is disabled and the text shows that no
                // balance is available.
                pmbRbBospay.setEnabled(false);
                pmbTvJmlSaldo.setText(getString(R.string.tidak_ada_saldo_tersedia));
            }
        });
    }

    /**
     * Must run before any listener or adapter setup in onCreate, since those use the views bound
     * here.
     */
    private void initView() {
        r = findViewById(R.id.r);
        imgBackListBank = findViewById(R.id.img_back_list_bank);
        pmbRbBospay = findViewById(R.id.pmb_rb_bospay);
        pmbTvJmlSaldo = findViewById(R.id.pmb_tv_jml_saldo);
        pmbRbTransfer = findViewById(R.id.pmb_rb_transfer);
        pmbRbTunai = findViewById(R.id.pmb_rb_tunai);
        pmbBtnLanjut = findViewById(R.id.pmb_btn_lanjut);
        cardHargaListBank = findViewById(R.id.card_harga_list_bank);
        tvDetailPemesanan = findViewById(R.id.tv_detail_pemesanan);
        linPilih = findViewById(R.id.lin_pilih);
        pmbLinListbank = findViewById(R.id.pmb_lin_listbank);
        rc = findViewById(R.id.rc);
        pmbLnClickDetail = findViewById(R.id.pmb_ln_click_detail);
        pmbImgDownup =findViewById(R.id.pmb_img_downup);
        pmbRvDetail = findViewById(R.id.pmb_rc_detail);
    }

    /**
     * Shows each entry of datadetailtransfer on its own row, so the row count follows that list's
     * size.
     */
    private class AdapterDetail extends RecyclerView.Adapter<AdapterDetail.DetailHolder> {

        @NonNull
        @Override
        public DetailHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_detailtranfer,viewGroup,false);
            return new DetailHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DetailHolder detailHolder, int i) {
         detailHolder.tv_blk.setText(datadetailtransfer.get(i));
        }

        @Override
        public int getItemCount() {
            return datadetailtransfer.size();
        }

        public class DetailHolder extends RecyclerView.ViewHolder {
            TextView tv_blk;
            public DetailHolder(@NonNull View itemView) {
                super(itemView);
                tv_blk = itemView.findViewById(R.id.rd_tv_blk);
            }
        }
    }
}
