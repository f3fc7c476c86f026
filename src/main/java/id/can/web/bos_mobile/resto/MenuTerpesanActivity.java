/*
 * Shows the restaurant cart kept in SQLite, totals its dishes, prices delivery from the road
 * distance between restaurant and recipient, and passes the finished order to
 * RestoMapsOrderActivity through the "TAXI" shared preferences. Each onResume reloads the cart in
 * getDataSQLite, which sets the restaurant position and the menu subtotal. It then takes a
 * recipient position from the last GPS fix if none is set and calls get_biaya_antar. That method
 * measures the route with Google Directions, asks the server for cash and pay fees, and ends in
 * setup_harga_semua. Picking an address on the map feeds the same path through onActivityResult.
 * getDataSQLite must run before get_biaya_antar, because the route starts at latlongresto.
 */
package id.can.web.bos_mobile.resto;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import id.can.web.bos_mobile.Activity.myplacepicker.PilihDiMapsActivity;
import id.can.web.bos_mobile.Adapter.MenuTerpeesanRestoAdapter;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Helper.LocationAddress;
import id.can.web.bos_mobile.Model.ModelFoodBeli;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.SQLite.DatabaseAction;
import id.can.web.bos_mobile.SQLite.DatabaseHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements the map's location-change callback so a first location fix can supply the recipient
 * position when none is set yet.
 */
public class MenuTerpesanActivity extends AppCompatActivity
        implements GoogleMap.OnMyLocationChangeListener {

    private RecyclerView menuterpesanRecyList;
    private ProgressBar menuterpesanProgressbar1;
    private TextView menuterpesanTv1;
    private ImageView menuterpesanImgReload;
    private CardView menuterpesanCardPembelian;
    private TextView tvsubtotalbayar;
    private Button menuterpesanBtnPesan;
    private TextView menuTTvSubBiayaantarPay;
    private TextView menuT_tv_namabiayaandatar;
    private TextView menuTTvSubBiayaantarCas;
    private TextView menuTTvSubhargamenu;
    private TextView menuTTvBiayaantar;
    private TextView memuTTvTotalbayar;
    private Button menuTBtnOrder;
    private TextView menuterpesanTvJumlahmakanan;
    private TextView menuTTvEdit;
    private TextView menuTTvCatatanuser;
    private CheckBox menuTRbPay;
    private CheckBox menuTRbCas;
    private TextView menuTTvAlamatpenerima;
    private String alamat_resto;
    /**
     * Sum of quantity times price over every cart row; getDataSQLite resets it to 0 and rebuilds
     * it on each call.
     */
    private Integer sub_total_bayar_menu = 0;
    /**
     * Delivery fee for cash payment, as the server returned it for the current distance; stays 0
     * until a fee request succeeds.
     */
    private Integer sub_biaya_antar_cas = 0;
    /**
     * Delivery fee for payment from the in-app balance; filled from the same server reply as the
     * cash fee.
     */
    private Integer sub_biaya_antar_pay = 0;
    private RelativeLayout menuTRelaMain;
    /**
     * Menu subtotal plus the fee of the checked payment method, computed in setup_harga_semua.
     */
    private Integer sub_total_keseluruhan = 0;
    private ImageView imgBack;
    /**
     * Built from the coordinates of the last cart row that has them; with no such row it stays at
     * (0, 0).
     */
    private LatLng latlongresto;
    /**
     * Null until a position comes from GPS, the location callback or the map picker. While it is
     * null, ordering only shows the "masukan alamat" toast, and onResume requests no fee.
     */
    private LatLng latlongpenerima = null;
    Boolean isFromPlacePicker = false;
    /**
     * Road distance in kilometres, parsed from the route's distance text; shown in the fee label
     * and saved with the order.
     */
    double jarakround = 0;
    private String catatan = "";
    /**
     * Fee of the currently chosen method; setup_harga_semua and the order button both overwrite
     * it.
     */
    Integer biaya_antar = 0;
    private List<String> listIdmenu = new ArrayList<>();
    private List<String> listjmlbeli = new ArrayList<>();
    private Integer sub_total_bayar = 0;
    private boolean get_lokasi = false;
    private String resto_jam_buka = "";
    private String resto_jam_tutup = "";
    private String resto_nama_resto = "";
    private String resto_img_resto = "";
    private boolean resto_buka = false;
    /**
     * Request code for the map picker; onActivityResult acts only on results that carry it.
     */
    private int PLACE_CODE_PENJEMPUTAN = 413;
    /**
     * One-shot flag: onMyLocationChange uses only the first fix and then clears it.
     */
    private boolean get_lokasi_awal = true;
    /**
     * Address text of the recipient; comes from the map picker or from reverse geocoding, and is
     * saved as the order destination.
     */
    private String lokasi_penerima;
    private Integer sub_saldo_user = 0;
    private String metode_bayar;
    private LinearLayout tambah_pesanan;
    private TextView tvPerkiraanHarga;
    DatabaseHelper helper;
    SQLiteDatabase database;
    DatabaseAction databaseAction;
    private String id_resto;
    /**
     * Balance from the fee reply. optInt gives 0 when the field is missing, which disables Pay
     * whenever the pay total is above zero.
     */
    private int saldouser = 0;
    private String restoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_terpesan);
        getSupportActionBar().hide();
        // Binds every view field; the listeners below dereference these fields, so this must come
        // first.
        initView();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the restaurant detail screen so more dishes can be added, passing whether the
        // restaurant is open right now.
        tambah_pesanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean status = false;
                // Both times are formatted and parsed back as HH:mm, so all three dates fall on
                // the same day and compare by clock time only. If the opening hours cannot be
                // parsed, status stays false. A closing time before the opening time falls after
                // midnight.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date jamsaaini = new Date();
                String jamsaainin = sdf.format(jamsaaini);
                try {
                    Date jamSekarang = sdf.parse(jamsaainin);
                    Date jambuka = sdf.parse(resto_jam_buka);
                    Date jamtutup = sdf.parse(resto_jam_tutup);
                    // Worked examples: open 08:00, close 22:00, now 21:30 gives after and before,
                    // so open. Open 18:00, close 02:00, now 01:00 takes the overnight branch,
                    // where being before 02:00 is enough. Both checks are strict, so exactly 08:00
                    // counts as closed.
                    if (jamtutup.before(jambuka) ? jamSekarang.after(jambuka) || jamSekarang.before(jamtutup) : jamSekarang.after(jambuka) && jamSekarang.before(jamtutup)) {
                        //jika sekarang sudah setelah jam buka dan sebelum jam tutup
                        status = true;
                    } else {
                        status = false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                Intent intent = new Intent(MenuTerpesanActivity.this, DetailRestoActivity.class);
                intent.putExtra("mode", "menuT");
                intent.putExtra("id_resto", id_resto);
                intent.putExtra("nama_resto", resto_nama_resto);
                intent.putExtra("img_resto", resto_img_resto);
                intent.putExtra("status_toko", status);
                intent.putExtra("jam_buka", resto_jam_buka);
                intent.putExtra("jam_tutup", resto_jam_tutup);
                // The restaurant's place goes with every item the menu screen stores (a manual one
                // too), as from the restaurant list.
                intent.putExtra("alamat", alamat_resto);
                // latlongresto is built in getDataSQLite during onResume, which has run before a
                // click can reach this listener.
                intent.putExtra("lat_r", String.valueOf(latlongresto.latitude));
                intent.putExtra("long_r", String.valueOf(latlongresto.longitude));
                startActivity(intent);
            }
        });
        // sub_total_bayar is not changed anywhere in the shown code, so this shows 0 as
        // Data.convertRupiah formats it. The same view is also bound to
        // menuterpesanTvJumlahmakanan.
        tvsubtotalbayar.setText(Data.convertRupiah(sub_total_bayar));

        // Lets the user write a note for the order; the confirmed text is kept in catatan and
        // later saved as catatan_order.
        menuTTvCatatanuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertcatatan = new AlertDialog.Builder(MenuTerpesanActivity.this);
                View view = getLayoutInflater().inflate(R.layout.dialog_catatan_, null);
                alertcatatan.setView(view);
                final EditText edt_catatan = view.findViewById(R.id.dialog_edt_catatan);
                Button cancel = view.findViewById(R.id.dialog_btn_cancel);
                Button konfirmasi = view.findViewById(R.id.dialog_btn_konfirmasi);

                // Reopening the dialog prefills the earlier note, so it is edited rather than
                // typed again.
                if (!catatan.isEmpty()) {
                    edt_catatan.setText(catatan);
                }
                final AlertDialog dialog = alertcatatan.create();

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


                konfirmasi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only confirm stores the note; cancel closes the dialog and keeps the
                        // previous text.
                        catatan = edt_catatan.getText().toString();
                        menuTTvCatatanuser.setText(edt_catatan.getText().toString());
                        menuTTvCatatanuser.setSelected(true);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // The two boxes behave as a pair. This runs only when Cash becomes checked while Pay is
        // checked: it unchecks Pay and recomputes the totals, and setup_harga_semua then picks the
        // fee from whichever box is checked.
        menuTRbCas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (menuTRbPay.isChecked()) {
                        menuTRbPay.setChecked(false);
                        metode_bayar = "SALDO_PAY";
                        setup_harga_semua();
                    }
                }
            }
        });

        // Mirror of the Cash listener: checking Pay while Cash is checked unchecks Cash and
        // recomputes the totals.
        menuTRbPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (menuTRbCas.isChecked()) {
                        menuTRbCas.setChecked(false);
                        metode_bayar = "SALDO";
                        setup_harga_semua();
                    }
                }
            }
        });

        // Tapping the address opens the map picker; the chosen place comes back through
        // onActivityResult with PLACE_CODE_PENJEMPUTAN.
        menuTTvAlamatpenerima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuTerpesanActivity.this, PilihDiMapsActivity.class);
                intent.putExtra("TYPE_INTENT", "resto");
                startActivityForResult(intent, PLACE_CODE_PENJEMPUTAN);
            }
        });

        // The edit label opens the same picker with the same request code, so both routes share
        // one result path.
        menuTTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuTerpesanActivity.this, PilihDiMapsActivity.class);
                intent.putExtra("TYPE_INTENT", "resto");
                startActivityForResult(intent, PLACE_CODE_PENJEMPUTAN);

            }
        });

        menuTBtnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The method and fee saved with the order are decided here from the Pay box alone.
                // Pay checked saves SALDO_PAY with the pay fee; anything else, including neither
                // box checked, saves CASH with the cash fee.
                if (menuTRbPay.isChecked()) {
                    metode_bayar = "SALDO_PAY";
                    biaya_antar = sub_biaya_antar_pay;
                } else {
                    metode_bayar = "CASH";
                    biaya_antar = sub_biaya_antar_cas;
                }

                try {
                    // With no recipient position, latlongpenerima is null and this field access
                    // throws. The catch below then shows the "masukan alamat" toast instead of
                    // ordering.
                    String latitudePenerima = String.valueOf(latlongpenerima.latitude);
                    if (latitudePenerima != null) {
                        SharedPreferences sdp = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sdp.edit();

                        editor.putString("alamat_tujuan_order", lokasi_penerima);
                        editor.putString("lat_tujuan_order" + ".0", String.valueOf(latlongpenerima.latitude));
                        editor.putString("long_tujuan_order" + ".0", String.valueOf(latlongpenerima.longitude));
                        editor.putString("metode_bayar_order", metode_bayar);
                        editor.putString("catatan_order", catatan);
                        editor.putString("jarak_order", String.valueOf(jarakround));
                        editor.putInt(Config.biaya_antar_order_resto, biaya_antar);
                        // commit writes the values synchronously, so they are stored before the
                        // next screen starts and reads them.
                        editor.commit();

                        Intent in = new Intent(MenuTerpesanActivity.this, RestoMapsOrderActivity.class);
                        // The order screen starts a new task and clears the old one, so this
                        // screen and the cart screens behind it are gone from the back stack.
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        in.putExtra("mode", "1");
                        startActivity(in);
                    } else {
                        Config.customToast(MenuTerpesanActivity.this, getString(R.string.masukan_alamat));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Config.customToast(MenuTerpesanActivity.this, getString(R.string.masukan_alamat));
                }
            }
        });

    }


    /**
     * Rebuilds the list and the totals from the stored cart rows, and takes the restaurant's
     * position, id, address and hours from those rows.
     */
    private void getDataSQLite() {
        helper = new DatabaseHelper(this);
        databaseAction = new DatabaseAction();
        SQLiteDatabase database = helper.getReadableDatabase();
        ArrayList<ModelFoodBeli> dataarray = new ArrayList<ModelFoodBeli>();

        if (dataarray.size() > 0) {
//            reset jumlah data.
            dataarray.clear();
        }
        sub_total_bayar_menu = 0;
        double lati = 0, longti = 0;


        // Reads every stored row; the adapter gets this same list and is replaced on each call.
        dataarray = databaseAction.pilihsemua(database);
        menuterpesanRecyList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        menuterpesanRecyList.setAdapter(new MenuTerpeesanRestoAdapter(dataarray, this));

        for (int i = 0; i < dataarray.size(); i++) {

            String jml_beli = "0";
            String harga_menu = "0";
            // Quantity comes from the regular column; if that is empty, from the manual-order
            // column; if both are empty it stays "0".
            if (!dataarray.get(i).getKOLOM_JML_BELI().isEmpty()) {
                jml_beli = dataarray.get(i).getKOLOM_JML_BELI();
            } else {
                if (!dataarray.get(i).getKOLOM_PESANMANUAL_QTY().isEmpty()) {
                    jml_beli = dataarray.get(i).getKOLOM_PESANMANUAL_QTY();
                }
            }

            // Price follows the same fallback, regular column first, then manual price, then "0".
            if (!dataarray.get(i).getKOLOM_HARGA_MENU().isEmpty()) {
                harga_menu = dataarray.get(i).getKOLOM_HARGA_MENU();
            } else {
                if (!dataarray.get(i).getKOLOM_PESANMANUAL_HARGA().isEmpty()) {
                    harga_menu = dataarray.get(i).getKOLOM_PESANMANUAL_HARGA();
                }
            }

            // Example: quantity "2" and price "15000" add 30000 to the subtotal. Both strings must
            // be plain digits, since Integer.valueOf accepts no decimal or grouping marks.
            int sub = Integer.valueOf(jml_beli) * Integer.valueOf(harga_menu);

            sub_total_bayar_menu = sub_total_bayar_menu + sub;

            // Rows with a null latitude are skipped for position. An empty latitude shows a
            // lasting "Lokasi Toko tidak di temukan" snackbar and disables ordering.
            if (dataarray.get(i).getKOLOM_LAT_RESTO() != null) {
                if (!dataarray.get(i).getKOLOM_LAT_RESTO().isEmpty()) {

                    // Each row with coordinates overwrites the previous ones, so the last such row
                    // sets the restaurant position.
                    lati = Double.parseDouble(dataarray.get(i).getKOLOM_LAT_RESTO());
                    longti = Double.parseDouble(dataarray.get(i).getKOLOM_LONG_RESTO());
                } else {
                    Snackbar snackbar = Snackbar.make(menuTRelaMain, "Lokasi Toko tidak di temukan", Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();
                    menuTBtnOrder.setEnabled(false);
                }
            }

            listIdmenu.add(dataarray.get(i).getKOLOM_ID_MENU());
            listjmlbeli.add(dataarray.get(i).getKOLOM_JML_BELI());
            // Restaurant id and address are overwritten on every row, so the values of the last
            // row remain.
            restoId = dataarray.get(i).getKOLOM_ID_RESTO_MENU();
            alamat_resto = dataarray.get(i).getKOLOM_ALAMAT_RESTO();
            id_resto = dataarray.get(i).getKOLOM_ID_RESTO_MENU();

            // Hours, image and name are copied only from rows whose opening time is not null;
            // otherwise the earlier values stay.
            if (dataarray.get(i).getKOLOM_JAMBUKA_RESTO() != null) {
                resto_jam_buka = dataarray.get(i).getKOLOM_JAMBUKA_RESTO();
                resto_jam_tutup = dataarray.get(i).getKOLOM_JAMTUTUP_RESTO();
                resto_img_resto = dataarray.get(i).getKOLOM_IMGRESTO();
                resto_nama_resto = dataarray.get(i).getKOLOM_NAMARESTO();
            }

        }
        // With an empty cart or no coordinates, the restaurant position becomes (0, 0).
        latlongresto = new LatLng(lati, longti);
        // Refreshes the price labels at once, using whichever fees the last fee request left.
        setup_harga_semua();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PLACE_CODE_PENJEMPUTAN && resultCode == RESULT_OK) {
            // The picker returns "alamat", "latitude" and "longtitude"; missing coordinates
            // default to 0.0.
            String placeAdress = data.getStringExtra("alamat");
            double latitudePlace = data.getDoubleExtra("latitude", 0.0d);
            double longtitudePlace = data.getDoubleExtra("longtitude", 0.0d);

            menuTTvAlamatpenerima.setText(placeAdress);
            lokasi_penerima = placeAdress;
            menuTTvAlamatpenerima.setSelected(true);
            latlongpenerima = new LatLng(latitudePlace, longtitudePlace);
            // A new destination means a new distance, so the fee is requested again right away.
            get_biaya_antar();
        }
    }

    /**
     * Turns the route distance into a delivery fee. A lasting snackbar reports progress until the
     * server reply dismisses it, or a failure turns it into a short notice.
     */
    private void get_biaya_antar() {

        final Snackbar snackbar = Snackbar.make(menuTRelaMain, "Menghitung jarak", Snackbar.LENGTH_INDEFINITE);
        snackbar.show();

        // Driving route from restaurant to recipient, avoiding tolls. Distance text is asked for
        // in Indonesian, which gives the number format the parse below expects.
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
                            // Every returned route starts its own fee request, so the reply that
                            // arrives last sets the fees.
                            for (int i = 0; i < direction.getRouteList().size(); i++) {
                                snackbar.setText("Menghitung harga");
                                Route route = direction.getRouteList().get(i);
                                // With one origin, one destination and no waypoints, the first leg
                                // spans the whole trip.
                                Leg leg = route.getLegList().get(0);
                                // The parse treats "." as a thousands mark and "," as the decimal
                                // mark. For example "12,5 km" becomes 12.5, "1.234 km" becomes
                                // 1234 and "850 m" becomes 0.85.
                                String jarak = leg.getDistance().getText().replace("km", "").replace(" ", "").replace(".", "").replace(",", ".");
                                // After "km" is removed, any remaining "m" means the text was in
                                // metres, so the value is divided by 1000.
                                if (jarak.contains("m")) {
                                    jarak = String.valueOf(Double.parseDouble(jarak.replace("m", "")) / 1000);
                                }
                                jarakround = Double.parseDouble(jarak);

//                                if jarak diatas 30km
                                if (jarakround > 30) {
                                    android.app.AlertDialog.Builder popuplebih30km = new android.app.AlertDialog.Builder(MenuTerpesanActivity.this);
                                    popuplebih30km.setTitle(getString(R.string.pemberitahuan));
                                    popuplebih30km.setMessage(getString(R.string.text_resto_maximaljarak));
                                    popuplebih30km.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    popuplebih30km.show();

                                    lokasi_penerima = "";
                                    menuTTvAlamatpenerima.setText("Lokasi anda");
                                    latlongpenerima = null;

                                } else {

                                    // Asks the server for the fee of this distance, signed with
                                    // the username and token stored in the "TAXI" preferences.
                                    ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
                                    final SharedPreferences sp = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
                                    Call<ResponseBody> call = apiServiceServer.get_harga_resto(
                                            sp.getString("USERNAME", ""),
                                            sp.getString("TOKEN", ""),
                                            jarakround);
                                    call.enqueue(new retrofit2.Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                try {
                                                    // The body can be read only once, so it is parsed
                                                    // straight into one JSON object.
                                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                                    // The server marks success with the string "false"
                                                    // in the error field; any other value leaves fees
                                                    // and buttons as they were.
                                                    if (jsonObject.getString("error").equals("false")) {
                                                        sub_biaya_antar_cas = Integer.valueOf(jsonObject.getString("harga_ongkir"));
                                                        sub_biaya_antar_pay = Integer.valueOf(jsonObject.getString("harga_pay"));
                                                        sub_saldo_user = Integer.valueOf(jsonObject.getString("harga_ongkir"));

                                                        // Each label shows menu subtotal plus that method's
                                                        // fee. Example: subtotal 30000 and cash fee 8000
                                                        // show 38000.
                                                        menuTTvSubBiayaantarCas.setText(Data.convertRupiah(sub_biaya_antar_cas + sub_total_bayar_menu));
                                                        menuTTvSubBiayaantarPay.setText(Data.convertRupiah(sub_biaya_antar_pay + sub_total_bayar_menu));

                                                        snackbar.dismiss();
                                                        saldouser = jsonObject.optInt("saldo_bospay");

                                                        // Example: balance 20000, subtotal 30000, pay fee
                                                        // 7000. Since 20000 < 37000, Pay is disabled and
                                                        // Cash is checked, whose listener unchecks Pay and
                                                        // recomputes.
                                                        if (Integer.valueOf(saldouser) < (sub_total_bayar_menu + sub_biaya_antar_pay)) {
                                                            menuTRbPay.setEnabled(false);
                                                            menuTRbCas.setChecked(true);
                                                        } else {
                                                            menuTRbPay.setEnabled(true);
                                                            menuTRbPay.setChecked(true);
                                                        }
                                                        // Runs even when the checkbox listeners did not
                                                        // fire, so the totals always match the new fees.
                                                        setup_harga_semua();
                                                        // The fee is known: an order may go out.
                                                        menuTBtnOrder.setEnabled(true);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                // A non-2xx reply goes down the same failure path as
                                                // a network error.
                                                onFailure(call, new HttpException(response));
                                            }
                                        }

                                        // No fee for this address: a short failure notice, and no
                                        // order until a fee is known.
                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            snackbar.setText("Gagal mengambil data");
                                            snackbar.setDuration(Snackbar.LENGTH_SHORT);
                                            snackbar.show();
                                            menuTBtnOrder.setEnabled(false);
                                        }
                                    });
                                }
                            }
                        } else {
                            // A route response that is not OK leaves the fees unchanged and turns
                            // the snackbar into a short failure notice; no order without a fee.
                            snackbar.setText("Gagal mengambil data");
                            snackbar.setDuration(Snackbar.LENGTH_SHORT);
                            snackbar.show();
                            menuTBtnOrder.setEnabled(false);
                        }
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {
                        // On a route request failure the snackbar is closed and ordering stays
                        // disabled.
                        snackbar.setText(t.getMessage().toString());
                        snackbar.dismiss();
                        menuTBtnOrder.setEnabled(false);
                    }
                });
    }

    /**
     * Recomputes the fee label, total and subtotal from the shared fields. It can run before any
     * fee is known, and then shows a fee of 0.
     */
    private void setup_harga_semua() {

        // Example: jarakround 12.5 gives the delivery label followed by "( 12.5 KM )".
        menuT_tv_namabiayaandatar.setText(getString(R.string.txt_biaya_antar) + " ( " + String.valueOf(jarakround) + " KM )");
        // Cash is checked first; if neither box is checked, biaya_antar keeps its previous value.
        if (menuTRbCas.isChecked()) {
            biaya_antar = sub_biaya_antar_cas;
        } else if (menuTRbPay.isChecked()) {
            biaya_antar = sub_biaya_antar_pay;
        }

        // Example: subtotal 30000 plus pay fee 7000 gives a total of 37000.
        sub_total_keseluruhan = sub_total_bayar_menu + biaya_antar;
        memuTTvTotalbayar.setText(Data.convertRupiah(sub_total_keseluruhan));

        menuTTvSubhargamenu.setText(Data.convertRupiah(sub_total_bayar_menu));
        menuTTvBiayaantar.setText(Data.convertRupiah(biaya_antar));
    }

    /**
     * Binds the layout's views to the fields; both tvsubtotalbayar and menuterpesanTvJumlahmakanan
     * point at the same view id.
     */
    private void initView() {
        menuterpesanRecyList = findViewById(R.id.menuterpesan_recy_list);
        menuterpesanProgressbar1 = findViewById(R.id.menuterpesan_progressbar_1);
        menuterpesanTv1 = findViewById(R.id.menuterpesan_tv_1);
        menuterpesanImgReload = findViewById(R.id.menuterpesan_img_reload);
        menuterpesanCardPembelian = findViewById(R.id.menuterpesan_card_pembelian);
        tvsubtotalbayar = findViewById(R.id.menuterpesan_tv_jumlahmakanan);
        menuterpesanBtnPesan = findViewById(R.id.menuterpesan_btn_pesan);
        menuTTvSubBiayaantarPay = findViewById(R.id.menuT_tv_sub_biayaantar_pay);
        menuT_tv_namabiayaandatar = findViewById(R.id.menuT_tv_namabiayaandatar);
        menuTTvSubBiayaantarCas = findViewById(R.id.menuT_tv_sub_biayaantar_cas);
        menuTTvSubhargamenu = findViewById(R.id.menuT_tv_subhargamenu);
        menuTTvBiayaantar = findViewById(R.id.menuT_tv_biayaantar);
        memuTTvTotalbayar = findViewById(R.id.memuT_tv_totalbayar);
        menuTBtnOrder = findViewById(R.id.menuT_btn_order);
        menuterpesanTvJumlahmakanan = findViewById(R.id.menuterpesan_tv_jumlahmakanan);
        menuTTvEdit = findViewById(R.id.menuT_tv_edit);
        menuTTvCatatanuser = findViewById(R.id.menuT_tv_catatanuser);
        menuTRbPay = findViewById(R.id.menuT_rb_pay);
        menuTRbCas = findViewById(R.id.menuT_rb_cas);
        menuTTvAlamatpenerima = findViewById(R.id.menuT_tv_alamatpenerima);
        menuTRelaMain = findViewById(R.id.menuT_rela_main);
        tambah_pesanan = findViewById(R.id.menuT_lin_tambahpesanan);
        imgBack = findViewById(R.id.img_back);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Only the first fix counts, and only when no recipient position exists yet, so a picked
        // address is never replaced.
        if (get_lokasi_awal) {
            if (latlongpenerima == null) {
                latlongpenerima = new LatLng(location.getLatitude(), location.getLongitude());
                new LocationAddress();
                // Reverse geocoding answers later through GeocoderHandler, which fills
                // lokasi_penerima. The fee is not requested here.
                LocationAddress.getAddressFromLocation(location.getLatitude(),
                        location.getLongitude(), getApplicationContext(), new GeocoderHandler());

                get_lokasi_awal = false;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
     * Runs on first start and on every return, for example from the detail screen after dishes
     * were added, so the cart and totals are rebuilt each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getDataSQLite();
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either fine or coarse permission is enough to try the last GPS fix; without permission
        // the recipient position stays as it is.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last known fix can be null. The latitude read below then throws, and the empty
            // catch leaves the position unset.
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            new LocationAddress();

            try {
                // A latitude of exactly 0 is treated as no fix.
                if (location.getLatitude() != 0) {

                    // A position already set, from GPS or from the picker, is kept; only a missing
                    // one is filled.
                    if (latlongpenerima == null) {
                        latlongpenerima = new LatLng(location.getLatitude(), location.getLongitude());
                        LocationAddress.getAddressFromLocation(location.getLatitude(),
                                location.getLongitude(), getApplicationContext(), new GeocoderHandler());
                    }
                }
            } catch (Exception e) {

            }

        }
        // Also when an address was already set: the cart may have changed (tambah pesanan).
        if (latlongpenerima != null) {
            get_biaya_antar();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Receives reverse-geocoding results. what == 1 carries the address under "alamat"; any other
     * code yields a null address.
     */
    public class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("alamat");
                    break;
                default:
                    locationAddress = null;
            }
            // The recipient address text is replaced by the geocoded result, or by null when
            // lookup failed.
            lokasi_penerima = locationAddress;
            // The visible label changes only while it still shows the "Pilih Lokasi Anda"
            // placeholder, so an address already on screen stays.
            if (menuTTvAlamatpenerima.getText().toString()
                    .equalsIgnoreCase("Pilih Lokasi Anda")) {
                menuTTvAlamatpenerima.setText(locationAddress);
            }
        }
    }


}
