/*
 * Lets the user pick a location on a Google map and hands it back to the calling screen as
 * latitude, longitude and an address name. onCreate reads the "TYPE_INTENT" extra, sets labels and
 * hints from it, and builds a GoogleApiClient. That client's onConnected starts high-accuracy
 * location updates every three seconds and checks the device's location settings. The selection
 * lives in selectLatLng and selectAlamat and is filled from three sources: the first location fix,
 * the centre of the map whenever the camera stops (reverse-geocoded through LocationAddress and
 * GeocoderHandler), or a place picked in the autocomplete fragment. The pilihDiMaps flag stops the
 * camera-idle geocode from overwriting an explicit pick, and the confirm views return RESULT_OK
 * only when a full selection exists.
 */
package id.can.web.bos_mobile.Activity.myplacepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.LocationAddress;
import id.can.web.bos_mobile.Model.ModelMapsLokasiTerdekat;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PilihDiMapsActivity extends AppCompatActivity implements
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener {

    private static final String TAG = "PilihLoksi";

    /* Tampilkan map di sini */
    private GoogleMap googleMap;

    private Marker marker;

    protected LocationManager locationManager;

    /*untuk animasi kamera 'move to location' dan juga zoom kamera di maps */
    private LatLng myCurrentLatLng, selectLatLng;

    private GoogleMap.OnCameraIdleListener onCameraIdleListener;

    private GoogleApiClient googleApiClient;
    /**
     * Southwest and northeast corners of a rectangle passed to the autocomplete fragment as a
     * location bias. A bias ranks nearby results higher but does not exclude places outside the
     * rectangle.
     */
    RectangularBounds bounds = RectangularBounds.newInstance(
            new LatLng(0.8835104, 108.8923547),
            new LatLng(0.9060204, 108.9872049));
    private AutocompleteSupportFragment autocompleteFragment;

    /**
     * True until the first location fix has been handled. While true, onLocationChanged moves the
     * camera to the fix and makes it the selection. onCreate clears it for type "to", which sends
     * the first fix through the animasiSaatLokasi branch instead.
     */
    private boolean pertama = true;
    /**
     * Set only for type "to". The first fix then animates the camera once without touching
     * selectLatLng, and the flag is cleared so later fixes leave the camera alone.
     */
    private boolean animasiSaatLokasi = false;

    /**
     * Starts empty, so the confirm check fails until the geocoder, the autocomplete fragment or a
     * list pick fills it. GeocoderHandler can also set it back to null when a lookup fails.
     */
    private String selectAlamat = "";
    private ArrayList<ModelMapsLokasiTerdekat> arrayLokasiTerdekat = new ArrayList<>();
    private ArrayList<String> arrayNamaTempatTerdekat = new ArrayList<>();

    /* tipe lokasi yang dikirim lewat intent */
    private String type;

    Bitmap convertBitmap;
    Bitmap to_bitmaps;
    Bitmap from_bitmap;

    /**
     * When true, the next camera idle makes the map centre the selection and reverse-geocodes it.
     * Explicit picks set it to false just before animating the camera, so the idle that follows
     * keeps the picked name, and onCameraIdle then sets it back to true.
     */
    public boolean pilihDiMaps = true;

    /* Klik di arraylist */
    private AdapterView.OnItemClickListener listClickedHandler = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View v, int position, long id) {
            selectLatLng = arrayLokasiTerdekat.get(position).latLng;

            apilihlokasiTvAlamat.setText(arrayLokasiTerdekat.get(position).alamat);
            apilihlokasiTvNama.setText(arrayLokasiTerdekat.get(position).nama);
            apilihlokasiTvCari.setText(arrayLokasiTerdekat.get(position).nama);

            /* Update latlng dan alamat yang dipilih */
            selectLatLng = arrayLokasiTerdekat.get(position).latLng;
            selectAlamat = arrayLokasiTerdekat.get(position).nama;

            /* memindahkan /  berpindah hint autocoplite */
            autocompleteFragment.setHint(arrayLokasiTerdekat.get(position).nama);

            if (googleMap != null) {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(arrayLokasiTerdekat.get(position).latLng)      // Sets the center of the map to the selected location
                        .zoom(15)                   // Sets the zoom
                        .bearing(0)                // Sets the orientation of the camera to north
                        .tilt(45)                   // Sets the tilt of the camera to 45 degrees
                        .build();
                pilihDiMaps = false;
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    };

    private TextView apilihlokasiTvNama;
    private TextView apilihlokasiTvAlamat;
    private Button apilihlokasiBtnGunakan;
    private TextView apilihlokasiTvCari;
    private ImageButton apilihmapsImgbInformasi, apilihmapsImgbLokasisaya;
    private ImageView apilihlokasiImgKembali;
    private ListView apilihlokasListviewTerdekat;
    private LinearLayout apilihlokasiLinGunakan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_di_maps);

        // Must run before anything below that touches a view field, since those fields stay null
        // until initView looks them up.
        initView();

        // requireNonNull throws if the theme provides no action bar, instead of failing later on
        // hide().
        Objects.requireNonNull(getSupportActionBar()).hide();
        /* Set hint setelah data di kirim */
        type = getIntent().getStringExtra("TYPE_INTENT");

        /* Inisialisasi Places API */
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.google_maps_key_app));
        }

        // Has to come before the hint code below, because autocompleteFragment is only assigned
        // inside this call.
        inisialisasiAutocomplite();

        // type must be non-null here, so callers have to send the "TYPE_INTENT" extra. For "to",
        // the first location fix only animates the camera, and the selection then comes from the
        // camera-idle geocode of the map centre.
        if (type.equals("to")) {
            pertama = false;
            animasiSaatLokasi = true;
            /* setHint ke tempat penurunan */
            apilihlokasiTvCari.setText(getString(R.string.tempat_penurunan));
            apilihlokasiTvNama.setText(getString(R.string.tempat_penurunan));
            if (autocompleteFragment != null) {
                autocompleteFragment.setHint(getString(R.string.tempat_penurunan));
            }
        } else {
            if (autocompleteFragment != null)
                autocompleteFragment.setHint(getString(R.string.tempat_penjemputan));
        }
        /* akhir penggunaan hint */

        to_bitmaps = BitmapFactory.decodeResource(getResources(), R.drawable.to_icon2);
        from_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.from_icon2);


        // The "from" type gets the from icon, and every other value, "resto" included, gets the to
        // icon. Both are scaled to 120 by 120 by Config.getResizedBitmap and used by createMarker.
        if (type.equals("from")) {
            convertBitmap = Config.getResizedBitmap(from_bitmap, 120, 120);//marker icon ni
        } else if (type.equals("resto")) {
            convertBitmap = Config.getResizedBitmap(to_bitmaps, 120, 120);//marker icon ni
        } else {
            convertBitmap = Config.getResizedBitmap(to_bitmaps, 120, 120);//marker icon ni
        }

        // Runs after the hint block above, so its labels and hints are the ones left showing. The
        // labels are placeholders only: selectAlamat is still empty, so confirming right away
        // shows the failure toast.
        defaultData();


        /* tombol back pada header */
        apilihlokasiImgKembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns RESULT_CANCELED with no data intent, so the caller must not read
                // any location extras in that case.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        /*fix locasi */
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */,
                        0,
                        this /* OnConnectionFailedListener */)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // enableAutoManage ties the client to this activity's lifecycle and reports failures to
        // onConnectionFailed. Once connected, onConnected calls menyalakan_gps, which starts the
        // location updates.
        googleApiClient.connect();


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady, so googleMap stays null until then; that is
        // why every camera call on the location and selection paths checks it first.
        mapFragment.getMapAsync(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        /* Tombol Mencari Lokasi */
        apilihlokasiTvCari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        /* Tombol gunakan */
        apilihlokasiBtnGunakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // A selection counts as complete only when it has coordinates, a non-empty
                // selectAlamat and a non-blank name label. The longitude key is spelled
                // "longtitude", and the caller has to read that exact key.
                if ((selectLatLng != null) && (selectAlamat != null) && (!selectAlamat.isEmpty()) &&
                        (!apilihlokasiTvNama.getText().toString().trim().isEmpty())) {
                    intent.putExtra("latitude", selectLatLng.latitude);
                    intent.putExtra("longtitude", selectLatLng.longitude);
                    intent.putExtra("alamat", selectAlamat);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(PilihDiMapsActivity.this, getString(R.string.msg_gagalmengambilalamat), Toast.LENGTH_SHORT).show();
                }

            }
        });

        /* Layout gunakan */
        apilihlokasiLinGunakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                if ((selectLatLng != null) && (selectAlamat != null) && (!selectAlamat.isEmpty()) &&
                        (!apilihlokasiTvNama.getText().toString().trim().isEmpty())) {
                    intent.putExtra("latitude", selectLatLng.latitude);
                    intent.putExtra("longtitude", selectLatLng.longitude);
                    intent.putExtra("alamat", selectAlamat);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(PilihDiMapsActivity.this, getString(R.string.msg_gagalmengambilalamat), Toast.LENGTH_SHORT).show();
                }
            }
        });

        /* Alamat */
        apilihlokasiTvNama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                if ((selectLatLng != null) && (selectAlamat != null) && (!selectAlamat.isEmpty()) &&
                        (!apilihlokasiTvNama.getText().toString().trim().isEmpty())) {
                    intent.putExtra("latitude", selectLatLng.latitude);
                    intent.putExtra("longtitude", selectLatLng.longitude);
                    intent.putExtra("alamat", selectAlamat);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(PilihDiMapsActivity.this, getString(R.string.msg_gagalmengambilalamat), Toast.LENGTH_SHORT).show();
                }

            }
        });

        /* Informasi */
        apilihmapsImgbInformasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An information dialog whose single button only dismisses it.
                AlertDialog.Builder alertBuild = new AlertDialog.Builder(PilihDiMapsActivity.this);
                alertBuild.setTitle(getString(R.string.teks_informasi));
                alertBuild.setMessage(getString(R.string.teks_detailinformasipilihmap));
                alertBuild.setPositiveButton(getString(R.string.teks_paham), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertBuild.show();
            }
        });


        apilihmapsImgbLokasisaya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until at least one location fix has arrived. pilihDiMaps is left
                // true here, so the camera idle after this animation also reverse-geocodes the
                // centre and refreshes the labels a second time.
                if (myCurrentLatLng != null) {
                    LocationAddress.getAddressFromLocation(myCurrentLatLng.latitude, myCurrentLatLng.longitude,
                            getApplicationContext(), new GeocoderHandler());
                    animateCamera(new LatLng(myCurrentLatLng.latitude, myCurrentLatLng.longitude));
                    selectLatLng = myCurrentLatLng;
                }
            }
        });

    }

    /**
     * Looks up the autocomplete fragment and configures it. The fragment is null if the layout
     * lacks R.id.autocomplete_fragment_maps, which is why each use of it is guarded.
     */
    void inisialisasiAutocomplite() {
        /* autocplite untuk user mencari nama lokasi yang di inginkan */
        /* Di sediakan oleh API */
        autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment_maps);
        // Specify the types of place data to return.
        if (autocompleteFragment != null) {
            // Limits suggestions to Indonesia and asks only for name, address and coordinates. Any
            // other Place getter called in the listener would return null.
            autocompleteFragment.setCountry("ID");
            autocompleteFragment.setLocationBias(bounds);
            autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG));
        }

        if (autocompleteFragment != null) {
            autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onPlaceSelected(@NonNull Place place) {
                    // The address line gets the full address, but the name label, the search text
                    // and selectAlamat all get the place name, so the returned "alamat" is the
                    // place name.
                    apilihlokasiTvAlamat.setText(place.getAddress());
                    apilihlokasiTvNama.setText(place.getName());
                    apilihlokasiTvCari.setText(place.getName());

                    /* Update latlng dan alamat yang dipilih */
                    selectLatLng = place.getLatLng();
                    selectAlamat = place.getName();

                    autocompleteFragment.setHint(place.getName());

                    if (googleMap != null) {
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(place.getLatLng())      // Sets the center of the map to the selected place
                                .zoom(15)                   // Sets the zoom
                                .bearing(0)                // Sets the orientation of the camera to north
                                .tilt(45)                   // Sets the tilt of the camera to 45 degrees
                                .build();
                        // Cleared before the animation so that the camera idle at its end keeps
                        // this place name instead of replacing it with a geocoded address.
                        pilihDiMaps = false;
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }
                }

                @Override
                public void onError(@NonNull Status status) {
                }
            });
        }
    }

    /* Data di defaultkan */
    private void defaultData() {
        /* teks dan hint awal sesuai tipe lokasi */
        if (type.equals("from")) {
            // "from" shows the pickup label, "resto" the delivery label, and any other value,
            // including "to", the drop-off label.
            apilihlokasiTvCari.setText(getString(R.string.tempat_penjemputan));
            apilihlokasiTvNama.setText(getString(R.string.tempat_penjemputan));
            if (autocompleteFragment != null)
                autocompleteFragment.setHint(getString(R.string.tempat_penjemputan));
        } else if (type.equals("resto")) {
            apilihlokasiTvCari.setText(getString(R.string.tempat_pengantaran));
            apilihlokasiTvNama.setText(getString(R.string.tempat_pengantaran));
            if (autocompleteFragment != null)
                autocompleteFragment.setHint(getString(R.string.tempat_pengantaran));
        } else {
            apilihlokasiTvNama.setText(getString(R.string.tempat_penurunan));
            apilihlokasiTvCari.setText(getString(R.string.tempat_penurunan));
            if (autocompleteFragment != null)
                autocompleteFragment.setHint(getString(R.string.tempat_penurunan));
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        /* kamera hanya dipindahkan pada update lokasi pertama */
        myCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The first fix is consumed even if the map is not ready yet, because pertama is cleared
        // outside the null check. myCurrentLatLng, set just above, is refreshed on every fix for
        // the my-location button.
        if (pertama) {
            if (googleMap != null) {
                selectLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                setmovefirstcamera(selectLatLng);
            }
            pertama = false;
        } else {


            // Only reached for type "to" when pertama started false. It animates to zoom 17 once,
            // and the camera idle at the end of that animation geocodes the new centre into the
            // selection.
            if (animasiSaatLokasi) {
                if (googleMap != null) {
                    animateCamera(new LatLng(location.getLatitude(), location.getLongitude()));
                }
                animasiSaatLokasi = false;
            }
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {

    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveCanceled() {

    }

    /**
     * Fires each time the camera stops, whether the user dragged the map or code animated it. For
     * example, if the user drags the map and lets go at -6.2, 106.8, selectLatLng becomes that
     * point and the labels update once the geocoder answers. After an explicit pick, this idle
     * only sets pilihDiMaps back to true.
     */
    @Override
    public void onCameraIdle() {
        if (googleMap != null) {
            if (pilihDiMaps) {
                LatLng midLatLng = googleMap.getCameraPosition().target;
                selectLatLng = midLatLng;
                LocationAddress.getAddressFromLocation(midLatLng.latitude, midLatLng.longitude,
                        getApplicationContext(), new GeocoderHandler());
            } else {
                pilihDiMaps = true;
            }
        }
    }

    /* Menerima hasil alamat dari LocationAddress */
    class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {


            // A what of 1 means a successful lookup, with the short address under "alamat" and the
            // longer line under "alamat_2". Any other code leaves both null. That clears the
            // labels and selectAlamat, so confirming then shows the failure toast until a later
            // lookup succeeds.
            String locationAddress = null;
            String locationAddress2 = null;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("alamat");
                    locationAddress2 = bundle.getString("alamat_2");

                    break;
                default:
                    locationAddress = null;
                    locationAddress2 = null;
            }
            // The no-argument Handler is bound to the looper of the thread that creates it. Every
            // instance here is created in UI callbacks, so these view updates run on the UI
            // thread.
            selectAlamat = locationAddress;
            apilihlokasiTvAlamat.setText(locationAddress2);
            apilihlokasiTvNama.setText(locationAddress);
            apilihlokasiTvCari.setText(locationAddress);

            if (autocompleteFragment != null)
                autocompleteFragment.setHint(locationAddress);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        /* di set ke googleMap yang sudah ready di pakai */
        this.googleMap = googleMap;
        // Camera listeners are registered only when either location permission is granted. Without
        // them, onCameraIdle never fires and dragging the map does not change the selection.
        // setMyLocationEnabled itself needs one of these permissions.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
            this.googleMap.setOnCameraIdleListener(this);
            this.googleMap.setOnCameraMoveStartedListener(this);
            this.googleMap.setOnCameraMoveListener(this);
            this.googleMap.setOnCameraMoveCanceledListener(this);
        }
    }

    private void initView() {
        // Binds the view fields from activity_pilih_di_maps; the ids must exist in that layout or
        // the fields stay null.
        apilihlokasiTvNama = findViewById(R.id.apilihlokasi_tv_nama);
        apilihlokasiTvAlamat = findViewById(R.id.apilihlokasi_tv_alamat);
        apilihlokasiBtnGunakan = findViewById(R.id.apilihlokasi_btn_gunakan);
        apilihlokasiTvCari = findViewById(R.id.apilihlokasi_tv_cari);
        apilihmapsImgbInformasi = findViewById(R.id.apilihmaps_imgb_informasi);
        apilihmapsImgbLokasisaya = findViewById(R.id.apilihmaps_imgb_lokasisaya);
        apilihlokasiImgKembali = findViewById(R.id.apilihlokasi_img_kembali);
        apilihlokasListviewTerdekat = findViewById(R.id.apilihlokas_listview_terdekat);
        apilihlokasiLinGunakan = findViewById(R.id.apilihlokasi_lin_gunakan);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // This is the only entry point to menyalakan_gps, so location updates start only after the
        // client connects.
        menyalakan_gps();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Request code that comes back with the result of the location-settings resolution dialog.
     */
    private final static int REQUEST_CHECK_SETTINGS_GPS = 1;

    private void menyalakan_gps() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                // Only fine-location permission is checked here. With coarse permission alone, no
                // updates are requested, so onLocationChanged never runs and my-location stays
                // inactive.
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    LocationRequest locationRequest = new LocationRequest();
                    /* jika ingin di ubah bisa di ubah 1000 = 1sekon */
                    locationRequest.setInterval(3 * 1000);
                    locationRequest.setFastestInterval(3 * 1000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    // Updates are requested before the settings check completes. If the check
                    // needs a resolution, startResolutionForResult shows the system dialog for
                    // turning location on, tagged with REQUEST_CHECK_SETTINGS_GPS.
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback() {
                        @Override
                        public void onResult(@NonNull Result result) {
                            final Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    ContextCompat.checkSelfPermission(PilihDiMapsActivity.this,
                                            Manifest.permission.ACCESS_FINE_LOCATION);
                                    break;
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        // Show the dialog by calling startResolutionForResult().
                                        status.startResolutionForResult(PilihDiMapsActivity.this, REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                        // Ignore the error.
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        } else {
            Toast.makeText(this, "googleApiClient", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Jumps the camera to the point without animation, starts the reverse geocode, then animates
     * the zoom to 17. pilihDiMaps is still true, so the idle after that zoom geocodes the centre
     * again.
     */
    private void setmovefirstcamera(LatLng latLng_from) {
        /* Menggerakan kamera & mengambil alamat lokasi */
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng_from));
        LocationAddress.getAddressFromLocation(latLng_from.latitude, latLng_from.longitude,
                getApplicationContext(), new GeocoderHandler());

        googleMap.animateCamera(CameraUpdateFactory.zoomTo(17.0f));
        selectLatLng = latLng_from;
    }

    /* fungsi google untuk maps */
    protected Marker createMarker(double latitude, double longitude, String title, String snippet) {
        // The 0.5, 0.5 anchor centres the icon on the coordinate rather than placing its bottom
        // edge there, and the icon is the 120 by 120 bitmap chosen in onCreate from type.
        return googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory.fromBitmap(convertBitmap)));
    }

    private void animateCamera(@NonNull LatLng latLng) {
        // Callers must make sure googleMap is set; the my-location button path relies on
        // myCurrentLatLng being set, which happens only after onMapReady has normally run.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(getCameraPosition(latLng)));
    }

    @NonNull
    private CameraPosition getCameraPosition(LatLng latLng) {
        // Zoom 17 with default bearing and tilt, which is closer and flatter than the zoom 15,
        // tilt 45 view used after an autocomplete pick.
        return new CameraPosition.Builder().target(latLng).zoom(17).build();
    }

    private void getLokasiTerdekat(LatLng latLng) {
        if (arrayLokasiTerdekat.size() > 0) {
            arrayLokasiTerdekat.clear();
            arrayNamaTempatTerdekat.clear();
        }

        apilihlokasListviewTerdekat.setVisibility(View.GONE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();

        Call<ResponseBody> respon =
                apiServiceServer.getLokasiTerdekat("https://maps.googleapis.com/maps/api/place/nearbysearch/json",
                        latLng.latitude + "," + latLng.longitude,
                        "100", "false", "");

        respon.enqueue(new Callback< ResponseBody >() {
            @Override
            public void onResponse(Call< ResponseBody > call, Response< ResponseBody > response) {
                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonRootObject = null;
                        jsonRootObject = new JSONObject(response.body().string());
                        JSONArray resultArray = jsonRootObject.getJSONArray("results");

                        if (resultArray.length() > 0) {
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject objectPlace = resultArray.getJSONObject(i);
                                ModelMapsLokasiTerdekat mapsLokasiTerdekat = new ModelMapsLokasiTerdekat();
                                mapsLokasiTerdekat.nama = objectPlace.optString("name", "Nama Lokasi");
                                mapsLokasiTerdekat.alamat = objectPlace.optString("vicinity", "Alamat Lokasi");

                                JSONObject jsonlocation = objectPlace.getJSONObject("geometry").getJSONObject("location");
                                mapsLokasiTerdekat.latLng = new LatLng(jsonlocation.optDouble("lat", 0.0),
                                        jsonlocation.optDouble("lng", 0.0));

                                arrayNamaTempatTerdekat.add(objectPlace.optString("name", "Nama Lokasi"));
                                arrayLokasiTerdekat.add(mapsLokasiTerdekat);
                            }
                            fillPlacesList();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call< ResponseBody > call, Throwable t) {

            }
        });
    }

    private void fillPlacesList() {
        if (arrayNamaTempatTerdekat.size() > 0) {
            apilihlokasListviewTerdekat.setVisibility(View.VISIBLE);
            ArrayAdapter< String > placesAdapter = new ArrayAdapter< String >(this, android.R.layout.simple_list_item_1, arrayNamaTempatTerdekat);
            apilihlokasListviewTerdekat.setAdapter(placesAdapter);
            placesAdapter.notifyDataSetChanged();
            apilihlokasListviewTerdekat.setOnItemClickListener(listClickedHandler);
        } else {
            apilihlokasListviewTerdekat.setVisibility(View.GONE);
        }

    }
}
