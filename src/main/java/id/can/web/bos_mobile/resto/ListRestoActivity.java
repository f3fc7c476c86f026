/*
 * Runs a restaurant and menu screen with three states: a home view with a recommendation slider
 * and a category grid, a list of search results, and a list of one category's dishes that can be
 * re-sorted from a floating filter menu. onCreate starts the category and recommendation requests
 * through Retrofit, and each JSON response is parsed into model lists that feed RecyclerView or
 * ViewPager adapters. The flags layout_2 and mode_cari record which list is on screen, and the
 * filter menu and onBackPressed read them to decide what to reload or restore. The position in lat
 * and longs comes first from saved preferences and then from the fused location provider once a
 * Google API client connects. That position is sent with every request, together with the saved
 * username and token.
 */
package id.can.web.bos_mobile.resto;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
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
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.GoogleMap;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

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
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Acts as its own listener for the map's location changes, the filter menu, the connection
 * callbacks of both Google API clients and fused location updates.
 */
public class ListRestoActivity extends AppCompatActivity implements GoogleMap.OnMyLocationChangeListener,
        RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener,
        GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, LocationListener {
    /**
     * Request code passed to startResolutionForResult when the location settings check asks the
     * user to turn location on; the answer comes back to onActivityResult with this code.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 0x1;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 0x2;
    /**
     * Preferences file "TAXI" holds USERNAME and TOKEN, which are sent with each request, and
     * LAST_LAT/LAST_LONG, the last known position stored as strings.
     */
    private SharedPreferences sp;
    /**
     * Current position. A latitude of 0.0 is treated as no position yet: it makes getRestoKategori
     * load the saved one and keeps getDetailKategori from requesting recommendations.
     */
    private Double lat = 0.0, longs = 0.0;
    /**
     * Items for the recommendation slider, refilled by getRekomendasi.
     */
    private ArrayList<ListRestoModel> arrayrestorekomendasi = new ArrayList<>();
    /**
     * Category list. The same list object is handed to ListKategoriMenuRestoAdapter, so clearing
     * it here also empties the adapter's data.
     */
    private ArrayList<KategoriMakananModel> arrayrestorekategori = new ArrayList<>();
    /**
     * Result rows shared by search, category detail and filtered detail. Each of these clears the
     * list before its request, so the rows come from the latest request that answered.
     */
    private ArrayList<ListRestoModel> arraycari = new ArrayList<>();
    /**
     * Client built without auto-manage and connected in onStart; onConnected reads the last
     * location through it.
     */
    private GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    /**
     * Index of the chosen filter item. 0, 1 and 2 map to the modes terdekat, terlaris and termurah
     * in getRestoSearch and getDetailKategoriFilter; any other value sends an empty mode.
     */
    private Integer positionfilter = 0;
    private RapidFloatingActionHelper rapidFloatingActionHelper;
    private RapidFloatingActionButton listrestoFloatingFilter;
    private RapidFloatingActionLayout listresto_rapid_layout;
    private SearchView listrestoSearchResto;
    private RecyclerView listrestoRecyResto, listrestoRecyRekomendasi, listrestoRecyCategoriMenu;
    private CardView listrestoCardRekomendasi, listrestoCardCategoriMenu;
    private TextView listrestoPesanGet, listrestoPesanGetRekomendasi, listrestoPesanGetKategori;
    private ViewPager listestoVpRekomendasi;
    private LinearLayout listrestoLinKategori;
    /**
     * layout_2 is true while a category's dishes are shown and mode_cari while search results are
     * shown; getRestoKategori clears both. tampil_rekomendasi is set once recommendations were
     * requested, and each caller of getRekomendasi checks it, so that request runs at most once
     * per activity.
     */
    private boolean layout_2 = false, mode_cari = false, tampil_rekomendasi = false;
    /**
     * Category whose dishes are shown, kept so the filter menu can reload the same category with
     * another mode.
     */
    private String id_kategori = "";
    /**
     * Stays true until menyalakan_gps has run with fine location permission, so each onConnected
     * tries it again until then.
     */
    private boolean nyalakan_gps_mode = true;
    /**
     * Next page index for the slider's auto-advance.
     */
    int currentPage = 0;
    /**
     * Turns the slider; cancelled when the screen is destroyed.
     */
    private Timer timerSlider;
    private ProgressBar listrestoProgressbWaiting, listrestoProgressbWaitingRekomendasi, listrestoProgressbWaitingKategori;
    private View view1;
    private ImageView imgBack;
    private Location myloaction;
    private NestedScrollView food_nescroll;
    /**
     * Auto-managed client built in onCreate. menyalakan_gps uses it for location updates and for
     * the settings check.
     */
    private GoogleApiClient googleApiClient;


    /**
     * Sets the "id" locale, inflates the layout, starts both Google API clients, builds the filter
     * menu and starts the category and recommendation requests, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String languageToLoad = "id"; // your language
        Locale locale = new Locale(languageToLoad);
        // The default locale also drives SimpleDateFormat("EEEE") without a locale in
        // getDetailKategori, which then yields day names in the "id" locale to match the checks
        // there.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updating the base context's resources makes getString resolve strings for the "id"
        // locale where the app provides them.
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_list_resto_21);
        // requireNonNull throws if the theme supplies no support action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();

        // The views must be bound before any of them is touched below.
        initView();
        // Must be assigned before getRestoKategori, which reads the saved position from it.
        sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        // Nested scrolling is turned off on all three lists so they do not scroll on their own.
        listrestoRecyResto.setNestedScrollingEnabled(false);
        listrestoRecyCategoriMenu.setNestedScrollingEnabled(false);
        listrestoRecyRekomendasi.setNestedScrollingEnabled(false);
        // enableAutoManage ties this client's connect and disconnect to the activity lifecycle and
        // sends unresolved connection errors to onConnectionFailed; clientId 0 identifies it.
        googleApiClient = new GoogleApiClient.Builder(ListRestoActivity.this)
                .enableAutoManage(ListRestoActivity.this, 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        googleApiClient.connect();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Data.mintaijinmaps is called here only from API 23 on, where runtime permissions apply;
        // onConnected calls it again without this check.
        if (Build.VERSION.SDK_INT >= 23) {
            Data.mintaijinmaps(ListRestoActivity.this);
        }

        // The filter button is hidden on the home view. getRestoSearch and getDetailKategori show
        // it, and onBackPressed hides it again.
        listrestoFloatingFilter.setVisibility(View.GONE);

        // This client is built without auto-manage, so onStart has to connect it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        }

        // Runs before getRekomendasi so that the saved position is loaded into lat and longs
        // before the recommendation request uses them.
        getRestoKategori();

        // Filter menu items. In the click callbacks, each item's list position, not its wrapper
        // value, becomes positionfilter.
        final RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(this);
        List<RFACLabelItem> items = new ArrayList<>();
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getString(R.string.terdekat))
                .setResId(R.drawable.ic_filter_list_black_24dp)
                .setWrapper(0)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getString(R.string.terlaris))
                .setResId(R.drawable.ic_filter_list_black_24dp)
                .setWrapper(1)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getString(R.string.termurah))
                .setResId(R.drawable.ic_filter_list_black_24dp)
                .setWrapper(1)
        );
        rfaContent.setItems(items).setIconShadowColor(Color.GRAY);
        // Links the menu content to the floating button and its layout; toggleContent on this
        // helper opens and closes the menu.
        rapidFloatingActionHelper = new RapidFloatingActionHelper(
                this,
                listresto_rapid_layout,
                listrestoFloatingFilter,
                rfaContent
        ).build();

        // Returning false lets the SearchView run its default close handling.
        listrestoSearchResto.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        // Submitting a query always runs a new search with the current filter; typing alone does
        // nothing.
        listrestoSearchResto.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                getRestoSearch();
                mode_cari = true;
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        // tampil_rekomendasi is false on each new activity, so recommendations are requested here
        // at creation and later callers skip the request.
        if (!tampil_rekomendasi){
            getRekomendasi();
            tampil_rekomendasi = true;
        }
    }

    /**
     * Switches the screen to search results, hides the home sections and requests dishes matching
     * the query with the current filter mode. The response refills arraycari and a new
     * ListRestoAdapter shows it. Example: with positionfilter 2 and the query "soto", the request
     * carries the mode "termurah" and "soto" as the search text.
     */
    private void getRestoSearch() {
        String mode = "";
        if (positionfilter == 0){
            mode = "terdekat";
        } else if (positionfilter == 1){
            mode = "terlaris";
        } else if (positionfilter == 2){
            mode = "termurah";
        }


        mode_cari = true;
        listrestoFloatingFilter.setVisibility(View.VISIBLE);
        listrestoCardRekomendasi.setVisibility(View.GONE);
        listestoVpRekomendasi.setVisibility(View.GONE);
        listrestoCardCategoriMenu.setVisibility(View.GONE);

        // Clearing before the request keeps old results out of the new list; removeAllViews drops
        // the rows currently drawn.
        if (arraycari.size() > 0) {
            arraycari.clear();
            listrestoRecyResto.removeAllViews();
        }

        listrestoProgressbWaiting.setVisibility(View.VISIBLE);
        listrestoPesanGet.setVisibility(View.VISIBLE);
        listrestoPesanGet.setText(getString(R.string.mohon_tunggu));

        // This local copy shadows the field and reads the same preferences file.
        final SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        Call<ResponseBody> call = apiServiceServer.cari_resto(sp.getString("USERNAME",""),
                sp.getString("TOKEN",""), lat, longs, mode, listrestoSearchResto.getQuery().toString(),
                "", "", "0");
        // On Android, Retrofit runs the call off the main thread and delivers both callbacks on
        // the main thread, so views can be changed inside them.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx responses are shown as a failed request.
                if (response.isSuccessful()){
                    try {
                        // body().string() can throw IOException, which is handled below with the
                        // generic error text.
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        // Android's org.json getString turns a JSON boolean false into "false", so
                        // both a boolean and a string flag count as success. Any other value shows
                        // the server's msg instead.
                        if (jsonResponse.getString("error").equals("false")){
                            listrestoProgressbWaiting.setVisibility(View.GONE);
                            listrestoPesanGet.setVisibility(View.GONE);
                            JSONArray payload = jsonResponse.getJSONArray("payload");
                            // An empty payload shows the not-found text with the query. The
                            // adapter below is still set, so the list shows no rows.
                            if (payload.length() > 0){
                                for (int i = 0; i<payload.length(); i++){
                                    // Every key read here is required. A missing one throws
                                    // JSONException, the adapter is not set and the error_get_data
                                    // text is shown.
                                    ListRestoModel resto = new ListRestoModel();
                                    JSONObject jsonObject = payload.getJSONObject(i);
                                    resto.setMenu_catatan(jsonObject.getString("MENU_CATATAN"));
                                    resto.setMenu_harga(jsonObject.getString("MENU_HARGA"));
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
                                    resto.setMenu_kat_id(jsonObject.getString("MENU_KAT_ID"));
                                    // Picks today's opening value from the matching RB_ column.
                                    // The formatter uses the "id" locale, so on a Monday "EEEE"
                                    // yields "Senin", which matches "senin" case-insensitively and
                                    // reads RB_SENIN. A day name that matches none of the seven
                                    // stores "0".
                                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE", new Locale("ID"));
                                    String hari = sdf.format(new Date());
                                    if (hari.equalsIgnoreCase("senin")) {
                                        resto.setBuka(jsonObject.getString("RB_SENIN"));
                                    } else if (hari.equalsIgnoreCase("selasa")) {
                                        resto.setBuka(jsonObject.getString("RB_SELASA"));
                                    } else if (hari.equalsIgnoreCase("rabu")) {
                                        resto.setBuka(jsonObject.getString("RB_RABU"));
                                    } else if (hari.equalsIgnoreCase("kamis")) {
                                        resto.setBuka(jsonObject.getString("RB_KAMIS"));
                                    } else if (hari.equalsIgnoreCase("jumat")) {
                                        resto.setBuka(jsonObject.getString("RB_JUMAT"));
                                    } else if (hari.equalsIgnoreCase("sabtu")) {
                                        resto.setBuka(jsonObject.getString("RB_SABTU"));
                                    } else if (hari.equalsIgnoreCase("minggu")) {
                                        resto.setBuka(jsonObject.getString("RB_MINGGU"));
                                    } else {
                                        resto.setBuka("0");
                                    }
                                    arraycari.add(resto);
                                }
                            } else {
                                listrestoProgressbWaiting.setVisibility(View.GONE);
                                listrestoPesanGet.setVisibility(View.VISIBLE);
                                listrestoPesanGet.setText(getString(R.string.cari_resto_kosong, listrestoSearchResto.getQuery().toString()));
                            }

                            // The layout manager and adapter are replaced on each response. null
                            // is passed as the adapter's third argument here, where
                            // getDetailKategoriFilter passes the mode.
                            listrestoRecyResto.setVisibility(View.VISIBLE);
                            listrestoRecyResto.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                            ListRestoAdapter listRestoAdapter = new ListRestoAdapter(arraycari, ListRestoActivity.this, null);
                            listrestoRecyResto.setAdapter(listRestoAdapter);
                        } else {
                            // error is not "false", so the server's msg is shown in place of the
                            // list.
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
                // Reached for network failures and, through the call above, for HTTP errors; the
                // results area shows error_get_data_internet.
                listrestoProgressbWaiting.setVisibility(View.GONE);
                listrestoPesanGet.setVisibility(View.VISIBLE);
                listrestoPesanGet.setText(getString(R.string.error_get_data_internet));
            }
        });
    }


    /**
     * Requests the "rekomendasi" list for the current position and shows it in the ViewPager
     * slider, then starts a timer that advances the slider. On the home view the section is shown
     * with a waiting message; while layout_2 or mode_cari is set it starts hidden. The card is
     * made visible again when results arrive.
     */
    private void getRekomendasi() {
        listrestoCardRekomendasi.setVisibility(View.VISIBLE);
        listestoVpRekomendasi.setVisibility(View.VISIBLE);

        if (arrayrestorekomendasi.size() > 0) {
            arrayrestorekomendasi.clear();
            listrestoRecyRekomendasi.removeAllViews();
        }

        // Either flag set means a result list has replaced the home sections, so this section
        // starts hidden.
        if (layout_2 | mode_cari){
            listrestoCardRekomendasi.setVisibility(View.GONE);
            listestoVpRekomendasi.setVisibility(View.GONE);
            listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
            listrestoPesanGetRekomendasi.setVisibility(View.GONE);
        } else {
            listrestoCardRekomendasi.setVisibility(View.VISIBLE);
            listestoVpRekomendasi.setVisibility(View.VISIBLE);
            listrestoProgressbWaitingRekomendasi.setVisibility(View.VISIBLE);
            listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
            listrestoPesanGetRekomendasi.setText(getString(R.string.mohon_tunggu));
        }

        final SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        Call<ResponseBody> call = apiServiceServer.get_resto(sp.getString("USERNAME",""),
                sp.getString("TOKEN",""), lat, longs,"rekomendasi",
                "", "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        if (jsonResponse.getString("error").equals("false")){

                            // The two calls after this branch hide the progress bar and the
                            // message whichever branch ran.
                            if (layout_2 | mode_cari){
                                listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                                listrestoPesanGetRekomendasi.setVisibility(View.GONE);
                            } else {
                                listrestoProgressbWaitingRekomendasi.setVisibility(View.VISIBLE);
                                listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                            }
                            listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                            listrestoPesanGetRekomendasi.setVisibility(View.GONE);
                            JSONArray payload = jsonResponse.getJSONArray("payload");
                            // An empty payload keeps the card and slider visible with the
                            // rekomendasi_kosong text.
                            if (payload == null | payload.length() == 0){
                                listrestoCardRekomendasi.setVisibility(View.VISIBLE);
                                listestoVpRekomendasi.setVisibility(View.VISIBLE);
                                listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                                listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                                listrestoPesanGetRekomendasi.setText(getString(R.string.rekomendasi_kosong));
                            } else {
                                // A missing key in any item throws JSONException and falls to the
                                // handler below, which hides the slider.
                                for (int i = 0; i<payload.length(); i++){
                                    ListRestoModel resto = new ListRestoModel();
                                    JSONObject jsonObject = payload.getJSONObject(i);
                                    resto.setMenu_catatan(jsonObject.getString("MENU_CATATAN"));
                                    resto.setMenu_harga(jsonObject.getString("MENU_HARGA"));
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

                                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE", new Locale("ID"));
                                    String hari = sdf.format(new Date());
                                    if (hari.equalsIgnoreCase("senin")) {
                                        resto.setBuka(jsonObject.getString("RB_SENIN"));
                                    } else if (hari.equalsIgnoreCase("selasa")) {
                                        resto.setBuka(jsonObject.getString("RB_SELASA"));
                                    } else if (hari.equalsIgnoreCase("rabu")) {
                                        resto.setBuka(jsonObject.getString("RB_RABU"));
                                    } else if (hari.equalsIgnoreCase("kamis")) {
                                        resto.setBuka(jsonObject.getString("RB_KAMIS"));
                                    } else if (hari.equalsIgnoreCase("jumat")) {
                                        resto.setBuka(jsonObject.getString("RB_JUMAT"));
                                    } else if (hari.equalsIgnoreCase("sabtu")) {
                                        resto.setBuka(jsonObject.getString("RB_SABTU"));
                                    } else if (hari.equalsIgnoreCase("minggu")) {
                                        resto.setBuka(jsonObject.getString("RB_MINGGU"));
                                    } else {
                                        resto.setBuka("0");
                                    }

                                    listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                                    listrestoPesanGetRekomendasi.setVisibility(View.GONE);
                                    arrayrestorekomendasi.add(resto);
                                }

                                // Both branches show the card and slider, so a non-empty result is
                                // shown whatever the mode.
                                if (layout_2 | mode_cari){
                                    listrestoCardRekomendasi.setVisibility(View.VISIBLE);
                                    listestoVpRekomendasi.setVisibility(View.VISIBLE);
                                } else {
                                    listrestoCardRekomendasi.setVisibility(View.VISIBLE);
                                    listestoVpRekomendasi.setVisibility(View.VISIBLE);
                                }

                                // The adapter holds the same list object that was filled above.
                                AdapterSliderRekomendasi adapterSliderRekomendasi = new AdapterSliderRekomendasi(arrayrestorekomendasi, getApplicationContext());
                                listestoVpRekomendasi.setAdapter(adapterSliderRekomendasi);
                                // Padding is in pixels: 30 on the left and on the right of the
                                // pager.
                                listestoVpRekomendasi.setPadding(30, 0, 30, 0);

                                // Slider timing: the first advance comes after 500 ms, then one
                                // every 3000 ms.
                                final long DELAY_MS = 500;
                                final long PERIOD_MS = 3000;
                                // The Handler is created here on the main thread, so posting
                                // Update to it moves each page change from the Timer's background
                                // thread onto the main thread.
                                final Handler handler = new Handler();

                                final Runnable Update = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Wraps around. With 3 items, currentPage goes 0, 1, 2; on
                                        // reaching 3 it resets to 0, setCurrentItem(0)
                                        // smooth-scrolls back to the first page, and the index
                                        // then becomes 1.
                                        if (currentPage == arrayrestorekomendasi.size()) {
                                            currentPage = 0;
                                        }
                                        listestoVpRekomendasi.setCurrentItem(currentPage++, true);
                                    }
                                };

                                // A new Timer is created for each successful non-empty response;
                                // onDestroy cancels the one held in timerSlider.
                                timerSlider = new Timer();
                                timerSlider.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.post(Update);
                                    }
                                }, DELAY_MS, PERIOD_MS);
                            }

                        } else {
                            // The server reported an error, and its msg is shown only on the home
                            // view.
                            if (layout_2 | mode_cari){
                                listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                                listrestoPesanGetRekomendasi.setVisibility(View.GONE);
                            } else {
                                listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                                listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                                listrestoPesanGetRekomendasi.setText(jsonResponse.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse or read failures hide the slider. On the home view the card stays,
                        // showing the rekomendasi_kosong text.
                        if (layout_2 | mode_cari){
                            listrestoCardRekomendasi.setVisibility(View.GONE);
                            listestoVpRekomendasi.setVisibility(View.GONE);
                            listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                            listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                        } else {
                            listrestoCardRekomendasi.setVisibility(View.VISIBLE);
                            listestoVpRekomendasi.setVisibility(View.GONE);
                            listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                            listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                            listrestoPesanGetRekomendasi.setText(getString(R.string.rekomendasi_kosong));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (layout_2 | mode_cari){
                            listrestoCardRekomendasi.setVisibility(View.GONE);
                            listestoVpRekomendasi.setVisibility(View.GONE);
                            listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                            listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                        } else {
                            listrestoCardRekomendasi.setVisibility(View.VISIBLE);
                            listestoVpRekomendasi.setVisibility(View.GONE);
                            listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                            listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                            listrestoPesanGetRekomendasi.setText(getString(R.string.rekomendasi_kosong));
                        }
                    }
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or HTTP failure shows error_get_data_internet only on the home view.
                if (layout_2 | mode_cari){
                    listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                    listrestoPesanGetRekomendasi.setVisibility(View.GONE);
                } else {
                    listrestoProgressbWaitingRekomendasi.setVisibility(View.GONE);
                    listrestoPesanGetRekomendasi.setVisibility(View.VISIBLE);
                    listrestoPesanGetRekomendasi.setText(getString(R.string.error_get_data_internet));
                }
            }
        });
    }

    /**
     * Returns the screen to the home state, loads the saved position if none is known yet, and
     * requests the "kategori_food" list to fill the two-column category grid. The same response
     * carries a "terdekat" array. When that array is empty, a dialog says there is no nearby resto
     * and closes the screen once confirmed.
     */
    private void getRestoKategori() {
        layout_2 = false;
        mode_cari = false;
        // Only lat is tested. Example: on first launch lat is 0.0, so a saved LAST_LAT of "-6.2"
        // becomes -6.2 and LAST_LONG is loaded with it. With nothing saved, the default "0.0"
        // leaves the position at 0.0.
        if (lat.equals(0.0)){
            lat = Double.valueOf(sp.getString("LAST_LAT","0.0"));
            longs = Double.valueOf(sp.getString("LAST_LONG","0.0"));
        }
        listrestoCardCategoriMenu.setVisibility(View.VISIBLE);

        if (arrayrestorekategori.size() > 0) {
            arrayrestorekategori.clear();
            listrestoRecyCategoriMenu.removeAllViews();
        }

        listrestoProgressbWaitingKategori.setVisibility(View.VISIBLE);
        listrestoPesanGetKategori.setVisibility(View.VISIBLE);
        listrestoPesanGetKategori.setText(getString(R.string.mohon_tunggu));

        // Reads the same file as the field; the username and token come from it.
        final SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        Call<ResponseBody> call = apiServiceServer.get_resto(sp.getString("USERNAME",""),
                sp.getString("TOKEN",""), lat, longs,"kategori_food", "", "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        if (jsonResponse.getString("error").equals("false")){
                            // The waiting views are hidden before parsing, so any later parse
                            // error has to show its own message.
                            listrestoProgressbWaitingKategori.setVisibility(View.GONE);
                            listrestoPesanGetKategori.setVisibility(View.GONE);
                            JSONArray payload = jsonResponse.getJSONArray("payload");
                            // terdekat is required. A missing or non-array value throws
                            // JSONException, and the grid shows the kategori_kosong text.
                            JSONArray terdekat = jsonResponse.getJSONArray("terdekat");

                            // The dialog cannot be cancelled, so only Oke dismisses it, and Oke
                            // finishes the activity. The category grid is still filled behind the
                            // dialog.
                            if (terdekat.length()==0){
                                AlertDialog.Builder alert = new AlertDialog.Builder(ListRestoActivity.this);
                                alert.setMessage("Maaf tidak ada resto terdekat di wilayah anda, kami akan segera hadir.");
                                alert.setCancelable(false);

                                alert.setPositiveButton("Oke", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                });

                                AlertDialog dialog = alert.create();
                                dialog.show();
                            }

                            if (payload == null){
                                listrestoCardCategoriMenu.setVisibility(View.VISIBLE);
                                listrestoProgressbWaitingKategori.setVisibility(View.GONE);
                                listrestoPesanGetKategori.setVisibility(View.VISIBLE);
                                listrestoPesanGetKategori.setText(getString(R.string.rekomendasi_kosong));
                            } else {
                                // Each category needs KM_BIGID, KM_NAMA and KM_IMG_PATH. KM_BIGID
                                // becomes the id that getDetailKategori sends when the row is
                                // tapped.
                                for (int i = 0; i<payload.length(); i++){
                                    KategoriMakananModel kategori = new KategoriMakananModel();
                                    JSONObject jsonObject = payload.getJSONObject(i);
                                    kategori.setId(jsonObject.getString("KM_BIGID"));
                                    kategori.setNama(jsonObject.getString("KM_NAMA"));
                                    kategori.setImgpath(jsonObject.getString("KM_IMG_PATH"));
                                    arrayrestorekategori.add(kategori);
                                }

                                listrestoCardCategoriMenu.setVisibility(View.VISIBLE);
                                // Two columns in the grid; the layout manager and adapter are
                                // replaced on each response.
                                listrestoRecyCategoriMenu.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                                ListKategoriMenuRestoAdapter kategoriAdapter = new ListKategoriMenuRestoAdapter(arrayrestorekategori, ListRestoActivity.this);
                                listrestoRecyCategoriMenu.setAdapter(kategoriAdapter);
                            }
                        } else {
                            listrestoProgressbWaitingKategori.setVisibility(View.GONE);
                            listrestoPesanGetKategori.setVisibility(View.VISIBLE);
                            listrestoPesanGetKategori.setText(jsonResponse.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // JSON and read errors both leave the card visible with the
                        // kategori_kosong text.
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
                listrestoProgressbWaitingKategori.setVisibility(View.GONE);
                listrestoPesanGetKategori.setVisibility(View.VISIBLE);
                listrestoPesanGetKategori.setText(getString(R.string.error_get_data_internet));
            }
        });
    }

    /**
     * Binds every view field this screen uses from activity_list_resto_21. onCreate calls it right
     * after setContentView, before any field is touched.
     */
    private void initView() {
        food_nescroll = findViewById(R.id.food_nescroll);
        listresto_rapid_layout = findViewById(R.id.listresto_rapid_layout);
        listrestoSearchResto = findViewById(R.id.listresto_search_resto);
        listrestoRecyResto = findViewById(R.id.listresto_recy_resto);
        listrestoProgressbWaiting = findViewById(R.id.listresto_progressb_waiting);
        listrestoPesanGet = findViewById(R.id.listresto_pesan_get);
        listrestoCardRekomendasi = findViewById(R.id.listresto_card_rekomendasi);
        listrestoRecyRekomendasi = findViewById(R.id.listresto_recy_rekomendasi);
        listrestoCardCategoriMenu = findViewById(R.id.listresto_card_categori_menu);
        listrestoRecyCategoriMenu = findViewById(R.id.listresto_recy_categori_menu);
        listrestoFloatingFilter = findViewById(R.id.listresto_floating_filter);
        listrestoProgressbWaitingRekomendasi = findViewById(R.id.listresto_progressb_waiting_rekomendasi);
        listrestoPesanGetRekomendasi = findViewById(R.id.listresto_pesan_get_rekomendasi);
        listrestoProgressbWaitingKategori = findViewById(R.id.listresto_progressb_waiting_kategori);
        listrestoPesanGetKategori = findViewById(R.id.listresto_pesan_get_kategori);
        imgBack = findViewById(R.id.img_back);
        listestoVpRekomendasi = findViewById(R.id.listesto_vp_rekomendasi);
    }

    /**
     * Saves each new fix to LAST_LAT/LAST_LONG and updates lat and longs, so later requests and
     * the next launch use it. A toast then shows the new latitude.
     */
    @Override
    public void onMyLocationChange(final Location location) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("LAST_LAT", String.valueOf(location.getLatitude()));
        editor.putString("LAST_LONG", String.valueOf(location.getLongitude()));
        editor.commit();
        editor.apply();

        lat = location.getLatitude();
        longs = location.getLongitude();
        Toast.makeText(this, String.valueOf(lat), Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the tapped item's position as the filter, closes the menu and reloads the list on
     * screen with it. Search takes precedence when mode_cari and layout_2 are both set. On the
     * home view only the filter is stored, and the next search uses it.
     */
    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        positionfilter = position;
        rapidFloatingActionHelper.toggleContent();
        if (mode_cari){
            getRestoSearch();
        } else if (layout_2){
            getDetailKategoriFilter();
        }
    }

    /**
     * Reloads the dishes of the category in id_kategori with the sort mode from positionfilter and
     * passes that mode on to ListRestoAdapter. Unlike getDetailKategori, it leaves section
     * visibility and flags as they are and relies on the category view already being shown.
     */
    private void getDetailKategoriFilter() {
        String mode = "";
        if (positionfilter == 0){
            mode = "terdekat";
        } else if (positionfilter == 1){
            mode = "terlaris";
        } else if (positionfilter == 2){
            mode = "termurah";
        }

        if (arraycari.size()>0){
            arraycari.clear();
            listrestoRecyResto.removeAllViews();
        }

        listrestoProgressbWaiting.setVisibility(View.VISIBLE);
        listrestoPesanGet.setVisibility(View.VISIBLE);
        listrestoPesanGet.setText(getString(R.string.mohon_tunggu));

        // Reassigns the field to the same preferences file before reading the username and token.
        sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        Call<ResponseBody> call = apiServiceServer.get_detailkategori(sp.getString("USERNAME",""),
                sp.getString("TOKEN",""), lat, longs, mode,
                id_kategori, "", "");
        // Effectively final copy, so the callback can hand the chosen mode to the adapter.
        String finalMode = mode;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        // Day names are formatted in the "id" locale so they match the checks
                        // below.
                        Locale locale = new Locale("ID");
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        if (jsonResponse.getString("error").equals("false")){
                            listrestoProgressbWaiting.setVisibility(View.GONE);
                            listrestoPesanGet.setVisibility(View.GONE);
                            // a payload that is not a JSON object is read as an array of results
                            try {
                                jsonResponse.getJSONObject("payload").equals("null");
                            } catch (Exception e){
                                // A payload that is an array makes getJSONObject throw, and the
                                // rows are built here. A JSONException raised inside this block is
                                // caught by the outer handler and shows get_data_kosong. If the
                                // payload is an object, nothing is rebuilt and the cleared list
                                // stays empty.
                                JSONArray payload = jsonResponse.getJSONArray("payload");
                                for (int i = 0; i<payload.length(); i++){
                                    ListRestoModel resto = new ListRestoModel();
                                    JSONObject jsonObject = payload.getJSONObject(i);
                                    resto.setMenu_catatan(jsonObject.getString("MENU_CATATAN"));
                                    resto.setMenu_harga(jsonObject.getString("MENU_HARGA"));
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
                                    resto.setMenu_kat_id(jsonObject.getString("MENU_KAT_ID"));
                                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE", locale);
                                    String hari = sdf.format(new Date());
                                    if (hari.equalsIgnoreCase("senin")) {
                                        resto.setBuka(jsonObject.getString("RB_SENIN"));
                                    } else if (hari.equalsIgnoreCase("selasa")) {
                                        resto.setBuka(jsonObject.getString("RB_SELASA"));
                                    } else if (hari.equalsIgnoreCase("rabu")) {
                                        resto.setBuka(jsonObject.getString("RB_RABU"));
                                    } else if (hari.equalsIgnoreCase("kamis")) {
                                        resto.setBuka(jsonObject.getString("RB_KAMIS"));
                                    } else if (hari.equalsIgnoreCase("jumat")) {
                                        resto.setBuka(jsonObject.getString("RB_JUMAT"));
                                    } else if (hari.equalsIgnoreCase("sabtu")) {
                                        resto.setBuka(jsonObject.getString("RB_SABTU"));
                                    } else if (hari.equalsIgnoreCase("minggu")) {
                                        resto.setBuka(jsonObject.getString("RB_MINGGU"));
                                    } else {
                                        resto.setBuka("0");
                                    }
                                    arraycari.add(resto);
                                }
                                listrestoRecyResto.setVisibility(View.VISIBLE);
                                listrestoRecyResto.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                                // Unlike search and getDetailKategori, this adapter receives the
                                // sort mode as its third argument.
                                ListRestoAdapter listRestoAdapter = new ListRestoAdapter(arraycari, ListRestoActivity.this, finalMode);
                                listrestoRecyResto.setAdapter(listRestoAdapter);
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
                        // Parse errors show get_data_kosong here, where search shows
                        // error_get_data.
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
     * Tapping an item's icon also stores the filter and closes the menu, but it reloads only
     * search results. In the category view the new filter takes effect at the next label tap.
     */
    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        positionfilter = position;
        rapidFloatingActionHelper.toggleContent();
        if (mode_cari){
            getRestoSearch();
        }
    }

    /**
     * Any key press takes focus away from the search box and is passed to the result list before
     * the default handling. The box is also made non-focusable the first time this runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listrestoSearchResto.isFocusable()) {
            listrestoSearchResto.setFocusable(false);
        }
        listrestoSearchResto.clearFocus();
        listrestoRecyResto.onKeyDown(keyCode,event);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each return to the screen scrolls the category grid and the page back to the top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        listrestoRecyCategoriMenu.scrollToPosition(0);
        food_nescroll.fullScroll(View.FOCUS_UP);
    }


    /**
     * Back steps out of the category view first, then out of search, restoring the home sections
     * each time; only from the home view does it open HomeActivity. layout_2 is tested first, so
     * when both flags are set one press clears layout_2, a second clears mode_cari, and only a
     * third leaves.
     */
    @Override
    public void onBackPressed() {
        if (layout_2){
            listrestoFloatingFilter.setVisibility(View.GONE);
            listrestoCardCategoriMenu.setVisibility(View.VISIBLE);
            listrestoCardRekomendasi.setVisibility(View.VISIBLE);
            listestoVpRekomendasi.setVisibility(View.VISIBLE);
            listrestoRecyResto.setVisibility(View.GONE);
            listrestoRecyCategoriMenu.scrollToPosition(0);
            food_nescroll.fullScroll(View.FOCUS_UP);
            layout_2 = false;
            listrestoProgressbWaiting.setVisibility(View.GONE);
            listrestoPesanGet.setVisibility(View.GONE);
        } else if (mode_cari){
            listrestoRecyCategoriMenu.scrollToPosition(0);
            food_nescroll.fullScroll(View.FOCUS_UP);
            listrestoFloatingFilter.setVisibility(View.GONE);
            listrestoCardCategoriMenu.setVisibility(View.VISIBLE);
            listrestoCardRekomendasi.setVisibility(View.VISIBLE);
            listestoVpRekomendasi.setVisibility(View.VISIBLE);
            listestoVpRekomendasi.setVisibility(View.VISIBLE);
            listrestoRecyResto.setVisibility(View.GONE);
            mode_cari = false;
            listrestoProgressbWaiting.setVisibility(View.GONE);
            listrestoPesanGet.setVisibility(View.GONE);
        } else {
            Intent in = new Intent(ListRestoActivity.this, HomeActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing task's activities, so HomeActivity
            // becomes the only one and back from it does not return here.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button acts like the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs for each of the two clients that connects. While nyalakan_gps_mode is set, it first
     * tries to start location updates and the settings check through menyalakan_gps.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Data.mintaijinmaps(ListRestoActivity.this);
        if (nyalakan_gps_mode) {
            menyalakan_gps();
        }
        // Either fine or coarse permission is enough here, while menyalakan_gps needs fine.
        // getLastLocation may return null when no fix is cached, and then nothing is updated or
        // saved. It reads mGoogleApiClient, so only once that client is connected: the
        // auto-managed client's onConnected may come first.
        if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && mGoogleApiClient.isConnected()) {
            try {
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                if (mLastLocation != null) {
                    lat = mLastLocation.getLatitude();
                    longs = mLastLocation.getLongitude();
                    // The fix is saved so that getRestoKategori starts from it on the next launch.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("LAST_LAT", String.valueOf(mLastLocation.getLatitude()));
                    editor.putString("LAST_LONG", String.valueOf(mLastLocation.getLongitude()));
                    editor.commit();
                    editor.apply();
                    if (!tampil_rekomendasi){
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
     * Updates requested in menyalakan_gps arrive here every 3000 ms or faster; lat and longs
     * change only through onConnected and onMyLocationChange.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Switches to the category view for the tapped category. It shows the filter button, hides the
     * home sections, remembers the id for getDetailKategoriFilter and requests the category's
     * dishes with the mode "kategori_food". The rows refill arraycari and are shown through a new
     * ListRestoAdapter whose third argument is null.
     */
    private void getDetailKategori(String id_kategori) {
        listrestoFloatingFilter.setVisibility(View.VISIBLE);
        layout_2 = true;
        this.id_kategori = id_kategori;
        listrestoCardRekomendasi.setVisibility(View.GONE);
        listestoVpRekomendasi.setVisibility(View.GONE);
        listrestoCardCategoriMenu.setVisibility(View.GONE);
        // Recommendations are requested from here only with a known position and only if no
        // earlier call requested them.
        if (!lat.equals(0.0) && !tampil_rekomendasi){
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

        final SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        Call<ResponseBody> call = apiServiceServer.get_detailkategori(sp.getString("USERNAME",""),
                sp.getString("TOKEN",""), lat, longs, "kategori_food",
                id_kategori, "", "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        if (jsonResponse.getString("error").equals("false")){
                            listrestoProgressbWaiting.setVisibility(View.GONE);
                            listrestoPesanGet.setVisibility(View.GONE);
                            // a payload that is not a JSON object is read as an array of results
                            try {
                                jsonResponse.getJSONObject("payload").equals("null");
                            } catch (Exception e){
                                // Same array handling as in getDetailKategoriFilter: a
                                // JSONException raised here reaches the outer handler and shows
                                // get_data_kosong.
                                JSONArray payload = jsonResponse.getJSONArray("payload");
                                for (int i = 0; i<payload.length(); i++){
                                    ListRestoModel resto = new ListRestoModel();
                                    JSONObject jsonObject = payload.getJSONObject(i);
                                    resto.setMenu_catatan(jsonObject.getString("MENU_CATATAN"));
                                    resto.setMenu_harga(jsonObject.getString("MENU_HARGA"));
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
                                    resto.setMenu_kat_id(jsonObject.getString("MENU_KAT_ID"));
                                    // No locale is given, so the default set in onCreate decides
                                    // the day names. With that default "id", Monday gives "Senin",
                                    // as in the other parsers.
                                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                                    String hari = sdf.format(new Date());
                                    if (hari.equalsIgnoreCase("senin")) {
                                        resto.setBuka(jsonObject.getString("RB_SENIN"));
                                    } else if (hari.equalsIgnoreCase("selasa")) {
                                        resto.setBuka(jsonObject.getString("RB_SELASA"));
                                    } else if (hari.equalsIgnoreCase("rabu")) {
                                        resto.setBuka(jsonObject.getString("RB_RABU"));
                                    } else if (hari.equalsIgnoreCase("kamis")) {
                                        resto.setBuka(jsonObject.getString("RB_KAMIS"));
                                    } else if (hari.equalsIgnoreCase("jumat")) {
                                        resto.setBuka(jsonObject.getString("RB_JUMAT"));
                                    } else if (hari.equalsIgnoreCase("sabtu")) {
                                        resto.setBuka(jsonObject.getString("RB_SABTU"));
                                    } else if (hari.equalsIgnoreCase("minggu")) {
                                        resto.setBuka(jsonObject.getString("RB_MINGGU"));
                                    } else {
                                        resto.setBuka("0");
                                    }
                                    arraycari.add(resto);
                                }
                                // The list is made visible here because getDetailKategori's own
                                // visibility changes do not include it.
                                listrestoRecyResto.setVisibility(View.VISIBLE);
                                listrestoRecyResto.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                                ListRestoAdapter listRestoAdapter = new ListRestoAdapter(arraycari, ListRestoActivity.this, null);
                                listrestoRecyResto.setAdapter(listRestoAdapter);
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

    @Override
    protected void onDestroy() {
        // The slider's timer ends with the screen.
        if (timerSlider != null) {
            timerSlider.cancel();
        }
        super.onDestroy();
    }

    /**
     * mGoogleApiClient is not auto-managed, so it is connected here on every start;
     * googleApiClient connects through enableAutoManage.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    /**
     * Needs googleApiClient to be connected and fine location permission to be granted. Otherwise
     * it does nothing, and nyalakan_gps_mode stays true for the next onConnected. With both, it
     * requests high-accuracy updates every 3000 ms to onLocationChanged and asks the settings API
     * whether location meets that request.
     */
    private void menyalakan_gps() {
        if ((googleApiClient != null)
                && (googleApiClient.isConnected())) {
            int permissionLocation = ContextCompat
                    .checkSelfPermission(this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                // Cleared before the requests are made, so a later connection does not register
                // the updates a second time.
                nyalakan_gps_mode = false;
                myloaction = LocationServices.FusedLocationApi
                        .getLastLocation(googleApiClient);
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setInterval(3000);
                locationRequest.setFastestInterval(3000);
                locationRequest
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);
                // Asks for the settings dialog to always be offered when location does not meet
                // the request.
                builder.setAlwaysShow(true);
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        googleApiClient, locationRequest, this);
                PendingResult pendingResult = LocationServices.SettingsApi
                        .checkLocationSettings(googleApiClient, builder.build());
                pendingResult.setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(@NonNull Result result) {
                        final Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            // The settings already satisfy the request, so the last location is
                            // read again into myloaction.
                            case LocationSettingsStatusCodes.SUCCESS:
                                int permissionLocation = ContextCompat
                                        .checkSelfPermission(ListRestoActivity.this,
                                                android.Manifest.permission.ACCESS_FINE_LOCATION);
                                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                    myloaction = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                }
                                break;
                            // Location is off or unsuitable, so the system dialog is started; its
                            // answer returns with REQUEST_CHECK_SETTINGS_GPS.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    status.startResolutionForResult(ListRestoActivity.this, REQUEST_CHECK_SETTINGS_GPS);
                                } catch (IntentSender.SendIntentException e) {
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

        }
    }

    /**
     * Grid adapter for the food categories. It keeps a reference to the activity's category list,
     * and tapping a category's name opens it through getDetailKategori. The second constructor
     * argument is not stored; Glide and the click use the enclosing activity.
     */
    private class ListKategoriMenuRestoAdapter extends RecyclerView.Adapter<Resto> {
        ArrayList<KategoriMakananModel> data;
        public ListKategoriMenuRestoAdapter(ArrayList<KategoriMakananModel> arrayrestorekategori, ListRestoActivity listRestoActivity) {
            this.data = arrayrestorekategori;
        }

        @NonNull
        @Override
        public Resto onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_kategori_menu, parent, false);
            return new Resto(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Resto holder, final int position) {
            holder.nama_menu.setText(data.get(position).getNama());
            // The image URL is ClientServer's category image base followed by the stored
            // KM_IMG_PATH.
            Glide.with(ListRestoActivity.this).load(ClientServer.URL_IMAGE_KATEGORI+data.get(position).getImgpath()).into(holder.img_menu);
            // Only the name text opens the category; the image has no click handler here.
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
     * Holder for one category row, with its name text and image looked up once when the row is
     * created.
     */
    private class Resto extends RecyclerView.ViewHolder {
        TextView nama_menu;
        ImageView img_menu;

        Resto(View itemView) {
            super(itemView);
            nama_menu = itemView.findViewById(R.id.rowkategorimenu_tv_namakategori);
            img_menu = itemView.findViewById(R.id.rowkategorimenu_img_menu);
        }
    }
}
