/*
 * Restaurant detail screen: fills a header from intent extras ("nama_resto", "alamat",
 * "img_resto", "jam_buka", "jam_tutup", "buka"), adds an open or closed label to the hours, and
 * builds a tabbed pager from a server list of menu categories. A card at the bottom shows how many
 * ordered items are stored in SQLite. The card views, the pager and context are static, so other
 * screens such as PesanManualMenuActivity can call updatepembelian. Those statics are assigned in
 * onCreate and initView, so updatepembelian works only after this activity has been created.
 * Tapping the restaurant name shows or hides the address and hours.
 */
package id.can.web.bos_mobile.resto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.ModelFoodBeli;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.SQLite.DatabaseAction;
import id.can.web.bos_mobile.SQLite.DatabaseHelper;
import id.can.web.bos_mobile.resto.fragment.MakananFragment;
import id.can.web.bos_mobile.resto.fragment.ManualMenuFragment;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class DetailRestoActivity extends AppCompatActivity {

    /**
     * Static so that the static updatepembelian can change its bottom padding.
     */
    private static ViewPager detailrestoVp1;
    private TabLayout detailrestoTab1;
    public CoordinatorLayout container;
    private ImageView detailresto_img_fotoresto;
    private List<String> mFragmentTitleListGlobal;
    private NestedScrollView res;

    private AppBarLayout appBar;
    private CollapsingToolbarLayout toolbarLayout;
    private Toolbar toolbar;
    private ImageView detailrestoImgFotoresto;
    private TextView cdetailkrestoTvNamaResto;
    private TextView cdetailkrestoTvAlamat;
    private TextView cdetailkrestoTvJam;
    public static TextView restoTvJumlahmakanan;
    public static ImageView restoBtnLanjut;
    public static TextView tvNamaToko;
    public static CardView restoCardPembelian;
/**
 * Assigned in onCreate; updatepembelian and each new ViewPagerAdapter read it.
 */
public static Context context;
    /**
     * Flipped by each tap on the name; the first tap makes the address and hours visible.
     */
    private boolean detail = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resto_makanan);
        Toolbar toolbar = findViewById(R.id.toolbar);
// Has to be set before updatepembelian runs below and before setupViewPager builds its adapter.
context = DetailRestoActivity.this;

        // Binds the views the following lines use, including the statics updatepembelian reads.
        initView();

        res.setFillViewport(true);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        cdetailkrestoTvNamaResto.setVisibility(View.VISIBLE);
        cdetailkrestoTvNamaResto.setText(getIntent().getStringExtra("nama_resto"));



        cdetailkrestoTvAlamat.setText(getIntent().getStringExtra("alamat"));
        Glide.with(DetailRestoActivity.this).load(ClientServer.URL_IMAGE + getIntent().getStringExtra("img_resto")).into(detailresto_img_fotoresto);


        // Hours without any status; the text stays like this when "buka" is absent or a time
        // cannot be parsed.
        cdetailkrestoTvJam.setText(Data.replace_jam(getIntent().getStringExtra("jam_buka")) + " - " + Data.replace_jam(getIntent().getStringExtra("jam_tutup")));


        // The current time is formatted and parsed back with the same pattern, so all three Dates
        // fall on the same epoch day and compare by time of day only. "HH:mm" reads both the list's
        // "HH:mm" hours and the slider's "HH:mm:ss" ones.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date jamsaaini = new Date();
        String jamsaainin = sdf.format(jamsaaini);

        // "1" means the restaurant is marked open and is checked against the clock; any other
        // non-null value shows it as closed without a check.
        if (getIntent().getStringExtra("buka") != null) {
            if (getIntent().getStringExtra("buka").equals("1")) {
                try {
                    Date jamSekarang = sdf.parse(jamsaainin);
                    Date jambuka = sdf.parse(getIntent().getStringExtra("jam_buka"));
                    Date jamtutup = sdf.parse(getIntent().getStringExtra("jam_tutup"));
                    // Both bounds are exclusive, so at exactly the opening or closing second the
                    // restaurant reads as closed. A closing time before the opening time falls
                    // after midnight: open from the opening time on or until the closing time.
                    if (jamtutup.before(jambuka) ? jamSekarang.after(jambuka) || jamSekarang.before(jamtutup) : jamSekarang.after(jambuka) && jamSekarang.before(jamtutup)) {
                        cdetailkrestoTvJam.setText(Data.replace_jam(getIntent().getStringExtra("jam_buka")) + " - " + Data.replace_jam(getIntent().getStringExtra("jam_tutup")) + " ( " + getString(R.string.buka) + " )");

                    } else {
                        cdetailkrestoTvJam.setText(Data.replace_jam(getIntent().getStringExtra("jam_buka")) + " - " + Data.replace_jam(getIntent().getStringExtra("jam_tutup")) + " ( " + getString(R.string.tutup) + " )");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                cdetailkrestoTvJam.setText(Data.replace_jam(getIntent().getStringExtra("jam_buka")) + " - " + Data.replace_jam(getIntent().getStringExtra("jam_tutup")) + " ( " + getString(R.string.tutup) + " )");


            }
        }


        // The request runs in the background, so the pager gets its adapter only when the response
        // arrives.
        setupViewPager(detailrestoVp1);
        detailrestoTab1.setupWithViewPager(detailrestoVp1);


        cdetailkrestoTvNamaResto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail) {
                    cdetailkrestoTvAlamat.setVisibility(View.GONE);
                    cdetailkrestoTvJam.setVisibility(View.GONE);
                    detail = false;
                } else {
                    cdetailkrestoTvAlamat.setVisibility(View.VISIBLE);
                    cdetailkrestoTvJam.setVisibility(View.VISIBLE);
                    detail = true;


                }

            }
        });

        // Shows the order card at once if ordered items are already stored.
        updatepembelian();

        restoCardPembelian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DetailRestoActivity.this,MenuTerpesanActivity.class));
            }
        });

    }


  /**
   * Reads every stored order row. With at least one row, it shows the card if it is hidden, adds
   * 200 px of bottom padding to the pager, and sets the text to the row count plus the
   * menu_dipesan string, e.g. 3 rows give "3 " followed by that string. With no rows, it hides a
   * visible card and removes the padding. Checking the visibility first means the padding only
   * changes when the card changes state. PesanManualMenuActivity calls this after each change to
   * its manual order.
   */
  public static void updatepembelian() {
        //pembelian
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        ArrayList<ModelFoodBeli> dataarray = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        DatabaseAction databaseAction = new DatabaseAction();
        dataarray
                = databaseAction.pilihsemua(sqLiteDatabase);
        if(!dataarray.isEmpty()){
            if(restoCardPembelian.getVisibility()==View.GONE){
                // leave room below the pager for the order card
                detailrestoVp1.setPadding(0,0,0,200);
                restoCardPembelian.setVisibility(View.VISIBLE);
            }
            restoTvJumlahmakanan.setText(String.valueOf(dataarray.size())+" "+context.getString(R.string.menu_dipesan));
            // The store name is taken from the first row only.
            tvNamaToko.setText(dataarray.get(0).getKOLOM_NAMARESTO());

        }else{
            if(restoCardPembelian.getVisibility() ==View.VISIBLE){
                restoCardPembelian.setVisibility(View.GONE);
                detailrestoVp1.setPadding(0,0,0,0);
            }
        }
    }




        @Override
        public boolean onOptionsItemSelected (MenuItem item){
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    break;
                default:
                    break;
            }
            return super.onOptionsItemSelected(item);
        }
        /**
         * Keeps fragments and titles in two parallel lists, so a position picks the fragment and
         * its tab title at the same index.
         */
        static class ViewPagerAdapter extends FragmentPagerAdapter {
            private final List<Fragment> mFragmentList = new ArrayList<>();
            private final List<String> mFragmentTitleList = new ArrayList<>();
            private  Context context = DetailRestoActivity.context;

            public ViewPagerAdapter(FragmentManager manager) {
                super(manager);
            }

            @Override
            public Fragment getItem(int position) {


                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            public void removeView(String title) {



                    for (int i = 0; i < mFragmentTitleList.size(); i++) {
                        if (mFragmentTitleList.get(i).equals(title)) {
                        }
                    }




            }

            /**
             * Appends to both lists together, which keeps the two indexes matching; every call
             * happens before the adapter is attached to the pager.
             */
            public void addFragment(Fragment fragment, String title) {
                mFragmentList.add(fragment);
                mFragmentTitleList.add(title);


            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mFragmentTitleList.get(position);
            }
        }

        /**
         * Shows a loading snackbar with no timeout and builds a fresh adapter. It then asks the
         * server for the restaurant's menu categories, sending the USERNAME and TOKEN stored in
         * the "TAXI" preferences together with the "id_resto" and "resto_kat_id" extras. On
         * success the adapter is filled and attached. On failure the same snackbar gets a retry
         * action that runs this whole method again.
         */
        private void setupViewPager (ViewPager viewPager){


        final Snackbar snackbar = Snackbar.make(container, "Mengambil daftar menu", Snackbar.LENGTH_INDEFINITE);

        snackbar.show();
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());


            SharedPreferences prefs = getSharedPreferences("TAXI", MODE_PRIVATE);
            ApiServiceServer apiService = ClientServer.getInstanceRetrofit();
            Call<ResponseBody> proses = apiService.get_kategori_menu(prefs.getString("USERNAME", ""), prefs.getString("TOKEN", ""), 0.0, 0.0, "", getIntent().getStringExtra("id_resto"), "", getIntent().getStringExtra("resto_kat_id"));
            proses.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A non-success status has no body: shown as a failed load, with its retry.
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    try {
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        // When "error" is anything but "false", no tabs are added and the loading
                        // snackbar stays shown.
                        if (jsonResponse.getString("error").equals("false")) {

                            snackbar.dismiss();

                            JSONArray payload = jsonResponse.getJSONArray("payload");

                            // only categories that contain at least one menu get a tab
                            for (int i = 0; i < payload.length(); i++) {
                                JSONObject jsonItem = payload.getJSONObject(i);
                                String id = jsonItem.getString("TKF_ID");
                                String nama = jsonItem.getString("TKF_NAMA");
                                // Like the other keys, a missing value throws JSONException, which
                                // is caught below and leaves the pager without an adapter.
                                jsonItem.getString("TKF_STATUS");
                                String jml = jsonItem.getString("jml");
// Example: a category with jml "0" gets no tab; one with jml "4" gets a MakananFragment tab titled
// with its TKF_NAMA.
if(Integer.valueOf(jml)>0){
adapter.addFragment(new MakananFragment(id, "", DetailRestoActivity.this), nama);
}


                            }

                            // The manual-menu tab always comes last, so the pager has at least one
                            // tab even when no category has menus.
                            adapter.addFragment(new ManualMenuFragment(),getString(R.string.manual_menu));



                            viewPager.setAdapter(adapter);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {


                    // Reuses the indefinite snackbar, so it stays on screen with the retry action
                    // until it is pressed.
                    snackbar.setText("Gagal mengambil data");
                    snackbar.setAction("Ulangi", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Retrying builds a new snackbar, a new adapter and a new request.
                            setupViewPager(detailrestoVp1);

                        }
                    });
                }
            });


        }

        /**
         * Assigns the static views that updatepembelian relies on, along with the instance views.
         */
        private void initView () {


            detailresto_img_fotoresto = findViewById(R.id.detailresto_img_fotoresto);

            container = findViewById(R.id.container);
            appBar = findViewById(R.id.app_bar);
            toolbarLayout = findViewById(R.id.toolbar_layout);
            toolbar = findViewById(R.id.toolbar);
            detailrestoTab1 = findViewById(R.id.detailresto_tab_1);
            detailrestoVp1 = findViewById(R.id.detailresto_vp_1);
            restoCardPembelian = findViewById(R.id.resto_card_pembelian);
            restoTvJumlahmakanan = findViewById(R.id.resto_tv_jumlahmakanan);
            restoBtnLanjut = findViewById(R.id.resto_btn_lanjut);
            tvNamaToko = findViewById(R.id.tv_nama_toko);
            detailrestoImgFotoresto = findViewById(R.id.detailresto_img_fotoresto);
            cdetailkrestoTvNamaResto = findViewById(R.id.cdetailkresto_tv_nama_resto);
            cdetailkrestoTvAlamat = findViewById(R.id.cdetailkresto_tv_alamat);
            cdetailkrestoTvJam = findViewById(R.id.cdetailkresto_tv_jam);
            res = findViewById(R.id.res);

        }





    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public static void hapusview(DetailRestoActivity detailRestoActivity, String menu_termesan) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(detailRestoActivity.getSupportFragmentManager());
        adapter.removeView(menu_termesan);
    }




}
