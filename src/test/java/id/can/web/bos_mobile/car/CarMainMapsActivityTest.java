/*
 * Robolectric tests of the car booking map. The pickup comes from a simulated GPS fix and its
 * geocoded name; the destination comes from the place picker or from the results CarTrip.tujuan
 * feeds in. Price, distance and time then come from the server. The tests cover the refusals
 * (missing points, same address, over 30 km), promo codes, an expired session, and an order's
 * life: the driver search, its 90-second limit, acceptance, tracking, chat, arrival, the end and a
 * driver's cancel. These steps are driven by server-side calls and by pushes delivered through
 * CarTrip.push. The helpers promo and text read the dialog error and the labels the assertions
 * compare.
 */
package id.can.web.bos_mobile.car;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Activity.myplacepicker.PilihDiMapsActivity;
import id.can.web.bos_mobile.Activity.ridecar.BeriRatingActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.TestGeocoder;
import standin.CarApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarMainMapsActivityTest extends AppTest {

    @Test
    public void homeTileSetsATripFromTheFirstFixToAPickedPlaceAndPricesIt() throws Exception {
        login();
        // The fix is simulated before home opens; the map later waits until its pickup label shows
        // the fix's geocoded name.
        CarTrip.lokasi(0.9086, 108.9848);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.linear_home_taxi) != null);
        home.findViewById(R.id.linear_home_taxi).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The map is built from the intent home actually started, so it receives whatever extras
        // the tile puts in.
        CarMainMapsActivity map = Robolectric.buildActivity(CarMainMapsActivity.class, next).setup().get();
        TextView from = map.findViewById(R.id.fromText);
        waitFor(() -> "Pasar Hongkong".equals(from.getText().toString()));

        map.findViewById(R.id.toText).performClick();
        Intent pickerIntent = shadowOf(map).getNextStartedActivity();
        // The picker is told through TYPE_INTENT that its answer is the destination and not the
        // pickup.
        assertEquals("to", pickerIntent.getStringExtra("TYPE_INTENT"));
        PilihDiMapsActivity picker = Robolectric.buildActivity(PilihDiMapsActivity.class, pickerIntent).setup().get();
        EditText cari = picker.findViewById(R.id.autocomplete_fragment_maps);
        cari.setText("Pantai");
        // Submits the typed text through the keyboard's search action, as the user would.
        cari.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView nama = picker.findViewById(R.id.apilihlokasi_tv_nama);
        waitFor(() -> "Pantai Pasir Panjang".equals(nama.getText().toString()));
        picker.findViewById(R.id.apilihlokasi_btn_gunakan).performClick();
        // Hands the picker's own result code and intent back to the map, as the system does when
        // the picker finishes.
        shadowOf(map).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        TextView harga = map.findViewById(R.id.tv_harga_mapsride);
        // Pricing is asynchronous, so the test waits for the final label instead of reading it at
        // once.
        waitFor(() -> harga.getText().toString().equals("Rp53.300,00"));
        assertEquals("Pantai Pasir Panjang", ((TextView) map.findViewById(R.id.toText)).getText().toString());
        assertEquals("14,8 km", ((TextView) map.findViewById(R.id.distanceText)).getText().toString());
        assertEquals("30 mnt", ((TextView) map.findViewById(R.id.timeText)).getText().toString());
        // 14.8 km at Rp3.600 by balance, which covers it (Rp150.000), so BOS-PAY is the default.
        assertEquals("BOS-PAY", ((TextView) map.findViewById(R.id.tv_mode_bayar)).getText().toString());
    }

    @Test
    public void aFixWhoseAddressHasNoFirstLineShowsItsStreetAsThePickup() throws Exception {
        login();
        // The geocoder entry for this point has its first address line removed, so the pickup
        // label must fall back to the street name.
        TestGeocoder.tempat("Jalan Niaga", 0.9050, 108.9900).setAddressLine(0, null);
        CarTrip.lokasi(0.9050, 108.9900);
        CarMainMapsActivity map = Robolectric.buildActivity(CarMainMapsActivity.class).setup().get();
        TextView from = map.findViewById(R.id.fromText);
        waitFor(() -> "Jalan Niaga".equals(from.getText().toString()));
    }

    @Test
    public void refusesAMissingPointTheSameAddressAndARouteOver30KmButNotOneUnder1Km() throws Exception {
        login();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CarMainMapsActivity map = Robolectric.buildActivity(CarMainMapsActivity.class).setup().get();
        View pesan = map.findViewById(R.id.btn_request_direction);
        // The location permission is granted but no fix exists yet, so ordering is refused for the
        // missing pickup.
        pesan.performClick();
        assertEquals("Masukan Tempat penjemputan", ShadowToast.getTextOfLatestToast());

        CarTrip.lokasi(0.9086, 108.9848);
        TextView from = map.findViewById(R.id.fromText);
        waitFor(() -> "Pasar Hongkong".equals(from.getText().toString()));
        pesan.performClick();
        assertEquals("Masukan Tempat tujuan", ShadowToast.getTextOfLatestToast());

        CarTrip.tujuan(map, "Pasar Hongkong", 0.9086, 108.9848);
        // A destination at exactly the pickup's coordinates is refused with the same-address
        // message.
        assertEquals(map.getString(R.string.error_alamat_sama), ShadowToast.getTextOfLatestToast());

        CarTrip.tujuan(map, "Bandara Supadio", -0.1508, 109.4038);
        // This destination is farther than the 30 km limit, so a notice dialog appears and the
        // destination label goes back to its placeholder.
        waitFor(() -> CarTrip.dialog().equals(map.getString(R.string.text_pemberitahuan_lebih30km)));
        TextView to = map.findViewById(R.id.toText);
        assertEquals(map.getString(R.string.text_pilih_tujuan), to.getText().toString());
        // Dismissed so that later reads of the latest dialog do not see this notice.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // About 200 m: read as 0.2 km, so it is priced (the minimum fare) and not refused.
        CarTrip.tujuan(map, "Masjid Raya Singkawang", 0.9072, 108.9837);
        TextView harga = map.findViewById(R.id.tv_harga_mapsride);
        waitFor(() -> harga.getText().toString().equals("Rp8.000,00"));
        assertEquals("Masjid Raya Singkawang", to.getText().toString());
        // Short trips show their distance in metres rather than in kilometres.
        assertTrue(((TextView) map.findViewById(R.id.distanceText)).getText().toString().endsWith(" m"));
    }

    @Test
    public void aPromoCodeLowersThePriceOnceUnlessUnknownForAnotherServiceOrOverTheTotal() throws Exception {
        login();
        CarMainMapsActivity map = CarTrip.buka(CarMainMapsActivity.class).get();
        CarTrip.tujuan(map, "Masjid Raya Singkawang", 0.9072, 108.9837);
        TextView harga = map.findViewById(R.id.tv_harga_mapsride);
        waitFor(() -> harga.getText().toString().equals("Rp8.000,00"));
        // The first three codes fail in three ways: an unknown code, a code for another service,
        // and HEMAT10, whose Rp.10000 minimum is above the Rp8.000 fare.
        assertEquals("Kode promo tidak ditemukan", promo(map, "SALAH"));
        assertEquals("Kode promo tidak berlaku untuk layanan ini", promo(map, "RIDE5"));
        assertEquals(map.getString(R.string.error_promo_lebih_besar) + " \n minimal : Rp.10000", promo(map, "HEMAT10"));
        // promo() always opens a new dialog, so the one showing the last error is closed first.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        CarTrip.tujuan(map, "Pantai Pasir Panjang", 0.8020, 108.9050);
        waitFor(() -> harga.getText().toString().equals("Rp53.300,00"));
        // At Rp53.300 the same code passes with no error, and the price drops by 10.000 to
        // Rp43.300.
        assertEquals("", promo(map, "HEMAT10"));
        waitFor(() -> harga.getText().toString().equals("Rp43.300,00"));
        assertEquals("HEMAT10", ((TextView) map.findViewById(R.id.tv_code_promo)).getText().toString());
        map.findViewById(R.id.lin_kode_promo).performClick();
        // Once a code is applied, tapping the promo row only shows a once-only toast.
        assertEquals("Promo hanya bisa di gunakan satu kali ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAPriceAValidPromoCodeIsRefusedAsOverTheTotal() throws Exception {
        login();
        // With the price endpoint down, the price label shows the failure text, and the promo
        // check then treats the fare as below the code's minimum.
        server.setDown("getharga.php", true);
        CarMainMapsActivity map = CarTrip.buka(CarMainMapsActivity.class).get();
        CarTrip.tujuan(map, "Pantai Pasir Panjang", 0.8020, 108.9050);
        TextView harga = map.findViewById(R.id.tv_harga_mapsride);
        waitFor(() -> harga.getText().toString().equals(map.getString(R.string.gagal_get_harga)));
        assertEquals(map.getString(R.string.error_promo_lebih_besar) + " \n minimal : Rp.10000", promo(map, "HEMAT10"));
    }

    @Test
    public void anExpiredSessionEndsTheOrderThePromoCheckAndThePriceAsFailedOnes() throws Exception {
        login();
        CarMainMapsActivity map = CarTrip.bukaKePantai(CarMainMapsActivity.class, "Rp53.300,00").get();
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").commit();
        map.findViewById(R.id.btn_request_direction).performClick();
        // the route's own progress first, then the driver search's
        Dialog rute = ShadowDialog.getLatestDialog();
        // Holding the first dialog lets the wait tell the driver-search dialog apart from the
        // route's, and wait until the search dialog has closed.
        waitFor(() -> ShadowDialog.getLatestDialog() != rute && !ShadowDialog.getLatestDialog().isShowing());
        // With the expired token, the promo check ends without showing an error text.
        assertEquals("", promo(map, "HEMAT10"));
        CarTrip.tujuan(map, "Pantai Pasir Panjang", 0.8020, 108.9050);
        TextView harga = map.findViewById(R.id.tv_harga_mapsride);
        // Setting the destination again re-prices it, and the refused request is shown as the
        // price failure.
        waitFor(() -> harga.getText().toString().equals(map.getString(R.string.gagal_get_harga)));
    }

    /** Enters a code in the promo dialog; returns the error it shows ("" when it is taken). */
    private static String promo(CarMainMapsActivity map, String kode) {
        map.findViewById(R.id.lin_kode_promo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edt_kode_promo)).setText(kode);
        Button gunakan = dialog.findViewById(R.id.dialog_btn_konfirmasi_kode);
        gunakan.performClick();
        // The confirm button's label goes back to the normal text when the server's answer
        // arrives, so this waits for the check to end.
        waitFor(() -> gunakan.getText().toString().equals(map.getString(R.string.gunakan_kode)));
        TextView error = dialog.findViewById(R.id.error_msg_kode_promo);
        // An error text counts only while it is visible; a hidden one from an earlier state reads
        // as "".
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    @Test
    public void anOrderWithANoteWaitsForADriverAndShowsTheOneWhoTakesIt() throws Exception {
        login();
        CarMainMapsActivity map = CarTrip.bukaKePantai(CarMainMapsActivity.class, "Rp53.300,00").get();
        map.findViewById(R.id.lin_catatan_maps).performClick();
        AlertDialog catatan = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) catatan.findViewById(R.id.dialog_edt_catatan)).setText("Di depan toko emas");
        catatan.findViewById(R.id.dialog_btn_konfirmasi).performClick();
        // The note dialog's confirm copies the text into the note label on the map.
        assertEquals("Di depan toko emas", ((TextView) map.findViewById(R.id.tv_note_maps)).getText().toString());

        String kode = CarTrip.pesan(map);
        CarApi.Order order = server.module(CarApi.class).orders.get(kode);
        assertEquals("Di depan toko emas", order.keterangan);
        assertEquals("ORDER_NEARBY_DRIVER", order.status);
        // BOS-PAY is charged when the order is placed: 150000 - 53300 = 96700.
        assertEquals(150000 - 53300, server.account().users.get("USR0001").saldo);
        assertEquals("Sedang mencarikan Driver...", CarTrip.dialog());
        View kartu = map.findViewById(R.id.card_pemesanan);
        // The booking card stays hidden until a driver takes the order.
        assertEquals(View.GONE, kartu.getVisibility());

        // The server accepts without sending a push, so the map must find the driver by polling
        // the order status.
        server.module(CarApi.class).terima(kode, "DRV001");
        waitFor(() -> kartu.getVisibility() == View.VISIBLE);
        assertEquals(kode, text(map, R.id.detail_kode_pemesanan));
        assertEquals("Agus Salim", text(map, R.id.detail_nama_driver));
        assertEquals("KB 1234 SA", text(map, R.id.detail_plat));
        assertEquals(" - Toyota Avanza", text(map, R.id.detail_mobil));
        assertEquals("Rp53.300,00", text(map, R.id.detail_tarif));
        // The accepting driver's id is stored under Config.driver_id for later screens.
        assertEquals("DRV001", map.getSharedPreferences("TAXI", 0).getString(Config.driver_id, ""));
    }

    @Test
    public void aMapTurnedWhileADriverIsSearchedForLeavesTheNewOneToShowTheDriver() throws Exception {
        login();
        ActivityController<CarMainMapsActivity> controller = CarTrip.bukaKePantai(CarMainMapsActivity.class, "Rp53.300,00");
        String kode = CarTrip.pesan(controller.get());
        // The first map is destroyed while the search is still running, and a new one is opened in
        // its place.
        controller.pause().stop().destroy();
        CarMainMapsActivity lagi = CarTrip.buka(CarMainMapsActivity.class).get();
        CarTrip.push(server.module(CarApi.class).terima(kode, "DRV001"));
        waitFor(() -> text(lagi, R.id.detail_nama_driver).equals("Agus Salim"));
        // past the next tick of the old screen's five-second status poll
        long akhir = System.currentTimeMillis() + 6000;
        // Idling in a loop with real sleeps lets tasks timed by the old screen fire as their time
        // comes, not only those already due.
        while (System.currentTimeMillis() < akhir) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The new screen still shows the order after the old screen's poll tick, so that late tick
        // did not change it.
        assertEquals(kode, text(lagi, R.id.detail_kode_pemesanan));
    }

    @Test
    public void withNoDriverIn90SecondsTheSearchEndsWithTheNotice() throws Exception {
        login();
        CarMainMapsActivity map = CarTrip.bukaKePantai(CarMainMapsActivity.class, "Rp53.300,00").get();
        CarTrip.pesan(map);
        // Advancing the main looper's clock by 90 seconds lets the search timeout fire without
        // real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(map.getString(R.string.tidak_ada_driver), CarTrip.dialog());
    }

    @Test
    public void tracksTheDriverToTheEndAndCallsHim() throws Exception {
        login();
        CarMainMapsActivity map = CarTrip.bukaKePantai(CarMainMapsActivity.class, "Rp53.300,00").get();
        String kode = CarTrip.pesan(map);
        CarApi car = server.module(CarApi.class);
        CarTrip.push(car.terima(kode, "DRV001"));
        TextView status = map.findViewById(R.id.detail_tv_status_order);
        waitFor(() -> status.getText().toString().equals("Driver menuju lokasi"));
        // On acceptance, the driver marker is placed at the driver's position known to the server.
        assertEquals(new LatLng(0.9051, 108.9812), CarTrip.driver(map));

        car.pindah("DRV001", 0.9070, 108.9830);
        // The server first moves the driver, and the chat push then brings both the new position
        // and one unread message.
        CarTrip.push(car.pesanDriver(kode, "DRV001", "USR0001", "Saya sudah dekat"));
        TextView chat = map.findViewById(R.id.detail_tv_totalchat);
        waitFor(() -> chat.getVisibility() == View.VISIBLE);
        assertEquals("1", chat.getText().toString());
        assertEquals(new LatLng(0.9070, 108.9830), CarTrip.driver(map));
        // the driver taken from the push is the one the chat writes to
        map.findViewById(R.id.detail_img_chat).performClick();
        CarTrip.kirimChat(shadowOf(map).getNextStartedActivity(), "Saya pakai baju merah");
        waitFor(() -> car.chats.get(kode).size() == 2);
        // The reply typed in the chat screen is the second message of the order and is addressed
        // to the accepting driver.
        assertEquals("DRV001", car.chats.get(kode).get(1).get("TCH_TO"));

        CarTrip.push(car.sampai(kode));
        waitFor(() -> status.getText().toString().equals("Driver sudah sampai"));
        assertEquals(View.GONE, map.findViewById(R.id.batal_pemesanan).getVisibility());
        // Once the driver has arrived, cancelling is hidden and only finishing the trip is
        // offered.
        assertEquals(View.VISIBLE, map.findViewById(R.id.selesai_pemesanan).getVisibility());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        map.findViewById(R.id.detail_img_call).performClick();
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // With CALL_PHONE granted, the call tap dials the driver's number directly with
        // ACTION_CALL.
        assertEquals("tel:081255501001", call.getDataString());

        CarTrip.push(car.selesai(kode));
        waitFor(() -> status.getText().toString().equals("Perjalanan selesai"));
        Intent rating = shadowOf(map).getNextStartedActivity();
        assertEquals(BeriRatingActivity.class.getName(), rating.getComponent().getClassName());
        // The finish push opens the rating screen, told through "akses" that the trip was a car
        // trip.
        assertEquals("CAR", rating.getStringExtra("akses"));
    }

    @Test
    public void aDriversCancelEndsTheOrderAndAPausedMapHearsNoPush() throws Exception {
        login();
        ActivityController<CarMainMapsActivity> controller = CarTrip.bukaKePantai(CarMainMapsActivity.class, "Rp53.300,00");
        CarMainMapsActivity map = controller.get();
        String kode = CarTrip.pesan(map);
        CarApi car = server.module(CarApi.class);
        CarTrip.push(car.terima(kode, "DRV001"));
        waitFor(() -> map.findViewById(R.id.card_pemesanan).getVisibility() == View.VISIBLE);

        controller.pause();
        String batal = car.batal(kode);
        CarTrip.push(batal);
        // While the map is paused, the cancel push has no effect and no cancel dialog appears.
        assertNotEquals(map.getString(R.string.order_cancel_driver), CarTrip.dialog());

        controller.resume();
        CarTrip.push(batal);
        // The same payload delivered after resume is handled and shows the driver-cancel notice.
        waitFor(() -> CarTrip.dialog().equals(map.getString(R.string.order_cancel_driver)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming the notice closes the map.
        assertTrue(map.isFinishing());
        SharedPreferences sp = map.getSharedPreferences("TAXI", 0);
        assertFalse(sp.getBoolean("status_order", true));
        // The stored order state is cleared: status_order is false and kode_order is empty.
        assertEquals("", sp.getString("kode_order", null));
        // The balance is back at the starting 150000 after the driver's cancel.
        assertEquals(150000, server.account().users.get("USR0001").saldo);
    }

    /**
     * Reads the current text of a TextView on the map by its id.
     */
    private static String text(CarMainMapsActivity map, int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }
}
