/*
 * Checks the Deals tab of the home screen. A promo load refused by the server leaves the "no
 * promo" status, and a pull to refresh once the server is back fills the list. A row's copy button
 * puts its code on the clipboard, and a card tap opens the promo detail. An expired token also
 * ends in the "no promo" status, with the refresh spinner stopped.
 */
package id.can.web.bos_mobile.Fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import id.can.web.bos_mobile.Activity.DetailPromoActivity;
import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.Model.AllPromoModel;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class DealsFragmentTest extends AppTest {

    @Test
    public void aFailedLoadIsPulledAgainAndARowCopiesItsCodeAndOpensItsDetail() throws Exception {
        login();
        // Marking the promo endpoint down makes the first load, made when the tab opens, fail.
        server.setDown("getAllPromo.php", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.home_tab)).getTabAt(1).select();
        TextView status = home.findViewById(R.id.fdeals_status_allpromo);
        waitFor(() -> status.getText().toString().equals(home.getString(R.string.tidak_ada_promo_tersedia)));

        server.setDown("getAllPromo.php", false);
        // The pull starts a reload that now succeeds, so the rows exist for the clicks below.
        Layar.tarik(home.findViewById(R.id.fdeals_swip_promo));
        RecyclerView promo = home.findViewById(R.id.fdeals_recy_allpromo);
        // Row 2's copy button copies that promo's code and confirms with a toast.
        Layar.klikBaris(promo, 2, R.id.salin_promo);
        assertEquals("MAKANKENYANG", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Kode promo disalin di clipboard", ShadowToast.getTextOfLatestToast());
        // After a successful reload the spinner must be stopped.
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.fdeals_swip_promo)).isRefreshing());

        Layar.klikBaris(promo, 0, R.id.rowpromo_cardv);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailPromoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the tapped row's promo model as a parcelable extra.
        assertEquals("HEMAT10", ((AllPromoModel) detail.getParcelableExtra("data_promo")).getTPPROMOID());
    }

    @Test
    public void aRefusedLoadStopsTheSpinnerAndSaysSo() throws Exception {
        login();
        // An invalid token makes the server refuse the request, a case unlike a network failure.
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.home_tab)).getTabAt(1).select();
        TextView status = home.findViewById(R.id.fdeals_status_allpromo);
        SwipeRefreshLayout tarik = home.findViewById(R.id.fdeals_swip_promo);
        // Both must hold: a refusal has to show the status and also stop the spinner.
        waitFor(() -> status.getText().toString().equals(home.getString(R.string.tidak_ada_promo_tersedia)) && !tarik.isRefreshing());
    }
}
