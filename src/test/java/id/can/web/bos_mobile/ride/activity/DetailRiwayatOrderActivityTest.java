/*
 * Checks the order history on Robolectric against the test server's car module. Car and ride
 * orders placed through CarTrip appear in their own lists inside the home screen's history tab,
 * and a finished order without a rating can be rated from its detail screen. Two helpers find a
 * fragment of a given type in a FragmentManager and a list row by adapter position. Of the other
 * tests, one only opens the detail screen with a status extra, and one makes the history endpoint
 * fail and leaves while a refresh is still pending.
 */
package id.can.web.bos_mobile.ride.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Fragment.FragmentRiwayatOrderCar;
import id.can.web.bos_mobile.Fragment.FragmentRiwayatOrderRide;
import id.can.web.bos_mobile.Fragment.GlobalHistoryFragment;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.car.CarTrip;
import standin.CarApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DetailRiwayatOrderActivityTest extends AppTest {

    @Test
    public void theHistoryListsCarAndRideOrdersAndAnUnratedFinishedOneIsRatedWithAtLeastOneStar() throws Exception {
        login();
        CarApi car = server.module(CarApi.class);
        // Sets up two car orders to the same beach, one finished and one cancelled, plus one ride
        // order there.
        String selesai = CarTrip.pesanKePantai("CAR");
        car.terima(selesai, "DRV001");
        car.selesai(selesai);
        String batal = CarTrip.pesanKePantai("CAR");
        // Cancels straight through the Retrofit client, with the username and token the login
        // saved.
        ClientServer.getInstanceRetrofit().post_cancel_order(app.getSharedPreferences("TAXI", 0).getString("USERNAME", ""),
                app.getSharedPreferences("TAXI", 0).getString("TOKEN", ""), batal, "CAR", "Driver terlalu lama").execute();
        CarTrip.pesanKePantai("RIDE");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.home_tab)).getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        GlobalHistoryFragment riwayat = fragment(home.getSupportFragmentManager(), GlobalHistoryFragment.class);
        ((TabLayout) riwayat.getView().findViewById(R.id.tabpager_tab)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        RecyclerView mobil = fragment(riwayat.getChildFragmentManager(), FragmentRiwayatOrderCar.class).getView().findViewById(R.id.fhistoryorder_rc_1);
        RecyclerView motor = fragment(riwayat.getChildFragmentManager(), FragmentRiwayatOrderRide.class).getView().findViewById(R.id.fhistoryorder_rc_1);
        // Waits until both lists have loaded: two car orders and one ride.
        waitFor(() -> mobil.getAdapter() != null && mobil.getAdapter().getItemCount() == 2
                && motor.getAdapter() != null && motor.getAdapter().getItemCount() == 1);
        // One more idle lets the rows bind, since row() needs a laid-out view holder.
        shadowOf(getMainLooper()).idle();
        assertEquals("Batal", text(row(mobil, 0), R.id.status_order_tv));
        assertEquals("Selesai", text(row(mobil, 1), R.id.status_order_tv));
        assertEquals("Pantai Pasir Panjang", text(row(motor, 0), R.id.tv_tujuan));

        row(mobil, 1).findViewById(R.id.row_main).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        DetailRiwayatOrderActivity detail = Robolectric.buildActivity(DetailRiwayatOrderActivity.class, intent).setup().get();
        assertEquals("Agus Salim", text(detail.getWindow().getDecorView(), R.id.detailorder_tv_nama_driver));
        View beriNilai = detail.findViewById(R.id.dro_btn_berinilai);
        assertEquals(View.VISIBLE, beriNilai.getVisibility());
        // With no stars set, sending the rating leaves the order TO_DRIVER_FINISHED, so at least
        // one star is needed.
        beriNilai.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("TO_DRIVER_FINISHED", car.orders.get(selesai).status);

        ((RatingBar) detail.findViewById(R.id.detailorder_rating_1)).setRating(5);
        ((EditText) detail.findViewById(R.id.dro_edt_keterangan)).setText("Mobil bersih");
        // With five stars and a comment the order finishes, the button hides and the comment is
        // shown.
        beriNilai.performClick();
        waitFor(() -> beriNilai.getVisibility() == View.GONE);
        assertEquals("TO_ORDER_FINISHED", car.orders.get(selesai).status);
        assertEquals(5f, car.orders.get(selesai).rating, 0);
        assertEquals("Mobil bersih", text(detail.getWindow().getDecorView(), R.id.detailorder_tv_keterangan));
    }

    @Test
    public void aFinishedOrderWithoutARatingOpensReadyToBeRated() {
        // Only the status extra is given; a finished status alone is enough to show the rate
        // button.
        Intent intent = new Intent(app, DetailRiwayatOrderActivity.class).putExtra("order_status", "TO_DRIVER_FINISHED");
        DetailRiwayatOrderActivity detail = Robolectric.buildActivity(DetailRiwayatOrderActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dro_btn_berinilai).getVisibility());
    }

    @Test
    public void aCarListFailingAfterTheUserLeftIsDropped() throws Exception {
        login();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Layar.riwayat(home.get(), 1);
        GlobalHistoryFragment riwayat = fragment(home.get().getSupportFragmentManager(), GlobalHistoryFragment.class);
        View mobil = fragment(riwayat.getChildFragmentManager(), FragmentRiwayatOrderCar.class).getView();
        waitFor(() -> mobil.findViewById(R.id.fhistoryorder_progressbar_1).getVisibility() == View.GONE);
        // The history endpoint is made to fail, then a pull to refresh starts a request whose
        // failure arrives after the screen is destroyed.
        server.setDown("order_riwayat_byuser.php", true);
        Layar.tarik(mobil.findViewById(R.id.swipe));
        home.pause().stop().destroy();
        // long enough for the cut request's failure to come back to the list that is gone
        long akhir = System.currentTimeMillis() + 2000;
        // waitFor is used here only to let two seconds pass; the test passes if the late failure
        // throws nothing.
        waitFor(() -> System.currentTimeMillis() > akhir);
    }

    /**
     * Returns the first fragment of that type the manager holds, and fails the test when there is
     * none.
     */
    private static <F extends Fragment> F fragment(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which would
     * throw here.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
