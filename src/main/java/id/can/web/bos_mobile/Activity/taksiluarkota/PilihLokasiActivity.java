/*
 * Lets the user pick a location on a map and returns its address as text to the calling screen.
 * Once the map is ready in onMapReady, the my-location layer is turned on if either location
 * permission is granted, and each location fix reaches onMyLocationChange. Only the first fix goes
 * on to setmovefirstcamera, which centres the camera, zooms to level 17 and starts a
 * reverse-geocode lookup. GeocoderHandler receives the lookup's result, shows it and stores it in
 * snamaalamat. The pick button hands snamaalamat back under the "alamat" extra with RESULT_OK and
 * closes the screen.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.LocationAddress;
import id.can.web.bos_mobile.R;

public class PilihLokasiActivity extends AppCompatActivity implements OnMapReadyCallback,GoogleMap.OnMyLocationChangeListener{
    private Button btnpilih;
    private TextView namaalamat;


    GoogleMap googleMap;
    LocationManager locationManager;
    Boolean isFromPlacePicker = false;

    /**
     * Cleared on the first location fix, so later fixes neither move the camera again nor start
     * another address lookup.
     */
    private boolean firstcameramove = true;
    /**
     * Last geocoded address. It stays null until GeocoderHandler runs, so a pick before then
     * returns a null "alamat" extra.
     */
    private String snamaalamat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_lokasi);
        btnpilih = findViewById(R.id.pilihlokasi_btn_pilih);
        namaalamat = findViewById(R.id.pilihlokasi_tv_lokasi);
        Config.cekValidToken(this);
        Config.check_service_gps(this);

        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_pilihlokasi);
        // The map loads asynchronously, and the googleMap field is only assigned when onMapReady
        // is called back.
        fragment.getMapAsync(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        namaalamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnpilih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("alamat",snamaalamat);
                setResult(Activity.RESULT_OK,resultIntent);
                finish();

            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (googleMap != null) {
            googleMap.setOnMyLocationChangeListener(this);
            // Either fine or coarse permission is enough. The location-change callback relies on
            // this layer being enabled.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);

            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onMyLocationChange(Location location) {
        LatLng  latLngLocationChanged =new LatLng(location.getLatitude(),location.getLongitude());
        setmovefirstcamera(latLngLocationChanged);
    }




    /**
     * Message code 1 carries the address in its data bundle under "alamat". Any other code sets
     * the shown and stored address to null. The handler binds to the looper of the thread that
     * creates it in setmovefirstcamera, which is why it may update the TextView.
     */
    public class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message)
        {
            String locationAddress;
            switch (message.what)
            {
                case 1:
                    Bundle bundle  =   message.getData();
                    locationAddress   =   bundle.getString("alamat");
                    break;

                default:
                    locationAddress   =   null;
            }

            snamaalamat = locationAddress;
            namaalamat.setText(locationAddress);
        }
    }


    private  void setmovefirstcamera(LatLng latlong){
        if (firstcameramove){
            firstcameramove = false;
            // The camera is centred first, and then the zoom to level 17 is animated around that
            // point.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlong));
            new LocationAddress();
            // The handler is passed along so the lookup can return its result as a Message rather
            // than as a return value.
            LocationAddress.getAddressFromLocation(latlong.latitude,latlong.longitude,getApplicationContext(),new GeocoderHandler());
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(17));

        }
    }
}
