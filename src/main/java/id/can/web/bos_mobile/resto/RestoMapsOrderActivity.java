/*
 * Tracks one food order on a map, from posting it until it is delivered or cancelled. onCreate
 * reads the cart from SQLite into totals, menu lists and both coordinates, posts the order when
 * launched with mode "1", then fills the detail panel and draws the route from the "TAXI"
 * preferences. Driver details reach those preferences from the post response, from push broadcasts
 * and from the status check in onResume; each of these paths ends in loaddetailpesesanresto, which
 * starts a 9-second polling timer once status_order is true. Polling moves the driver marker and
 * switches the buttons by status. A finished status opens the rating screen, and a cancelled one
 * shows a dialog that wipes the stored order.
 */
package id.can.web.bos_mobile.resto;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Activity.chat.ChatActivity;
import id.can.web.bos_mobile.Activity.ridecar.BeriRatingActivity;
import id.can.web.bos_mobile.Activity.ridecar.ListKeteranganCancelOrderActivity;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.ModelFoodBeli;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.SQLite.DatabaseAction;
import id.can.web.bos_mobile.SQLite.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The activity is its own map, my-location and Play services listener. The fused-provider callback
 * onLocationChanged is empty, so only the map's my-location callback affects the camera.
 */
public class RestoMapsOrderActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Request code passed to startResolutionForResult when the location settings check says the
     * user must act.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 0x1;

    /**
     * Null until onMapReady runs. The route, marker and polling callbacks all draw on this
     * instance.
     */
    private GoogleMap googleMap;
    private GoogleApiClient googleApiClient;
    ProgressDialog pd;
    /**
     * Latch that lets refresh_driver_lokasi schedule its polling task only once, although
     * loaddetailpesesanresto calls it on every push, post response and status check.
     */
    private boolean refresh_driver = true;

    private ImageView imgRestoTampilDetail;
    private TextView tv_resto_idorder, detailRestoNamaDriver, detailRestoPlatDriver, txtRestoAlamatResto, detail_status_order, txtRestoAlamatPengantar,
            detailRestoTotalBiaya, detailRestoBiayaDetail, detailRestoTotalMenudipesan, detailRestoMenudipesanDetail,
            restoMTvSubhargamenu, restoMTvBiayaantar,detailKendaraan,detailTvTotalchat;
    private LinearLayout linDetailSemuaResto, restoMLinaerDetailHarga;
    private CircleImageView detailRestoAvatarDriver;
    private ImageView detailRestoImgCall, detailRestoImgChat;
    private Button batalRestoPemesanan, selesaiRestoPemesanan, beriRestoBintang;


    /**
     * Route colour palette. With its single entry, colors[1 % colors.length] is colors[0], because
     * 1 % 1 = 0.
     */
    private String[] colors = {"#002AFB"};
    /**
     * Only the first my-location fix moves the camera; later fixes leave the user's panning alone.
     */
    private boolean firstcameramove = true;
    /**
     * latlongresto comes from the cart rows in getDataSQLite. latlongpenerima comes from the
     * lat_tujuan_order.0 and long_tujuan_order.0 preferences and stays null when those are empty.
     */
    private LatLng latlongresto,latlongpenerima;
    /**
     * sub_total_bayar_menu sums quantity times price over the cart, and sub_total_keseluruhan adds
     * the delivery fee. For example, rows 2×15000 and 1×20000 give 50000; with a fee of 10000 the
     * total is 60000.
     */
    private Integer sub_total_keseluruhan=0,sub_total_bayar_menu=0;
    /**
     * listIdmenu and listjmlbeli are parallel: index i in both lists comes from the same cart row,
     * and post_order sends them together.
     */
    private List<String> listIdmenu =  new ArrayList<>();
    private List<String> listjmlbeli =  new ArrayList<>();
    private String alamat_resto,nama_resto,restoId;
    private String TAG = "RestoMapsOrderActvity";
    private boolean lihad_detail = false;
    private boolean tampil_detail_harga = false;
    /**
     * Filled only from a cart row whose manual menu is non-empty. When several rows qualify, the
     * last one wins.
     */
    private String menu_pesan_manual="", harga_pesan_manual="";

    /**
     * Single Timer used by the polling task. It is cancelled in pindahhalamanselesaiorder and
     * onDestroy, and a cancelled java.util.Timer rejects any further schedule call.
     */
    Timer timer=new Timer();

    SharedPreferences sp;
    PowerManager.WakeLock wl;
    /**
     * Keeps pindahhalamanselesaiorder from starting the rating screen twice, for example once from
     * polling and once from a button.
     */
    private boolean sudahpindah = false;
    /**
     * Keeps the cancel dialog to one per activity instance, since both a push payload and a polled
     * status can report the cancellation.
     */
    private boolean alertbataltampil = false;
    /**
     * While true, onResume asks the server whether a driver has been assigned. It becomes false
     * once a driver is stored or the post fails.
     */
    private boolean sedangpesan = true;
    /**
     * Customer order id returned when no driver is assigned yet. It stays empty until post_order
     * succeeds and is the id that onResume sends to cek_status_order.
     */
    private String id_order_s="";

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    protected LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resto_maps_order);

        // Views must be bound first, because getDataSQLite and every listener below write to them.
        initView();
        // The client is auto-managed by this activity. Once connected, onConnected asks for the
        // location permission and starts location updates through menyalakan_gps.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Data.mintaijinmaps(this)) {
                Data.mintaijinmaps(this);
            }
        }

        // The "TAXI" preferences hold all order state shared between the post, push and polling
        // paths; every method here reads the same file.
        sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        // With MODE_JAGA_LAYAR set, a dim-screen wake lock keeps the display on. It is acquired
        // only here and released in onStop.
        if (sp.getBoolean(Config.MODE_JAGA_LAYAR, false)) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
            wl.acquire();
        }else{
            if (wl != null) {
                wl.release();
            }
        }


        pd = new ProgressDialog(this);

        // Must run before getMapAsync, post_order and loaddetailpesesanresto, because all of them
        // use the coordinates, lists and subtotal it builds.
        getDataSQLite();
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_resto)).getMapAsync(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        getSupportActionBar().hide();

        Config.check_service_gps(RestoMapsOrderActivity.this);// == PENGECEKAN GPS
        // Finishes this screen after opening chat, so coming back from chat creates a fresh
        // instance that rereads the cart and preferences.
        detailRestoImgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RestoMapsOrderActivity.this, ChatActivity.class));
                finish();
            }
        });

        // Dials hp_driver_order, which is written only by the push payload handler here. The call
        // starts only when CALL_PHONE is already granted; otherwise the tap does nothing visible
        // beyond the permission request on M and above.
        detailRestoImgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Data.mintaijintelepon(RestoMapsOrderActivity.this)) {
                        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getSharedPreferences("TAXI", MODE_PRIVATE).getString("hp_driver_order","")));
                        if (ActivityCompat.checkSelfPermission(RestoMapsOrderActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    } else {
                        Data.mintaijintelepon(RestoMapsOrderActivity.this);
                    }
                } else {
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getSharedPreferences("TAXI", MODE_PRIVATE).getString("hp_driver_order","")));
                    if (ActivityCompat.checkSelfPermission(RestoMapsOrderActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
                }

            }
        });

        detailRestoMenudipesanDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RestoMapsOrderActivity.this, DetailMenuRestoSesudahOrderActivity.class));
            }
        });


        // Launch mode "1" means this visit must post a new order; any other launch only shows the
        // order already stored. The editor is committed even when offline, in which case it holds
        // no changes.
        if (getIntent().getStringExtra("mode") != null) {
            if (getIntent().getStringExtra("mode").equals("1")) {

                SharedPreferences.Editor editor = sp.edit();
                if (Config.cek_internet_koneksi(RestoMapsOrderActivity.this)) {
                    editor.putBoolean("mencarikan_driver_order", true);
                    post_order();
                } else {
                    Config.customToast(this, getString(R.string.error_get_data_internet));
                }

                editor.commit();
            }
        }


        // First fill of the panel. If status_order is already true, for example when an active
        // order is reopened, this also starts polling right away.
        loaddetailpesesanresto();


        // Slides the detail panel in or out by its own height over 500 ms. setFillAfter keeps the
        // final frame, and lihad_detail tracks which direction the next tap takes.
        imgRestoTampilDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!lihad_detail) {
                    imgRestoTampilDetail.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    TranslateAnimation tanimation = new TranslateAnimation(0f, 0f, linDetailSemuaResto.getHeight(), 0f);
                    tanimation.setDuration(500);
                    tanimation.setFillAfter(true);
                    linDetailSemuaResto.startAnimation(tanimation);
                    linDetailSemuaResto.setVisibility(View.VISIBLE);
                    lihad_detail = true;
                } else {
                    TranslateAnimation tanimation = new TranslateAnimation(0f, 0f, 0f, linDetailSemuaResto.getHeight());
                    tanimation.setDuration(500);
                    tanimation.setFillAfter(true);
                    linDetailSemuaResto.startAnimation(tanimation);
                    linDetailSemuaResto.setVisibility(View.GONE);
                    imgRestoTampilDetail.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    lihad_detail = false;
                }
            }
        });

        detailRestoBiayaDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tampil_detail_harga) {
                    restoMLinaerDetailHarga.setVisibility(View.VISIBLE);
                    tampil_detail_harga = true;
                } else {
                    restoMLinaerDetailHarga.setVisibility(View.GONE);
                    tampil_detail_harga = false;
                }
            }
        });

        // Resetting sudahpindah lets a manual tap open the rating screen even after polling has
        // already set the guard.
        selesaiRestoPemesanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sudahpindah=false;
                pindahhalamanselesaiorder();

            }
        });

        beriRestoBintang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sudahpindah=false;
                pindahhalamanselesaiorder();
            }
        });


        // Registered for "registrationComplete" and "pushNotification" in onResume and
        // unregistered in onPause, so broadcasts sent while the screen is paused never reach it.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
                if (intent.getAction().equals("registrationComplete")) {

                } else if (intent.getAction().equals("pushNotification")) {
                    // Polls at once instead of waiting up to 9 seconds for the timer when an order
                    // is already active.
                    if (sp.getBoolean("status_order", false)) {
                        getmydriverlocationandstatus();
                    }

                    // new push notification is received
                    intent.getStringExtra("message");
                    String payload = intent.getStringExtra("payload");

                    // Refreshes the panel from the current preferences before the payload is read.
                    // The driver fields are refreshed again after they are stored.
                    loaddetailpesesanresto();

                    if (payload != null) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        // Any payload containing "Cancel Order" is treated as a cancellation.
                        // Every other payload is parsed as JSON with driver fields; a missing key
                        // throws before commit, so none of that payload's values are saved.
                        if (payload.contains("Cancel Order")) {
                               alert_dicancel();
                                if (sp.getBoolean("status_order", false)) {

                                }

                        } else {
                            try {
                                JSONObject payload_notification = new JSONObject(payload);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("avatar_driver_order", payload_notification.getString("driver_photo"));
                                editor.putString("hp_driver_order", payload_notification.getString("driver_telpon"));
                                editor.putString(Config.driver_id, payload_notification.getString("driver_id"));
                                editor.putString("nama_driver_order", payload_notification.getString("driver_nama"));
                                editor.putString("nopol_driver_order", payload_notification.getString("driver_nopol"));
                                editor.putString("kode_order", payload_notification.getString("order_id"));
                                editor.putString("status_order_driver", payload_notification.getString("status"));
                                editor.putString("kendaraan_driver",payload_notification.getString("driver_kendaraan"));

                                // Marks the order active, so the loaddetailpesesanresto call below
                                // starts polling.
                                editor.putBoolean("status_order", true);
                                editor.putBoolean("mencarikan_driver_order", false);
                                editor.putString("order_mode", "FOOD");
                                editor.commit();

                                loaddetailpesesanresto();
                            } catch (Exception e) {

                            }
                        }
                    }

                }
            }
        };

        // Cancelling is handed to the reason list screen, tagged with access "FOOD". This screen
        // stays open underneath it.
        batalRestoPemesanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent(RestoMapsOrderActivity.this, ListKeteranganCancelOrderActivity.class);
                in.putExtra("access","FOOD");
                startActivity(in);

            }
        });
    }

    /**
     * The TimerTask runs on the Timer's background thread. The Handler, created here on the main
     * thread, moves each tick back to the main looper so the map and view calls run on the UI
     * thread. The first tick runs immediately, then one every 9000 ms, and each tick's exceptions
     * are swallowed.
     */
    private void refresh_driver_lokasi() {
        if (refresh_driver) {

            refresh_driver = false;
            final Handler handlers = new Handler();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handlers.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getmydriverlocationandstatus();
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            };
            timer.schedule(timerTask, 0, 9000);

        }
    }

    /**
     * Fetches the driver's position, unread chat count and status for the stored kode_order. The
     * Retrofit callback arrives on the main thread, so it can touch views and the map directly.
     * Failures are ignored, and the next timer tick simply tries again.
     */
    private void  getmydriverlocationandstatus() {
        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        final ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();

        if (sp.getString("kode_order", "") != null) {
            apiServiceServer.get_latlng_status_order(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), sp.getString("kode_order", ""),"FOOD").enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        try {


                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if(jsonObject.getString("error").equals("false")){

                            // The driver icon is decoded and resized to 84×62 on every poll before
                            // the previous marker is removed, so at most one driver marker is on
                            // the map.
                            Bitmap driver_icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ride_for_maps);
                            Bitmap driver_icon_resized = Config.getResizedBitmap(driver_icon, 84, 62);
                            if (marker != null) {
                                marker.remove();
                            }

                                // The badge is shown only for a count above zero; a missing key
                                // counts as "0" and hides it.
                                int totalchat=Integer.parseInt(jsonObject.optString("payload_chat_unread","0"));

                                if(totalchat > 0){
                                    detailTvTotalchat.setVisibility(View.VISIBLE);
                                    detailTvTotalchat.setText(jsonObject.optString("payload_chat_unread","0"));
                                }else{
                                    detailTvTotalchat.setVisibility(View.GONE);
                                }


                                // The marker is added inside its own try block, so missing
                                // coordinates or a map that is not ready yet skip the marker
                                // without losing the status update below.
                                if (jsonObject.getString("payload_latitude")!=null) {
                                    try {
                                        marker = googleMap.addMarker(new MarkerOptions().
                                                position(new LatLng(jsonObject.getDouble("payload_latitude"), jsonObject.getDouble("payload_longitude")))
                                                .icon(BitmapDescriptorFactory.fromBitmap(driver_icon_resized)));


                                    }catch (Exception e){}
                                }

                                // The status selects the text and the buttons. While the driver is
                                // buying, cancel is shown; once the driver has arrived, only
                                // finish is shown. A status not handled here leaves the buttons as
                                // they are and blanks the text.
                                String statusdriver="";
                                if (jsonObject.getString("payload_status").equals("TO_DRIVER_GOTO_BASE")) {
                                    statusdriver="Membelikan pesanan, Pesanan sedang di proses";
                                    batalRestoPemesanan.setVisibility(View.VISIBLE);
                                    selesaiRestoPemesanan.setVisibility(View.GONE);
                                } else  if (jsonObject.getString("payload_status").equals("DRIVER_HAS_ARRIVED")) {
                                    statusdriver="Mengantarkan pesanan";
                                    batalRestoPemesanan.setVisibility(View.GONE);
                                    selesaiRestoPemesanan.setVisibility(View.VISIBLE);
                                } else if (jsonObject.getString("payload_status").equals("TO_DRIVER_FINISHED")) {
                                    // The finished branch acts only while status_order is true.
                                    // Otherwise the text stays empty and no navigation happens.
                                    if(sp.getBoolean("status_order",false)){

                                        batalRestoPemesanan.setVisibility(View.GONE);
                                        selesaiRestoPemesanan.setVisibility(View.GONE);
                                        beriRestoBintang.setVisibility(View.VISIBLE);
                                        pindahhalamanselesaiorder();
                                        statusdriver="Pesanan telah sampai";
                                    }

                                }else if(jsonObject.getString("payload_status").equals("TO_ORDER_CANCELLED")){
                                    alert_dicancel();
                                }

                                detail_status_order.setText(statusdriver);
                                detail_status_order.setSelected(true);
                                SharedPreferences.Editor editor = sp.edit();
                                // The raw server status is kept under status_perjalanan_driver;
                                // method_cleardata_ resets it to an empty string.
                                editor.putString("status_perjalanan_driver", jsonObject.getString("payload_status"));
                                editor.commit();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }

            });

        }
    }

    /**
     * Shows the cancelled-order dialog at most once. It cannot be dismissed, so OKE is the only
     * way out: it clears the stored order and cart, then starts HomeActivity in a fresh task with
     * no history.
     */
    private void alert_dicancel() {
        if(!alertbataltampil) {
            alertbataltampil = true;
            AlertDialog.Builder alert = new AlertDialog.Builder(RestoMapsOrderActivity.this);
            alert.setMessage(getString(R.string.order_cancel_driver));
            alert.setCancelable(false);
            alert.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    method_cleardata_();
                    Intent intent = new Intent(RestoMapsOrderActivity.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            });
            // When the activity is already finishing, it is recreated instead of showing the
            // dialog on it. The new instance starts with alertbataltampil false.
            if (isFinishing()) {
                RestoMapsOrderActivity.this.recreate();
            } else {
                alert.show();
            }
        }
    }

    /**
     * Stops polling and opens BeriRatingActivity with akses "FOOD". NEW_TASK and CLEAR_TASK
     * discard the current task, this screen included, so it does not call finish itself.
     */
    private void pindahhalamanselesaiorder() {
        if(!sudahpindah) {
            if(timer!=null){
                timer.cancel();
            }
            sudahpindah = true;
            Intent intent = new Intent(RestoMapsOrderActivity.this, BeriRatingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("akses","FOOD");
            startActivity(intent);
        }
    }

    /**
     * Resets the order keys listed below and deletes every cart row in SQLite. Keys not listed
     * here, such as hp_driver_order, kendaraan_driver, order_mode and mencarikan_driver_order,
     * keep their values.
     */
    private void method_cleardata_() {
        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("status_order", false);
        editor.putString("status_perjalanan_driver", "");
        editor.putString("jarak_order", "");
        editor.putString("alamat_awal_order", "");
        editor.putString("alamat_tujuan_order", "");
        editor.putString("lat_awal_order.0", "");
        editor.putString("long_awal_order.0", "");
        editor.putString("lat_tujuan_order.0", "");
        editor.putString("long_tujuan_order.0", "");
        editor.putInt("harga_order",0);
        editor.putString("metode_bayar_order", "");
        editor.putString("catatan_order", "");
        editor.putString("kode_promo_order", "");
        editor.putString("potongan_order", "");
        editor.putString("avatar_driver_order", "");
        editor.putString("nama_driver_order", "");
        editor.putString("nopol_driver_order", "");
        editor.putString("kode_order", "");

        DatabaseHelper helper = new DatabaseHelper(RestoMapsOrderActivity.this);
        DatabaseAction databaseAction = new DatabaseAction();
        SQLiteDatabase database = helper.getReadableDatabase();
        databaseAction.hapus_semua_data_sqlite(database);

        editor.commit();
    }


    /**
     * Rebuilds the whole panel from the fields and the preferences. The total is recomputed every
     * time; with a menu subtotal of 50000 and a stored fee of 10000 it shows 60000.
     */
    private void loaddetailpesesanresto() {
        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        txtRestoAlamatResto.setText(nama_resto + ", " + alamat_resto);
        restoMTvSubhargamenu.setText(Data.convertRupiah(sub_total_bayar_menu));
        restoMTvBiayaantar.setText(Data.convertRupiah(sp.getInt(Config.biaya_antar_order_resto, 0)));
        txtRestoAlamatPengantar.setText(sp.getString("alamat_tujuan_order", ""));
        sub_total_keseluruhan=sub_total_bayar_menu+sp.getInt(Config.biaya_antar_order_resto, 0);
        detailRestoTotalBiaya.setText(Data.convertRupiah(sub_total_keseluruhan));

        detailRestoNamaDriver.setText(sp.getString("nama_driver_order", ""));
        detailKendaraan.setText(" - "+sp.getString("kendaraan_driver", ""));
        detailRestoPlatDriver.setText(sp.getString("nopol_driver_order", ""));
        tv_resto_idorder.setText(sp.getString("kode_order",""));

        // Strips the profile path prefix so that only the file name follows URL_IMAGE_DRIVER. For
        // example, "modelapi/image/profile/a.jpg" becomes "a.jpg".
        String poto_driver=sp.getString("avatar_driver_order", "");
        if(poto_driver.contains("modelapi/image/profile/")) {
            poto_driver=poto_driver.replace("modelapi/image/profile/","");
        }

        Glide.with(this).load(ClientServer.URL_IMAGE_DRIVER + poto_driver).into(detailRestoAvatarDriver);

      // Requests and redraws the route on every call, showing a blocking progress dialog each
      // time. The redraw clears the map, so the driver marker disappears until the next poll adds
      // it again.
      direct_line_google_map();
        if(!sp.getString("kode_order","").equals("")){
        }

        // An active order dismisses the posting dialog and starts polling. The refresh_driver
        // latch makes repeated calls harmless.
        if(sp.getBoolean("status_order",false)){
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            refresh_driver_lokasi();
        }

    }

    /**
     * Requests a driving route that avoids tolls, with Indonesian text, from the resto to the
     * destination. A success clears the map and adds the resto marker, the destination marker and
     * a 10 px polyline from each route's first leg. Every outcome dismisses the blocking dialog.
     */
    private void direct_line_google_map() {
        final ProgressDialog pdmap = new ProgressDialog(RestoMapsOrderActivity.this);
        pdmap.setMessage("Mencari Rute...");
        pdmap.setCancelable(false);
        pdmap.show();
        GoogleDirection.withServerKey(getString(R.string.google_maps_key_app))
                .from(latlongresto)
                .to(latlongpenerima)
                .transportMode("driving")
                .language("id")
                .optimizeWaypoints(true)
                .avoid("tolls")
                .execute(new DirectionCallback() {
                    @Override
                    public void onDirectionSuccess(Direction direction, String rawBody) {
                        if (direction.isOK()) {
                            pdmap.dismiss();
                            googleMap.clear();

                            Bitmap pointto = BitmapFactory.decodeResource(getResources(), R.drawable.to_icon2);
                            Bitmap icon_location_out = Config.getResizedBitmap(pointto, 90, 90);

                            Bitmap resto_icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_shop);
                            Bitmap resto_icon_resized = Config.getResizedBitmap(resto_icon, 90, 90);

                            for (int i = 0; i < direction.getRouteList().size(); i++) {
                                Route route = direction.getRouteList().get(i);
                                Leg leg = route.getLegList().get(0);
                                String color = colors[1 % colors.length];

                                googleMap.addMarker(new MarkerOptions().position(latlongresto).icon(BitmapDescriptorFactory.fromBitmap(resto_icon_resized)));
                                googleMap.addMarker(new MarkerOptions().position(latlongpenerima).icon(BitmapDescriptorFactory.fromBitmap(icon_location_out)));


                                ArrayList<LatLng> directposition = route.getLegList().get(0).getDirectionPoint();
                                googleMap.addPolyline(DirectionConverter.createPolyline(RestoMapsOrderActivity.this, directposition, 10, Color.parseColor(color)));
                            }

                        } else {
                            pdmap.dismiss();
                        }
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {
                        pdmap.dismiss();
                    }
                });

    }

    /**
     * Posts the cart and delivery data as a new food order. latlongresto and latlongpenerima must
     * be set, and jarak_order must hold a decimal string, because Double.parseDouble runs before
     * the request is queued. The progress dialog stays up until an outcome below dismisses it.
     */
    private void post_order() {
        final SharedPreferences spp = getSharedPreferences("TAXI", MODE_PRIVATE);
        sub_total_keseluruhan = sub_total_bayar_menu+spp.getInt(Config.biaya_antar_order_resto, 0);
        pd.setMessage("Mengirim data order");
        pd.setCancelable(false);
        pd.show();
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        apiServiceServer.order_food(spp.getString("USERNAME", ""),
                spp.getString("TOKEN", ""),
                restoId,
                latlongresto.latitude,
                latlongresto.longitude,
                latlongpenerima.latitude,
                latlongpenerima.longitude,
                alamat_resto,
                spp.getString("alamat_tujuan_order", ""),
                listIdmenu
        ,listjmlbeli,
                menu_pesan_manual,
                harga_pesan_manual,
                spp.getString("metode_bayar_order", ""),
                sub_total_keseluruhan,
                spp.getInt(Config.biaya_antar_order_resto, 0),
                sub_total_bayar_menu,
                spp.getString("catatan_order", ""),
                Double.parseDouble(spp.getString("jarak_order",""))

        ).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-success status has no body: the order failed, as without a connection.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    sedangpesan = true;
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    // When the server has matched a driver at once ("driver" is true), the driver
                    // is stored straight away. Otherwise only the customer order id is stored, and
                    // the screen waits for a push or the onResume check.
                    if (jsonObject.getString("error").equals("false")) {
                        pd.setMessage(getString(R.string.mencari_driver));

                        if (jsonObject.optBoolean("driver", false)) {

                            pd.dismiss();
                            JSONObject payload = jsonObject.getJSONObject("payload");

                            // These writes use the activity's sp field instead of spp. Both refer
                            // to the same "TAXI" preferences file.
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("order_mode","FOOD");
                            editor.putString("kode_order", payload.getString("TFO_NOID"));
                            editor.putString("avatar_driver_order", payload.getString("TFO_PATH_PHOTO"));
                            editor.putString("nama_driver_order", payload.getString("TFO_DRIVERNAMA"));
                            editor.putString("nopol_driver_order", payload.getString("TFO_DRIVERNOPOL"));
                            editor.putString("kode_order", payload.getString("TFO_NOID"));
                            editor.putString("status_order_driver", payload.getString("TFO_STATUS"));

                            editor.putBoolean("status_order", true);
                            editor.putBoolean("mencarikan_driver_order", false);
                            editor.putString("kendaraan_driver", payload.getString("TD_NAMA_KENDARAAN"));

                            editor.putString("order_mode", "FOOD");
                            editor.commit();

                            // Refreshing here starts polling, because status_order was just
                            // committed as true.
                            loaddetailpesesanresto();
                            sedangpesan = false;

                            AlertDialog.Builder al = new AlertDialog.Builder(RestoMapsOrderActivity.this);
                            al.setTitle("Pemberitahuan");
                            al.setCancelable(false);
                            al.setMessage(getString(R.string.teks_sudahadadriver));
                            al.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });

                            if (!isFinishing()) {
                                al.show();
                            }

                        } else {
                            SharedPreferences.Editor editor = spp.edit();
                            editor.putString("order_mode","FOOD");
                            JSONObject payload_customer = jsonObject.getJSONObject("payload_customer");
                            editor.putString("kode_order", payload_customer.getString("customer_order_id"));
                            editor.putBoolean("mencarikan_driver_order", true);
                            editor.commit();
                            id_order_s=payload_customer.getString("customer_order_id");

                            // After 45000 ms, the order still counts as having no driver unless a
                            // push or status check has set status_order in the meantime. The
                            // dialog's OK then goes back through onBackPressed.
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!spp.getBoolean("status_order", false)) {
                                        pd.dismiss();

                                        AlertDialog.Builder al = new AlertDialog.Builder(RestoMapsOrderActivity.this);
                                        al.setTitle("Pemberitahuan");
                                        al.setCancelable(false);
                                        al.setMessage(getString(R.string.tidak_ada_driver));
                                        al.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                onBackPressed();
                                                sedangpesan = false;
                                            }
                                        });

                                        if (!isFinishing()) {
                                            al.show();
                                        }
                                    }
                                }
                            }, 45000);

                        }
                    } else {
                        // An error response is treated as no driver found, unless status_order is
                        // already true from an earlier order.
                        if (!spp.getBoolean("status_order", false)) {
                            pd.dismiss();

                            AlertDialog.Builder al = new AlertDialog.Builder(RestoMapsOrderActivity.this);
                            al.setTitle("Pemberitahuan");
                            al.setCancelable(false);
                            al.setMessage(getString(R.string.tidak_ada_driver));
                            al.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    onBackPressed();
                                    sedangpesan = false;
                                }
                            });

                            al.show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A failed request shows a connection toast, and then also shows the no-driver dialog
            // when no order is active. Its OK returns to MenuTerpesanActivity through
            // onBackPressed.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                sedangpesan = false;
                Toast.makeText(RestoMapsOrderActivity.this, getString(R.string.error_get_data_internet), Toast.LENGTH_SHORT).show();
                pd.dismiss();

                if (!spp.getBoolean("status_order", false)) {
                    pd.dismiss();

                    AlertDialog.Builder al = new AlertDialog.Builder(RestoMapsOrderActivity.this);
                    al.setTitle("Pemberitahuan");
                    al.setCancelable(false);
                    al.setMessage(getString(R.string.tidak_ada_driver));
                    al.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onBackPressed();
                            sedangpesan = false;
                        }
                    });

                    al.show();
                }

            }
        });


    }


    /**
     * Binds every view field from the layout. Each field is used without null checks, so every id
     * must exist in the layout.
     */
    private void initView() {
        imgRestoTampilDetail = findViewById(R.id.img_resto_tampil_detail);
        tv_resto_idorder = findViewById(R.id.tv_resto_idorder);
        detailRestoAvatarDriver = findViewById(R.id.detail_resto_avatar_driver);
        detailRestoNamaDriver = findViewById(R.id.detail_resto_nama_driver);
        detailRestoPlatDriver = findViewById(R.id.detail_resto_plat_driver);
        linDetailSemuaResto = findViewById(R.id.lin_detail_semua_resto);
        detailRestoImgCall = findViewById(R.id.detail_resto_img_call);
        detailRestoImgChat = findViewById(R.id.detail_resto_img_chat);
        txtRestoAlamatResto = findViewById(R.id.txt_resto_alamat_resto);
        detail_status_order = findViewById(R.id.detail_status_order);
        txtRestoAlamatPengantar = findViewById(R.id.txt_resto_alamat_pengantar);
        detailRestoTotalBiaya = findViewById(R.id.detail_resto_total_biaya);
        detailRestoBiayaDetail = findViewById(R.id.detail_resto_biaya_detail);
        detailRestoTotalMenudipesan = findViewById(R.id.detail_resto_total_menudipesan);
        detailRestoMenudipesanDetail = findViewById(R.id.detail_resto_menudipesan_detail);
        batalRestoPemesanan = findViewById(R.id.batal_resto_pemesanan);
        selesaiRestoPemesanan = findViewById(R.id.selesai_resto_pemesanan);
        beriRestoBintang = findViewById(R.id.beri_resto_bintang);
        restoMLinaerDetailHarga = findViewById(R.id.restoM_linaer_detail_harga);

        restoMTvSubhargamenu = findViewById(R.id.restoM_tv_subhargamenu);
        restoMTvBiayaantar = findViewById(R.id.restoM_tv_biayaantar);

        detailKendaraan=findViewById(R.id.detail_kendaraan);
        detailTvTotalchat=findViewById(R.id.detail_tv_totalchat);
    }


    /**
     * My-location is enabled only if fine or coarse location is granted when the map arrives.
     * Returning false from the marker listener keeps the map's default marker click behaviour.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (googleMap != null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
                googleMap.setOnMyLocationChangeListener(this);
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        return false;
                    }
                });
            }
        } else {
            Toast.makeText(this, "Google maps is null", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the latest fix and centres on it only the first time, at zoom 17.
     */
    @Override
    public void onMyLocationChange(Location location) {
        latLngLocationChanged = new LatLng(location.getLatitude(), location.getLongitude());
        setmovefirstcamera(latLngLocationChanged);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Data.mintaijinmaps(this);
        menyalakan_gps();
    }

    /**
     * Requests high-accuracy updates every 3000 ms and checks whether the device location settings
     * allow them; setAlwaysShow asks for the system dialog to be shown. Nothing happens unless the
     * client is connected and fine location is granted.
     */
    private void menyalakan_gps() {
        if (googleApiClient == null) {
        } else if (googleApiClient.isConnected()) {

            int permissionLocation = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionLocation == PackageManager.PERMISSION_GRANTED) {

                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setInterval(3000);
                locationRequest.setFastestInterval(3000);

                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);
                builder.setAlwaysShow(true);
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                        locationRequest, this);
                PendingResult<LocationSettingsResult> pendingResult =
                        LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                                builder.build());
                pendingResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(@NonNull LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        switch (status.getStatusCode()) {

                            case CommonStatusCodes.SUCCESS:
                                ContextCompat.checkSelfPermission(RestoMapsOrderActivity.this,
                                        android.Manifest.permission.ACCESS_FINE_LOCATION);
                                break;
                            // The user must change a setting, so the system resolution dialog is
                            // launched with REQUEST_CHECK_SETTINGS_GPS.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    status.startResolutionForResult(RestoMapsOrderActivity.this,
                                            REQUEST_CHECK_SETTINGS_GPS);
                                } catch (IntentSender.SendIntentException e) {
                                }
                                break;
                        }
                    }
                });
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
     * Turns the cart rows into the order fields. Each row's quantity is the bought count or, if
     * that is empty, the manual quantity, else "0"; its price is chosen the same way. For example,
     * qty "2" and price "15000" add 30000 to the subtotal.
     */
    private void getDataSQLite() {
        double lati = 0, longti = 0;
        DatabaseHelper helper = new DatabaseHelper(RestoMapsOrderActivity.this);
        DatabaseAction databaseAction = new DatabaseAction();
        SQLiteDatabase database = helper.getReadableDatabase();
        ArrayList<ModelFoodBeli> dataarray = databaseAction.pilihsemua(database);

        for (int i = 0; i < dataarray.size(); i++) {
            String jml_beli = "0";
            String harga_menu = "0";
            if(!dataarray.get(i).getKOLOM_JML_BELI().isEmpty()){
                jml_beli=dataarray.get(i).getKOLOM_JML_BELI();
            }else if(!dataarray.get(i).getKOLOM_PESANMANUAL_QTY().isEmpty()){
                jml_beli=dataarray.get(i).getKOLOM_PESANMANUAL_QTY();
            }

            if(!dataarray.get(i).getKOLOM_HARGA_MENU().isEmpty()){
                harga_menu=dataarray.get(i).getKOLOM_HARGA_MENU();
            }else if(!dataarray.get(i).getKOLOM_PESANMANUAL_HARGA().isEmpty()) {
                harga_menu=dataarray.get(i).getKOLOM_PESANMANUAL_HARGA();
            }

            int sub = Integer.valueOf(jml_beli)*Integer.valueOf(harga_menu);

            sub_total_bayar_menu += sub;

            // The resto coordinates, id, name and address are overwritten by every row, so the
            // last row decides them. An empty cart leaves the resto at LatLng(0, 0) with null id,
            // name and address.
            lati = Double.parseDouble(dataarray.get(i).getKOLOM_LAT_RESTO());
            longti = Double.parseDouble(dataarray.get(i).getKOLOM_LONG_RESTO());
            listIdmenu.add(dataarray.get(i).getKOLOM_ID_MENU());
            if(!dataarray.get(i).getKOLOM_JML_BELI().isEmpty()){
                listjmlbeli.add(dataarray.get(i).getKOLOM_JML_BELI());
            }else{
                listjmlbeli.add(dataarray.get(i).getKOLOM_PESANMANUAL_QTY());
            }

            restoId = dataarray.get(i).getKOLOM_ID_RESTO_MENU();
            alamat_resto = dataarray.get(i).getKOLOM_ALAMAT_RESTO();
            nama_resto = dataarray.get(i).getKOLOM_NAMARESTO();

            if(!dataarray.get(i).getKOLOM_PESANMANUAL_MENU().isEmpty()){
                menu_pesan_manual=dataarray.get(i).getKOLOM_PESANMANUAL_MENU();
                harga_pesan_manual=dataarray.get(i).getKOLOM_PESANMANUAL_HARGA();
            }

        }


        // The count shown is the number of cart rows, not the sum of their quantities.
        detailRestoTotalMenudipesan.setText(String.valueOf(dataarray.size() ) + " "+getString(R.string.txt_menu_dipesan));

        latlongresto = new LatLng(lati, longti);


        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        // The destination is built only when a latitude is stored; the longitude is then parsed
        // with no check of its own.
        if (!sp.getString("lat_tujuan_order.0","").isEmpty()) {
            latlongpenerima = new LatLng(Double.parseDouble(sp.getString("lat_tujuan_order.0","")), Double.parseDouble(sp.getString("long_tujuan_order.0","")));
        }

    }


    /**
     * Fused location updates requested in menyalakan_gps arrive here and are ignored.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The receiver is registered once per action, through two separate filters, and both
        // registrations are removed in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // This also runs right after onCreate, before post_order's response arrives, and then
        // sends an empty id_order_s. Any status other than ORDER_NEARBY_DRIVER is taken to mean a
        // driver is assigned, and that driver is stored as the active order.
        if(sedangpesan) {
            final ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
            apiServiceServer.cek_status_order(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""),"FOOD",id_order_s).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        try {


                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // org.json getBoolean accepts either a JSON boolean or the strings
                            // "true" and "false" here.
                            if(!jsonObject.getBoolean("error")){
                                JSONObject payload = jsonObject.getJSONObject("payload");
                                if (!payload.getString("TFO_STATUS").equals("ORDER_NEARBY_DRIVER")) {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("avatar_driver_order", payload.getString("TFO_PATH_PHOTO"));
                                editor.putString("nama_driver_order", payload.getString("TFO_DRIVERNAMA"));
                                editor.putString(Config.driver_id, payload.getString("TFO_DRIVERID"));
                                editor.putString("nopol_driver_order", payload.getString("TFO_DRIVERNOPOL"));
                                editor.putString("kode_order", payload.getString("TFO_NOID"));
                                editor.putString("status_order_driver", payload.getString("TFO_STATUS"));
                                editor.putString("kendaraan_driver", payload.getString("TD_NAMA_KENDARAAN"));
                                editor.putBoolean("status_order", true);
                                editor.putBoolean("mencarikan_driver_order", false);
                                editor.putString("order_mode", "FOOD");
                                editor.commit();

                                loaddetailpesesanresto();
                                pd.dismiss();
                                sedangpesan = false;
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pd.dismiss();
                    Config.customToast(getApplicationContext(), getString(R.string.error_get_data_internet));
                }

            });
        }
    }

    /**
     * Pairs with the registration in onResume; pushes sent while paused are dropped, not queued.
     */
    @Override
    protected void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);

    }

    /**
     * Stops polling so the timer thread does not keep running network calls after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Releases the screen wake lock whenever the screen stops. It is acquired only in onCreate, so
     * after a restart from the background the screen is no longer kept on. Errors from release,
     * such as a lock that is not held, are swallowed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (sp.getBoolean(Config.MODE_JAGA_LAYAR,false) && wl!=null) {
            try {
                wl.release();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * One-shot camera move guarded by firstcameramove. It is called only from onMyLocationChange,
     * which is registered once the map exists.
     */
    private void setmovefirstcamera(LatLng latLng) {
        if (firstcameramove) {
            firstcameramove = false;
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(17));
        }
    }
    LatLng latLngLocationChanged;
    /**
     * Driver marker from the latest poll, removed and re-added on each one.
     */
    Marker marker;
    /**
     * super.onBackPressed already finishes this activity. Without an active order, the menu screen
     * is restarted in a fresh task, so the user goes back to the order list instead of an earlier
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (sp.getBoolean("status_order",false)) {
            finish();
        } else {
            Intent in = new Intent(RestoMapsOrderActivity.this, MenuTerpesanActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
        }
    }
}
