/*
 * Checks that a user with a Rp20.000 balance opening a car trip sees cash preselected, can still
 * switch to BOS-PAY in the payment picker, and has the ride request turned away with no order
 * recorded. The map screen starts the picker, the picker's result is fed back by hand, and the map
 * then shows the new mode and fare.
 */
package id.can.web.bos_mobile.Activity.ridecar;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.car.CarMainMapsActivity;
import id.can.web.bos_mobile.car.CarTrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PilihMetodePembayranActivityTest extends AppTest {

    @Test
    public void aSmallBalanceDefaultsToCashAndBosPayPickedAnywayIsRefusedByTheServer() throws Exception {
        login();
        // The balance is set on the account before the map opens, so both the picker and the
        // request see Rp20.000.
        server.account().users.get("USR0001").saldo = 20000;
        // Rp59.200,00 is the cash fare the trip opens with; it is the baseline the BOS-PAY fare is
        // compared against below.
        CarMainMapsActivity map = CarTrip.bukaKePantai(CarMainMapsActivity.class, "Rp59.200,00").get();
        TextView harga = map.findViewById(R.id.tv_harga_mapsride);
        TextView mode = map.findViewById(R.id.tv_mode_bayar);
        assertEquals("Tunai", mode.getText().toString());

        mode.performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        // Building the picker from the map's own intent gives it whatever extras the map passed.
        PilihMetodePembayranActivity pilih = Robolectric.buildActivity(PilihMetodePembayranActivity.class, intent).setup().get();
        TextView saldo = pilih.findViewById(R.id.pmp_tv_saldo);
        // The balance text fills in only after a load, so the test polls until it starts with
        // "Saldo" before checking the amount.
        waitFor(() -> saldo.getText().toString().startsWith("Saldo"));
        assertEquals("Saldo Rp20.000,00", saldo.getText().toString());
        assertTrue(((RadioButton) pilih.findViewById(R.id.pmp_rb_tunai)).isChecked());

        pilih.findViewById(R.id.pmp_rb_saldo).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pilih).getResultCode());
        assertEquals("pay_saldo", shadowOf(pilih).getResultIntent().getStringExtra("data"));
        // Robolectric does not deliver results between separately built activities, so the
        // picker's result is handed to the map here; without it the mode and fare would not
        // change.
        shadowOf(map).receiveResult(intent, Activity.RESULT_OK, shadowOf(pilih).getResultIntent());
        assertEquals("BOS-PAY", mode.getText().toString());
        // With BOS-PAY the fare drops from Rp59.200 to Rp53.300, a difference of Rp5.900, and that
        // is still above the Rp20.000 balance.
        assertEquals("Rp53.300,00", harga.getText().toString());

        map.findViewById(R.id.btn_request_direction).performClick();
        waitFor(() -> CarTrip.dialog().equals("Saldo BOS-PAY anda tidak mencukupi"));
        // The refusal must leave the car module's order list empty.
        assertTrue(server.module(standin.CarApi.class).orders.isEmpty());
    }
}
