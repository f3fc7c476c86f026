/*
 * Runs a food listing screen with three sections: a recommendation slider, a grid of food
 * categories, and one result list shared by text search and category taps. Each section sends an
 * asynchronous Retrofit call with the saved username, token and current lat/longs. The callback
 * then reads the JSON reply's error, msg and payload fields and fills an adapter, with Retrofit
 * delivering callbacks on the main thread. Two Google API clients feed location: one turns on GPS,
 * the other supplies the last known fix. The flags layout_2 and mode_cari record which view
 * replaces the home sections, and onBackPressed reads them to step back.
 */
package id.can.web.bos_mobile.resto;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.GoogleMap;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Adapter.AdapterSliderRekomendasi;
import id.can.web.bos_mobile.Adapter.ListRestoAdapter;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.KategoriMakananModel;
import id.can.web.bos_mobile.Model.ListRestoModel;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class ListRestoActivityv19 extends AppCompatActivity implements GoogleMap.OnMyLocationChangeListener,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks,
        LocationListener{

    /**
     * Bound in initView; its current query text is the search term sent by getRestoSearch, and
     * onKeyDown takes its focus away on every key press.
     */
    private SearchView listrestoSearchResto;
    /**
     * Shared result list for search and both category requests; each response sets a fresh
     * vertical LinearLayoutManager and a new ListRestoAdapter over arraycari.
     */
    private RecyclerView listrestoRecyResto;
    /**
     * Waiting spinner for the shared result list; every request shows it and every callback path
     * hides it again.
     */
    private ProgressBar listrestoProgressbWaiting;
    /**
     * Status line under the result list: "please wait" while loading, then the server's msg, an
     * empty-result text or an error text.
     */
    private TextView listrestoPesanGet;
    /**
     * Card around the recommendation slider; hidden while a search or category result is showing
     * and brought back by onBackPressed.
     */
    private CardView listrestoCardRekomendasi;
    private RecyclerView listrestoRecyRekomendasi;
    private CardView listrestoCardCategoriMenu;
    private RecyclerView listrestoRecyCategoriMenu;
    private ProgressBar listrestoProgressbWaitingRekomendasi;
    private TextView listrestoPesanGetRekomendasi;
    private ProgressBar listrestoProgressbWaitingKategori;
    private TextView listrestoPesanGetKategori;
    private LinearLayout listrestoLinKategori;
    private ImageView imgBack;

    /**
     * Latitude sent with every request; starts at 0.0 and is replaced by the last known fix in
     * onConnected or by onMyLocationChange. getDetailKategori treats exactly 0.0 as meaning no fix
     * has arrived yet.
     */
    private Double lat = 0.0;
    /**
     * Longitude sent with every request, paired with lat and updated at the same points.
     */
    private Double longs = 0.0;
    /**
     * Request code for the system dialog that asks the user to change location settings, started
     * from the RESOLUTION_REQUIRED branch of menyalakan_gps.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 1;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    /**
     * Auto-managed client built in onCreate; menyalakan_gps uses it for the settings check, the
     * last fix and the location update request.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Last fix read through googleApiClient in menyalakan_gps, once when GPS setup starts and
     * again when the settings check succeeds.
     */
    private Location myloaction;
    /**
     * Slider that shows arrayrestorekomendasi; its page is advanced by the timer set up in
     * getRekomendasi.
     */
    private ViewPager listestoVpRekomendasi;

    /**
     * Backs the slider adapter; the slider Runnable also uses its size to wrap currentPage back to
     * 0.
     */
    private ArrayList<ListRestoModel> arrayrestorekomendasi = new ArrayList<>();
    /**
     * Backs the category grid; the adapter keeps this same list, so clearing it here also empties
     * what the adapter holds.
     */
    private ArrayList<KategoriMakananModel> arrayrestorekategori = new ArrayList<>();
    /**
     * One list reused by getRestoSearch, getDetailKategori and getDetailKategoriFilter; each
     * clears it before sending, and each response hands this same list to the new adapter.
     */
    private ArrayList<ListRestoModel> arraycari = new ArrayList<>();
    /**
     * Chooses the sort mode string: 0 gives terdekat, 1 terlaris, 2 termurah, and any other value
     * an empty string. It starts at 0, so terdekat is sent unless it is changed.
     */
    private Integer positionfilter = 0;
    /**
     * True while a category's result list replaces the home sections; set by getDetailKategori,
     * cleared by getRestoKategori and by onBackPressed.
     */
    private boolean layout_2 = false;
    /**
     * True while search results replace the home sections; set on query submit, cleared by
     * getRestoKategori and by onBackPressed.
     */
    private boolean mode_cari = false;
    /**
     * Keeps the recommendation request to a single send per activity instance: onCreate sends it
     * and sets this true, and the later checks in onConnected and getDetailKategori then skip.
     */
    private boolean tampil_rekomendasi = false;
    /**
     * Id of the last tapped category, stored by getDetailKategori and sent again by
     * getDetailKategoriFilter.
     */
    private String id_kategori = "";
    /**
     * Stays true until menyalakan_gps finds fine location permission on a connected client;
     * onConnected calls menyalakan_gps only while it is true, so GPS setup succeeds at most once.
     */
    private boolean nyalakan_gps_mode = true;
    /**
     * Second location client, not auto-managed; onStart connects it and onConnected reads the last
     * known fix from it.
     */
    private GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    private View view1;
    /**
     * Index of the next slider page. With 3 recommendations the Runnable shows pages 0, 1, 2, then
     * finds currentPage equal to 3, resets it to 0 and starts again.
     */
    int currentPage = 0;
    /**
     * Turns the slider; cancelled when the screen is destroyed.
     */
    private Timer timerSlider;


    /**
     * Sets the Indonesian locale, inflates the layout, builds both location clients, then starts
     * the category and recommendation requests. Both clients report to this activity's
     * onConnected, whatever their connection order.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the default locale to Indonesian also decides the day names that
        // SimpleDateFormat("EEEE") produces in the parsers below. Those names are matched against
        // senin, selasa and so on to pick the opening column for today.
        String languageToLoad  = "id";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        // Must come before initView, because findViewById can only find views once the layout is
        // set.
        setContentView(R.layout.activity_list_resto_v19);
        // Throws a NullPointerException if the theme gives this activity no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();
        initView();
        listrestoRecyResto.setNestedScrollingEnabled(false);
        listrestoRecyCategoriMenu.setNestedScrollingEnabled(false);
        listrestoRecyRekomendasi.setNestedScrollingEnabled(false);
        // enableAutoManage ties this client to the activity lifecycle under client id 0 and routes
        // unresolved connection errors to this activity's onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();

        // Routes the back image through onBackPressed so it steps back through search and category
        // views just like the Back key.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    ListRestoActivityv19.this.onBackPressed();

            }
        });

        if (Build.VERSION.SDK_INT >= 23) { // jika versi android diatas sama dengan 6.0
            Data.mintaijinmaps(ListRestoActivityv19.this);
        }
        // This client carries no enableAutoManage, so it is connected by hand in onStart;
        // onConnected reads the last fix from it once it reports connected.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        // Loads the category grid first; this call also resets layout_2 and mode_cari, putting the
        // screen in its home state.
        getRestoKategori();
        // Returning false keeps the SearchView's default close behaviour.
        listrestoSearchResto.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
        // Only a submitted query starts a search; text changes return false and do nothing, so
        // there is no search-as-you-type.
        listrestoSearchResto.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                getRestoSearch();
                mode_cari=true;
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // On a fresh instance the flag is false, so the request goes out here, while lat and longs
        // still hold their initial 0.0 because no location callback can have run yet.
        if (!tampil_rekomendasi) {
            getRekomendasi();
            tampil_rekomendasi = true;
        }
    }

    /**
     * Sends the typed query with the current sort mode and location, hides the home sections, and
     * fills arraycari from the payload. Each item's open flag comes from the RB_ column for today.
     */
    private void getRestoSearch(){
        String mode = "";
        // Maps positionfilter to the mode string sent to the server; with the default 0 the
        // request asks for terdekat.
        if (positionfilter == 0) {
            mode = "terdekat";
        } else if (positionfilter == 1) {
            mode = "terlaris";
        } else if (positionfilter == 2) {
            mode = "termurah";
        }

        mode_cari=true;
        listrestoCardRekomendasi.setVisibility(View.GONE);
        listestoVpRekomendasi.setVisibility(View.GONE);
        listrestoCardCategoriMenu.setVisibility(View.GONE);
        // Old results are dropped before the request goes out, so a slow reply never shows on top
        // of a previous search.
        if (arraycari.size()>0){
            arraycari.clear();
            listrestoRecyResto.removeAllViews();
        }

        listrestoProgressbWaiting.setVisibility(View.VISIBLE);
        listrestoPesanGet.setVisibility(View.VISIBLE);
        listrestoPesanGet.setText(getString(R.string.mohon_tunggu));

        // Credentials come from the "TAXI" preferences; if a key is missing the request still goes
        // out with an empty string for it.
        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        apiServiceServer.cari_resto(sp.getString("USERNAME", ""),sp.getString("TOKEN", ""),
                lat,longs, mode,
                listrestoSearchResto.getQuery().toString(),"","","0")
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A non-2xx reply is wrapped in an HttpException and handed to onFailure,
                        // so HTTP errors show the same internet-error text as network failures.
                        if (response.isSuccessful()) {
                            try {
                                // Reading the body with string() can throw IOException, which
                                // lands in the second catch below.
                                JSONObject jsonResponse = new JSONObject(response.body().string());
                                // JSONObject.getString coerces non-string values, so both a JSON
                                // false and the string "false" pass this check.
                                if (jsonResponse.getString("error").equals("false")) {

                                    listrestoProgressbWaiting.setVisibility(View.GONE);
                                    listrestoPesanGet.setVisibility(View.GONE);
                                    JSONArray dataArray = jsonResponse.getJSONArray("payload");
                                    // An empty payload shows cari_resto_kosong with the typed
                                    // query inserted, and the list is still set to an empty
                                    // adapter below.
                                    if (dataArray.length() > 0) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            ListRestoModel list = new ListRestoModel();
                                            JSONObject json = dataArray.getJSONObject(i);

                                            // Every key is read with getString, which throws if a
                                            // key is absent. One incomplete item therefore aborts
                                            // the whole loop into the JSONException handler, and
                                            // no adapter is set for that reply.
                                            list.setMenu_catatan(json.getString("MENU_CATATAN"));
                                            list.setMenu_harga(json.getString("MENU_HARGA"));
                                            list.setMenu_id(json.getString("MENU_ID"));
                                            list.setMenu_image(json.getString("MENU_IMAGE"));
                                            list.setMenu_kategori(json.getString("MENU_KATEGORI"));
                                            list.setMenu_nama(json.getString("MENU_NAMA"));
                                            list.setResto_id(json.getString("RESTO_ID"));

                                            list.setTf_alamat(json.getString("TF_ALAMAT"));
                                            list.setTf_big_id(json.getString("TF_BIG_ID"));
                                            list.setTf_buka(json.getString("TF_BUKA"));
                                            list.setTf_email(json.getString("TF_EMAIL"));
                                            list.setTf_tutup(json.getString("TF_TUTUP"));
                                            list.setTf_long(json.getString("TF_LONG"));
                                            list.setTf_lat(json.getString("TF_LAT"));
                                            list.setTf_id(json.getString("TF_ID"));
                                            list.setTf_nama(json.getString("TF_NAMA"));
                                            list.setTf_image(json.getString("TF_IMAGE"));
                                            list.setMenu_kat_id(json.getString("MENU_KAT_ID"));

                                            // The day name comes out in the default locale set in
                                            // onCreate; for example Monday formats as Senin,
                                            // matches "senin" ignoring case, and the item's open
                                            // flag is read from RB_SENIN.
                                            Date d = new Date();
                                            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                                            String hari = sdf.format(d);

                                            if (hari.equalsIgnoreCase("senin")){
                                                list.setBuka(json.getString("RB_SENIN"));
                                            } else if (hari.equalsIgnoreCase("selasa")){
                                                list.setBuka(json.getString("RB_SELASA"));
                                            } else if (hari.equalsIgnoreCase("rabu")){
                                                list.setBuka(json.getString("RB_RABU"));
                                            } else if (hari.equalsIgnoreCase("kamis")){
                                                list.setBuka(json.getString("RB_KAMIS"));
                                            } else if (hari.equalsIgnoreCase("jumat")){
                                                list.setBuka(json.getString("RB_JUMAT"));
                                            } else if (hari.equalsIgnoreCase("sabtu")){
                                                list.setBuka(json.getString("RB_SABTU"));
                                            } else if (hari.equalsIgnoreCase("minggu")){
                                                list.setBuka(json.getString("RB_MINGGU"));
                                            } else {
                                                list.setBuka("0");
                                            }
                                            arraycari.add(list);
                                        }
                                    } else {
                                        listrestoProgressbWaiting.setVisibility(View.GONE);
                                        listrestoPesanGet.setVisibility(View.VISIBLE);
                                        listrestoPesanGet.setText(getString(R.string.cari_resto_kosong,listrestoSearchResto.getQuery().toString()));
                                    }
                                    // A new layout manager and adapter are set on each reply
                                    // rather than notifying an existing adapter of changes.
                                    listrestoRecyResto.setVisibility(View.VISIBLE);
                                    listrestoRecyResto.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                                            LinearLayoutManager.VERTICAL, false));
                                    listrestoRecyResto.setAdapter(new ListRestoAdapter(arraycari, ListRestoActivityv19.this,null));

                                } else {
                                    // The server reported an error; its msg text is shown as it
                                    // stands.
                                    listrestoProgressbWaiting.setVisibility(View.GONE);
                                    listrestoPesanGet.setVisibility(View.VISIBLE);
                                    listrestoPesanGet.setText(jsonResponse.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listrestoProgressbWaiting.setVisibility(View.GONE);
                                listrestoPesanGet.setVisibility(View.VISIBLE);
                                listrestoPesanGet.setText(getString(R.string.error_get_data));
                            } catch (IOException e) {
                                e.printStackTrace();
                                listrestoProgressbWaiting.setVisibility(View.GONE);
                                listrestoPesanGet.setVisibility(View.VISIBLE);
                                listrestoPesanGet.setText(getString(R.string.error_get_data));
                            }
                        } else {
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Reached for network failures and, through the wrap above, for
                        // unsuccessful HTTP codes.
                        listrestoProgressbWaiting.setVisibility(View.GONE);
                        listrestoPesanGet.setVisibility(View.VISIBLE);
                        listrestoPesanGet.setText(getString(R.string.error_get_data_internet));
                    }
                });
    }

    /**
     * Requests recommendations in mode "rekomendasi" with the current location and shows them in
     * the ViewPager slider, with a timer turning the pages. While layout_2 or mode_cari is set,
     * the section stays hidden and most error texts are suppressed.
     */
    private void getRekomendasi() {
        listrestoCardRekomendasi.setVisibility(View.VISIBLE);
        listestoVpRekomendasi.setVisibility(View.VISIBLE);

        // Clears earlier recommendations so a repeated call does not append to them.
        if (arrayrestorekomendasi.size()>0){
            arrayrestorekomendasi.clear();
            listrestoRecyRekomendasi.removeAllViews();
        }
        // The single | on two booleans gives the same result as ||; either a category result or a
        // search result keeps the section hidden.
        if (layout_2|mode_cari){
            listrestoCardRekomendasi.setVisibility(View.GONE);
            listestoVpRekomendasi.setVisibility(View.GONE);
            listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
            listrestoPesanGetRekomendasi.setVisibility(View.GONE);
        }
        else {
            listrestoCardRekomendasi.setVisibility(View.VISIBLE);
            listestoVpRekomendasi.setVisibility(View.VISIBLE);
            listrestoProgressbWaitingRekomendasi.setVisibility(View.VISIBLE);
            listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
            listrestoPesanGetRekomendasi.setText(getString(R.string.mohon_tunggu));
        }

        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        // Shares the get_resto endpoint with getRestoKategori; only the mode argument
        // "rekomendasi" differs between the two.
        apiServiceServer.get_resto(sp.getString("USERNAME", ""),
                sp.getString("TOKEN", ""),lat,longs,"rekomendasi","","")
                .enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        if (jsonResponse.getString("error").equals("false")) {

                            if (layout_2|mode_cari) {
                                listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                                listrestoPesanGetRekomendasi.setVisibility(View.GONE);
                            }
                            else {
                                listrestoProgressbWaitingRekomendasi.setVisibility(View.VISIBLE);
                                listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                            }

                            listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                            listrestoPesanGetRekomendasi.setVisibility(View.GONE);
                            JSONArray dataArray = jsonResponse.getJSONArray("payload");
                            // An empty payload leaves the card and pager visible with
                            // rekomendasi_kosong text, and no timer is started.
                            if(dataArray==null | dataArray.length()==0){
                                listrestoCardRekomendasi.setVisibility(View.VISIBLE);
                                listestoVpRekomendasi.setVisibility(View.VISIBLE);
                                listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                                listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                                listrestoPesanGetRekomendasi.setText(getString(R.string.rekomendasi_kosong));

                            }else{

                                for (int i = 0; i < dataArray.length(); i++) {
                                    ListRestoModel list = new ListRestoModel();
                                    JSONObject json = dataArray.getJSONObject(i);

                                    list.setMenu_catatan(json.getString("MENU_CATATAN"));
                                    list.setMenu_harga(json.getString("MENU_HARGA"));
                                    list.setMenu_id(json.getString("MENU_ID"));
                                    list.setMenu_image(json.getString("MENU_IMAGE"));
                                    list.setMenu_kategori(json.getString("MENU_KATEGORI"));
                                    list.setMenu_nama(json.getString("MENU_NAMA"));
                                    list.setResto_id(json.getString("RESTO_ID"));

                                    list.setTf_alamat(json.getString("TF_ALAMAT"));
                                    list.setTf_big_id(json.getString("TF_BIG_ID"));
                                    list.setTf_buka(json.getString("TF_BUKA"));
                                    list.setTf_email(json.getString("TF_EMAIL"));
                                    list.setTf_tutup(json.getString("TF_TUTUP"));
                                    list.setTf_long(json.getString("TF_LONG"));
                                    list.setTf_lat(json.getString("TF_LAT"));
                                    list.setTf_id(json.getString("TF_ID"));
                                    list.setTf_nama(json.getString("TF_NAMA"));
                                    list.setTf_image(json.getString("TF_IMAGE"));

                                    Date d = new Date();
                                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                                    String hari = sdf.format(d);

                                    if (hari.equalsIgnoreCase("senin")){
                                        list.setBuka(json.getString("RB_SENIN"));
                                    } else if (hari.equalsIgnoreCase("selasa")){
                                        list.setBuka(json.getString("RB_SELASA"));
                                    } else if (hari.equalsIgnoreCase("rabu")){
                                        list.setBuka(json.getString("RB_RABU"));
                                    } else if (hari.equalsIgnoreCase("kamis")){
                                        list.setBuka(json.getString("RB_KAMIS"));
                                    } else if (hari.equalsIgnoreCase("jumat")){
                                        list.setBuka(json.getString("RB_JUMAT"));
                                    } else if (hari.equalsIgnoreCase("sabtu")){
                                        list.setBuka(json.getString("RB_SABTU"));
                                    } else if (hari.equalsIgnoreCase("minggu")){
                                        list.setBuka(json.getString("RB_MINGGU"));
                                    } else {
                                        list.setBuka("0");
                                    }

                                    listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                                    listrestoPesanGetRekomendasi.setVisibility(View.GONE);

                                    arrayrestorekomendasi.add(list);
                                }
                                if (layout_2|mode_cari){
                                    listrestoCardRekomendasi.setVisibility(View.VISIBLE);

                                    listestoVpRekomendasi.setVisibility(View.VISIBLE);
                                }else {
                                    listrestoCardRekomendasi.setVisibility(View.VISIBLE);

                                    listestoVpRekomendasi.setVisibility(View.VISIBLE);
                                }
                                // The slider adapter gets the application context and the same
                                // list, which was filled just above.
                                AdapterSliderRekomendasi adapterSliderRekomendasi = new AdapterSliderRekomendasi(arrayrestorekomendasi, getApplicationContext());

                                listestoVpRekomendasi.setAdapter(adapterSliderRekomendasi);
                                // setPadding takes raw pixels, so this is 30 px on each side
                                // regardless of screen density.
                                listestoVpRekomendasi.setPadding(30, 0, 30, 0);
                                final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
                                final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.

                                final Handler handler = new Handler();
                                // Runs on the main thread through the Handler; it wraps the index
                                // before use, so setCurrentItem only gets values from 0 to size
                                // minus 1.
                                final Runnable Update = new Runnable() {
                                    public void run() {
                                        if (currentPage == arrayrestorekomendasi.size()) {
                                            currentPage = 0;
                                        }
                                        listestoVpRekomendasi.setCurrentItem(currentPage++, true);
                                    }
                                };

                                // A TimerTask runs on a background thread, so it only posts Update
                                // to the Handler. That Handler was created on the main thread
                                // inside this callback, so setCurrentItem runs there. The first
                                // tick comes after 500 ms, then one every 3000 ms. The request goes
                                // out once per screen, so this is its one Timer, which onDestroy
                                // cancels.
                                timerSlider = new Timer();
                                timerSlider.schedule(new TimerTask() {

                                    @Override
                                    public void run() {
                                        handler.post(Update);
                                    }
                                }, DELAY_MS, PERIOD_MS);

                            }


                        }else {

                            // A server-side error shows its msg only on the home screen; while a
                            // search or category result is up, both indicator views are hidden
                            // instead.
                            if (layout_2|mode_cari) {

                                listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                                listrestoPesanGetRekomendasi.setVisibility(View.GONE);
                            }
                            else {

                                listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                                listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                                listrestoPesanGetRekomendasi.setText(jsonResponse.getString("msg"));
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure on the home screen keeps the card but hides the pager
                        // and shows rekomendasi_kosong; otherwise the card and pager are both
                        // hidden.
                        if (!(layout_2|mode_cari)) {
                        listrestoCardRekomendasi.setVisibility(View.VISIBLE);
                        listestoVpRekomendasi.setVisibility(View.GONE);
                        listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                            listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                            listrestoPesanGetRekomendasi.setText(getString(R.string.rekomendasi_kosong));
                        }
                        else {
                            listrestoCardRekomendasi.setVisibility(View.GONE);
                            listestoVpRekomendasi.setVisibility(View.GONE);
                            listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                            listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Same handling as a parse failure: an unreadable body is shown as an
                        // empty recommendation set on the home screen.
                        if (!(layout_2|mode_cari)) {
                        listrestoCardRekomendasi.setVisibility(View.VISIBLE);
                        listestoVpRekomendasi.setVisibility(View.GONE);
                        listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                        listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                        listrestoPesanGetRekomendasi.setText(getString(R.string.rekomendasi_kosong));}
                        else {
                            listrestoCardRekomendasi.setVisibility(View.GONE);
                            listestoVpRekomendasi.setVisibility(View.GONE);
                            listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                            listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or HTTP failure: the internet-error text appears only when the home
                // sections are on screen.
                if (!(layout_2|mode_cari)) {
                listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);

                listrestoPesanGetRekomendasi.setText(getString(R.string.error_get_data_internet));}
                else {
                    listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                    listrestoPesanGetRekomendasi.setVisibility(View.GONE);
                }
            }
        });
    }




    /**
     * Loads the food categories through get_resto in mode "kategori_food" and shows them as a
     * two-column grid whose name taps open getDetailKategori. Calling it also resets layout_2 and
     * mode_cari to the home state.
     */
    private void getRestoKategori() {
        layout_2 = false;
        mode_cari = false;
        listrestoCardCategoriMenu.setVisibility(View.VISIBLE);
        if (arrayrestorekategori.size()>0){
            arrayrestorekategori.clear();
            listrestoRecyCategoriMenu.removeAllViews();
        }
        listrestoProgressbWaitingKategori.setVisibility(View.VISIBLE);
        listrestoPesanGetKategori.setVisibility(View.VISIBLE);
        listrestoPesanGetKategori.setText(getString(R.string.mohon_tunggu));

        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        apiServiceServer.get_resto(sp.getString("USERNAME", ""),
                sp.getString("TOKEN", ""),lat,longs,"kategori_food","","")
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()){
                            try {
                                JSONObject jsonResponse = new JSONObject(response.body().string());
                                if (jsonResponse.getString("error").equals("false")) {

                                    listrestoProgressbWaitingKategori.setVisibility(View.GONE);
                                    listrestoPesanGetKategori.setVisibility(View.GONE);
                                    // getJSONArray throws when payload is missing or is not an
                                    // array, so those cases reach the JSONException handler and
                                    // show kategori_kosong.
                                    JSONArray dataArray = jsonResponse.getJSONArray("payload");
                                    if(dataArray==null){
                                        listrestoCardCategoriMenu.setVisibility(View.VISIBLE);
                                        listrestoProgressbWaitingKategori.setVisibility(View.GONE);
                                        listrestoPesanGetKategori.setVisibility(View.VISIBLE);
                                        listrestoPesanGetKategori.setText(getString(R.string.rekomendasi_kosong));

                                    }else{

                                        // Each category keeps KM_BIGID as its id, which a tap
                                        // later sends to getDetailKategori. An empty array builds
                                        // an empty grid, and the message view stays hidden.
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            KategoriMakananModel list = new KategoriMakananModel();
                                            JSONObject json = dataArray.getJSONObject(i);

                                            list.setId(json.getString("KM_BIGID"));
                                            list.setNama(json.getString("KM_NAMA"));
                                            list.setImgpath(json.getString("KM_IMG_PATH"));
                                            arrayrestorekategori.add(list);
                                        }
                                        listrestoCardCategoriMenu.setVisibility(View.VISIBLE);
                                        // Two columns; the grid is laid out only after the list
                                        // has been filled.
                                        listrestoRecyCategoriMenu.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
                                        listrestoRecyCategoriMenu.setAdapter(new ListKategoriMenuRestoAdapter(arrayrestorekategori, ListRestoActivityv19.this));
                                    }

                                }else {
                                    listrestoProgressbWaitingKategori.setVisibility(View.GONE);
                                    listrestoPesanGetKategori.setVisibility(View.VISIBLE);
                                    listrestoPesanGetKategori.setText(jsonResponse.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // A malformed reply or a missing KM_ key shows kategori_kosong
                                // rather than a generic error.
                                e.printStackTrace();
                                listrestoCardCategoriMenu.setVisibility(View.VISIBLE);
                                listrestoProgressbWaitingKategori.setVisibility(View.GONE);
                                listrestoPesanGetKategori.setVisibility(View.VISIBLE);
                                listrestoPesanGetKategori.setText(getString(R.string.kategori_kosong));
                            } catch (IOException e) {
                                e.printStackTrace();
                                listrestoCardCategoriMenu.setVisibility(View.VISIBLE);
                                listrestoProgressbWaitingKategori.setVisibility(View.GONE);
                                listrestoPesanGetKategori.setVisibility(View.VISIBLE);
                                listrestoPesanGetKategori.setText(getString(R.string.kategori_kosong));
                            }
                        } else {
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures and non-2xx codes both end here with the internet-error
                        // text.
                        listrestoProgressbWaitingKategori.setVisibility(View.GONE);
                        listrestoPesanGetKategori.setVisibility(View.VISIBLE);
                        listrestoPesanGetKategori.setText(getString(R.string.error_get_data_internet));
                    }
                });

    }

    /**
     * Binds every view field used by the request methods; it needs the layout from setContentView,
     * and any field left unbound stays null.
     */
    private void initView() {

        listrestoSearchResto = findViewById(R.id.listresto_search_resto);
        listrestoRecyResto = findViewById(R.id.listresto_recy_resto);
        listrestoProgressbWaiting = findViewById(R.id.listresto_progressb_waiting);
        listrestoPesanGet = findViewById(R.id.listresto_pesan_get);
        listrestoCardRekomendasi = findViewById(R.id.listresto_card_rekomendasi);
        listrestoRecyRekomendasi = findViewById(R.id.listresto_recy_rekomendasi);

        listrestoCardCategoriMenu = findViewById(R.id.listresto_card_categori_menu);
        listrestoRecyCategoriMenu = findViewById(R.id.listresto_recy_categori_menu);

        listrestoProgressbWaitingRekomendasi = findViewById(R.id.listresto_progressb_waiting_rekomendasi);
        listrestoPesanGetRekomendasi = findViewById(R.id.listresto_pesan_get_rekomendasi );
        listrestoProgressbWaitingKategori = findViewById(R.id.listresto_progressb_waiting_kategori );
        listrestoPesanGetKategori = findViewById(R.id.listresto_pesan_get_kategori );

        imgBack = findViewById(R.id.img_back);

        listestoVpRekomendasi = findViewById(R.id.listesto_vp_rekomendasi);

    }

    /**
     * Updates lat and longs from a map location event and shows the latitude in a toast. No
     * request is resent, so only later requests use the new position.
     */
    @Override
    public void onMyLocationChange(Location location) {
        lat = location.getLatitude();
        longs = location.getLongitude();
        Toast.makeText(ListRestoActivityv19.this, String.valueOf(lat), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the current category's results with the sort mode from positionfilter and
     * id_kategori, and passes that mode to the list adapter. Unlike getDetailKategori, it leaves
     * the section visibility and layout_2 untouched.
     */
    private void getDetailKategoriFilter() {
        String mode = "";
        if (positionfilter == 0) {
            mode = "terdekat";
        } else if (positionfilter == 1) {
            mode = "terlaris";
        } else if (positionfilter == 2) {
            mode = "termurah";
        }

        if (arraycari.size()>0){
            arraycari.clear();
            listrestoRecyResto.removeAllViews();
        }

        listrestoProgressbWaiting.setVisibility(View.VISIBLE);
        listrestoPesanGet.setVisibility(View.VISIBLE);
        listrestoPesanGet.setText(getString(R.string.mohon_tunggu));

        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        // The callback is an anonymous class and may only capture effectively final locals, so
        // mode, which was reassigned above, is copied here.
        final String finalMode = mode;
        apiServiceServer.get_detailkategori(sp.getString("USERNAME", ""),sp.getString("TOKEN", ""),
                lat,longs, mode,id_kategori,"","")
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response.body().string());
                                if (jsonResponse.getString("error").equals("false")) {

                                    listrestoProgressbWaiting.setVisibility(View.GONE);
                                    listrestoPesanGet.setVisibility(View.GONE);
                                    // an array payload makes getJSONObject throw, so the list is read in the catch
                                    try {
                                        // If payload is a JSON object, this call succeeds and the
                                        // catch is skipped. The list then stays empty with no
                                        // adapter set, while the waiting views are already hidden.
                                        jsonResponse.getJSONObject("payload").equals("null");
                                    }catch (Exception e){
                                        // getJSONArray can itself throw here, for example for a
                                        // JSON null or absent payload; that JSONException leaves
                                        // this catch and reaches the outer handler, which shows
                                        // get_data_kosong.
                                        JSONArray dataArray = jsonResponse.getJSONArray("payload");
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            ListRestoModel list = new ListRestoModel();
                                            JSONObject json = dataArray.getJSONObject(i);

                                            list.setMenu_catatan(json.getString("MENU_CATATAN"));
                                            list.setMenu_harga(json.getString("MENU_HARGA"));
                                            list.setMenu_id(json.getString("MENU_ID"));
                                            list.setMenu_image(json.getString("MENU_IMAGE"));
                                            list.setMenu_kategori(json.getString("MENU_KATEGORI"));
                                            list.setMenu_nama(json.getString("MENU_NAMA"));
                                            list.setResto_id(json.getString("RESTO_ID"));

                                            list.setTf_alamat(json.getString("TF_ALAMAT"));
                                            list.setTf_big_id(json.getString("TF_BIG_ID"));
                                            list.setTf_buka(json.getString("TF_BUKA"));
                                            list.setTf_email(json.getString("TF_EMAIL"));
                                            list.setTf_tutup(json.getString("TF_TUTUP"));
                                            list.setTf_long(json.getString("TF_LONG"));
                                            list.setTf_lat(json.getString("TF_LAT"));
                                            list.setTf_id(json.getString("TF_ID"));
                                            list.setTf_nama(json.getString("TF_NAMA"));
                                            list.setTf_image(json.getString("TF_IMAGE"));
                                            list.setMenu_kat_id(json.getString("MENU_KAT_ID"));

                                            Date d = new Date();
                                            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                                            String hari = sdf.format(d);

                                            if (hari.equalsIgnoreCase("senin")) {
                                                list.setBuka(json.getString("RB_SENIN"));
                                            } else if (hari.equalsIgnoreCase("selasa")) {
                                                list.setBuka(json.getString("RB_SELASA"));
                                            } else if (hari.equalsIgnoreCase("rabu")) {
                                                list.setBuka(json.getString("RB_RABU"));
                                            } else if (hari.equalsIgnoreCase("kamis")) {
                                                list.setBuka(json.getString("RB_KAMIS"));
                                            } else if (hari.equalsIgnoreCase("jumat")) {
                                                list.setBuka(json.getString("RB_JUMAT"));
                                            } else if (hari.equalsIgnoreCase("sabtu")) {
                                                list.setBuka(json.getString("RB_SABTU"));
                                            } else if (hari.equalsIgnoreCase("minggu")) {
                                                list.setBuka(json.getString("RB_MINGGU"));
                                            } else {
                                                list.setBuka("0");
                                            }
                                            arraycari.add(list);
                                        }
                                        listrestoRecyResto.setVisibility(View.VISIBLE);
                                        listrestoRecyResto.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                                                LinearLayoutManager.VERTICAL, false));
                                        // This is the only request that hands a sort mode to
                                        // ListRestoAdapter; search and getDetailKategori pass
                                        // null.
                                        listrestoRecyResto.setAdapter(new ListRestoAdapter(arraycari, ListRestoActivityv19.this,finalMode));
                                    }

                                } else {
                                    listrestoProgressbWaiting.setVisibility(View.GONE);
                                    listrestoPesanGet.setVisibility(View.VISIBLE);
                                    listrestoPesanGet.setText(jsonResponse.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listrestoProgressbWaiting.setVisibility(View.GONE);
                                listrestoPesanGet.setVisibility(View.VISIBLE);
                                // In the category paths, a JSON error shows get_data_kosong, while
                                // getRestoSearch shows error_get_data for the same case.
                                listrestoPesanGet.setText(getString(R.string.get_data_kosong));
                            } catch (IOException e) {
                                e.printStackTrace();
                                listrestoProgressbWaiting.setVisibility(View.GONE);
                                listrestoPesanGet.setVisibility(View.VISIBLE);
                                listrestoPesanGet.setText(getString(R.string.error_get_data));
                            }
                        } else {
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listrestoProgressbWaiting.setVisibility(View.GONE);
                        listrestoPesanGet.setVisibility(View.VISIBLE);
                        listrestoPesanGet.setText(getString(R.string.error_get_data_internet));
                    }
                });
    }

    /**
     * The home button is sent through the same back logic; afterwards the event still goes to
     * super, and its return value is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Both location clients register this method, so it can run once for each. GPS setup is tried
     * while nyalakan_gps_mode is true; the last fix is read only from mGoogleApiClient.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Data.mintaijinmaps(ListRestoActivityv19.this);
        if(nyalakan_gps_mode) {
            menyalakan_gps();
        }

        // Either fine or coarse permission is enough here, whereas menyalakan_gps requires fine.
        // With only coarse granted, the last location is still read but GPS setup is skipped.
        // nyalakan_gps_mode then stays true, so GPS setup is tried again on the next connection.
        // The fix is read only once mGoogleApiClient is connected: the auto-managed client's
        // onConnected may come first.
        if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && mGoogleApiClient.isConnected()) {
            // If the permission is withdrawn between the check and the call, the SecurityException
            // is caught here and lat and longs keep their earlier values.
            try {
                // getLastLocation returns null when no fix is cached; lat and longs then keep
                // their earlier values.
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                if (mLastLocation != null) {
                    lat = mLastLocation.getLatitude();
                    longs = mLastLocation.getLongitude();
                    // onCreate has already set the flag, so this branch normally skips and the new
                    // position is only used by later requests.
                    if (!tampil_rekomendasi) {
                        getRekomendasi();
                        tampil_rekomendasi = true;
                    }

                }
            } catch (SecurityException e) {

            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Receives the 3000 ms updates requested in menyalakan_gps; it does not change lat or longs.
     */
    @Override
    public void onLocationChanged(Location location) {

    }




    /**
     * Category grid adapter. Each cell shows the category name and its image loaded by Glide, and
     * tapping the name loads that category's results.
     */
    private class ListKategoriMenuRestoAdapter extends RecyclerView.Adapter<Resto> {
        ArrayList<KategoriMakananModel> data;

        public ListKategoriMenuRestoAdapter(ArrayList<KategoriMakananModel> arrayrestorekategori, ListRestoActivityv19 listRestoActivity) {
            // Keeps a reference to the caller's list; the activity parameter is not stored,
            // because the inner class already reaches the outer activity.
            this.data = arrayrestorekategori;
        }

        @NonNull
        @Override
        public Resto onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_kategori_menu, parent, false);
            return new Resto(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Resto holder, final int position) {
            holder.nama_menu.setText(data.get(position).getNama());
            // The image URL is the fixed category prefix from ClientServer joined directly to the
            // item's KM_IMG_PATH value, with no separator added.
            Glide.with(ListRestoActivityv19.this)
                    .load(ClientServer.URL_IMAGE_KATEGORI+data.get(position).getImgpath())
                    .into(holder.img_menu);

            // Only the name TextView is clickable; a tap on the image does nothing.
            holder.nama_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDetailKategori(data.get(position).getId());
                }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Switches to a category's result view: it sets layout_2, stores the id for later filtering,
     * and hides the slider and grid. It then requests get_detailkategori in fixed mode
     * "kategori_food" and fills arraycari.
     */
    private void getDetailKategori(String id) {
        layout_2 = true;
        id_kategori=id;
        listrestoCardRekomendasi.setVisibility(View.GONE);

        listestoVpRekomendasi.setVisibility(View.GONE);

        listrestoCardCategoriMenu.setVisibility(View.GONE);
        // Sends recommendations only if a non-zero latitude has arrived and none were requested
        // yet; since onCreate already sets the flag, this normally does nothing.
        if (!lat.equals(0.0) && !tampil_rekomendasi) {
            getRekomendasi();
            tampil_rekomendasi = true;
        }

        if (arraycari.size()>0){
            arraycari.clear();
            listrestoRecyResto.removeAllViews();
        }

        listrestoProgressbWaiting.setVisibility(View.VISIBLE);
        listrestoPesanGet.setVisibility(View.VISIBLE);
        listrestoPesanGet.setText(getString(R.string.mohon_tunggu));

        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        // The sort mode here is always "kategori_food"; positionfilter is only used by
        // getDetailKategoriFilter.
        apiServiceServer.get_detailkategori(sp.getString("USERNAME", ""),sp.getString("TOKEN", ""),
                lat,longs, "kategori_food",id,"","")
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response.body().string());
                                if (jsonResponse.getString("error").equals("false")) {

                                    listrestoProgressbWaiting.setVisibility(View.GONE);
                                    listrestoPesanGet.setVisibility(View.GONE);
                                    // an array payload makes getJSONObject throw, so the list is read in the catch
                                    try {
                                        // An object payload passes this call without an exception,
                                        // so no list or adapter is set for that reply.
                                        if (jsonResponse.getJSONObject("payload").equals("null")) {

                                        }
                                    }catch (Exception e){
                                        // An array payload is parsed here; a null or absent
                                        // payload makes this call throw into the outer
                                        // JSONException handler.
                                        JSONArray dataArray = jsonResponse.getJSONArray("payload");
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            ListRestoModel list = new ListRestoModel();
                                            JSONObject json = dataArray.getJSONObject(i);

                                            list.setMenu_catatan(json.getString("MENU_CATATAN"));
                                            list.setMenu_harga(json.getString("MENU_HARGA"));
                                            list.setMenu_id(json.getString("MENU_ID"));
                                            list.setMenu_image(json.getString("MENU_IMAGE"));
                                            list.setMenu_kategori(json.getString("MENU_KATEGORI"));
                                            list.setMenu_nama(json.getString("MENU_NAMA"));
                                            list.setResto_id(json.getString("RESTO_ID"));

                                            list.setTf_alamat(json.getString("TF_ALAMAT"));
                                            list.setTf_big_id(json.getString("TF_BIG_ID"));
                                            list.setTf_buka(json.getString("TF_BUKA"));
                                            list.setTf_email(json.getString("TF_EMAIL"));
                                            list.setTf_tutup(json.getString("TF_TUTUP"));
                                            list.setTf_long(json.getString("TF_LONG"));
                                            list.setTf_lat(json.getString("TF_LAT"));
                                            list.setTf_id(json.getString("TF_ID"));
                                            list.setTf_nama(json.getString("TF_NAMA"));
                                            list.setTf_image(json.getString("TF_IMAGE"));
                                            list.setMenu_kat_id(json.getString("MENU_KAT_ID"));

                                            Date d = new Date();
                                            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                                            String hari = sdf.format(d);

                                            if (hari.equalsIgnoreCase("senin")) {
                                                list.setBuka(json.getString("RB_SENIN"));
                                            } else if (hari.equalsIgnoreCase("selasa")) {
                                                list.setBuka(json.getString("RB_SELASA"));
                                            } else if (hari.equalsIgnoreCase("rabu")) {
                                                list.setBuka(json.getString("RB_RABU"));
                                            } else if (hari.equalsIgnoreCase("kamis")) {
                                                list.setBuka(json.getString("RB_KAMIS"));
                                            } else if (hari.equalsIgnoreCase("jumat")) {
                                                list.setBuka(json.getString("RB_JUMAT"));
                                            } else if (hari.equalsIgnoreCase("sabtu")) {
                                                list.setBuka(json.getString("RB_SABTU"));
                                            } else if (hari.equalsIgnoreCase("minggu")) {
                                                list.setBuka(json.getString("RB_MINGGU"));
                                            } else {
                                                list.setBuka("0");
                                            }
                                            arraycari.add(list);
                                        }
                                        listrestoRecyResto.setVisibility(View.VISIBLE);
                                        listrestoRecyResto.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                                                LinearLayoutManager.VERTICAL, false));
                                        // A new adapter is set over arraycari with no sort mode,
                                        // matching the search path.
                                        listrestoRecyResto.setAdapter(new ListRestoAdapter(arraycari, ListRestoActivityv19.this,null));
                                    }


                                } else {
                                    listrestoProgressbWaiting.setVisibility(View.GONE);
                                    listrestoPesanGet.setVisibility(View.VISIBLE);
                                    listrestoPesanGet.setText(jsonResponse.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listrestoProgressbWaiting.setVisibility(View.GONE);
                                listrestoPesanGet.setVisibility(View.VISIBLE);
                                listrestoPesanGet.setText(getString(R.string.get_data_kosong));
                            } catch (IOException e) {
                                e.printStackTrace();
                                listrestoProgressbWaiting.setVisibility(View.GONE);
                                listrestoPesanGet.setVisibility(View.VISIBLE);
                                listrestoPesanGet.setText(getString(R.string.error_get_data));
                            }
                        } else {
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listrestoProgressbWaiting.setVisibility(View.GONE);
                        listrestoPesanGet.setVisibility(View.VISIBLE);
                        listrestoPesanGet.setText(getString(R.string.error_get_data_internet));
                    }
                });
    }

    /**
     * Holder for one category cell, with the name and image views looked up once when the row is
     * inflated.
     */
    private class Resto extends RecyclerView.ViewHolder {
        public TextView nama_menu;
        public ImageView img_menu;

        public Resto(View itemView) {
            super(itemView);

            nama_menu = itemView.findViewById(R.id.rowkategorimenu_tv_namakategori);
            img_menu = itemView.findViewById(R.id.rowkategorimenu_img_menu);
        }
    }

    /**
     * Any key press takes focus away from the search box and makes it non-focusable, then forwards
     * the key to the result list. super still handles the key, so Back goes on to reach
     * onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listrestoSearchResto.isFocusable()) {
            listrestoSearchResto.setFocusable(false);
        }
        listrestoSearchResto.clearFocus();
        listrestoRecyResto.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps back one layer. A category result is cleared first: if both layout_2 and mode_cari are
     * set, the first press clears layout_2 and the second clears mode_cari. From the home state it
     * opens HomeActivity in a cleared task and finishes this screen. Restoring the home sections
     * makes no new request; they show the content they already had.
     */
    @Override
    public void onBackPressed() {
        if (layout_2) {
            listrestoCardCategoriMenu.setVisibility(View.VISIBLE);

            listrestoCardRekomendasi.setVisibility(View.VISIBLE);
            listestoVpRekomendasi.setVisibility(View.VISIBLE);

            listrestoRecyResto.setVisibility(View.GONE);
            layout_2 = false;
            listrestoProgressbWaiting.setVisibility(View.GONE);
            listrestoPesanGet.setVisibility(View.GONE);
        }else if (mode_cari) {
            listrestoCardCategoriMenu.setVisibility(View.VISIBLE);

            listrestoCardRekomendasi.setVisibility(View.VISIBLE);
            listestoVpRekomendasi.setVisibility(View.VISIBLE);

            listestoVpRekomendasi.setVisibility(View.VISIBLE);
            listrestoRecyResto.setVisibility(View.GONE);
            mode_cari = false;

            listrestoProgressbWaiting.setVisibility(View.GONE);
            listrestoPesanGet.setVisibility(View.GONE);

        }
        else {
            Intent intent = new Intent(ListRestoActivityv19.this, HomeActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity in the task before
            // HomeActivity starts, so Back from there does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The slider's timer ends with the screen.
        if (timerSlider != null) {
            timerSlider.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; connect on a client that is already connected or connecting does
        // nothing.
        mGoogleApiClient.connect();
    }


    //gps
    private void menyalakan_gps() {
        // Turns on GPS through the auto-managed client: it needs that client connected and fine
        // permission granted, and otherwise does nothing and leaves nyalakan_gps_mode set. It
        // requests high-accuracy updates and checks the device settings, asking the user to change
        // them when needed.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(ListRestoActivityv19.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    // Cleared before the requests below, so onConnected will not start GPS setup a
                    // second time.
                    nyalakan_gps_mode = false;
                    myloaction = LocationServices.FusedLocationApi
                            .getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    // Both intervals at 3000 ms ask for one update about every three seconds, and
                    // none faster.
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new
                            LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    // Asks the settings dialog to appear even if the user turned it down earlier.
                    builder.setAlwaysShow(true);
                    // Updates go to this activity's LocationListener method, onLocationChanged.
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi
                                    .checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(@NonNull LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            // SUCCESS reads the last fix again, RESOLUTION_REQUIRED opens the
                            // system settings dialog with REQUEST_CHECK_SETTINGS_GPS, and
                            // SETTINGS_CHANGE_UNAVAILABLE takes no action.
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    int permissionLocation =
                                            ContextCompat.checkSelfPermission(ListRestoActivityv19.this,
                                                    Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        myloaction = LocationServices.FusedLocationApi
                                                .getLastLocation(googleApiClient);
                                    }
                                    break;
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        // The system dialog reports back through onActivityResult
                                        // with request code REQUEST_CHECK_SETTINGS_GPS; if it
                                        // cannot be started, the SendIntentException is caught and
                                        // nothing more happens.
                                        status.startResolutionForResult(ListRestoActivityv19.this, REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                    }
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }
}
