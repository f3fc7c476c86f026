/*
 * Checks the History tab's six lists: each opens, the points list shows what earned them, and the
 * car, ride and food lists keep their kind after the screen is recreated. tampil() finds the child
 * list currently in view, and the tests wait on it while Layar.riwayat switches lists. With an
 * expired session each list must stop its progress and offer a retry, and lists 0 and 4 recover
 * through a pull once logged in again.
 */
package id.can.web.bos_mobile.Fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.car.CarTrip;

import static org.junit.Assert.assertEquals;

public class GlobalHistoryFragmentTest extends AppTest {

    /** The list the History tab shows now, resumed and in view. */
    private Fragment tampil(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof GlobalHistoryFragment) {
                for (Fragment daftar : f.getChildFragmentManager().getFragments()) {
                    if (daftar != null && daftar.isResumed() && daftar.getUserVisibleHint()) {
                        return daftar;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void theSixListsOpenAndThePointsListShowsWhatEarnedThem() throws Exception {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Listed in the index order Layar.riwayat uses for the six lists.
        Class<?>[] daftar = {FragmentHistoryOrder.class, FragmentRiwayatOrderCar.class, FragmentRiwayatOrderRide.class,
                RiwayatOrderFoodFragment.class, HistoryPoin.class, RiwayatTopUpFragment.class};
        for (int i = 0; i < daftar.length; i++) {
            Layar.riwayat(home, i);
            Class<?> jenis = daftar[i];
            waitFor(() -> jenis.isInstance(tampil(home)));
        }

        Layar.riwayat(home, 4);
        RecyclerView poin = home.findViewById(R.id.rc_list_history_poin);
        // Row 1 shows points earned; row 0, the newest, names the food order that earned them and
        // its date.
        assertEquals("+10 poin", Layar.teks(Layar.baris(poin, 1), R.id.txt_nominal_n));
        assertEquals("Pesanan BOS Food FOOD0001", Layar.teks(Layar.baris(poin, 0), R.id.status_order_tv));
        assertEquals("12 Desember 2026", Layar.teks(Layar.baris(poin, 0), R.id.txt_tanggal_n));
    }

    @Test
    public void theCarRideAndFoodListsKeepTheirKindWhenTheScreenIsRecreated() throws Exception {
        login();
        // One car and two ride orders make the car and ride lists differ in size.
        CarTrip.pesanKePantai("CAR");
        CarTrip.pesanKePantai("RIDE");
        CarTrip.pesanKePantai("RIDE");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Car and ride share a list id, so only the row counts, 1 against 2, tell the lists apart
        // after recreation.
        int[] daftar = {R.id.fhistoryorder_rc_1, R.id.fhistoryorder_rc_1, R.id.fhistoryorderfood_rc_1};
        int[] baris = {1, 2, 1};
        for (int i = 0; i < daftar.length; i++) {
            Layar.riwayat(home.get(), i + 1);
            // Recreation rebuilds home and its fragments; each list must come back as the same
            // kind.
            home.recreate();
            int d = i;
            waitFor(() -> {
                Fragment f = tampil(home.get());
                RecyclerView rc = f == null ? null : f.getView().findViewById(daftar[d]);
                return rc != null && rc.getAdapter() != null && rc.getAdapter().getItemCount() == baris[d];
            });
        }
    }

    @Test
    public void withAnExpiredSessionEachListStopsWaitingAndOffersToTryAgain() throws Exception {
        login();
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Progress and retry ids are paired by index, in the same order as the six lists.
        int[] tunggu = {R.id.progress_history_order, R.id.fhistoryorder_progressbar_1, R.id.fhistoryorder_progressbar_1,
                R.id.fhistoryorderfood_progressbar_1, R.id.progress_history_poin, R.id.fhtopup_pb_1};
        int[] lagi = {R.id.status_history_order, R.id.fhistoryorder_img_reload, R.id.fhistoryorder_img_reload,
                R.id.fhistoryorderfood_img_reload, R.id.status_message, R.id.fhtopup_btn};
        for (int i = 0; i < tunggu.length; i++) {
            Layar.riwayat(home, i);
            int d = i;
            waitFor(() -> {
                Fragment f = tampil(home);
                return f != null && f.getView().findViewById(tunggu[d]).getVisibility() == View.GONE
                        && f.getView().findViewById(lagi[d]).getVisibility() == View.VISIBLE;
            });
            // Lists 0 and 4 reload by pull: after logging in again the retry hides, then the token
            // is expired again for the next lists.
            if (d == 0 || d == 4) {
                // logged in again, a pull reloads the intercity or points list without the old notice
                login();
                View daftar = tampil(home).getView();
                Layar.tarik(daftar.findViewById(R.id.swipe));
                waitFor(() -> daftar.findViewById(lagi[d]).getVisibility() == View.GONE);
                app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").commit();
            }
        }
    }
}
