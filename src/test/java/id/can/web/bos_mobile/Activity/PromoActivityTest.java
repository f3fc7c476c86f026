/*
 * Robolectric tests for the promo list and promo detail screens. The first test opens the list
 * from the home promo tile, taps a row, and checks the detail fields against the test server's
 * data. It also checks that the copy action puts the promo code on the clipboard and that back
 * only finishes the detail screen. The second test checks the list's error state when the session
 * token has expired.
 */
package id.can.web.bos_mobile.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PromoActivityTest extends AppTest {

    @Test
    public void thePromoTileListsThePromosAndARowShowsItsDetailToCopy() throws Exception {
        // Logs in first, because the promo list is fetched with the stored session token.
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.linear_home_promo).performClick();
        PromoActivity promo = Layar.buka(home, PromoActivity.class);
        // Clicks the card inside the row at adapter position 1, which is the second promo.
        Layar.klikBaris(promo.findViewById(R.id.recy_allpromo), 1, R.id.rowpromo_cardv);

        DetailPromoActivity detail = Layar.buka(promo, DetailPromoActivity.class);
        assertEquals("Ride Hemat", ((TextView) detail.findViewById(R.id.detailpromo_tv_judul)).getText().toString());
        assertEquals("RIDE5", ((TextView) detail.findViewById(R.id.kode_promo)).getText().toString());
        // The discount is shown as formatted rupiah text with a thousands dot and decimal comma.
        assertEquals("Rp5.000,00", ((TextView) detail.findViewById(R.id.potongan_harga)).getText().toString());
        assertEquals("Berlaku sampai 30/06/2027", ((TextView) detail.findViewById(R.id.tv_masa_berlaku)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.detailpromo_tv_carapemakaian)).getText().toString().contains("Masukkan kode RIDE5"));
        detail.findViewById(R.id.salin_promo).performClick();
        // The copy button must place exactly the code text as the first clip item.
        assertEquals("RIDE5", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.img_back_pengaturan).performClick();
        assertTrue(detail.isFinishing());
        // Back closes the detail screen without starting any other activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anExpiredSessionStopsTheSpinnerAndSaysSo() throws Exception {
        login();
        // Overwrites the stored token with one the server rejects.
        app.getSharedPreferences("TAXI", Context.MODE_PRIVATE).edit().putString("TOKEN", "kedaluwarsa").commit();
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
        TextView status = promo.findViewById(R.id.status_allpromo);
        // Polls until the status text switches to the general data error.
        waitFor(() -> status.getText().toString().equals(promo.getString(R.string.error_get_data)));
        // Both the pull-to-refresh spinner and the progress bar must be stopped once the error is
        // shown.
        assertFalse(((SwipeRefreshLayout) promo.findViewById(R.id.swip_promo)).isRefreshing());
        assertEquals(View.GONE, promo.findViewById(R.id.progress_allpromo).getVisibility());
    }
}
