/*
 * Drives the food-order flow on Robolectric against the test server's resto and car modules: a
 * user fills a cart at one restaurant and checks out, and the order map screen is then followed
 * through a driver's states, a driver timeout, a refused order, a cancellation, arrival with
 * rating, and reopening from the splash screen. Every test logs in first and builds on the shared
 * steps for location, restaurant, cart and checkout. Each then checks the screens, and also what
 * the server, the app's "TAXI" SharedPreferences and its SQLite cart hold afterwards.
 */
package id.can.web.bos_mobile.resto;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Activity.chat.ChatActivity;
import id.can.web.bos_mobile.Activity.ridecar.BeriRatingActivity;
import id.can.web.bos_mobile.Activity.ridecar.ListKeteranganCancelOrderActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.SplashScreenActivity;
import id.can.web.bos_mobile.car.CarTrip;
import standin.CarApi;
import standin.RestoApi;

import static android.os.Looper.getMainLooper;
import static id.can.web.bos_mobile.resto.RestoSteps.bukaResto;
import static id.can.web.bos_mobile.resto.RestoSteps.checkout;
import static id.can.web.bos_mobile.resto.RestoSteps.dimulai;
import static id.can.web.bos_mobile.resto.RestoSteps.keranjang;
import static id.can.web.bos_mobile.resto.RestoSteps.kodeOrder;
import static id.can.web.bos_mobile.resto.RestoSteps.lokasi;
import static id.can.web.bos_mobile.resto.RestoSteps.pesan;
import static id.can.web.bos_mobile.resto.RestoSteps.pesanBakso;
import static id.can.web.bos_mobile.resto.RestoSteps.tab;
import static id.can.web.bos_mobile.resto.RestoSteps.tambah;
import static id.can.web.bos_mobile.resto.RestoSteps.teks;
import static id.can.web.bos_mobile.resto.RestoSteps.tungguLama;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gives every test a screen 1200dp tall; the helpers read list rows through getChildCount and
 * getChildAt, which see only rows that have been laid out.
 */
@Config(qualifiers = "h1200dp")
public class RestoMapsOrderActivityTest extends AppTest {

    /**
     * Reads the current text of one TextView on the order screen; the waits below poll it as later
     * server replies change the screen.
     */
    private static String teksDi(RestoMapsOrderActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The test server's food module, whose pesanan map is keyed by order code and whose calls
     * terima, antar, sampai and batalDriver move an order from state to state.
     */
    private RestoApi resto() {
        return server.module(RestoApi.class);
    }

    @Test
    public void theOrderIsStoredWithItsItemsAndTotalsAndTheDriverIsFollowedThroughItsStates() throws Exception {
        login();
        // Location must be granted and fixed before the restaurant list is built.
        lokasi(0.9072, 108.9837);
        DetailRestoActivity amat = bukaResto("bakso", "Bakso Sapi Pak Amat");
        RecyclerView bakso = tab(amat, 0);
        // tambah adds one Bakso Urat; the assertions below expect a single menu line of quantity
        // 2, so the plus icon tapped next on the first row raises that same dish to two.
        tambah(bakso, "Bakso Urat");
        bakso.getChildAt(0).findViewById(R.id.rowlistmakanan_img_tambah).performClick();
        MenuTerpesanActivity menu = checkout(amat);
        // Adding more from the checkout opens the restaurant again, and tab 2 is the free-text
        // form for an item not on the menu.
        menu.findViewById(R.id.menuT_lin_tambahpesanan).performClick();
        DetailRestoActivity lagi = Robolectric.buildActivity(DetailRestoActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        tab(lagi, 2);
        ((EditText) lagi.findViewById(R.id.pesanmanual_edt_nama_menu)).setText("Kerupuk Kulit");
        ((EditText) lagi.findViewById(R.id.pesanmanual_edt_harga)).setText("3000");
        // The manual item, Kerupuk Kulit at 3000, goes into the cart beside the menu line.
        lagi.findViewById(R.id.pesanmanual_btn_tambah).performClick();
        // back on the checkout, which counts the cart again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(menu);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);
        // pesan returns only once kode_order is saved, so the server already holds the order read
        // next.
        ActivityController<RestoMapsOrderActivity> order = pesan(menu);

        RestoApi.Pesanan p = resto().pesanan.get(kodeOrder());
        // Menu items are stored as [id, quantity] pairs, while the manual item has its own name,
        // price and quantity fields.
        assertEquals("101=2", p.item.get(0)[0] + "=" + p.item.get(0)[1]);
        assertEquals(1, p.item.size());
        assertEquals("Kerupuk Kulit 3000 x1", p.manual + " " + p.hargaManual + " x" + p.qtyManual);
        // Totals traced: harga 53000 less the 3000 manual item leaves 50000 for the two bowls;
        // adding ongkir 6000 gives 59000, taken from the 150000 balance to leave 91000.
        assertEquals(53000, p.harga);
        assertEquals(6000, p.ongkir);
        assertEquals("SALDO_PAY", p.jenisBayar);
        assertEquals(150000 - 59000, server.account().users.get("USR0001").saldo);
        // A new order waits in this state until a driver accepts it.
        assertEquals("ORDER_NEARBY_DRIVER", p.status);

        RestoMapsOrderActivity peta = order.get();
        // The acceptance by DRV01 is handed to CarTrip.push, after which the screen shows that
        // driver's name and plate and the order's total.
        CarTrip.push(resto().terima(p.noId, "DRV01"));
        waitFor(() -> teksDi(peta, R.id.detail_resto_nama_driver).equals("Hendra Wijaya"));
        assertEquals("KB 4521 SK", teksDi(peta, R.id.detail_resto_plat_driver));
        assertEquals(p.noId, teksDi(peta, R.id.tv_resto_idorder));
        // The same 59000 as above, in Indonesian format with a dot for thousands and a comma
        // before the cents.
        assertEquals("Rp59.000,00", teksDi(peta, R.id.detail_resto_total_biaya));
        waitFor(() -> teksDi(peta, R.id.detail_status_order).equals("Membelikan pesanan, Pesanan sedang di proses"));
        // Cancelling is offered while the driver is still buying; it is checked hidden again once
        // delivery starts.
        assertEquals(View.VISIBLE, peta.findViewById(R.id.batal_resto_pemesanan).getVisibility());

        // The permission is granted first so the call icon can start a call; the started intent's
        // data is the driver's number as a tel: URI.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        peta.findViewById(R.id.detail_resto_img_call).performClick();
        assertEquals("tel:081256781234", shadowOf(peta).getNextStartedActivity().getDataString());

        // The driver sends one chat message and then starts delivering; the new status arrives
        // through the screen's slower polling, hence tungguLama.
        server.module(CarApi.class).pesanDriver(p.noId, "DRV01", "USR0001", "Baksonya sedang dibungkus");
        resto().antar(p.noId);
        tungguLama(() -> teksDi(peta, R.id.detail_status_order).equals("Mengantarkan pesanan"));
        // The chat badge counts the driver's single message.
        assertEquals("1", teksDi(peta, R.id.detail_tv_totalchat));
        assertEquals(View.VISIBLE, peta.findViewById(R.id.selesai_resto_pemesanan).getVisibility());
        assertEquals(View.GONE, peta.findViewById(R.id.batal_resto_pemesanan).getVisibility());

        // Opens the ordered-items screen, which lists the menu dish and then the manual item.
        peta.findViewById(R.id.detail_resto_menudipesan_detail).performClick();
        DetailMenuRestoSesudahOrderActivity dipesan = Robolectric.buildActivity(DetailMenuRestoSesudahOrderActivity.class,
                dimulai(peta, DetailMenuRestoSesudahOrderActivity.class)).setup().get();
        assertEquals(Arrays.asList("Bakso Urat", "Kerupuk Kulit"),
                teks(dipesan.findViewById(R.id.detailmenu_recy_list), R.id.rowmenuterpesan_tv_namamakanan));

        // Opening chat finishes the map screen; the user's reply makes two messages on the order,
        // the second addressed to the driver.
        peta.findViewById(R.id.detail_resto_img_chat).performClick();
        CarTrip.kirimChat(dimulai(peta, ChatActivity.class), "Tambah sambal");
        assertTrue(peta.isFinishing());
        waitFor(() -> server.module(CarApi.class).chats.get(p.noId).size() == 2);
        assertEquals("DRV01", server.module(CarApi.class).chats.get(p.noId).get(1).get("TCH_TO"));
        // Arrival makes the map screen open the rating screen.
        resto().sampai(p.noId);
        dimulai(peta, BeriRatingActivity.class);
    }

    @Test
    public void withoutADriverAfter45SecondsTheScreenSaysSoAndGoesBackToTheCheckout() throws Exception {
        login();
        RestoMapsOrderActivity peta = pesanBakso().get();
        // Lets 46 seconds of main-looper time pass, just over the 45-second limit, with no driver
        // accepting the one-bowl order.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(46));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(peta.getString(R.string.tidak_ada_driver), shadowOf(dialog).getMessage().toString());
        // The dialog's positive button takes the user back to the checkout.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        dimulai(peta, MenuTerpesanActivity.class);
    }

    @Test
    public void anOrderTheServerRefusesEndsAsAFailedOrderDoes() throws Exception {
        login();
        lokasi(0.9072, 108.9837);
        DetailRestoActivity amat = bukaResto("bakso", "Bakso Sapi Pak Amat");
        tambah(tab(amat, 0), "Bakso Urat");
        MenuTerpesanActivity menu = checkout(amat);
        TextView tunai = menu.findViewById(R.id.menuT_tv_sub_biayaantar_cas);
        waitFor(() -> tunai.getText().toString().startsWith("Rp"));
        menu.findViewById(R.id.menuT_btn_order).performClick();
        // the session ends before the order goes out
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").commit();
        // The order screen is built only after the token is replaced, so its order request goes
        // out with the expired token and is refused.
        RestoMapsOrderActivity peta = Robolectric.buildActivity(RestoMapsOrderActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // A refused order ends on the same no-driver dialog as a timeout, with the data error also
        // shown as a toast.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && peta.getString(R.string.tidak_ada_driver).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals(peta.getString(R.string.error_get_data_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingWhileTheDriverBuysEndsTheOrderEmptiesTheCartAndGoesHome() throws Exception {
        login();
        ActivityController<RestoMapsOrderActivity> order = pesanBakso();
        RestoMapsOrderActivity peta = order.get();
        String kode = kodeOrder();
        resto().terima(kode, "DRV01");
        // Pausing and resuming makes the screen read the order again and pick up the accepted
        // driver, whose id it stores under Config.driver_id.
        order.pause().resume();
        waitFor(() -> teksDi(peta, R.id.detail_status_order).startsWith("Membelikan pesanan"));
        assertEquals("DRV01", app.getSharedPreferences("TAXI", 0).getString(id.can.web.bos_mobile.Helper.Config.driver_id, ""));

        // Cancel opens the reasons list with access FOOD; the third row (index 2) is expected to
        // be the tidak_jadi_pulang reason saved with the order.
        peta.findViewById(R.id.batal_resto_pemesanan).performClick();
        Intent batal = dimulai(peta, ListKeteranganCancelOrderActivity.class);
        assertEquals("FOOD", batal.getStringExtra("access"));
        ListKeteranganCancelOrderActivity alasan = Robolectric.buildActivity(ListKeteranganCancelOrderActivity.class, batal).setup().get();
        RecyclerView daftar = alasan.findViewById(R.id.keterangancancel_recy_1);
        daftar.getChildAt(2).findViewById(R.id.divKlik).performClick();
        waitFor(() -> "Pembatalan order berhasil".equals(ShadowToast.getTextOfLatestToast()));

        RestoApi.Pesanan p = resto().pesanan.get(kode);
        assertEquals("TO_ORDER_CANCELLED", p.status);
        assertEquals(alasan.getString(R.string.tidak_jadi_pulang), p.keteranganBatal);
        // The balance is back at its starting 150000, so the charge was refunded.
        assertEquals(150000, server.account().users.get("USR0001").saldo);
        // Cancelling empties the SQLite cart, clears the saved order code and sets status_order to
        // false.
        assertEquals(Arrays.asList(), keranjang());
        SharedPreferences sp = app.getSharedPreferences("TAXI", 0);
        assertEquals("", sp.getString("kode_order", ""));
        assertEquals(false, sp.getBoolean("status_order", true));
        dimulai(alasan, HomeActivity.class);
    }

    @Test
    public void onArrivalTheRatingScreenFinishesTheOrderAndEmptiesTheCart() throws Exception {
        login();
        ActivityController<RestoMapsOrderActivity> order = pesanBakso();
        String kode = kodeOrder();
        resto().terima(kode, "DRV01");
        resto().sampai(kode);
        // Acceptance and arrival both happen while the screen sits idle; pause and resume make it
        // read the order again and open the rating screen.
        order.pause().resume();
        RestoMapsOrderActivity peta = order.get();
        Intent nilai = dimulai(peta, BeriRatingActivity.class);
        // The rating screen's extra is keyed akses, unlike access on the cancel list.
        assertEquals("FOOD", nilai.getStringExtra("akses"));
        BeriRatingActivity rating = Robolectric.buildActivity(BeriRatingActivity.class, nilai).setup().get();
        assertEquals("Hendra Wijaya", ((TextView) rating.findViewById(R.id.arating_tv_namadriver)).getText().toString());

        ((RatingBar) rating.findViewById(R.id.arating_ratbar_1)).setRating(4);
        ((EditText) rating.findViewById(R.id.arating_edt_keterangan)).setText("Masih hangat");
        rating.findViewById(R.id.arating_btn_kirim).performClick();
        // Sending 4 stars with a comment finishes the order on the server; the rating comes back
        // as a float, hence 4.0 below.
        waitFor(() -> "TO_ORDER_FINISHED".equals(resto().pesanan.get(kode).status));
        Intent home = dimulai(rating, HomeActivity.class);
        assertTrue(home.getBooleanExtra("tampilpopup", false));
        assertEquals("4.0 Masih hangat", resto().pesanan.get(kode).rating + " " + resto().pesanan.get(kode).komentar);
        // Finishing also empties the cart and clears kode_order.
        assertEquals(Arrays.asList(), keranjang());
        assertEquals("", kodeOrder());
    }

    @Test
    public void launchingTheAppWithAFoodOrderUnderWayReopensItsMap() throws Exception {
        login();
        ActivityController<RestoMapsOrderActivity> order = pesanBakso();
        String kode = kodeOrder();
        // The map screen is destroyed before the driver accepts, so only the next launch can learn
        // of DRV02.
        order.pause().stop().destroy();
        resto().terima(kode, "DRV02");

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] dibuka = new Intent[1];
        // Advances the main looper 500 ms at a time until the splash starts a screen; the
        // one-element array carries the intent out of the lambda.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            dibuka[0] = shadowOf(splash).getNextStartedActivity();
            return dibuka[0] != null;
        });
        Intent buka = dibuka[0];
        assertEquals(RestoMapsOrderActivity.class.getName(), buka.getComponent().getClassName());
        // The splash marks the reopening intent with mode 2.
        assertEquals("2", buka.getStringExtra("mode"));
        RestoMapsOrderActivity peta = Robolectric.buildActivity(RestoMapsOrderActivity.class, buka).setup().get();
        assertEquals(kode, teksDi(peta, R.id.tv_resto_idorder));
        assertEquals("Rudi Hartono", teksDi(peta, R.id.detail_resto_nama_driver));
        waitFor(() -> teksDi(peta, R.id.detail_status_order).startsWith("Membelikan pesanan"));
    }

    @Test
    public void launchingTheAppWithAFoodOrderCancelledMeanwhileDropsItAndGoesHome() throws Exception {
        login();
        ActivityController<RestoMapsOrderActivity> order = pesanBakso();
        String kode = kodeOrder();
        order.pause().stop().destroy();
        // The order is cancelled on the driver's side while the app is closed.
        resto().batalDriver(kode);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] dibuka = new Intent[1];
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            dibuka[0] = shadowOf(splash).getNextStartedActivity();
            return dibuka[0] != null;
        });
        // The launch goes home instead and forgets the order code.
        assertEquals(HomeActivity.class.getName(), dibuka[0].getComponent().getClassName());
        assertEquals("", kodeOrder());
    }
}
