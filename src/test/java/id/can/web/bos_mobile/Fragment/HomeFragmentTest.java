/*
 * Checks the home tab. It covers balance and points, the last known balance when the server is
 * down or refuses the session, and the promo slider, whose slide opens its detail. It also checks
 * which service tiles open a screen and which show "coming soon". home() logs in and builds the
 * home screen each test starts from.
 */
package id.can.web.bos_mobile.Fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import id.can.web.bos_mobile.Activity.DetailPromoActivity;
import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Activity.PromoActivity;
import id.can.web.bos_mobile.Activity.taksiluarkota.CariTaksiActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.car.CarMainMapsActivity;
import id.can.web.bos_mobile.resto.ListRestoActivity;
import id.can.web.bos_mobile.ride.activity.MapsRideActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {

    private HomeActivity home() throws Exception {
        login();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void showsBalanceAndPointsAndTheLastBalanceWhenOffline() throws Exception {
        HomeActivity home = home();
        TextView saldo = home.findViewById(R.id.tv_home_saldo);
        // The balance arrives asynchronously after login.
        waitFor(() -> saldo.getText().toString().equals("Rp150.000"));
        assertEquals("20", ((TextView) home.findViewById(R.id.tv_home_poin)).getText().toString());

        // A second home built with the balance endpoint down must still show the last balance
        // received.
        server.setDown("saldo_user_api.php", true);
        HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView saldoOffline = offline.findViewById(R.id.tv_home_saldo);
        waitFor(() -> saldoOffline.getText().toString().equals("Rp150.000"));

        // An expired session is refused with an error status: the last balance shows as well.
        server.setDown("saldo_user_api.php", false);
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").commit();
        // The reload hides the balance while it waits.
        home.findViewById(R.id.img_reload).performClick();
        assertEquals(View.GONE, saldo.getVisibility());
        // A refused request must restore the last balance, not leave the field hidden.
        waitFor(() -> saldo.getVisibility() == View.VISIBLE && saldo.getText().toString().equals("Rp150.000"));
        // The waiting indicator is hidden once the answer is handled.
        assertEquals(View.GONE, home.findViewById(R.id.fhome_waiting_saldo).getVisibility());
    }

    @Test
    public void theSliderHoldsThePromosAndSlidesAndASlideOpensItsDetail() throws Exception {
        HomeActivity home = home();
        InfinitePagerAdapter slides = (InfinitePagerAdapter) ((ViewPagerEx) home.findViewById(R.id.daimajia_slider_viewpager)).getAdapter();
        // getRealCount counts the four promo slides, not the endless page count the pager reports.
        waitFor(() -> slides.getRealCount() == 4);
        for (int i = 0; i < 4; i++) {
            BaseSliderView slide = slides.getRealAdapter().getSliderView(i);
            // The slide is picked by its image URL, so the test does not depend on slide order.
            if (slide.getUrl().endsWith("slider/bos-ride.png")) {
                slide.getView().performClick();
            }
        }
        // The intent home started is used to build the detail screen.
        DetailPromoActivity detail = Robolectric.buildActivity(DetailPromoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(detail.getString(R.string.title_detail_slider), ((TextView) detail.findViewById(R.id.adt_tv_title)).getText().toString());
        assertEquals("BOS Ride kini hadir di seluruh Singkawang.",
                ((TextView) detail.findViewById(R.id.detailpromo_tv_deskripsi)).getText().toString().trim());
    }

    @Test
    public void serviceTilesOpenTheirScreensAndTheOthersAreComingSoon() throws Exception {
        HomeActivity home = home();
        // Tiles and screens pair by index; for example linear_home_taxi opens CarMainMapsActivity.
        int[] tiles = {R.id.linear_home_ride, R.id.linear_home_taxi, R.id.linear_home_taksi, R.id.linear_home_resto, R.id.linear_home_promo};
        Class<?>[] screens = {MapsRideActivity.class, CarMainMapsActivity.class, CariTaksiActivity.class, ListRestoActivity.class, PromoActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        for (int tile : new int[]{R.id.linear_home_car, R.id.linear_home_send, R.id.linear_home_pulsa, R.id.linear_home_laundry,
                R.id.linear_home_medicine, R.id.fhome_img_tambhsaldo, R.id.fhome_img_historysaldo, R.id.fhome_img_scan}) {
            // Each of these tiles shows the "coming soon" dialog.
            home.findViewById(tile).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Akan segera hadir", shadowOf(dialog).getMessage().toString());
            // Dismissing it keeps getLatestDialog on the newest dialog, and the null check
            // confirms no screen opened.
            dialog.dismiss();
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }
}
