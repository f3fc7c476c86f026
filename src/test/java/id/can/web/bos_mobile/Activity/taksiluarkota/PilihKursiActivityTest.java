/*
 * Tests the seat map of an intercity taxi booking. Seats taken in the seed cannot be picked, and
 * the number picked must match the passenger count. Reset clears the picks while booked seats stay
 * booked, and the picked order is what gets stored for payment. A second test checks that a route
 * without a server seat count still closes the waiting dialog.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.content.Context;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;

public class PilihKursiActivityTest extends TaksiFlow {

    private static String status(PilihKursiActivity peta, int nomor) {
        // Seat status labels are found by resource name built from the seat number, since each
        // seat has its own id.
        return tulisan(peta, peta.getResources().getIdentifier("_txt_seat" + nomor, "id", peta.getPackageName()));
    }

    @Test
    public void bookedSeatsCannotBeTakenExactlyTheAskedSeatsArePickedAndResetStartsOver() throws Exception {
        PilihKursiActivity peta = petaKursi("Budi Santoso", "Sari Santoso");
        // Seats 1 and 2 are taken tomorrow on Borneo Express, per the seed.
        assertEquals("Booked", status(peta, 1));
        assertEquals("Booked", status(peta, 2));
        assertEquals("Ready", status(peta, 3));

        // A booked seat is refused with a toast and is not counted as picked.
        kursi(peta, 1).performClick();
        assertEquals(peta.getString(R.string.kursi_dipesan), ShadowToast.getTextOfLatestToast());
        kursi(peta, 3).performClick();
        peta.findViewById(R.id.send_request).performClick();
        // Confirming with 1 of the 2 required seats is refused and reports the count.
        assertEquals("Anda Memilih Tempat duduk1/2", ShadowToast.getTextOfLatestToast());
        kursi(peta, 4).performClick();
        kursi(peta, 5).performClick();
        // Seat 4 fills the second place, so seat 5 would be a third and is refused.
        assertEquals("Anda sudah melewati batas pelihan kursi, clear untuk memilih ulang kursi", ShadowToast.getTextOfLatestToast());

        peta.findViewById(R.id.reset_pilihan).performClick();
        // Reset shows a dialog; the test waits for it to close before checking that seat 3 is free
        // again and seat 1 is still booked.
        waitFor(() -> !dialog().isShowing());
        assertEquals("Ready", status(peta, 3));
        assertEquals("Booked", status(peta, 1));

        kursi(peta, 6).performClick();
        kursi(peta, 5).performClick();
        peta.findViewById(R.id.send_request).performClick();
        // Confirming two seats opens a dialog whose positive button moves on to payment.
        tombolDialog(DialogInterface.BUTTON_POSITIVE);
        PilihMetodeBayarTaksiLuarKotaActivity metode = lanjut(peta, PilihMetodeBayarTaksiLuarKotaActivity.class);
        assertEquals("taksi", metode.getIntent().getStringExtra("mode"));
        // The seats are stored in the order they were tapped, 6 before 5, not sorted.
        assertEquals(Arrays.asList("seat6", "seat5"), Config.getarraykursi(app));
        assertEquals("selesai_pilkur", app.getSharedPreferences("TAXI", Context.MODE_PRIVATE).getString("STATUS_PAYMENT", ""));
    }

    @Test
    public void aRouteWithoutASeatCountOnTheServerClosesTheWaitingDialog() throws Exception {
        login();
        // Route id 99 has no seat count on the server.
        app.getSharedPreferences("TAXI", Context.MODE_PRIVATE).edit().putString("RUTE_ID", "99").commit();
        Robolectric.buildActivity(PilihKursiActivity.class).setup();
        // The only requirement here is that the waiting dialog closes rather than staying open.
        waitFor(() -> !dialog().isShowing());
    }
}
