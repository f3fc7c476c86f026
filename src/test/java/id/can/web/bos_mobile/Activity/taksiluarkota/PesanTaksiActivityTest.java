/*
 * Tests the last steps of an intercity taxi booking, from the payment method screen through the
 * review screen. A balance payment fills the chosen seats, brings the balance to zero and leaves a
 * verified order. A balance below the total disables that option, and cash books without touching
 * the balance. The shared flow helpers reach the payment screen with the seats given.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.R;
import standin.AccountApi;
import standin.TaxiApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PesanTaksiActivityTest extends TaksiFlow {

    /** Places the booking on the review screen the payment method leads to; the screen after it. */
    private static String pesan(PilihMetodeBayarTaksiLuarKotaActivity metode, String metodeBayar) {
        // The review screen must receive the chosen method in its "metode_bayar" extra.
        PesanTaksiActivity pesan = lanjut(metode, PesanTaksiActivity.class);
        assertEquals(metodeBayar, pesan.getIntent().getStringExtra("metode_bayar"));
        pesan.findViewById(R.id.pesan_btn_pesan).performClick();
        // Placing the booking waits on a request, so the test polls until the next screen is
        // started.
        waitFor(() -> shadowOf(pesan).peekNextStartedActivity() != null);
        return shadowOf(pesan).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aBalancePaymentBooksTheChosenSeatsAndLowersTheBalance() throws Exception {
        // One passenger in seat 3, so the total is one seat at 150000.
        PilihMetodeBayarTaksiLuarKotaActivity metode = metodeBayar(3);
        assertEquals(Data.convertRupiah(150000), tulisan(metode, R.id.tv_detail_pemesanan));
        // The balance loads after the screen opens; here it equals the 150000 total exactly.
        waitFor(() -> tulisan(metode, R.id.pmb_tv_jml_saldo).equals(Data.convertRupiah(150000)));
        RadioButton saldo = metode.findViewById(R.id.pmb_rb_bospay);
        // A balance equal to the total is enough, so the option stays enabled.
        assertTrue(saldo.isEnabled());
        saldo.setChecked(true);
        metode.findViewById(R.id.pmb_btn_lanjut).performClick();

        assertEquals(HomeActivity.class.getName(), pesan(metode, "SALDO_PAY"));
        TaxiApi taxi = server.module(TaxiApi.class);
        // Seats are kept per route and date, and the date key is tomorrow in ISO form.
        String besok = LocalDate.now().plusDays(1).toString();
        // Seed seats seat1 and seat2 plus the chosen seat3.
        assertEquals(Arrays.asList("seat1", "seat2", "seat3"), taxi.kursiTerisi("RT01", besok));
        AccountApi.User budi = server.account().users.get("USR0001");
        // 150000 balance - 150000 total = 0.
        assertEquals(0, budi.saldo);
        SharedPreferences sp = app.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        // The order is looked up by the id the booking saved in the "TAXI" preferences.
        TaxiApi.Order order = taxi.orders.get(sp.getString("ID_ORDER_TAKSI", ""));
        assertEquals("VERIFIED_ADMIN", order.status);
        assertEquals("[Budi Santoso]", order.penumpang);
        assertEquals("SALDO_PAY", sp.getString(Config.METODE_BAYAR_TAKSI_LUARKOTA, ""));
    }

    @Test
    public void aBalanceShortOfTheTotalIsNotOfferedAndCashBooksWithoutTouchingIt() throws Exception {
        // Two passengers in seats 3 and 4 make a total of 300000, above the 150000 balance.
        PilihMetodeBayarTaksiLuarKotaActivity metode = metodeBayar(3, 4);
        waitFor(() -> tulisan(metode, R.id.pmb_tv_jml_saldo).contains(metode.getString(R.string.saldo_tidak_mencukupi)));
        // A balance short of the total is both marked in the balance text and disabled as an
        // option.
        assertFalse(metode.findViewById(R.id.pmb_rb_bospay).isEnabled());
        metode.findViewById(R.id.pmb_btn_lanjut).performClick();
        // With no method selected, continuing starts nothing.
        assertNull(shadowOf(metode).getNextStartedActivity());

        ((RadioButton) metode.findViewById(R.id.pmb_rb_tunai)).setChecked(true);
        metode.findViewById(R.id.pmb_btn_lanjut).performClick();
        assertEquals(HomeActivity.class.getName(), pesan(metode, "TUNAI"));
        // A cash booking still fills the chosen seats.
        assertEquals(Arrays.asList("seat1", "seat2", "seat3", "seat4"),
                server.module(TaxiApi.class).kursiTerisi("RT01", LocalDate.now().plusDays(1).toString()));
        // Cash leaves the balance at 150000.
        assertEquals(150000, server.account().users.get("USR0001").saldo);
    }
}
