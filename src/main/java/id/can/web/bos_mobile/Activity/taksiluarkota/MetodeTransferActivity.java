/*
 * Shows the bank transfer payment screen for a taxi order: the amount to pay and the list of banks
 * the server offers. onCreate binds the views, sets up the collapsible detail toggle, starts the
 * asynchronous bank-list request, and shows the amount from "TAXI" preferences. The request's
 * callback fills a RecyclerView through AdapterLinkBank, or shows a status message on error. Every
 * back path ends in HomeActivity, because onBackPressed starts it after finishing.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Adapter.AdapterLinkBank;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.ModelListBank;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MetodeTransferActivity extends AppCompatActivity {
    int totalkursiterpilih=0;
    private ProgressBar progressListBank;
    private RelativeLayout r;
    private TextView statusMessageListbank;
    private LinearLayout linPilih;
    private TextView tvDetailPemesanan;
    private CardView cardHargaListBank;
    private ImageView imgBackListBank;
    private ProgressBar progressListBankz;
    private RecyclerView rc;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bank);
        getSupportActionBar().hide();
        initView();
        // The flag starts false, so the first tap takes the else branch: it hides the detail and
        // shows the down arrow. The next tap shows the detail again with the up arrow.
        pmbLnClickDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tampildetail){
                    tampildetail=false;
                    pmbTvDetail.setVisibility(View.VISIBLE);
                    pmbImgDownup.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));

                }else {
                    tampildetail=true;
                    pmbImgDownup.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
                    pmbTvDetail.setVisibility(View.GONE);

                }
            }
        });
        pd=new ProgressDialog(this);

        sp=getSharedPreferences("TAXI",MODE_PRIVATE);
        imgBackListBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The list must exist before get_bank_method_payment, which calls size() on it straight
        // away.
        arrayList=new ArrayList<>();
        get_bank_method_payment();
       // A promo amount in BAYAR_DENGAN_PROMO takes priority over JUMLAH_BAYAR_TAKSI. Commas are
       // removed before parsing, so "1,500,000" becomes "1500000" and then 1500000. If both values
       // are empty, the amount view is hidden.
       if (!sp.getString(Config.BAYAR_DENGAN_PROMO,"").isEmpty()){
           String jumlah_bayar=sp.getString(Config.BAYAR_DENGAN_PROMO,"");
           if (jumlah_bayar.contains(",")){
               jumlah_bayar=jumlah_bayar.replace(",","");
           }
           tvDetailPemesanan.setText(Data.convertRupiah(Integer.valueOf(jumlah_bayar)));
       }else {
           String jumlah_bayar=sp.getString("JUMLAH_BAYAR_TAKSI","");
           if (!jumlah_bayar.isEmpty()){
               if (jumlah_bayar.contains(",")){
                   jumlah_bayar=jumlah_bayar.replace(",","");
               }
               tvDetailPemesanan.setText(Data.convertRupiah(Integer.valueOf(jumlah_bayar)));
           }else {
             tvDetailPemesanan.setVisibility(View.GONE);
           }
       }
    }
    ProgressDialog pd;
    ArrayList<ModelListBank> arrayList;
    private TextView pmbTvDetail;
    private ImageView pmbImgDownup;
    private LinearLayout pmbLnClickDetail;
    /**
     * Remembers which state the next tap of the detail toggle moves to.
     */
    private boolean tampildetail=false;

    private void get_bank_method_payment() {
        // Empties any earlier result so the list is rebuilt from the new response.
        if (arrayList.size()>0){
            arrayList.clear();
        }
        // The spinner and message stay visible until one of the callbacks below hides or replaces
        // them.
        progressListBank.setVisibility(View.VISIBLE);
        statusMessageListbank.setVisibility(View.VISIBLE);
        statusMessageListbank.setText("Mengambil data bank pembayaran");
        SharedPreferences sharedPreferences=getSharedPreferences("TAXI", MODE_PRIVATE);
        ApiServiceServer apiServiceServer= ClientServer.getInstanceRetrofit();
        // Authenticates with the USERNAME and TOKEN stored in "TAXI" preferences, using an empty
        // string when a key is missing.
        apiServiceServer.get_bank_method_payment(sharedPreferences.getString("USERNAME",""),sharedPreferences.getString("TOKEN","")).enqueue(new Callback<ArrayList<ModelListBank>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelListBank>> call, Response<ArrayList<ModelListBank>> response) {
                if (response.isSuccessful()){
                    progressListBank.setVisibility(View.GONE);
                    statusMessageListbank.setVisibility(View.GONE);
                   // With a successful response but an empty body, the spinner and message are
                   // already hidden and no list is shown.
                   if (response.body()!=null){
                       // The response list replaces the field, so the adapter and lsitbankBOS both
                       // work from the server's list; each bank name is appended to lsitbankBOS in
                       // order.
                       arrayList=response.body();
                       for ( int i=0;i<arrayList.size();i++){
                           lsitbankBOS.add(arrayList.get(i).getTBBANKNAMA());
                       }
                       AdapterLinkBank adapterLinkBank=new AdapterLinkBank(arrayList,MetodeTransferActivity.this);
                       LinearLayoutManager lm=new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
                       rc.setLayoutManager(lm);
                       rc.setHasFixedSize(true);
                       rc.setAdapter(adapterLinkBank);
                   }
                }else {
                    // A non-2xx response keeps the message visible with a generic text, while
                    // onFailure covers network errors.
                    progressListBank.setVisibility(View.GONE);
                    statusMessageListbank.setVisibility(View.VISIBLE);
                    statusMessageListbank.setText("Failed Response");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelListBank>> call, Throwable t) {
                progressListBank.setVisibility(View.GONE);
                statusMessageListbank.setVisibility(View.VISIBLE);
                statusMessageListbank.setText("Gagal mengambil data, periksa kembali internet anda");
            }
        });
    }

    /**
     * Holds only the bank names, filled from each successful response.
     */
    private List<String> lsitbankBOS=new ArrayList<>();

    private void initView() {
        statusMessageListbank = findViewById( R.id.status_message_listbank );
        // Both progressListBank and progressListBankz bind the same view id, progress_list_bankz.
        progressListBank = findViewById( R.id.progress_list_bankz );
        rc = findViewById( R.id.rc );
        cardHargaListBank = findViewById( R.id.card_harga_list_bank );
        tvDetailPemesanan = findViewById( R.id.tv_detail_pemesanan );
        linPilih = findViewById( R.id.lin_pilih );
        r = findViewById( R.id.r );

        imgBackListBank = findViewById( R.id.img_back_list_bank );
        progressListBankz = findViewById( R.id.progress_list_bankz );
        pmbLnClickDetail = findViewById( R.id.pmb_ln_click_detail );
        pmbImgDownup = findViewById( R.id.pmb_img_downup );
        pmbTvDetail = findViewById( R.id.pmb_tv_detail );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes this screen, and HomeActivity is then started. Both
        // imgBackListBank and the home menu item come through here, so they also land on
        // HomeActivity.
        super.onBackPressed();
        finish();
        startActivity(new Intent(this, HomeActivity.class));

    }
}
