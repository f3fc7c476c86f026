/*
 * Drives one booking from choosing places to tracking the driver on a Google map. Picked or
 * geocoded endpoints feed requestDirection, which draws the driving route, turns down trips over
 * 30 km and asks get_harga for the cash and balance prices; with its order flag set it also writes
 * the order into SharedPreferences and calls orderdriver. After a successful order,
 * cek_status_order is polled every 5 seconds and push broadcasts are watched until a driver is
 * reported. load_detail_pemesanan then fills the trip card, and getmydriverlocationandstatus is
 * polled every 9 seconds for the driver marker and trip status. check_mode_use reads the
 * status_order flag on the first location fix to redraw an active trip, so googleMap must already
 * be set by onMapReady before any of these drawing steps run.
 */
package id.can.web.bos_mobile.car;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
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
import com.bumptech.glide.request.RequestOptions;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import id.can.web.bos_mobile.Activity.chat.ChatActivity;
import id.can.web.bos_mobile.Activity.myplacepicker.PilihDiMapsActivity;
import id.can.web.bos_mobile.Activity.ridecar.BeriRatingActivity;
import id.can.web.bos_mobile.Activity.ridecar.ListKeteranganCancelOrderActivity;
import id.can.web.bos_mobile.Activity.ridecar.PilihMetodePembayranActivity;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Helper.LocationAddress;
import id.can.web.bos_mobile.Model.ModelGetDriver;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Booking screen for the "CAR" service, and through MapsRideActivity for "RIDE" (see layanan and
 * kunci_status). The user picks pickup and destination, sees the route
 * and price, places an order, then tracks the assigned driver. Order state is kept in the "TAXI"
 * SharedPreferences so an active order can be restored when the screen is reopened.
 */
public class CarMainMapsActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleMap.OnMyLocationChangeListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    //GPS
    private final static int REQUEST_CHECK_SETTINGS_GPS = 0x1;
    /**
     * Set only in onMapReady. Route drawing, markers and camera moves all dereference it, so they
     * depend on the map having arrived first.
     */
    private GoogleMap googleMap;
    private CardView cardMain;
    private LinearLayout linCari;
    private TextView fromText;
    private TextView toText;
    private LinearLayout linMain;
    private TextView distanceText;
    private TextView timeText;
    private LinearLayout linCatatanMaps;
    private CardView linCodeCatatan;
    /**
     * Nearby drivers from the last getalldriver response. The response body replaces the list
     * whole, and each entry with a latitude becomes a car marker.
     */
    ArrayList<ModelGetDriver> datadriver = new ArrayList<>();
    /**
     * Chosen pickup and destination coordinates. latLngFrom comes from the first location fix, the
     * my-location button or the pickup picker; latLngTo comes only from the destination picker.
     * Both must be set before Pesan goes on to requestDirection, and orderdriver and the stored
     * order coordinates use them.
     */
    private LatLng latLngFrom;
    private LatLng latLngTo;
    private Button btnRequestDirection;
    /**
     * The "TAXI" preferences, assigned in onCreate. They hold the session USERNAME and TOKEN sent
     * with every request, as well as the order fields that outlive the screen.
     */
    SharedPreferences sp;
    private TextView tvNoteMaps;
    private LinearLayout linHarga;
    private ImageView btnRequestMylocation;
    private GoogleApiClient googleApiClient;
    private TextView tvHargaMapcar;

    //BROADCAST RECEIVER
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Indonesian-locale currency format used for every price label. It is built in onCreate, so it
     * is ready before any price response can arrive.
     */
    NumberFormat formatRupiah;
    Locale localeID;

    private LinearLayout linKodePromo;
    private TextView tvCodePromo;

    //PEMESANAN berjalankan
    private CardView cardPemesanan;
    private TextView detailKodePemesanan;
    private CircleImageView detailAvatarDriver;
    private TextView detailNamaDriver;
    private TextView detailPlat;
    private TextView detailTarif;
    private ImageView imageShowDetail;
    private LinearLayout linDetailPemesanan;
    private TextView detailFrom;
    private TextView toTextDetail;
    private Button batalPemesanan;
    private Button selesaiPemesanan;
    private TextView detail_tv_status_order;
    private Button beriBintang;
    private TextView tv_mode_bayar;
    private String metode_bayar;

    private ImageView detailImgCall;
    private ImageView detailImgChat;
    private TextView detailMobil;
    private TextView detailTvTotalchat;

    ProgressDialog progressorder;

    /**
     * Lets the pickup text open the place picker. It is set back to true on every resume and after
     * each pickup result.
     */
    private boolean pilihpenjemputan = true;

    /**
     * from_string and to_string hold the address texts of the two endpoints. The pickers set both,
     * and GeocoderHandler also sets the pickup. An empty value blocks ordering with a toast, and
     * the destination is emptied again when a route exceeds 30 km.
     */
    private String from_string = "";
    private String to_string = "";

    /**
     * Starts at 0 and is changed only by method_hitung_ongkos. requestDirection formats it into
     * the price label and passes it to orderdriver, while the total shown after a price response
     * comes from total_bayar.
     */
    double harga_jarak = 0;


    /**
     * True while the trip detail panel is hidden. Each tap on the arrow slides the panel the other
     * way and flips this flag.
     */
    boolean show_Detail = true;
    /**
     * promo_use turns true once a code passes the check and blocks a second code on this screen.
     * potonganpromo holds the discount amount, which is stored as potongan_order with the order.
     */
    boolean promo_use = false;
    int potonganpromo = 0;

    /**
     * The endpoints the route is actually requested for. For a new booking these are the picked
     * latLngFrom and latLngTo; when an active order is redrawn they are the coordinates read back
     * from preferences.
     */
    LatLng latlongdari = null;
    LatLng latlongke = null;
    /**
     * Payment choice, either "tunai" or "pay_saldo". It stays null until the first price response
     * picks one by balance or the payment picker returns one. It decides whether harga_cas or
     * harga_pay becomes total_bayar.
     */
    String mode_bayar = null;
    String TAG = "tag";

    /**
     * Route line colours. With one entry, the index 1 % colors.length used in requestDirection is
     * 1 % 1 = 0, so every route uses this colour.
     */
    private String[] colors = {
            "#002AFB"
    };

    /**
     * Makes setmovefirstcamera act on the first location fix only.
     */
    private boolean firstcameramove = true;

    /**
     * The most recent position reported by the map's my-location layer. The my-location button
     * uses it and does nothing while it is still null.
     */
    LatLng latLngLocationChanged;
    /**
     * kode_promo is the accepted promo code, sent with each price request and with the order.
     * catatan below is the driver note.
     */
    private String kode_promo = "";
    private String catatan = "";
    /**
     * The amount charged for the chosen payment mode, parsed from harga_cas or harga_pay. It is
     * stored as harga_order and sent as the order total.
     */
    private Integer total_bayar = 0;

    /**
     * Cash and balance prices, kept as the server's strings from the last price response. They
     * stay "0" until a response arrives, so Integer.valueOf gives 0 before that.
     */
    private String harga_cas = "0";
    private String harga_pay = "0";
    /**
     * Route length in kilometres, parsed from the direction text. It is reused when an accepted
     * promo code triggers a new price request.
     */
    private double jarakround = 0;

    /**
     * Request codes for the pickup and destination pickers. onActivityResult tells the two results
     * apart by these codes, and 333 is used for the payment picker.
     */
    private int PLACE_CODE_PENJEMPUTAN = 726;
    private int PLACE_CODE_PENURUNAN = 727;
    /**
     * Guards against opening the rating screen twice, for example when both polling and the route
     * restore see TO_DRIVER_FINISHED. The finish and rating buttons reset it so the user can open
     * the rating screen again.
     */
    private boolean sudahtampil = false;
    /**
     * timer runs the 9 second driver location poll, and timercekstatus runs the 5 second
     * assignment poll. Both are cancelled in onDestroy, and timer also on an error answer. A
     * java.util.Timer that has been cancelled rejects new tasks with IllegalStateException.
     */
    private Timer timer = new Timer(), timercekstatus = new Timer();
    /**
     * Keeps the cancellation dialog to a single showing, since both the 9 second poll and push
     * messages can report the same cancellation.
     */
    private boolean alertbataltampil = false;
    /**
     * Starts true, so cek_status_order runs on the first onResume even before an order id exists.
     * Set to false once a driver is assigned, the search is given up or the screen is destroyed;
     * a status answer that arrives after that is not applied.
     */
    private boolean sedangpesan = true;
    /**
     * Order id from the request_order response, sent by cek_status_order. It stays empty until an
     * order is placed on this screen.
     */
    private String id_order_s = "";
    /**
     * Stays true until refresh_driverLokasi first schedules the driver poll, so that poll is
     * scheduled at most once per screen.
     */
    private boolean refresh_lokasi_driver = true;
    /**
     * The driver's car marker. Each poll removes it and adds a new one at the reported position.
     */
    private Marker marker;
    /**
     * Balance string from the price response. It is compared with harga_pay to pick the first
     * payment mode.
     */
    private String payku = "0";
    /**
     * Screen-dim wake lock. It is acquired in onCreate when the MODE_JAGA_LAYAR preference is on
     * and released in onStop.
     */
    PowerManager.WakeLock wl;

    /**
     * The service this screen books, sent as acces and stored as order_mode: "CAR" here, "RIDE" in
     * MapsRideActivity.
     */
    protected String layanan() {
        return "CAR";
    }

    /**
     * The prefix of the status keys in cek_status_order's payload: "TCO_" for a car, "TRO_" for a
     * ride.
     */
    protected String kunci_status() {
        return "TCO_";
    }

    /**
     * Builds the views, starts the location client and the map, reads the wake lock preference and
     * wires every click handler. The broadcast receiver is built at the end but only registered in
     * onResume. initView must run right after setContentView, because every listener below uses
     * the fields it fills.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_main_maps);


        initView();

        // enableAutoManage ties the client to this activity's lifecycle and reports failures to
        // onConnectionFailed. A successful connection reaches onConnected, which asks for location
        // permission and turns on location updates.
        googleApiClient = new GoogleApiClient
                .Builder(this)
                .enableAutoManage(this, 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        googleApiClient.connect();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Data.mintaijinmaps(CarMainMapsActivity.this);

        }

        // Opens the payment picker with the current mode. The result comes back under request code
        // 333.
        tv_mode_bayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarMainMapsActivity.this, PilihMetodePembayranActivity.class);
                intent.putExtra("mode", mode_bayar);
                startActivityForResult(intent, 333);
            }
        });


        sp=getSharedPreferences("TAXI", MODE_PRIVATE);
        // With the keep-screen preference on, a SCREEN_DIM_WAKE_LOCK keeps the display on, with no
        // timeout, until onStop releases it.
        if (sp.getBoolean(Config.MODE_JAGA_LAYAR,false)) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
                wl.acquire();
            }
        }else{
            if(wl!= null){
                wl.release();
            }
        }

        // The trip card stays hidden until a driver is assigned or an active order is restored.
        cardPemesanan.setVisibility(View.GONE);

        localeID = new Locale("in", "ID");
        formatRupiah = NumberFormat.getCurrencyInstance(localeID);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady, and nothing that draws on googleMap may
        // run before that.
        mapFragment.getMapAsync(this);
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        Objects.requireNonNull(getSupportActionBar()).hide();

        // Picks the destination. The route panel is hidden until a new route is drawn, which shows
        // it again.
        toText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarMainMapsActivity.this, PilihDiMapsActivity.class);
                intent.putExtra("TYPE_INTENT", "to");
                startActivityForResult(intent, PLACE_CODE_PENURUNAN);
                linMain.setVisibility(View.GONE);
            }
        });

        // Picks the pickup, whose result arrives under PLACE_CODE_PENJEMPUTAN.
        fromText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pilihpenjemputan) {
                    Intent intent = new Intent(CarMainMapsActivity.this, PilihDiMapsActivity.class);
                    intent.putExtra("TYPE_INTENT", "from");
                    startActivityForResult(intent, PLACE_CODE_PENJEMPUTAN);
                }
                linMain.setVisibility(View.GONE);
            }
        });

        // Pesan checks, in this order, the pickup point, the destination point, then both address
        // texts, so a pickup whose geocoding returned nothing is refused here. Only when all four
        // are set does it call requestDirection with order true, which fetches the route again and
        // places the order from its success callback.
        btnRequestDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (latLngFrom == null) {
                    Config.customToast(CarMainMapsActivity.this, "Masukan Tempat penjemputan");
                } else if (latLngTo == null) {
                    Config.customToast(CarMainMapsActivity.this, "Masukan Tempat tujuan");
                } else if (latLngTo != null && latLngFrom != null) {
                    if (from_string.isEmpty()) {
                        Toast.makeText(CarMainMapsActivity.this, getString(R.string.alamat_awal_kosong), Toast.LENGTH_SHORT).show();
                    } else if (to_string.isEmpty()) {
                        Toast.makeText(CarMainMapsActivity.this, getString(R.string.alamat_tujuan_kosong), Toast.LENGTH_SHORT).show();
                    } else {
                        requestDirection(true, false);
                    }
                }
            }
        });

        // A promo code can be applied once per screen. The dialog's button checks the code with
        // cek_promo and, when it fits the current price, stores it and refreshes the price.
        linKodePromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*dialog code promo*/
                if (!promo_use) {
                    AlertDialog.Builder builders = new AlertDialog.Builder(CarMainMapsActivity.this);
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_kode_promo_, null);
                    builders.setView(dialogView);
                    final EditText edt_kode = dialogView.findViewById(R.id.dialog_edt_kode_promo);
                    final TextView tv_error = dialogView.findViewById(R.id.error_msg_kode_promo);
                    final Button btn_cancel = dialogView.findViewById(R.id.dialog_btn_cancel_kode);
                    final Button btn_gunakan_kode = dialogView.findViewById(R.id.dialog_btn_konfirmasi_kode);
                    final AlertDialog dialog = builders.create();
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    btn_gunakan_kode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The field is locked and the button relabelled while the check is in
                            // flight. Both are restored in onResponse and in onFailure.
                            edt_kode.setEnabled(false);
                            btn_gunakan_kode.setText("mengecek kode...");
                            final SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
                            final ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
                            apiServiceServer.cek_promo(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), layanan(), edt_kode.getText().toString()).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(@NonNull Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        edt_kode.setEnabled(true);
                                        btn_gunakan_kode.setText(getString(R.string.gunakan_kode));
                                        //json parse
                                        try {
                                            JSONObject js = new JSONObject(response.body().string());
                                            // JSONObject.getString turns a JSON boolean into text,
                                            // so an error field of either false or "false" passes
                                            // this test.
                                            if (js.getString("error").equals("false")) {
                                                // mode_bayar is set by a price response or by the
                                                // payment picker. While it is null no price has
                                                // come, so total_bayar is still 0 and the code is
                                                // refused below.
                                                if ("tunai".equals(mode_bayar)) {
                                                    metode_bayar = "CASH";
                                                    total_bayar = Integer.valueOf(harga_cas);
                                                } else if ("pay_saldo".equals(mode_bayar)) {
                                                    metode_bayar = "SALDO_PAY";
                                                    total_bayar = Integer.valueOf(harga_pay);
                                                }
                                                potonganpromo = Integer.parseInt(js.getString("jumlah_promo"));
                                                // The discount must not exceed the current total.
                                                // With harga_cas "25000" in cash mode, a 5000 promo
                                                // is accepted. Before any price has arrived
                                                // total_bayar is 0, so any positive promo is
                                                // refused.
                                                if (potonganpromo <= total_bayar) {
                                                    promo_use = true;
                                                    tv_error.setVisibility(View.GONE);
                                                    kode_promo = edt_kode.getText().toString();
                                                    edt_kode.setSelected(true);
                                                    // The price is fetched again with the accepted code
                                                    // now in kode_promo, using the distance of the drawn
                                                    // route.
                                                    get_harga(false, jarakround);
                                                    dialog.dismiss();
                                                    tvCodePromo.setText(kode_promo);
                                                } else {
                                                    tv_error.setVisibility(View.VISIBLE);
                                                    try {
                                                        tv_error.setText(js.getString("msg"));
                                                    } catch (JSONException e) {
                                                        // Used when the response carries no msg; this text
                                                        // includes the promo amount.
                                                        tv_error.setText(getString(R.string.error_promo_lebih_besar) + " \n minimal : Rp." + potonganpromo);
                                                    }
                                                }
                                            } else {
                                                tv_error.setVisibility(View.VISIBLE);
                                                tv_error.setText(js.getString("msg"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A refused check (such as an expired session) ends as a failed one.
                                        onFailure(call, new HttpException(response));
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    edt_kode.setEnabled(true);
                                    btn_gunakan_kode.setText(getString(R.string.gunakan_kode));
                                    // Also reached for non-success HTTP answers through the call
                                    // above, so a refused code check shows this no-connection
                                    // text.
                                    Toast.makeText(CarMainMapsActivity.this, "Tidak ada koneksi internet", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                    dialog.show();
                } else {
                    Config.customToast(getApplicationContext(), "Promo hanya bisa di gunakan satu kali ");
                }
            }
        });

        // Note dialog, prefilled with the current note. Confirming stores the text in catatan,
        // which orderdriver sends and requestDirection saves as catatan_order. Cancelling keeps
        // the old note.
        linCatatanMaps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                /*dialog catatan*/
                AlertDialog.Builder builders = new AlertDialog.Builder(CarMainMapsActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_catatan_, null);
                builders.setView(dialogView);
                final EditText edt_catatan = dialogView.findViewById(R.id.dialog_edt_catatan);
                final Button cancel = dialogView.findViewById(R.id.dialog_btn_cancel);
                Button konfirmasi = dialogView.findViewById(R.id.dialog_btn_konfirmasi);
                if (!catatan.isEmpty()) {
                    edt_catatan.setText(catatan);
                }


                final AlertDialog dialog = builders.create();

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                konfirmasi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        catatan = edt_catatan.getText().toString();
                        tvNoteMaps.setText(edt_catatan.getText().toString());
                        tvNoteMaps.setSelected(true);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

        });

        // Moves to the last known position, sets it as the pickup and reverse-geocodes it into the
        // pickup text. It does not reload drivers or redraw the route.
        btnRequestMylocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (latLngLocationChanged != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLngLocationChanged));
                    LocationAddress.getAddressFromLocation(latLngLocationChanged.latitude, latLngLocationChanged.longitude,
                            getApplicationContext(), new GeocoderHandler());
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(17));
                    latLngFrom = latLngLocationChanged;
                }
            }
        });

        // Resetting sudahtampil lets tampildialogselesaiorder open the rating screen even if it
        // was opened before.
        selesaiPemesanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sudahtampil = false;
                tampildialogselesaiorder();
            }
        });

        // Calls the assigned driver's number, saved as hp_driver_order. On Android M and up the
        // call starts only when Data.mintaijintelepon returns true and CALL_PHONE is granted.
        // Below M only the CALL_PHONE check is made.
        detailImgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Data.mintaijintelepon(CarMainMapsActivity.this)) {
                        Data.mintaijintelepon(CarMainMapsActivity.this);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getSharedPreferences("TAXI", MODE_PRIVATE).getString("hp_driver_order", "")));
                        if (ActivityCompat.checkSelfPermission(CarMainMapsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getSharedPreferences("TAXI", MODE_PRIVATE).getString("hp_driver_order", "")));
                    if (ActivityCompat.checkSelfPermission(CarMainMapsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
                }
            }
        });

        detailImgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CarMainMapsActivity.this, ChatActivity.class));
            }
        });

        // Opens the cancel reasons screen; the tap itself changes no order state here.
        batalPemesanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CarMainMapsActivity.this, ListKeteranganCancelOrderActivity.class));
            }
        });

        // Like the finish button, this reopens the rating screen after it has been shown once.
        beriBintang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View d) {
                sudahtampil = false;
                tampildialogselesaiorder();
            }
        });

        // Only builds the receiver. Registering it in onResume needs this field to be set first.
        menerima_data_broadcast();
    }


    /**
     * Builds the receiver for local broadcasts. onResume registers it for "registrationComplete"
     * and "pushNotification", and onPause unregisters it.
     */
    public void menerima_data_broadcast() {
        // For "pushNotification" broadcasts, an active order first triggers an immediate driver
        // poll. A JSON payload without a type is then treated as a driver assignment, and a
        // "Cancel Order" text naming the current order shows the cancel dialog.
        // "registrationComplete" broadcasts reach the receiver but match no branch.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
                if (intent.getAction().equals("pushNotification")) {
                    if (sp.getBoolean("status_order", false))
                        getmydriverlocationandstatus();
                    // handle push notification payload
                    final String payload = intent.getStringExtra("payload");
                    if (payload != null) {
                        // Only payloads that look like JSON are parsed. A plain text payload skips
                        // to the cancellation check below.
                        if (payload.contains("{")) {
                            try {
                                final JSONObject payload_notification = new JSONObject(payload);
                                try {
                                    // A missing or empty type marks an assignment message.
                                    // getString("status") throws when the key is absent, and the
                                    // catch below then drops the payload without changing
                                    // anything.
                                    if (payload_notification.optString("type", "").isEmpty()) {
                                        payload_notification.getString("status");
                                        // The driver and order details are written first, so that
                                        // a restored screen and the call, chat and status polling
                                        // read the new order. status_order true also makes later
                                        // pushes poll the driver and skips the nearby-driver
                                        // reload after a new pickup.
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("avatar_driver_order", payload_notification.getString("driver_photo"));
                                        editor.putString("hp_driver_order", payload_notification.getString("driver_telpon"));
                                        editor.putString(Config.driver_id, payload_notification.getString("driver_id"));
                                        editor.putString("nama_driver_order", payload_notification.getString("driver_nama"));
                                        editor.putString("nopol_driver_order", payload_notification.getString("driver_nopol"));
                                        editor.putString("kode_order", payload_notification.getString("order_id"));
                                        editor.putString("status_order_driver", payload_notification.getString("status"));
                                        editor.putString("kendaraan_driver", payload_notification.getString("driver_kendaraan"));
                                        editor.putBoolean("status_order", true);
                                        editor.putBoolean("mencarikan_driver_order", false);
                                        editor.commit();
                                        editor.apply();

                                        // Swaps the booking panels for the trip card. Only the
                                        // cancel button is visible until a later status shows
                                        // another.
                                        cardMain.setVisibility(View.GONE);
                                        btnRequestMylocation.setVisibility(View.GONE);
                                        linCari.setVisibility(View.GONE);
                                        cardPemesanan.setVisibility(View.VISIBLE);
                                        batalPemesanan.setVisibility(View.VISIBLE);
                                        beriBintang.setVisibility(View.GONE);
                                        selesaiPemesanan.setVisibility(View.GONE);
                                        linCodeCatatan.setVisibility(View.GONE);
                                        // load_detail_pemesanan also starts the driver poll and
                                        // clears sedangpesan, so the 5 second assignment poll
                                        // stops applying answers.
                                        load_detail_pemesanan(payload_notification.getString("driver_id"),
                                                payload_notification.getString("driver_nama"),
                                                payload_notification.getString("driver_nopol"), payload_notification.getString("driver_photo"),
                                                payload_notification.getString("order_id"), harga_jarak, payload_notification.getString("driver_kendaraan"));
                                        progressorder.dismiss();
                                    }
                                } catch (Exception e) {

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Checked for every payload, JSON or not. The cancel dialog opens only
                        // when an order is active and the payload text contains the stored order
                        // code.
                        if (payload.contains("Cancel Order")) {
                            if (sp.getBoolean("status_order", false)) {
                                if (payload.contains(sp.getString("kode_order", ""))) {
                                    alert_dicancel();
                                }

                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The wake lock is released here only while the keep-screen preference is still on.
        if(sp.getBoolean(Config.MODE_JAGA_LAYAR,false)){
            if (wl != null) {
                Log.v(TAG, "Releasing wakelock");
                try {
                    wl.release();
                } catch (Throwable th) {
                    // ignoring this exception, probably wakeLock was already released
                }
            }
        }

    }

    /**
     * Fills the trip card for an assigned driver. It starts the 9 second driver poll, turns off
     * sedangpesan and closes the search dialog, then shows the endpoints, fare, driver, plate,
     * vehicle and order code. The fare comes from the harga_order preference written when the
     * order was placed, not from the harga argument.
     */
    private void load_detail_pemesanan(String idorder, String nama, String nopol,
                                       String avatar, String kodeorder, double harga, String kendaraan_) {
        refresh_driverLokasi();
        if (sedangpesan) {
            sedangpesan = false;
        }
        if (progressorder != null) {
            if (progressorder.isShowing()) {
                progressorder.dismiss();
            }
        }
        // Endpoint labels are updated only with non-empty texts, so a restore that already set
        // them from preferences is not blanked.
        if (!to_string.isEmpty()) {
            toTextDetail.setText(to_string);
        }
        if (!from_string.isEmpty()) {
            detailFrom.setText(from_string);
        }
        detailTarif.setText(formatRupiah.format((double) sp.getInt("harga_order", 0)));
        detailNamaDriver.setText(nama);
        detailPlat.setText(nopol);
        detailMobil.setText(" - " + kendaraan_);


        detailKodePemesanan.setText(kodeorder);

        // A stored path prefix is stripped before the driver image base URL is added, so
        // "modelapi/image/profile/a.jpg" becomes "a.jpg". If loading fails, Glide shows the
        // default driver picture.
        String namaFoto = avatar;
        if (avatar.contains("modelapi/image/profile/")) {
            namaFoto = avatar.replace("modelapi/image/profile/", "");
        }
        Glide.with(this).load(ClientServer.URL_IMAGE_DRIVER + namaFoto).
                apply(RequestOptions.errorOf(R.drawable.driver_profil)).into(detailAvatarDriver);
        // The listener is replaced each time this method runs, so the toggle keeps a single
        // handler.
        imageShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (show_Detail) {
                    imageShowDetail.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    // Slides the panel up from one panel height below into place. setFillAfter
                    // keeps it at the end position.
                    TranslateAnimation tanimation = new TranslateAnimation(0, 0, linDetailPemesanan.getHeight(), 0);
                    tanimation.setDuration(500);
                    tanimation.setFillAfter(true);
                    linDetailPemesanan.startAnimation(tanimation);
                    linDetailPemesanan.setVisibility(View.VISIBLE);
                    show_Detail = false;
                } else {
                    imageShowDetail.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    // Slides the panel down by its own height before it is hidden.
                    TranslateAnimation tanimation = new TranslateAnimation(0, 0, 0, linDetailPemesanan.getHeight());
                    tanimation.setDuration(500);
                    tanimation.setFillAfter(true);
                    linDetailPemesanan.startAnimation(tanimation);
                    linDetailPemesanan.setVisibility(View.GONE);
                    show_Detail = true;
                }
            }
        });

    }

    /**
     * Handles the three picker results. For both endpoints, an address equal to the other
     * endpoint's text is refused with a toast. Otherwise the text and coordinates are updated, and
     * so is the route when both ends are set. Coordinates missing from the result default to 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_CODE_PENJEMPUTAN) {
            pilihpenjemputan = true;
            if (resultCode == RESULT_OK && to_string != null) {
                String placeAdress = data.getStringExtra("alamat");
                double latitudePlace = data.getDoubleExtra("latitude", 0);
                double longtitudePlace = data.getDoubleExtra("longtitude", 0);

                if (!to_string.equals(placeAdress)) {
                    fromText.setText(placeAdress);
                    from_string = placeAdress;
                    fromText.setSelected(true);
                    latLngFrom = new LatLng(latitudePlace, longtitudePlace);
                    // Nearby drivers are reloaded around the new pickup only while no order is
                    // active.
                    if (!sp.getBoolean("status_order", false)) {
                        loadall_location_drivers();
                    }
                    if (latLngTo != null && latLngFrom != null) {
                        requestDirection(false, false);
                    }
                } else {
                    Config.customToast(getApplicationContext(), getString(R.string.error_alamat_sama));
                }
            }
        } else if (requestCode == PLACE_CODE_PENURUNAN) {
            if (resultCode == RESULT_OK) {
                String placeAdress = data.getStringExtra("alamat");
                double latitudePlace = data.getDoubleExtra("latitude", 0);
                double longtitudePlace = data.getDoubleExtra("longtitude", 0);
                if (from_string != null) {
                    if (!from_string.equals(placeAdress)) {
                        toText.setText(placeAdress);
                        to_string = placeAdress;
                        toText.setSelected(true);
                        latLngTo = new LatLng(latitudePlace, longtitudePlace);
                        if (latLngFrom != null) {
                            requestDirection(false, false);
                        }
                    } else {
                        Config.customToast(getApplicationContext(), getString(R.string.error_alamat_sama));
                    }
                }

            }

        } else if (requestCode == 333) {
            if (resultCode == RESULT_OK) {
                // "tunai" selects the cash price and any other value the balance price. The label
                // and total are updated at once, without a new price request.
                mode_bayar = data.getStringExtra("data");
                if (mode_bayar.equals("tunai")) {
                    total_bayar = Integer.valueOf(harga_cas);
                    tv_mode_bayar.setText(getString(R.string.tunai));
                } else {
                    tv_mode_bayar.setText(getString(R.string.bp));
                    total_bayar = Integer.valueOf(harga_pay);
                }
                tvHargaMapcar.setText(formatRupiah.format(Double.parseDouble(String.valueOf(total_bayar))));
            }
        }
    }


    /**
     * Draws the route and, depending on the flags, restores or places an order. status_order true
     * rebuilds the trip card from the saved order and shows the buttons for the saved driver
     * status. order true saves the booking and calls orderdriver once the route succeeds. With
     * both false it only routes between the picked endpoints and refreshes the price.
     */
    private void requestDirection(final boolean order, boolean status_order) {
        SharedPreferences sp = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        if (status_order) {
            selesaiPemesanan.setVisibility(View.GONE);
            // DRIVER_HAS_ARRIVED swaps the cancel button for the finish button. TO_DRIVER_FINISHED
            // shows the rating button and opens the rating screen.
            if (sp.getString("status_perjalanan_driver", "").equals("DRIVER_HAS_ARRIVED")) {
                batalPemesanan.setVisibility(View.GONE);
                selesaiPemesanan.setVisibility(View.VISIBLE);
            } else if (sp.getString("status_perjalanan_driver", "").equals("TO_DRIVER_FINISHED")) {
                batalPemesanan.setVisibility(View.GONE);
                selesaiPemesanan.setVisibility(View.GONE);
                beriBintang.setVisibility(View.VISIBLE);
                tampildialogselesaiorder();
            }
            cardMain.setVisibility(View.GONE);
            btnRequestMylocation.setVisibility(View.GONE);
            linCari.setVisibility(View.GONE);
            cardPemesanan.setVisibility(View.VISIBLE);
            linCodeCatatan.setVisibility(View.GONE);
            // Restoring needs the coordinate strings written when the order was placed.
            // Double.valueOf throws NumberFormatException on the empty strings that
            // method_cleardata_ leaves, so this branch relies on status_order being true only
            // while those strings are filled.
            latlongdari = new LatLng(Double.valueOf(sp.getString("lat_awal_order.0", "")), Double.valueOf(sp.getString("long_awal_order.0", "")));
            latlongke = new LatLng(Double.valueOf(sp.getString("lat_tujuan_order.0", "")), Double.valueOf(sp.getString("long_tujuan_order.0", "")));
            fromText.setText(sp.getString("alamat_awal_order", ""));
            toText.setText(sp.getString("alamat_tujuan_order", ""));
            toTextDetail.setText(sp.getString("alamat_tujuan_order", ""));
            detailFrom.setText(sp.getString("alamat_awal_order", ""));
            // The saved order code is passed in both id positions.
            load_detail_pemesanan(sp.getString("kode_order", ""), sp.getString("nama_driver_order", ""), sp.getString("nopol_driver_order", ""), sp.getString("avatar_driver_order", ""),
                    sp.getString("kode_order", ""), sp.getInt("harga_order", 0), sp.getString("kendaraan_driver", ""));
        } else {
            latlongdari = latLngFrom;
            latlongke = latLngTo;
        }
        // The dialog cannot be cancelled, so the user waits for the route; each callback path
        // dismisses it.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Mencari Rute...");
        pd.setCancelable(false);
        pd.show();
        // The Indonesian language matters because the distance text is parsed below with
        // Indonesian separators. Tolls are avoided on every route.
        GoogleDirection.withServerKey(getString(R.string.google_maps_key_app))
                .from(latlongdari)
                .to(latlongke)
                .transportMode("driving")
                .language("id")
                .optimizeWaypoints(true)
                .avoid("tolls")
                .execute(new DirectionCallback() {
                    @Override
                    public void onDirectionSuccess(Direction direction, String rawBody) {
                        if (direction.isOK()) {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                            // Clears everything on the map, including nearby-driver markers and
                            // the old driver marker, before the endpoints and route are drawn
                            // again.
                            googleMap.clear();
                            Bitmap convert_to = Config.getResizedBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.to_icon2), 90, 90);
                            Bitmap convert_from = Config.getResizedBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.from_icon2), 90, 90);

                            for (int i = 0; i < direction.getRouteList().size(); i++) {
                                final Route route = direction.getRouteList().get(i);
                                // Without waypoints each route has a single leg, so the first leg
                                // carries the full distance, duration and points.
                                Leg leg = route.getLegList().get(0);
                                String color = colors[(1 % colors.length)];

                                // Turns the Indonesian distance text into kilometres. "12,5 km"
                                // becomes "12.5", "1.234 km" becomes "1234" and "850 m" becomes
                                // "0.85".
                                String jarak = leg.getDistance().getText().replace("km", "").replace(" ", "").replace(".", "").replace(",", ".");
                                if (jarak.contains("m")) {
                                    jarak = String.valueOf(Double.parseDouble(jarak.replace("m", "")) / 1000);
                                }
                                jarakround = Double.parseDouble(jarak);
                                // More than 30 km drops the choice. The destination text goes back
                                // to the prompt and to_string is emptied, so Pesan answers with
                                // the empty destination toast until another destination is picked;
                                // latLngTo keeps its value. For example, "31,2 km" gives 31.2 and
                                // takes this branch.
                                if (jarakround > 30) {
                                    toText.setText(getString(R.string.text_pilih_tujuan));
                                    to_string = "";
                                    toText.setSelected(true);
                                    final AlertDialog.Builder popuplebih30km = new AlertDialog.Builder(CarMainMapsActivity.this);
                                    popuplebih30km.setTitle(getString(R.string.pemberitahuan));
                                    popuplebih30km.setMessage(getString(R.string.text_pemberitahuan_lebih30km));
                                    popuplebih30km.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    popuplebih30km.show();

                                } else {
                                    // The promo and note row is shown only while no order is
                                    // active.
                                    if (!sp.getBoolean("status_order", false)) {
                                        linCodeCatatan.setVisibility(View.VISIBLE);
                                    }
                                    googleMap.addMarker(new MarkerOptions().position(latlongdari).icon(BitmapDescriptorFactory.fromBitmap(convert_from)));
                                    googleMap.addMarker(new MarkerOptions().position(latlongke).icon(BitmapDescriptorFactory.fromBitmap(convert_to)));
                                    ArrayList<LatLng> directposition = route.getLegList().get(0).getDirectionPoint();
                                    googleMap.addPolyline(DirectionConverter.createPolyline(CarMainMapsActivity.this, directposition, 10, Color.parseColor(color)));

                                    // On a restore the driver poll is started;
                                    // refresh_lokasi_driver keeps it from being scheduled twice.
                                    if (status_order)
                                        refresh_driverLokasi();

                                    setCameraWithCoordinationBounds(route);
                                    linMain.setVisibility(View.VISIBLE);
                                    distanceText.setText(leg.getDistance().getText());
                                    timeText.setText(leg.getDuration().getText());
                                    linHarga.setVisibility(View.VISIBLE);

                                    // Starts a new price request for this distance. Its answer
                                    // arrives later, so the label set just after shows harga_jarak
                                    // until then, and the order branch below uses harga_cas and
                                    // harga_pay from the previous price response.
                                    get_harga(order, jarakround);

                                    tvHargaMapcar.setText(formatRupiah.format(harga_jarak));

                                    if (order) {
                                        if (mode_bayar.equals("tunai")) {
                                            total_bayar = Integer.valueOf(harga_cas);
                                        } else {
                                            total_bayar = Integer.valueOf(harga_pay);
                                        }
                                        // Saves everything needed to rebuild the trip: addresses,
                                        // coordinates as strings, fare, payment method, note,
                                        // service, promo code and discount.
                                        // mencarikan_driver_order is set only when a connection is
                                        // available. All of it is committed after orderdriver has
                                        // started its request.
                                        SharedPreferences.Editor editor = getSharedPreferences("TAXI", MODE_PRIVATE).edit();
                                        editor.putString("jarak_order", jarak);
                                        editor.putString("alamat_awal_order", from_string);
                                        editor.putString("alamat_tujuan_order", to_string);
                                        editor.putString("lat_awal_order.0", String.valueOf(latLngFrom.latitude));
                                        editor.putString("long_awal_order.0", String.valueOf(latLngFrom.longitude));
                                        editor.putString("lat_tujuan_order.0", String.valueOf(latLngTo.latitude));
                                        editor.putString("long_tujuan_order.0", String.valueOf(latLngTo.longitude));
                                        editor.putInt("harga_order", total_bayar);
                                        editor.putString("metode_bayar_order", metode_bayar);
                                        editor.putString("catatan_order", catatan);
                                        editor.putString("order_mode", layanan());
                                        editor.putString("kode_promo_order", kode_promo);
                                        editor.putString("potongan_order", String.valueOf(potonganpromo));
                                        // Without a connection the order is not sent, but the
                                        // other fields are still committed.
                                        if (Config.cek_internet_koneksi(CarMainMapsActivity.this)) {
                                            editor.putBoolean("mencarikan_driver_order", true);
                                            orderdriver(jarak, harga_jarak);
                                        } else {
                                            Config.customToast(CarMainMapsActivity.this, getString(R.string.error_get_data_internet));
                                        }
                                        editor.commit();

                                    }
                                }
                            }
                        } else {
                            pd.dismiss();
                            if (direction.getErrorMessage() != null) {

                            }
                            // The toast shows the Directions status text, such as ZERO_RESULTS.
                            Toast.makeText(CarMainMapsActivity.this, direction.getStatus(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {
                        // A network failure only closes the dialog, and the previous route stays
                        // on the map.
                        pd.dismiss();
                    }
                });
    }

    /**
     * Starts polling the driver every 9 seconds, with the first run at once. TimerTask runs on the
     * timer thread, so it posts to a Handler made on the main thread, and the request and its UI
     * updates happen there. Exceptions are swallowed, so a failing tick does not crash the screen.
     */
    private void refresh_driverLokasi() {
        if (refresh_lokasi_driver) {
            refresh_lokasi_driver = false;
            final Handler handlers = new Handler();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handlers.post(new Runnable() {
                        public void run() {
                            try {
                                getmydriverlocationandstatus();
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            };
            timer.schedule(timerTask, 0, 9000);
        }
    }

    /**
     * Places the order. The payment mode maps to a method name and a total. The request carries
     * both endpoints, the distance text, promo code, total, note, method and addresses. On success
     * it starts the assignment poll and a 90 second timeout; on an error answer it shows the
     * server's msg.
     */
    private void orderdriver(String jarak, double harga_jarak) {
        if (mode_bayar.equals("tunai")) {
            metode_bayar = "CASH";
            total_bayar = Integer.valueOf(harga_cas);
        } else if (mode_bayar.equals("pay_saldo")) {
            metode_bayar = "SALDO_PAY";
            total_bayar = Integer.valueOf(harga_pay);
        }
        progressorder = new ProgressDialog(this);
        progressorder.setMessage("Sedang mencarikan Driver...");
        progressorder.setCancelable(false);
        progressorder.show();
        final SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        String username = sp.getString("USERNAME", "");
        String tokenId = sp.getString("TOKEN", "");
        final ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        apiServiceServer.request_order(username, tokenId, layanan(), latLngFrom.latitude, latLngFrom.longitude, latLngTo.latitude, latLngTo.longitude, jarak, kode_promo, String.valueOf(total_bayar), catatan, metode_bayar, from_string, to_string).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Re-arms the assignment poll, including after an earlier search that
                        // ended with sedangpesan false.
                        sedangpesan = true;
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getString("error").equals("true")) {
                            if (progressorder != null) {
                                if (progressorder.isShowing()) {
                                    progressorder.dismiss();
                                }
                            }
                            AlertDialog.Builder al = new AlertDialog.Builder(CarMainMapsActivity.this);
                            al.setTitle("Pemberitahuan");
                            al.setMessage(jsonObject.getString("msg"));
                            al.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                            al.show();
                        } else {
                            // The new order id goes to preferences for the driver poll, and to
                            // id_order_s for the assignment poll.
                            JSONObject payload_driver = jsonObject.getJSONObject("payload_driver");
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("kode_order", payload_driver.getString("order_id"));
                            editor.putBoolean("mencarikan_driver_order", true);
                            editor.commit();
                            id_order_s = payload_driver.getString("order_id");
                            // timercekstatus is cancelled in onDestroy. Its ticks do nothing once
                            // sedangpesan is false.
                            final Handler handlers = new Handler();
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    handlers.post(new Runnable() {
                                        public void run() {
                                            try {
                                                cek_status_order();
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    });
                                }
                            };
                            timercekstatus.schedule(timerTask, 0, 5000);

                            final Handler handler = new Handler();
                            // If status_order still records no assignment after 90 seconds, the
                            // search dialog closes and a no-driver dialog is shown. Its OK button
                            // stops status answers from being applied.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!sp.getBoolean("status_order", false)) {
                                        progressorder.dismiss();
                                        AlertDialog.Builder al = new AlertDialog.Builder(CarMainMapsActivity.this);
                                        al.setTitle("Pemberitahuan");
                                        al.setCancelable(false);
                                        al.setMessage(getString(R.string.tidak_ada_driver));
                                        al.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialogInterface, int i) {
                                                sedangpesan = false;
                                            }
                                        });
                                        // The dialog is skipped when the screen is finishing.
                                        if (!isFinishing()) {
                                            al.show();
                                        }
                                    }
                                }
                            }, 90000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A refused order (such as an expired session) ends as a failed one.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed order also stops any assignment poll from applying answers.
                progressorder.dismiss();
                sedangpesan = false;
                Config.customToast(getApplicationContext(), "Periksa koneksi internet anda");
            }
        });
    }


    /**
     * One driver poll. It sends the stored order code and, on success, moves the driver marker,
     * shows the unread chat count, maps the trip status to the buttons and status text, and saves
     * the status as status_perjalanan_driver for a later restore. An answer with an error stops
     * the 9 second timer.
     */
    private void getmydriverlocationandstatus() {
        final SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        final ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        apiServiceServer.get_latlng_status_order(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), sp.getString("kode_order", ""), layanan()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getString("error").equals("false")) {
                            Bitmap convert = Config.getResizedBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_car_maps), 84, 62);
                            if (marker != null) {
                                marker.remove();
                            }
                            // optString returns "0" when the count is missing. For example, "3"
                            // shows a badge of 3, while "0" hides it.
                            int totalchat = Integer.parseInt(jsonObject.optString("payload_chat_unread", "0"));
                            if (totalchat > 0) {
                                detailTvTotalchat.setVisibility(View.VISIBLE);
                                detailTvTotalchat.setText(jsonObject.optString("payload_chat_unread", "0"));
                            } else {
                                detailTvTotalchat.setVisibility(View.GONE);
                            }
                            // getString throws when the latitude is missing. Marker errors, such
                            // as coordinates that don't parse, are swallowed and leave no driver
                            // marker for this tick.
                            if (jsonObject.getString("payload_latitude") != null) {
                                try {
                                    marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(jsonObject.getDouble("payload_latitude"), jsonObject.getDouble("payload_longitude"))).icon(BitmapDescriptorFactory.fromBitmap(convert)));
                                } catch (Exception ignored) {

                                }
                            }
                            // Status codes other than the four handled leave the status text
                            // empty.
                            String statusdriver = "";
                            if (jsonObject.getString("payload_status").equals("TO_DRIVER_GOTO_BASE")) {
                                statusdriver = "Driver menuju lokasi";
                            } else if (jsonObject.getString("payload_status").equals("DRIVER_HAS_ARRIVED")) {
                                statusdriver = "Driver sudah sampai";
                                batalPemesanan.setVisibility(View.GONE);
                                selesaiPemesanan.setVisibility(View.VISIBLE);
                            } else if (jsonObject.getString("payload_status").equals("TO_DRIVER_FINISHED")) {
                                // The finish step runs only while an order is active, and the
                                // rating screen opens once per reset of sudahtampil.
                                if (sp.getBoolean("status_order", false)) {
                                    batalPemesanan.setVisibility(View.GONE);
                                    selesaiPemesanan.setVisibility(View.GONE);
                                    beriBintang.setVisibility(View.VISIBLE);
                                    tampildialogselesaiorder();

                                    statusdriver = "Perjalanan selesai";
                                }
                            } else if (jsonObject.getString("payload_status").equals("ORDER_CANCELLED")) {
                                alert_dicancel();
                            }
                            detail_tv_status_order.setText(statusdriver);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("status_perjalanan_driver", jsonObject.getString("payload_status"));
                            editor.commit();
                        } else {
                            // A cancelled timer can't take new tasks, and refresh_driverLokasi
                            // won't schedule again while refresh_lokasi_driver is false. The 9
                            // second poll therefore stays off for the rest of this screen, while
                            // pushes can still trigger single polls.
                            timer.cancel();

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

    /**
     * Tells the user the driver cancelled. OK clears the saved order and closes the screen. If the
     * screen is already finishing, the activity is recreated instead of showing the dialog.
     */
    private void alert_dicancel() {
        if (!alertbataltampil) {
            alertbataltampil = true;
            AlertDialog.Builder alert = new AlertDialog.Builder(CarMainMapsActivity.this);
            alert.setMessage(getString(R.string.order_cancel_driver));
            alert.setCancelable(false);
            alert.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    method_cleardata_();
                    finish();
                }
            });
            if (!isFinishing()) {
                alert.show();
            } else {
                recreate();
            }
        }

    }

    /**
     * Fetches the cash and balance prices for a distance. The Pesan button is disabled and both
     * labels show the loading text until the answer arrives. Success re-enables the button and
     * sets total_bayar from the chosen mode; failure leaves it disabled, with a retry on the price
     * label. The order argument is only passed on to that retry.
     */
    private void get_harga(boolean order, double jarak) {
        btnRequestDirection.setEnabled(false);
        tvHargaMapcar.setText(getString(R.string.mengambil_data));
        btnRequestDirection.setText(getString(R.string.mengambil_data));
        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);

        String saldouser = sp.getString("SHARED_SALDO", "");

        if (saldouser == "") {
            saldouser = "0.0";
        }
        if (saldouser.contains(",00")) {
            saldouser = saldouser.replace(",00", "");
        }

        if (saldouser.contains(",")) {
            saldouser = saldouser.replace(",", ".");
        }

        if (saldouser.contains(".")) {
            saldouser = saldouser.replace(".", "");
        }

        if (!saldouser.isEmpty()) {
        }

        final ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();


        // jarak is sent as a Java double string, e.g. 12.5 is sent as "12.5".
        apiServiceServer.getharga(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), layanan(), String.valueOf(jarak), String.valueOf(kode_promo)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Only an error of false updates anything. Any other answer leaves the
                            // button disabled with the loading text.
                            if (jsonObject.getString("error").equals("false")) {
                                btnRequestDirection.setEnabled(true);
                                btnRequestDirection.setText(getString(R.string.pesan));
                                harga_cas = jsonObject.getString("harga_cash");
                                harga_pay = jsonObject.getString("harga_pay");
                                payku = jsonObject.getString("saldo_bospay");


                                // The first price chooses the mode: a balance at least equal to
                                // the balance price selects pay_saldo, otherwise cash. With
                                // saldo_bospay "50000" and harga_pay "30000" it is pay_saldo; with
                                // "20000" it is tunai. A mode already chosen is kept.
                                if (mode_bayar == null) {
                                    if (Integer.parseInt(payku)
                                            >= Integer.parseInt(harga_pay)) {
                                        mode_bayar = "pay_saldo";
                                    } else {
                                        mode_bayar = "tunai";
                                    }
                                }


                                if (mode_bayar.equals("tunai")) {
                                    total_bayar = Integer.valueOf(harga_cas);
                                    tv_mode_bayar.setText(getString(R.string.tunai));
                                } else {
                                    tv_mode_bayar.setText(getString(R.string.bp));
                                    total_bayar = Integer.valueOf(harga_pay);
                                }
                                // total_bayar goes through String and double only for the currency
                                // format.
                                tvHargaMapcar.setText(formatRupiah.format(Double.parseDouble(String.valueOf(total_bayar))));

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A refused price (such as an expired session) is a failed one, with its retry.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                btnRequestDirection.setEnabled(false);
                btnRequestDirection.setText(getString(R.string.gagal_get_harga));
                tvHargaMapcar.setText(getString(R.string.gagal_get_harga));
                // The retry repeats the same distance and order flag. The listener stays on the
                // label after a later success, so a tap then fetches the price again.
                tvHargaMapcar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        get_harga(order, jarak);
                    }
                });
            }
        });
    }

    private void method_hitung_ongkos(boolean order) {
        // Subtracts the promo discount from harga_jarak and shows the result; for example, 20000
        // less a 5000 discount leaves 15000. Each call subtracts again.
        harga_jarak = harga_jarak - potonganpromo;
        tvHargaMapcar.setText(formatRupiah.format(harga_jarak));

        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        String saldouser = sp.getString("SHARED_SALDO", "");
        if (saldouser.isEmpty()) {
            saldouser = "0.0";
        }

        if (saldouser.contains(",00") && saldouser.contains(".")) {
            saldouser.replace(",00", "").replace(".","");
        }
    }

    /**
     * Opens the rating screen at most once until sudahtampil is reset. NEW_TASK with CLEAR_TASK
     * clears the current task, so this screen is closed and back does not return to it.
     */
    private void tampildialogselesaiorder() {
        if (!sudahtampil) {
            sudahtampil = true;
            Intent intent = new Intent(this, BeriRatingActivity.class);
            intent.putExtra("akses", layanan());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Resets the saved order so that check_mode_use finds no active trip. Keys written elsewhere
     * keep their values, such as hp_driver_order, kendaraan_driver, status_order_driver, the
     * driver id and mencarikan_driver_order.
     */
    public void method_cleardata_() {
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
        editor.putInt("harga_order", 0);
        editor.putString("metode_bayar_order", "");
        editor.putString("catatan_order", "");
        editor.putString("kode_promo_order", "");
        editor.putString("potongan_order", "");
        editor.putString("avatar_driver_order", "");
        editor.putString("nama_driver_order", "");
        editor.putString("nopol_driver_order", "");
        editor.putString("kode_order", "");
        editor.commit();
    }

    /**
     * Fits the route's bounding box on screen with 100 pixels of padding.
     */
    private void setCameraWithCoordinationBounds(Route route) {
        LatLng southwest = route.getBound().getSouthwestCoordination().getCoordination();
        LatLng northeast = route.getBound().getNortheastCoordination().getCoordination();

        LatLngBounds bounds = new LatLngBounds(southwest, northeast);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    /**
     * Binds the layout views. It must run after setContentView and before any listener or method
     * uses them. The price label uses the tv_harga_mapsride id.
     */
    private void initView() {
        cardMain = findViewById(R.id.card_main);
        linCari = findViewById(R.id.lin_cari);
        fromText = findViewById(R.id.fromText);
        toText = findViewById(R.id.toText);
        linMain = findViewById(R.id.lin_main);
        distanceText = findViewById(R.id.distanceText);
        timeText = findViewById(R.id.timeText);
        linCodeCatatan = findViewById(R.id.lin_code_catatan);
        linKodePromo = findViewById(R.id.lin_kode_promo);
        tvCodePromo = findViewById(R.id.tv_code_promo);
        linCatatanMaps = findViewById(R.id.lin_catatan_maps);
        tvNoteMaps = findViewById(R.id.tv_note_maps);
        linHarga = findViewById(R.id.lin_harga);
        tvHargaMapcar = findViewById(R.id.tv_harga_mapsride);
        btnRequestMylocation = findViewById(R.id.btn_request_mylocation);
        btnRequestDirection = findViewById(R.id.btn_request_direction);
        cardPemesanan = findViewById(R.id.card_pemesanan);
        detailKodePemesanan = findViewById(R.id.detail_kode_pemesanan);
        detailAvatarDriver = findViewById(R.id.detail_avatar_driver);
        detailNamaDriver = findViewById(R.id.detail_nama_driver);
        detailPlat = findViewById(R.id.detail_plat);
        detailTarif = findViewById(R.id.detail_tarif);
        imageShowDetail = findViewById(R.id.image_show_detail);
        linDetailPemesanan = findViewById(R.id.lin_detail_pemesanan);
        detailFrom = findViewById(R.id.detail_from);
        toTextDetail = findViewById(R.id.toText_detail);
        batalPemesanan = findViewById(R.id.batal_pemesanan);
        selesaiPemesanan = findViewById(R.id.selesai_pemesanan);
        detail_tv_status_order = findViewById(R.id.detail_tv_status_order);
        beriBintang = findViewById(R.id.beri_bintang);
        tv_mode_bayar = findViewById(R.id.tv_mode_bayar);
        detailImgCall = findViewById(R.id.detail_img_call);
        detailImgChat = findViewById(R.id.detail_img_chat);
        detailMobil = findViewById(R.id.detail_mobil);
        detailTvTotalchat = findViewById(R.id.detail_tv_totalchat);
    }

    /**
     * Restores an active order by redrawing its route and trip card from preferences.
     */
    private void check_mode_use() {
        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        if (sp.getBoolean("status_order", false)) {
            requestDirection(false, true);
        }
    }

    /**
     * Stores the map. The my-location layer and its change listener are set only when a location
     * permission is already granted. Otherwise onMyLocationChange never runs, so the first-fix
     * camera move, pickup and order restore do not happen. Returning false from the marker click
     * keeps the map's default click behaviour.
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
     * Loads idle drivers around the pickup and adds a car marker for each entry with a latitude.
     * An unsuccessful response leaves the just-cleared list, so no markers are added. A network
     * failure shows a dialog whose button closes the screen.
     */
    private void loadall_location_drivers() {
        if (datadriver.size() > 0)
            datadriver.clear();

        final SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        String username = sp.getString("USERNAME", "");
        String tokenId = sp.getString("TOKEN", "");

        final ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        apiServiceServer.getalldriver(username, tokenId, layanan(), latLngFrom.latitude, latLngFrom.longitude).enqueue(new Callback<ArrayList<ModelGetDriver>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelGetDriver>> call, Response<ArrayList<ModelGetDriver>> response) {
                if (response.isSuccessful()) {
                    datadriver = response.body();
                }

                for (int i = 0; i < datadriver.size(); i++) {
                    if (datadriver.get(i).getULAT() != null) {
                        createMarker(Double.parseDouble(datadriver.get(i).getULAT()),
                                Double.parseDouble(datadriver.get(i).getULNG()), "", "");
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelGetDriver>> call, Throwable t) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(CarMainMapsActivity.this);
                dialog.setMessage(getString(R.string.tidak_ada_driver));
                dialog.setCancelable(false);
                dialog.setPositiveButton("Kembali", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Adds one car marker, 84 by 62 in size, at the given point.
     */
    protected Marker createMarker(double latitude, double longitude, String title, String snippet) {
        Bitmap convert = Config.getResizedBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_car_maps), 84, 62);

        return googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(convert)));
    }

    /**
     * The map's my-location layer calls this on every position change. It keeps the newest point
     * for the my-location button and hands it to setmovefirstcamera.
     */
    @Override
    public void onMyLocationChange(Location location) {
        latLngLocationChanged = new LatLng(location.getLatitude(), location.getLongitude());
        setmovefirstcamera(latLngLocationChanged);
    }

    /**
     * Runs once, on the first fix. An active order is restored before the camera moves. Then the
     * camera centres and zooms to 17, the point becomes the pickup and is reverse-geocoded, and
     * nearby drivers are loaded when no order is active.
     */
    private void setmovefirstcamera(LatLng latLng) {
        if (firstcameramove) {
            check_mode_use();
            firstcameramove = false;
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            new LocationAddress();
            LocationAddress.getAddressFromLocation(latLng.latitude, latLng.longitude, getApplicationContext(), new CarMainMapsActivity.GeocoderHandler());
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(17));
            latLngFrom = latLng;
            if (!sp.getBoolean("status_order", false)) {
                loadall_location_drivers();
            }
        }
    }

    /**
     * Receives reverse-geocoding results. what == 1 carries the address under "alamat". Any other
     * value empties from_string and the pickup text.
     */
    @SuppressLint("HandlerLeak")
    public class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String result;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    result = bundle.getString("alamat");
                    break;
                default:
                    result = "";
            }
            // An empty result also empties from_string, so Pesan then refuses with the empty
            // pickup toast.
            from_string = result;
            fromText.setText(result);
            fromText.setSelected(true);
        }
    }

    /**
     * Asks for the map permission again, then starts location updates and the settings check.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Data.mintaijinmaps(CarMainMapsActivity.this);
        menyalakan_gps();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Set in onCreate to the system location service.
     */
    protected LocationManager locationManager;

    /**
     * The fused location updates requested in menyalakan_gps arrive here and are not used; the
     * map's own my-location listener drives the screen.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Registers the receiver for both actions on every resume and runs one order status check,
     * which does nothing while sedangpesan is false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pilihpenjemputan = true;
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        cek_status_order();
    }

    /**
     * Because the receiver is unregistered here, this screen does not handle pushes that arrive
     * while it is paused; the timers keep polling.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Stops both polls before the activity is destroyed. Requests already in flight still call
     * back.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        timercekstatus.cancel();
        sedangpesan = false;
        super.onDestroy();
    }

    /**
     * One assignment check for id_order_s. Any status other than ORDER_NEARBY_DRIVER counts as an
     * assigned driver. The driver's details are read under keys with the kunci_status prefix, such
     * as "TCO_DRIVERNAMA" for a car or "TRO_DRIVERNAMA" for a ride, and stored; then the route is
     * drawn again and the trip card shown.
     */
    private void cek_status_order() {
        if (sedangpesan) {
            final ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
            apiServiceServer.cek_status_order(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""),
                    layanan(), id_order_s)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    // getBoolean accepts a JSON boolean or the text "true" or
                                    // "false".
                                    if (!jsonObject.getBoolean("error")) {
                                        JSONObject payload = jsonObject.getJSONObject("payload");
                                        // sedangpesan is checked again because it may have turned
                                        // false while the request was in flight.
                                        if (sedangpesan && !payload.getString(kunci_status() + "STATUS").equals("ORDER_NEARBY_DRIVER")) {
                                            sedangpesan = false;
                                            if (progressorder != null) {
                                                if (progressorder.isShowing()) {
                                                    progressorder.dismiss();
                                                }
                                            }

                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.putString("avatar_driver_order", payload.getString(kunci_status() + "DRIVER_PHOTO"));
                                            editor.putString("nama_driver_order", payload.getString(kunci_status() + "DRIVERNAMA"));
                                            editor.putString(Config.driver_id, payload.getString(kunci_status() + "DRIVERID"));
                                            editor.putString("nopol_driver_order", payload.getString(kunci_status() + "DRIVERNOPOL"));
                                            editor.putString("kode_order", payload.getString(kunci_status() + "NOID"));
                                            editor.putString("status_order_driver", payload.getString(kunci_status() + "STATUS"));
                                            // The vehicle name key has no service prefix.
                                            editor.putString("kendaraan_driver", payload.getString("TD_NAMA_KENDARAAN"));
                                            editor.putBoolean("status_order", true);
                                            editor.putBoolean("mencarikan_driver_order", false);
                                            editor.commit();

                                            // Redraws the route between the picked endpoints and
                                            // fetches the price again before the trip card is
                                            // filled.
                                            requestDirection(false, false);
                                            cardMain.setVisibility(View.GONE);
                                            btnRequestMylocation.setVisibility(View.GONE);
                                            linCari.setVisibility(View.GONE);
                                            cardPemesanan.setVisibility(View.VISIBLE);
                                            batalPemesanan.setVisibility(View.VISIBLE);
                                            beriBintang.setVisibility(View.GONE);
                                            selesaiPemesanan.setVisibility(View.GONE);
                                            linCodeCatatan.setVisibility(View.GONE);
                                            load_detail_pemesanan(payload.getString(kunci_status() + "NOID"),
                                                    payload.getString(kunci_status() + "DRIVERNAMA"),
                                                    payload.getString(kunci_status() + "DRIVERNOPOL"), payload.getString(kunci_status() + "DRIVER_PHOTO"),
                                                    payload.getString(kunci_status() + "NOID"), harga_jarak, payload.getString("TD_NAMA_KENDARAAN"));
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
                            if (progressorder != null) {
                                if (progressorder.isShowing()) {
                                    progressorder.dismiss();
                                }
                            }
                            // Shown on each failed check, so with the 5 second poll a lost
                            // connection repeats this toast.
                            Config.customToast(getApplicationContext(), getString(R.string.error_get_data_internet));
                        }
                    });

        }
    }

    /**
     * Turns on fused location updates and the settings check, but only when the client is
     * connected and fine location is granted. Updates are requested every 30 * 100 = 3000 ms at
     * high accuracy, and setAlwaysShow makes the settings dialog offer no "never" choice. If the
     * settings need a change, the system dialog's result arrives in onActivityResult under
     * REQUEST_CHECK_SETTINGS_GPS, which none of its branches match.
     */
    private void menyalakan_gps() {
        if (googleApiClient == null || !googleApiClient.isConnected())
            return;
        int permissionLocation = ContextCompat.checkSelfPermission(CarMainMapsActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(30 * 100);
            locationRequest.setFastestInterval(30 * 100);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.
                    Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                    builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                @Override
                public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                    final Status statuss = locationSettingsResult.getStatus();
                    switch (statuss.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            ContextCompat.checkSelfPermission(CarMainMapsActivity.this,
                                    Manifest.permission.ACCESS_FINE_LOCATION);
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                statuss.startResolutionForResult(CarMainMapsActivity.this, REQUEST_CHECK_SETTINGS_GPS);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
