/*
 * Robolectric tests for the cancel-reason screen. The first test books a car trip, lets a driver
 * accept it, opens the reasons from the cancel button and taps the second one. It checks the
 * resulting state: the order is cancelled with that reason, the fare is refunded, the local order
 * keys are cleared, and home is started. The helper and the second test cover failures, where the
 * progress dialog must close with the general error toast. The failures are a car cancel with an
 * expired token, a food cancel with the same token, and a food cancel with the endpoint down.
 */
package id.can.web.bos_mobile.Activity.ridecar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.car.CarMainMapsActivity;
import id.can.web.bos_mobile.car.CarTrip;
import standin.CarApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListKeteranganCancelOrderActivityTest extends AppTest {

    @Test
    public void aReasonCancelsTheOrderRefundsItClearsItAndShowsHome() throws Exception {
        login();
        CarMainMapsActivity map = CarTrip.bukaKePantai(CarMainMapsActivity.class, "Rp53.300,00").get();
        String kode = CarTrip.pesan(map);
        CarApi car = server.module(CarApi.class);
        CarTrip.push(car.terima(kode, "DRV001"));
        waitFor(() -> map.findViewById(R.id.card_pemesanan).getVisibility() == View.VISIBLE);
        // Accepting the order takes the fare: 150000 - 53300 = 96700 is left in the balance.
        assertEquals(150000 - 53300, server.account().users.get("USR0001").saldo);

        map.findViewById(R.id.batal_pemesanan).performClick();
        // The cancel button starts the reasons screen, and that intent is used to build it.
        Intent intent = shadowOf(map).getNextStartedActivity();
        ListKeteranganCancelOrderActivity alasan = Robolectric.buildActivity(ListKeteranganCancelOrderActivity.class, intent).setup().get();
        RecyclerView daftar = alasan.findViewById(R.id.keterangancancel_recy_1);
        // Waits until all four reasons are laid out as child views.
        waitFor(() -> daftar.getChildCount() == 4);
        // Child 1 is the second reason, stored on the order as the driver-did-not-answer text.
        daftar.getChildAt(1).findViewById(R.id.divKlik).performClick();
        waitFor(() -> shadowOf(alasan).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(alasan).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Pembatalan order berhasil", ShadowToast.getTextOfLatestToast());
        assertEquals("TO_ORDER_CANCELLED", car.orders.get(kode).status);
        assertEquals(alasan.getString(R.string.driver_tidak_menjawab), car.orders.get(kode).keteranganCancel);
        // The refund brings the balance back to the full 150000.
        assertEquals(150000, server.account().users.get("USR0001").saldo);
        SharedPreferences sp = alasan.getSharedPreferences("TAXI", 0);
        // The fallbacks are the opposite of the expected values, so each assertion needs the key
        // actually written.
        assertFalse(sp.getBoolean("status_order", true));
        assertFalse(sp.getBoolean("mencarikan_driver_order", true));
        assertEquals("", sp.getString("kode_order", null));
    }

    /** Taps the first reason; the progress dialog closes with the error toast. */
    private void batalGagal(ListKeteranganCancelOrderActivity alasan) {
        RecyclerView daftar = alasan.findViewById(R.id.keterangancancel_recy_1);
        waitFor(() -> daftar.getChildCount() == 4);
        daftar.getChildAt(0).findViewById(R.id.divKlik).performClick();
        // The progress dialog must be up right after the tap, before the request finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(alasan.getString(R.string.error_get_data), ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so the next call cannot pass on this toast.
        ShadowToast.reset();
    }

    @Test
    public void aRideOrFoodCancelTheServerRefusesOrThatCannotBeSentClosesTheDialogWithAnError() throws Exception {
        login();
        // An expired token plus order_mode CAR. The first screen is built without extras.
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").putString("order_mode", "CAR").commit();
        batalGagal(Robolectric.buildActivity(ListKeteranganCancelOrderActivity.class).setup().get());
        // The "access" extra set to FOOD routes the cancel to the food endpoint.
        Intent food = new Intent(app, ListKeteranganCancelOrderActivity.class).putExtra("access", "FOOD");
        batalGagal(Robolectric.buildActivity(ListKeteranganCancelOrderActivity.class, food).setup().get());
        // Logs in again before taking the food cancel endpoint down, so the third failure is tied
        // to the outage.
        login();
        server.setDown("orderfood_cancel_byuser.php", true);
        batalGagal(Robolectric.buildActivity(ListKeteranganCancelOrderActivity.class, food).setup().get());
    }
}
