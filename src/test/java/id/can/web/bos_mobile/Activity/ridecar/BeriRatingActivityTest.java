/*
 * A Robolectric test for the post-ride rating screen. It books a ride, has a driver accept and
 * then finish it, and builds the rating screen from the intent the ride map starts. Sending with
 * no stars is refused with a toast and leaves the order status untouched. Sending 4 stars with a
 * comment stores both, moves the order to TO_ORDER_FINISHED, clears the local order flag, and
 * starts home with the app-rating popup requested.
 */
package id.can.web.bos_mobile.Activity.ridecar;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.car.CarTrip;
import id.can.web.bos_mobile.ride.activity.MapsRideActivity;
import standin.CarApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BeriRatingActivityTest extends AppTest {

    @Test
    public void aFinishedRideIsRatedUnlessWithNoStarThenHomeIsToldToAskForAnAppRating() throws Exception {
        login();
        MapsRideActivity map = CarTrip.bukaKePantai(MapsRideActivity.class, "Rp32.600,00").get();
        String kode = CarTrip.pesan(map);
        CarApi car = server.module(CarApi.class);
        // Orders booked from the ride map are stored with service "RIDE", unlike the car map.
        assertEquals("RIDE", car.orders.get(kode).layanan);
        car.terima(kode, "DRV101");
        waitFor(() -> map.findViewById(R.id.card_pemesanan).getVisibility() == View.VISIBLE);
        // Marks the order finished on the server and pushes the notice to the device.
        CarTrip.push(car.selesai(kode));
        // peek leaves the intent in place for the following getNextStartedActivity call.
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals("RIDE", intent.getStringExtra("akses"));

        BeriRatingActivity rating = Robolectric.buildActivity(BeriRatingActivity.class, intent).setup().get();
        assertEquals("Joko Susilo", ((TextView) rating.findViewById(R.id.arating_tv_namadriver)).getText().toString());
        rating.findViewById(R.id.arating_btn_kirim).performClick();
        // With zero stars nothing is sent, so the order keeps its driver-finished status.
        assertEquals(rating.getString(R.string.bintang_kosong), ShadowToast.getTextOfLatestToast());
        assertEquals("TO_DRIVER_FINISHED", car.orders.get(kode).status);

        ((RatingBar) rating.findViewById(R.id.arating_ratbar_1)).setRating(4);
        ((EditText) rating.findViewById(R.id.arating_edt_keterangan)).setText("Ramah dan tepat waktu");
        rating.findViewById(R.id.arating_btn_kirim).performClick();
        // The next started activity is the signal that the rating send has completed.
        waitFor(() -> shadowOf(rating).peekNextStartedActivity() != null);
        assertEquals("TO_ORDER_FINISHED", car.orders.get(kode).status);
        assertEquals(4f, car.orders.get(kode).rating, 0);
        assertEquals("Ramah dan tepat waktu", car.orders.get(kode).komentar);
        // The fallback is true, so this passes only if the screen wrote false for status_order.
        assertFalse(rating.getSharedPreferences("TAXI", 0).getBoolean("status_order", true));

        Intent home = shadowOf(rating).getNextStartedActivity();
        // Home is started with tampilpopup set, which asks it to show the app-rating request.
        assertTrue(home.getBooleanExtra("tampilpopup", false));
    }
}
