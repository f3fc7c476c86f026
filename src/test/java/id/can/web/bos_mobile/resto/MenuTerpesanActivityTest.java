/*
 * Exercises the restaurant checkout screen: the cart is filled through RestoSteps from the detail
 * screen, or written straight into SQLite by keranjangDenganJam. Each test waits for the delivery
 * fee from the server to reach the totals, then checks the amounts, the balance or cash choice,
 * and what the order button writes to the "TAXI" preferences before starting
 * RestoMapsOrderActivity. Other cases cover returning from tambah pesanan, opening hours past
 * midnight, a failed fee request, and addresses that are missing or too far. pilihAlamat stands in
 * for the user choosing an address on the map picker.
 */
package id.can.web.bos_mobile.resto;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import id.can.web.bos_mobile.Activity.myplacepicker.PilihDiMapsActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.SQLite.DatabaseAction;
import id.can.web.bos_mobile.SQLite.DatabaseHelper;

import static android.os.Looper.getMainLooper;
import static id.can.web.bos_mobile.resto.RestoSteps.bukaResto;
import static id.can.web.bos_mobile.resto.RestoSteps.checkout;
import static id.can.web.bos_mobile.resto.RestoSteps.izinLokasi;
import static id.can.web.bos_mobile.resto.RestoSteps.lokasi;
import static id.can.web.bos_mobile.resto.RestoSteps.tab;
import static id.can.web.bos_mobile.resto.RestoSteps.tambah;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1200dp")
public class MenuTerpesanActivityTest extends AppTest {

    private static String teks(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The address picker the checkout opens, moved to a point and used. */
    private static void pilihAlamat(MenuTerpesanActivity menu, double lat, double lng) {
        // The address label opens the picker with TYPE_INTENT "resto"; the picker is built from
        // that intent so it starts in that mode.
        menu.findViewById(R.id.menuT_tv_alamatpenerima).performClick();
        Intent buka = shadowOf(menu).getNextStartedActivity();
        assertEquals("resto", buka.getStringExtra("TYPE_INTENT"));
        PilihDiMapsActivity picker = Robolectric.buildActivity(PilihDiMapsActivity.class, buka).setup().get();
        ((SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng))));
        TextView nama = picker.findViewById(R.id.apilihlokasi_tv_nama);
        // The name stays on the default placeholder until the place for the new camera point has
        // been looked up, so using it earlier would return no address.
        waitFor(() -> !nama.getText().toString().equals(picker.getString(R.string.tempat_pengantaran)));
        picker.findViewById(R.id.apilihlokasi_btn_gunakan).performClick();
        // The result is handed back with the intent that started the picker, so the checkout
        // matches it to its own request.
        shadowOf(menu).receiveResult(buka, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void theLastLocationIsTheAddressTheFeeFollowsItsDistanceAndTheOrderCarriesTheChoices() throws Exception {
        login();
        lokasi(0.9072, 108.9837);
        DetailRestoActivity resto = bukaResto("bakso", "Bakso Sapi Pak Amat");
        tambah(tab(resto, 0), "Bakso Urat");
        // A second tap on the first row's add button makes two of the dish: 2 x 25.000 = 50.000.
        tab(resto, 0).getChildAt(0).findViewById(R.id.rowlistmakanan_img_tambah).performClick();
        MenuTerpesanActivity menu = checkout(resto);

        // The fee arrives asynchronously: 50.000 + 6.000 on balance gives 56.000, the checked
        // choice, while the cash line shows 50.000 + 8.000 = 58.000.
        waitFor(() -> teks(menu, R.id.memuT_tv_totalbayar).equals("Rp56.000,00"));
        // With a position set and no address chosen, the address is filled from the last location.
        assertEquals("Masjid Raya Singkawang", teks(menu, R.id.menuT_tv_alamatpenerima));
        assertEquals("Rp50.000,00", teks(menu, R.id.menuT_tv_subhargamenu));
        assertEquals("Rp58.000,00", teks(menu, R.id.menuT_tv_sub_biayaantar_cas));
        assertEquals("Rp56.000,00", teks(menu, R.id.menuT_tv_sub_biayaantar_pay));
        assertTrue(((CheckBox) menu.findViewById(R.id.menuT_rb_pay)).isChecked());
        assertTrue(teks(menu, R.id.menuT_tv_namabiayaandatar).startsWith("Biaya Antar ( 0.3"));

        menu.findViewById(R.id.menuT_tv_catatanuser).performClick();
        AlertDialog catatan = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) catatan.findViewById(R.id.dialog_edt_catatan)).setText("Sambal dipisah");
        catatan.findViewById(R.id.dialog_btn_konfirmasi).performClick();
        menu.findViewById(R.id.menuT_btn_order).performClick();

        // The order stores the balance method and the balance fee of 6000, not the cash 8000,
        // together with the note and the address.
        Intent pesan = shadowOf(menu).getNextStartedActivity();
        assertEquals(RestoMapsOrderActivity.class.getName(), pesan.getComponent().getClassName());
        assertEquals("1", pesan.getStringExtra("mode"));
        SharedPreferences sp = app.getSharedPreferences("TAXI", 0);
        assertEquals("SALDO_PAY", sp.getString("metode_bayar_order", ""));
        assertEquals(6000, sp.getInt(id.can.web.bos_mobile.Helper.Config.biaya_antar_order_resto, 0));
        assertEquals("Sambal dipisah", sp.getString("catatan_order", ""));
        assertEquals("Masjid Raya Singkawang", sp.getString("alamat_tujuan_order", ""));
    }

    @Test
    public void afterTambahPesananTheTotalsAndTheBalanceChoiceFollowTheNewCart() throws Exception {
        login();
        lokasi(0.9072, 108.9837);
        DetailRestoActivity resto = bukaResto("bakso", "Bakso Sapi Pak Amat");
        tambah(tab(resto, 0), "Bakso Urat");
        MenuTerpesanActivity menu = checkout(resto);
        // One dish: 25.000 + 6.000 on balance.
        waitFor(() -> teks(menu, R.id.memuT_tv_totalbayar).equals("Rp31.000,00"));
        assertTrue(((CheckBox) menu.findViewById(R.id.menuT_rb_pay)).isChecked());

        menu.findViewById(R.id.menuT_lin_tambahpesanan).performClick();
        DetailRestoActivity lagi = Robolectric.buildActivity(DetailRestoActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView bakso = tab(lagi, 0);
        tambah(bakso, "Mie Ayam Bakso");
        // After tambah, five more taps make six of the second dish: 25.000 + 6 x 22.000 = 157.000.
        for (int i = 0; i < 5; i++) {
            bakso.getChildAt(1).findViewById(R.id.rowlistmakanan_img_tambah).performClick();
        }
        // back on the checkout: 25.000 + 6 x 22.000
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(menu);
        // Pause before resume follows the lifecycle, and the resume makes the checkout read the
        // changed cart again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);
        // With balance disabled and cash checked, the total takes the cash fee: 157.000 + 8.000 =
        // 165.000, while the balance line shows 157.000 + 6.000 = 163.000.
        waitFor(() -> teks(menu, R.id.memuT_tv_totalbayar).equals("Rp165.000,00"));
        assertEquals("Rp157.000,00", teks(menu, R.id.menuT_tv_subhargamenu));
        assertEquals("Rp163.000,00", teks(menu, R.id.menuT_tv_sub_biayaantar_pay));
        assertFalse(menu.findViewById(R.id.menuT_rb_pay).isEnabled());
        assertTrue(((CheckBox) menu.findViewById(R.id.menuT_rb_cas)).isChecked());
    }

    /** A cart of one bowl from Pak Amat, whose hours the stored row gives. */
    private void keranjangDenganJam(String buka, String tutup) {
        // Every stored row is deleted first, so each call replaces the cart with this single row
        // and its opening and closing times.
        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        new DatabaseAction().hapus_semua_data_sqlite(db);
        new DatabaseAction().tambah_data(db, "1", "0.9090", "108.9860", "101", "Bakso Urat", "25000", "", "1",
                "Jl. Diponegoro No. 12, Singkawang", "Bakso Sapi Pak Amat", "resto/pakamat.jpg", buka, tutup, "", "", "");
    }

    /**
     * A fresh checkout built with no intent reads the cart; status_toko reads as false when the
     * extra is absent.
     */
    private static boolean tambahPesananBuka() {
        MenuTerpesanActivity menu = Robolectric.buildActivity(MenuTerpesanActivity.class).setup().get();
        menu.findViewById(R.id.menuT_lin_tambahpesanan).performClick();
        return shadowOf(menu).getNextStartedActivity().getBooleanExtra("status_toko", false);
    }

    @Test
    public void tambahPesananOpensTheMenuClosedOutsideTheHoursAndOpenWithinHoursPastMidnight() throws Exception {
        login();
        SimpleDateFormat jam = new SimpleDateFormat("HH:mm");
        long now = System.currentTimeMillis();
        // At 10:00 the hours are 11:00 to 12:00, so the shop is closed now.
        keranjangDenganJam(jam.format(new Date(now + 3600000)), jam.format(new Date(now + 7200000)));
        assertFalse(tambahPesananBuka());
        // opened an hour ago, closes a minute before that, past midnight
        keranjangDenganJam(jam.format(new Date(now - 3600000)), jam.format(new Date(now - 3660000)));
        assertTrue(tambahPesananBuka());
    }

    @Test
    public void withoutAFeeTheFailureIsShownAndNoOrderGoesOutUntilTheFeeIsKnown() throws Exception {
        login();
        lokasi(0.9072, 108.9837);
        DetailRestoActivity resto = bukaResto("bakso", "Bakso Sapi Pak Amat");
        tambah(tab(resto, 0), "Bakso Urat");
        // With the fee request failing, the checkout shows the snackbar text and keeps the order
        // button disabled.
        server.setDown("hargafood.php", true);
        MenuTerpesanActivity menu = checkout(resto);
        waitFor(() -> menu.findViewById(android.support.design.R.id.snackbar_text) != null
                && teks(menu, android.support.design.R.id.snackbar_text).equals("Gagal mengambil data"));
        assertFalse(menu.findViewById(R.id.menuT_btn_order).isEnabled());
        // Three seconds of main-looper time let the snackbar time out and leave the layout.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(menu.findViewById(android.support.design.R.id.snackbar_text));

        server.setDown("hargafood.php", false);
        // Once the request works again, the pause and resume fetch the fee again: 25.000 + 6.000,
        // and the button is enabled.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(menu);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);
        waitFor(() -> teks(menu, R.id.memuT_tv_totalbayar).equals("Rp31.000,00"));
        assertTrue(menu.findViewById(R.id.menuT_btn_order).isEnabled());
    }

    @Test
    public void noAddressAndAnAddressOver30KmAreRefusedAndABalanceTooSmallLeavesCash() throws Exception {
        login();
        izinLokasi();
        DetailRestoActivity resto = bukaResto("kepiting", "Seafood Pasir Panjang");
        tambah(tab(resto, 0), "Kepiting Saus Padang");
        tab(resto, 0).getChildAt(0).findViewById(R.id.rowlistmakanan_img_tambah).performClick();
        MenuTerpesanActivity menu = checkout(resto);
        // Each call removes the intent it returns, so the loop empties the queue and the checks
        // below see only what the order button starts.
        while (shadowOf(menu).getNextStartedActivity() != null) {
            // the screens started so far are not the order's
        }

        // No address has been set yet, so the order only toasts and starts nothing.
        menu.findViewById(R.id.menuT_btn_order).performClick();
        assertEquals(menu.getString(R.string.masukan_alamat), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // This point is beyond the allowed distance, so a dialog with the maximum-distance message
        // appears.
        pilihAlamat(menu, -0.1508, 109.4038);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(menu.getString(R.string.text_resto_maximaljarak),
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // After dismissing it, the far address does not count, and ordering toasts again.
        menu.findViewById(R.id.menuT_btn_order).performClick();
        assertEquals(menu.getString(R.string.masukan_alamat), ShadowToast.getTextOfLatestToast());

        pilihAlamat(menu, 0.8020, 108.9050);
        // Once the near address is chosen, the fee loads, the balance choice is disabled, and cash
        // is checked.
        waitFor(() -> teks(menu, R.id.memuT_tv_totalbayar).equals("Rp178.000,00"));
        assertEquals("Pantai Pasir Panjang", teks(menu, R.id.menuT_tv_alamatpenerima));
        assertFalse(menu.findViewById(R.id.menuT_rb_pay).isEnabled());
        assertTrue(((CheckBox) menu.findViewById(R.id.menuT_rb_cas)).isChecked());
        menu.findViewById(R.id.menuT_btn_order).performClick();
        assertEquals(RestoMapsOrderActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Cash is stored as the method, since it was the only enabled choice.
        assertEquals("CASH", app.getSharedPreferences("TAXI", 0).getString("metode_bayar_order", ""));
    }
}
