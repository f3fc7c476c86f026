/*
 * Robolectric tests for the restaurant detail screen and the manual-order form, run on a screen
 * tall enough that every menu row of a tab is bound. They use the RestoSteps helpers to open a
 * restaurant, pick a tab, find a row by its name and read the cart as text entries. The tests
 * check the header and the opening hours, including a closing time past midnight, and that there
 * is one tab per category with menus plus a manual tab. They also cover a refused load and its
 * retry, and a screen rebuilt by recreation. For the cart they check plus and minus counting,
 * removal and re-adding, rows rebound after the cart is emptied, the prompt for an item from
 * another restaurant, and manual items.
 */
package id.can.web.bos_mobile.resto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.SQLite.DatabaseAction;
import id.can.web.bos_mobile.SQLite.DatabaseHelper;

import static id.can.web.bos_mobile.resto.RestoSteps.baris;
import static id.can.web.bos_mobile.resto.RestoSteps.keranjang;
import static id.can.web.bos_mobile.resto.RestoSteps.bukaResto;
import static id.can.web.bos_mobile.resto.RestoSteps.tab;
import static id.can.web.bos_mobile.resto.RestoSteps.tambah;
import static id.can.web.bos_mobile.resto.RestoSteps.teks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** On a tall screen, so every menu row of a tab is laid out. */
@Config(qualifiers = "h1200dp")
public class DetailRestoActivityTest extends AppTest {

    /**
     * Returns the badge text only while the purchase card is visible, and "" when nothing is
     * ordered and the card is hidden.
     */
    private static String lencana(DetailRestoActivity resto) {
        View card = resto.findViewById(R.id.resto_card_pembelian);
        return card.getVisibility() == View.VISIBLE ? ((TextView) resto.findViewById(R.id.resto_tv_jumlahmakanan)).getText().toString() : "";
    }

    @Test
    public void showsTheHeaderTheHoursOpenAndOneTabPerCategoryWithMenusThenTheManualTab() throws Exception {
        login();
        DetailRestoActivity resto = bukaResto("bakso", "Bakso Sapi Pak Amat");
        TextView nama = resto.findViewById(R.id.cdetailkresto_tv_nama_resto);
        assertEquals("Bakso Sapi Pak Amat", nama.getText().toString());
        // The address is read after tapping the restaurant's name.
        nama.performClick();
        assertEquals("Jl. Diponegoro No. 12, Singkawang", ((TextView) resto.findViewById(R.id.cdetailkresto_tv_alamat)).getText().toString());
        // Hours of 00:00 - 23:59 are open at any time the test runs, so the label must read
        // "Buka".
        assertEquals("00:00 - 23:59 ( Buka )", ((TextView) resto.findViewById(R.id.cdetailkresto_tv_jam)).getText().toString());

        RecyclerView bakso = tab(resto, 0);
        TabLayout tabs = resto.findViewById(R.id.detailresto_tab_1);
        List<String> judul = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            judul.add(tabs.getTabAt(i).getText().toString());
        }
        // Only categories that have menus get a tab, and the manual tab always comes last.
        assertEquals(Arrays.asList("Bakso", "Minuman", "Pesan Manual"), judul);
        assertEquals(Arrays.asList("Bakso Urat", "Mie Ayam Bakso"), teks(bakso, R.id.rowlistmakanan_tv_namamakanan));
        // A price of 25000 is shown as "Rp25.000,00".
        assertEquals("Rp25.000,00", ((TextView) baris(bakso, R.id.rowlistmakanan_tv_namamakanan, "Bakso Urat").findViewById(R.id.rowlistmakanan_tv_harga)).getText().toString());
    }

    @Test
    public void aClosedRestaurantShowsClosedAndCannotBeOrderedFrom() throws Exception {
        login();
        DetailRestoActivity resto = bukaResto("kopi", "Kopi Tiam Asiang");
        assertEquals("06:00 - 18:00 ( Tutup )", ((TextView) resto.findViewById(R.id.cdetailkresto_tv_jam)).getText().toString());
        View tambah = baris(tab(resto, 0), R.id.rowlistmakanan_tv_namamakanan, "Kopi Susu Asiang").findViewById(R.id.rowlistmakanan_btn_tambah);
        // A closed restaurant disables each add card, relabels it "Tutup" and turns its background
        // red.
        assertFalse(tambah.isEnabled());
        assertEquals("Tutup", ((TextView) tambah.findViewById(R.id.tv_tambah)).getText().toString());
        assertEquals(resto.getColor(R.color.red), ((CardView) tambah).getCardBackgroundColor().getDefaultColor());
        // This restaurant has one menu category, so index 1 is the manual tab.
        tab(resto, 1);
        Button manual = resto.findViewById(R.id.pesanmanual_btn_tambah);
        ((EditText) resto.findViewById(R.id.pesanmanual_edt_nama_menu)).setText("Roti bakar");
        ((EditText) resto.findViewById(R.id.pesanmanual_edt_harga)).setText("10000");
        // The manual add button stays disabled while the restaurant is closed, even with a name
        // and a price filled in.
        assertFalse(manual.isEnabled());
        assertEquals("Tutup", manual.getText().toString());
    }

    @Test
    public void hoursThatCloseAfterMidnightReadOpenFromTheOpeningTime() throws Exception {
        login();
        Intent intent = bukaResto("bakso", "Bakso Sapi Pak Amat").getIntent();
        // opened an hour ago, closes a minute before that, past midnight
        SimpleDateFormat jam = new SimpleDateFormat("HH:mm");
        long buka = System.currentTimeMillis() - 3600000;
        intent.putExtra("jam_buka", jam.format(new Date(buka)));
        // With the opening time an hour ago and the closing time a minute before it (e.g. open
        // 09:00, close 08:59), the closing lies after midnight, so the restaurant must read as
        // open now.
        intent.putExtra("jam_tutup", jam.format(new Date(buka - 60000)));
        DetailRestoActivity resto = Robolectric.buildActivity(DetailRestoActivity.class, intent).setup().get();
        assertTrue(((TextView) resto.findViewById(R.id.cdetailkresto_tv_jam)).getText().toString().endsWith("( Buka )"));
    }

    @Test
    public void aMenuLoadTheServerRefusesIsShownAsFailedAndItsRetryLoadsTheTabs() throws Exception {
        login();
        Intent intent = bukaResto("bakso", "Bakso Sapi Pak Amat").getIntent();
        String token = app.getSharedPreferences("TAXI", 0).getString("TOKEN", "");
        // The good token is saved before being replaced, so the retry can use it again.
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").commit();
        DetailRestoActivity resto = Robolectric.buildActivity(DetailRestoActivity.class, intent).setup().get();
        waitFor(() -> resto.findViewById(android.support.design.R.id.snackbar_text) != null
                && ((TextView) resto.findViewById(android.support.design.R.id.snackbar_text)).getText().toString().equals("Gagal mengambil data"));

        // The real token is restored before "Ulangi" is tapped, so the retried load succeeds.
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", token).commit();
        Button ulangi = resto.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Ulangi", ulangi.getText().toString());
        ulangi.performClick();
        assertEquals(Arrays.asList("Bakso Urat", "Mie Ayam Bakso"), teks(tab(resto, 0), R.id.rowlistmakanan_tv_namamakanan));
    }

    @Test
    public void aMenuTabTheServerRefusesSaysSoAndAnAnswerAfterTheScreenClosedIsLeftAlone() throws Exception {
        login();
        ActivityController<DetailRestoActivity> c = Robolectric.buildActivity(DetailRestoActivity.class,
                bukaResto("bakso", "Bakso Sapi Pak Amat").getIntent()).setup();
        DetailRestoActivity resto = c.get();
        tab(resto, 0);
        ViewPager pager = resto.findViewById(R.id.detailresto_vp_1);
        // the first tab's view goes with the last tab and comes back, loading its menus again
        pager.setCurrentItem(2, false);
        // The token is expired while the first tab is away, so the load made when it comes back is
        // refused.
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").commit();
        pager.setCurrentItem(0, false);
        View bakso = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        waitFor(() -> ((TextView) bakso.findViewById(R.id.fmakanan_tv_1)).getText().toString().equals(resto.getString(R.string.error_get_data)));
        // On a refused load, the tab shows the error text and its progress bar is hidden.
        assertEquals(View.GONE, bakso.findViewById(R.id.fmakanan_progressbar_1).getVisibility());

        pager.setCurrentItem(2, false);
        // Flipping the pager again starts another load whose answer comes back after the screen is
        // destroyed.
        pager.setCurrentItem(0, false);
        c.pause().stop().destroy();
        // Idles for about a second of real time so that late answer is delivered; the test passes
        // only if handling it on the destroyed screen throws nothing.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void aTurnedScreenShowsTheSameMenuTabs() throws Exception {
        login();
        ActivityController<DetailRestoActivity> c = Robolectric.buildActivity(DetailRestoActivity.class,
                bukaResto("bakso", "Bakso Sapi Pak Amat").getIntent()).setup();
        tab(c.get(), 0);
        c.recreate();
        // the pager shows the fragments the system re-created
        Fragment bakso = c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.detailresto_vp_1 + ":0");
        RecyclerView list = bakso.getView().findViewById(R.id.fmakanan_recy_list);
        // The re-created tab loads its menus again, and the test waits until both rows are bound.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Bakso Urat", "Mie Ayam Bakso"), teks(list, R.id.rowlistmakanan_tv_namamakanan));
    }

    @Test
    public void theManualOrderFormAddsAnItemCountsItOnWhenReopenedAndAddsAgainAfterItsRemoval() throws Exception {
        login();
        // the restaurant screen, whose order card the form keeps up to date
        bukaResto("bakso", "Bakso Sapi Pak Amat");
        // The form is opened on its own, without a detail screen around it.
        PesanManualMenuActivity form = Robolectric.buildActivity(PesanManualMenuActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.pesanmanual_edt_nama_menu)).setText("Kerupuk Kulit");
        ((EditText) form.findViewById(R.id.pesanmanual_edt_harga)).setText("3000");
        assertTrue(form.findViewById(R.id.pesanmanual_btn_tambah).isEnabled());
        form.findViewById(R.id.pesanmanual_btn_tambah).performClick();
        // The added manual item is in the cart with quantity 1.
        assertEquals(Arrays.asList(":Kerupuk Kulit=1"), keranjang());

        PesanManualMenuActivity lagi = Robolectric.buildActivity(PesanManualMenuActivity.class).setup().get();
        lagi.findViewById(R.id.pesanmanual_img_tambah).performClick();
        // The reopened form finds the stored item and counts on from its quantity, 1 to 2.
        assertEquals(Arrays.asList(":Kerupuk Kulit=2"), keranjang());
        lagi.findViewById(R.id.pesanmanual_btn_batal).performClick();
        // Cancelling removes the item and brings the add button back.
        assertEquals(View.VISIBLE, lagi.findViewById(R.id.pesanmanual_btn_tambah).getVisibility());
        ((EditText) lagi.findViewById(R.id.pesanmanual_edt_nama_menu)).setText("Kerupuk Ikan");
        ((EditText) lagi.findViewById(R.id.pesanmanual_edt_harga)).setText("4000");
        lagi.findViewById(R.id.pesanmanual_btn_tambah).performClick();
        assertEquals(Arrays.asList(":Kerupuk Ikan=1"), keranjang());
        // The new item starts at quantity 1, and the counter is reset rather than kept at the old
        // 2.
        assertEquals("1", ((TextView) lagi.findViewById(R.id.pesanmanual_tv_jml)).getText().toString());
    }

    /**
     * Reads the quantity label of a menu row.
     */
    private static String jumlah(View baris) {
        return ((TextView) baris.findViewById(R.id.rowlistmakanan_tv_jml)).getText().toString();
    }

    @Test
    public void plusAndMinusCountOnFromTheStoredQuantityNeverBelowOneAndTheBadgeCountsRows() throws Exception {
        login();
        DetailRestoActivity resto = bukaResto("bakso", "Bakso Sapi Pak Amat");
        RecyclerView bakso = tab(resto, 0);
        tambah(bakso, "Bakso Urat");
        View urat = baris(bakso, R.id.rowlistmakanan_tv_namamakanan, "Bakso Urat");
        urat.findViewById(R.id.rowlistmakanan_img_tambah).performClick();
        urat.findViewById(R.id.rowlistmakanan_img_tambah).performClick();
        // The add tap starts at 1, and two plus taps make 3.
        assertEquals("3", jumlah(urat));
        RecyclerView minuman = tab(resto, 1);
        tambah(minuman, "Es Teh Manis");
        // Minus at quantity 1 leaves it at 1, so the drink stays in the cart.
        baris(minuman, R.id.rowlistmakanan_tv_namamakanan, "Es Teh Manis").findViewById(R.id.rowlistmakanan_img_kurang).performClick();
        assertEquals(Arrays.asList("1:101=3", "1:103=1"), keranjang());
        // The badge counts cart rows (2), not units (3 + 1 = 4).
        assertEquals("2 menu dipesan", lencana(resto));

        resto = bukaResto("bakso", "Bakso Sapi Pak Amat");
        urat = baris(tab(resto, 0), R.id.rowlistmakanan_tv_namamakanan, "Bakso Urat");
        // A newly opened screen reads the row's quantity, 3, back from the stored cart.
        assertEquals("3", jumlah(urat));
        urat.findViewById(R.id.rowlistmakanan_img_tambah).performClick();
        assertEquals("1:101=4", keranjang().get(0));
        urat.findViewById(R.id.rowlistmakanan_img_kurang).performClick();
        assertEquals("1:101=3", keranjang().get(0));
        urat.findViewById(R.id.rowlistmakanan_btn_batal).performClick();
        // Cancelling a row removes it from the cart, and the badge drops to one row.
        assertEquals(Arrays.asList("1:103=1"), keranjang());
        assertEquals("1 menu dipesan", lencana(resto));
        urat.findViewById(R.id.rowlistmakanan_btn_tambah).performClick();
        assertEquals("1", jumlah(urat));
        urat.findViewById(R.id.rowlistmakanan_img_tambah).performClick();
        assertEquals("2", jumlah(urat));
        // The re-added item starts again at 1 and is listed after the entry that stayed.
        assertEquals(Arrays.asList("1:103=1", "1:101=2"), keranjang());
    }

    @Test
    public void aRowBoundAgainAfterItsItemLeftTheCartCountsFromOne() throws Exception {
        login();
        DetailRestoActivity resto = bukaResto("bakso", "Bakso Sapi Pak Amat");
        RecyclerView bakso = tab(resto, 0);
        tambah(bakso, "Bakso Urat");
        View urat = baris(bakso, R.id.rowlistmakanan_tv_namamakanan, "Bakso Urat");
        urat.findViewById(R.id.rowlistmakanan_img_tambah).performClick();
        urat.findViewById(R.id.rowlistmakanan_img_tambah).performClick();
        // The cart is emptied (as an order's end does) and the list binds its rows again, as
        // scrolling does.
        new DatabaseAction().hapus_semua_data_sqlite(new DatabaseHelper(app).getWritableDatabase());
        // Makes the adapter bind its rows again, as scrolling does.
        bakso.getAdapter().notifyDataSetChanged();
        shadowOf(getMainLooper()).idle();
        urat = baris(bakso, R.id.rowlistmakanan_tv_namamakanan, "Bakso Urat");
        // With the cart empty, the rebound row shows the add button instead of its old quantity.
        assertEquals(View.VISIBLE, urat.findViewById(R.id.rowlistmakanan_btn_tambah).getVisibility());
        tambah(bakso, "Bakso Urat");
        assertEquals("1", jumlah(urat));
        urat.findViewById(R.id.rowlistmakanan_img_tambah).performClick();
        // After re-adding, the counting starts from 1, not from the earlier 3.
        assertEquals("2", jumlah(urat));
        assertEquals(Arrays.asList("1:101=2"), keranjang());
    }

    @Test
    public void anItemFromAnotherRestaurantAsksToEmptyTheCartFirst() throws Exception {
        login();
        tambah(tab(bukaResto("bakso", "Bakso Sapi Pak Amat"), 0), "Bakso Urat");
        DetailRestoActivity sate = bukaResto("sate", "Sate Kambing Bang Udin");
        RecyclerView menu = tab(sate, 0);
        tambah(menu, "Sate Ayam 10 Tusuk");
        AlertDialog tanya = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(sate.getString(R.string.alert_beli_dari_tokolain), shadowOf(tanya).getMessage().toString());
        // The cart already holds an item from another restaurant, so adding asks first; the
        // negative answer leaves the cart as it was.
        tanya.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("1:101=1"), keranjang());

        tambah(menu, "Sate Ayam 10 Tusuk");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive answer empties the cart and then adds the new item.
        assertEquals(Arrays.asList("2:202=1"), keranjang());
        assertEquals("1 menu dipesan", lencana(sate));

        DetailRestoActivity amat = bukaResto("bakso", "Bakso Sapi Pak Amat");
        tab(amat, 2);
        ((EditText) amat.findViewById(R.id.pesanmanual_edt_nama_menu)).setText("Kerupuk Kulit");
        ((EditText) amat.findViewById(R.id.pesanmanual_edt_harga)).setText("3000");
        amat.findViewById(R.id.pesanmanual_btn_tambah).performClick();
        // A manual item triggers the same prompt, and accepting it replaces the cart's contents.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("1:Kerupuk Kulit=1"), keranjang());
    }

    @Test
    public void aManualItemIsAddedWithItsNamePriceAndQuantityAndAgainAfterItsRemoval() throws Exception {
        login();
        DetailRestoActivity resto = bukaResto("bakso", "Bakso Sapi Pak Amat");
        tab(resto, 2);
        EditText nama = resto.findViewById(R.id.pesanmanual_edt_nama_menu);
        EditText harga = resto.findViewById(R.id.pesanmanual_edt_harga);
        nama.setText("Kerupuk Kulit");
        harga.setText("3000");
        // a price typed and cleared again leaves nothing to add
        harga.setText("");
        // A price typed and then cleared disables the add button again.
        assertFalse(resto.findViewById(R.id.pesanmanual_btn_tambah).isEnabled());
        harga.setText("3000");
        resto.findViewById(R.id.pesanmanual_btn_tambah).performClick();
        assertEquals(Arrays.asList("1:Kerupuk Kulit=1"), keranjang());
        resto.findViewById(R.id.pesanmanual_img_tambah).performClick();
        assertEquals(Arrays.asList("1:Kerupuk Kulit=2"), keranjang());
        resto.findViewById(R.id.pesanmanual_img_kurang).performClick();
        resto.findViewById(R.id.pesanmanual_img_kurang).performClick();
        // Minus never goes below 1, so two minus taps from 2 end at 1.
        assertEquals(Arrays.asList("1:Kerupuk Kulit=1"), keranjang());
        // Raises the manual item to 2 before a menu item is added.
        resto.findViewById(R.id.pesanmanual_img_tambah).performClick();

        tambah(tab(resto, 0), "Bakso Urat");
        // The badge counts the manual row and the menu row as 2 rows.
        assertEquals("2 menu dipesan", lencana(resto));
        tab(resto, 2);
        resto.findViewById(R.id.pesanmanual_btn_batal).performClick();
        ((EditText) resto.findViewById(R.id.pesanmanual_edt_nama_menu)).setText("Kerupuk Ikan");
        ((EditText) resto.findViewById(R.id.pesanmanual_edt_harga)).setText("4000");
        resto.findViewById(R.id.pesanmanual_btn_tambah).performClick();
        // Cancelling removes only the manual item, and the new manual item is added after the
        // remaining menu item.
        assertEquals(Arrays.asList("1:101=1", "1:Kerupuk Ikan=1"), keranjang());
        // The counter shows the new item's 1, not the removed item's 2.
        assertEquals("1", ((TextView) resto.findViewById(R.id.pesanmanual_tv_jml)).getText().toString());
    }
}
