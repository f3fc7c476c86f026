package id.can.web.bos_mobile.Fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import id.can.web.bos_mobile.Activity.DetailHistoryFoodActivity;
import id.can.web.bos_mobile.Activity.FAQActivity;
import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.R;
import standin.RestoApi;

import static id.can.web.bos_mobile.resto.RestoSteps.dimulai;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h1200dp")
public class RiwayatOrderFoodFragmentTest extends AppTest {

    private static String teks(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void theFoodTabListsTheOrdersAndItsDetailShowsTheMenuLinesRatesAFinishedOrderAndReports() throws Exception {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.home_vp)).setCurrentItem(2);
        waitFor(() -> home.findViewById(R.id.tabpager_vp) != null);
        ((ViewPager) home.findViewById(R.id.tabpager_vp)).setCurrentItem(3);
        // The list can exist before its rows are bound, so the wait checks both for the view and
        // for exactly one child.
        waitFor(() -> home.findViewById(R.id.fhistoryorderfood_rc_1) != null
                && ((RecyclerView) home.findViewById(R.id.fhistoryorderfood_rc_1)).getChildCount() == 1);
        View baris = ((RecyclerView) home.findViewById(R.id.fhistoryorderfood_rc_1)).getChildAt(0);
        assertEquals("Jl. Diponegoro No. 12, Singkawang", teks(baris, R.id.tv_awal));
        assertEquals("Masjid Raya Singkawang", teks(baris, R.id.tv_tujuan));
        assertEquals(home.getString(R.string.selesai), teks(baris, R.id.status_order_tv));

        baris.findViewById(R.id.row_main).performClick();
        // The detail screen is built from the intent that home started toward
        // DetailHistoryFoodActivity, as returned by dimulai.
        DetailHistoryFoodActivity detail = Robolectric.buildActivity(DetailHistoryFoodActivity.class,
                dimulai(home, DetailHistoryFoodActivity.class)).setup().get();
        LinearLayout menu = detail.findViewById(R.id.div);
        waitFor(() -> menu.getChildCount() == 3);
        List<String> baris3 = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each row's name and quantity texts are joined. For example, "Bakso Urat" and " X 2"
            // give "Bakso Urat X 2", so the quantity text carries its own " X " prefix.
            baris3.add(teks(menu.getChildAt(i), R.id.rowmenuterpesan_tv_namamakanan) + teks(menu.getChildAt(i), R.id.rowmenuterpesan_tv_jmlbeli));
        }
        assertEquals(Arrays.asList("Bakso Urat X 2", "Es Teh Manis X 1", "Kerupuk Kulit X 2"), baris3);
        // The total is read from the content root and uses Indonesian currency format, with a dot
        // for thousands and a comma for decimals.
        assertEquals("Rp69.000,00", teks(detail.findViewById(android.R.id.content), R.id.memuT_tv_totalbayar));

        RatingBar bintang = detail.findViewById(R.id.detailorder_rating_1);
        View beriNilai = detail.findViewById(R.id.dfo_btn_berinilai);
        // The first tap on the rate button must enable the rating bar. The second tap, after five
        // stars are set, sends the rating, and the button hides once that is done. Order FD0001
        // must then read TO_ORDER_FINISHED with a rating of 5.0.
        beriNilai.performClick();
        assertTrue(bintang.isEnabled());
        bintang.setRating(5);
        beriNilai.performClick();
        RestoApi.Pesanan p = server.module(RestoApi.class).pesanan.get("FD0001");
        waitFor(() -> beriNilai.getVisibility() == View.GONE);
        assertEquals("TO_ORDER_FINISHED 5.0", p.status + " " + p.rating);

        // The report button must open the FAQ with type "food" and the bos_food_faq title.
        detail.findViewById(R.id.dro_btn_laporkan).performClick();
        Intent faq = dimulai(detail, FAQActivity.class);
        assertEquals("food", faq.getStringExtra("type"));
        assertEquals(detail.getString(R.string.bos_food_faq), faq.getStringExtra("judul"));
    }

    @Test
    public void aFoodListFailingAfterTheUserLeftIsDropped() throws Exception {
        login();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Layar.riwayat(home.get(), 3);
        RecyclerView list = home.get().findViewById(R.id.fhistoryorderfood_rc_1);
        // The refresh is triggered only after the adapter is set, so the pull is sent to a list
        // that has already loaded once.
        waitFor(() -> list.getAdapter() != null);
        server.setDown("order_riwayat_byuser.php", true);
        // Layar.tarik calls the refresh listener of the list's parent SwipeRefreshLayout directly,
        // as a swipe would.
        Layar.tarik((SwipeRefreshLayout) list.getParent());
        home.pause().stop().destroy();
        // long enough for the cut request's failure to come back to the list that is gone
        long akhir = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > akhir);
    }
}
