package id.can.web.bos_mobile.car;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import id.can.web.bos_mobile.Activity.chat.ChatActivity;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import okhttp3.ResponseBody;

import static id.can.web.bos_mobile.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The steps of a car or ride trip as the user takes them, for the tests of this area. */
public final class CarTrip {

    private CarTrip() {
    }

    /** The device's GPS reports a fix there (location permission granted). */
    public static void lokasi(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** Opens a booking map as the app starts it; the device is at Pasar Hongkong. */
    public static <T extends Activity> ActivityController<T> buka(Class<T> screen) {
        lokasi(0.9086, 108.9848);
        ActivityController<T> map = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
        TextView from = map.get().findViewById(R.id.fromText);
        waitFor(() -> "Pasar Hongkong".equals(from.getText().toString()));
        return map;
    }

    /** Opens the map, sets the trip to Pantai Pasir Panjang (14,8 km) and waits for that price. */
    public static <T extends Activity> ActivityController<T> bukaKePantai(Class<T> screen, String harga) {
        ActivityController<T> map = buka(screen);
        tujuan(map.get(), "Pantai Pasir Panjang", 0.8020, 108.9050);
        TextView label = map.get().findViewById(R.id.tv_harga_mapsride);
        waitFor(() -> label.getText().toString().equals(harga));
        return map;
    }

    /** Taps "Pesan" and waits for the server's order id; returns it. */
    public static String pesan(Activity map) {
        SharedPreferences sp = map.getSharedPreferences("TAXI", 0);
        map.findViewById(R.id.btn_request_direction).performClick();
        waitFor(() -> !sp.getString("kode_order", "").isEmpty());
        return sp.getString("kode_order", "");
    }

    /** Where the map shows the driver. */
    public static LatLng driver(Activity map) throws Exception {
        Field marker = CarMainMapsActivity.class.getDeclaredField("marker");
        marker.setAccessible(true);
        return ((Marker) marker.get(map)).getPosition();
    }

    /** The place picker's answer to the destination text, as its "Gunakan" returns it. */
    public static void tujuan(Activity map, String alamat, double lat, double lng) {
        map.findViewById(R.id.toText).performClick();
        Intent picker = shadowOf(map).getNextStartedActivity();
        shadowOf(map).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", lat).putExtra("longtitude", lng).putExtra("alamat", alamat));
    }

    /** A push as the host's push service hands it to the app. */
    public static void push(String payload) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastSync(new Intent("pushNotification").putExtra("payload", payload));
    }

    /** The chat screen a map opened, with a text typed and sent. */
    public static void kirimChat(Intent chat, String teks) {
        ChatActivity layar = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ((EditText) layar.findViewById(R.id.achat_edt_pesan)).setText(teks);
        layar.findViewById(R.id.achat_img_kirim).performClick();
    }

    /** The message of the latest dialog, or "". */
    public static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || shadowOf(d).getMessage() == null ? "" : shadowOf(d).getMessage().toString();
    }

    /** A cash order from Pasar Hongkong to Pantai Pasir Panjang sent as the map sends it; its id. */
    public static String pesanKePantai(String layanan) throws Exception {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("TAXI", 0);
        ResponseBody body = ClientServer.getInstanceRetrofit().request_order(sp.getString("USERNAME", ""),
                sp.getString("TOKEN", ""), layanan, 0.9086, 108.9848, 0.8020, 108.9050, "14.8", "", "0", "",
                "CASH", "Pasar Hongkong", "Pantai Pasir Panjang").execute().body();
        return new JSONObject(body.string()).getJSONObject("payload_driver").getString("order_id");
    }
}
