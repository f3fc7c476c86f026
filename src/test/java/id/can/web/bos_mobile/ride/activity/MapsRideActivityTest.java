/*
 * Launching the app must find a car ride still being searched for and reopen its map with the
 * driver who took it later, even when the order code was lost from the "TAXI" preferences. The
 * ride is ordered through CarTrip, and the no-driver notice is dismissed and the screen destroyed
 * before the server's car module records an acceptance. The splash screen then has to restore the
 * code and driver id and start MapsRideActivity, which shows the driver, code and destination.
 */
package id.can.web.bos_mobile.ride.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.SplashScreenActivity;
import id.can.web.bos_mobile.car.CarTrip;
import standin.CarApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MapsRideActivityTest extends AppTest {

    @Test
    public void launchingTheAppWithARideStillSearchedForReopensItsMapWithTheDriver() throws Exception {
        login();
        ActivityController<MapsRideActivity> ride = CarTrip.bukaKePantai(MapsRideActivity.class, "Rp32.600,00");
        String kode = CarTrip.pesan(ride.get());
        SharedPreferences sp = ride.get().getSharedPreferences("TAXI", 0);
        // No driver in 90 s: the user takes the notice and closes the app; a driver takes the
        // order later.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(90));
        // Dismisses the no-driver notice before the screen is destroyed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ride.pause().stop().destroy();
        server.module(CarApi.class).terima(kode, "DRV101");
        // Had the app closed before order_api.php answered, no order id would be kept; the launch
        // then asks the server for the open order first.
        sp.edit().putString("kode_order", "").commit();

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // peek leaves the intent queued, so getNextStartedActivity below still returns it.
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MapsRideActivity.class.getName(), next.getComponent().getClassName());
        // The launch put back the order code from the server and stored the accepting driver's id.
        assertEquals(kode, sp.getString("kode_order", ""));
        assertEquals("DRV101", sp.getString(Config.driver_id, ""));

        MapsRideActivity reopened = Robolectric.buildActivity(MapsRideActivity.class, next).setup().get();
        TextView driver = reopened.findViewById(R.id.detail_nama_driver);
        // The driver's name fills in once the reopened screen has loaded the order.
        waitFor(() -> "Joko Susilo".equals(driver.getText().toString()));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.card_pemesanan).getVisibility());
        assertEquals(kode, ((TextView) reopened.findViewById(R.id.detail_kode_pemesanan)).getText().toString());
        assertEquals("Pantai Pasir Panjang", ((TextView) reopened.findViewById(R.id.toText_detail)).getText().toString());
    }
}
