/*
 * Covers ListRestoActivityv19 with the same RestoSteps helpers and server data as
 * ListRestoActivityTest. One test picks a category, steps back, searches, and steps back twice to
 * reach home; the other reuses the shared slider check.
 */
package id.can.web.bos_mobile.resto;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.R;

import static id.can.web.bos_mobile.resto.RestoSteps.baris;
import static id.can.web.bos_mobile.resto.RestoSteps.sliderBerhentiBersamaLayar;
import static id.can.web.bos_mobile.resto.RestoSteps.teks;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The screen HomeFragment opens below API 21, started here as HomeFragment starts it there. */
public class ListRestoActivityv19Test extends AppTest {

    @Test
    public void showsCategoriesListsACategoryAndASearchAndStepsBackToHome() throws Exception {
        login();
        ListRestoActivityv19 list = Robolectric.buildActivity(ListRestoActivityv19.class).setup().get();
        RecyclerView kategori = list.findViewById(R.id.listresto_recy_categori_menu);
        RecyclerView hasil = list.findViewById(R.id.listresto_recy_resto);
        // Waits for the adapter to hold all four categories but only for more than one bound row,
        // which is enough for the second category to be clickable.
        waitFor(() -> kategori.getAdapter() != null && kategori.getAdapter().getItemCount() == 4 && kategori.getChildCount() > 1);

        baris(kategori, R.id.rowkategorimenu_tv_namakategori, "Sate & Bakaran").findViewById(R.id.rowkategorimenu_tv_namakategori).performClick();
        waitFor(() -> hasil.getChildCount() == 1);
        assertEquals(Arrays.asList("Sate Kambing Bang Udin"), teks(hasil, R.id.rowlistresto_tv_namaresto));
        // The first back from the results shows the category card again.
        list.onBackPressed();
        assertEquals(View.VISIBLE, list.findViewById(R.id.listresto_card_categori_menu).getVisibility());

        ((SearchView) list.findViewById(R.id.listresto_search_resto)).setQuery("kopi", true);
        // Visibility is part of the condition because the list, hidden after back, can still hold
        // the single row from the category, which a count of 1 alone would match.
        waitFor(() -> hasil.getVisibility() == View.VISIBLE && hasil.getChildCount() == 1);
        assertEquals(Arrays.asList("Kopi Tiam Asiang"), teks(hasil, R.id.rowlistresto_tv_namaresto));
        // The first press leaves the search, the second leaves the screen for home.
        list.onBackPressed();
        list.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecommendationSliderStopsTurningWithTheScreen() throws Exception {
        login();
        sliderBerhentiBersamaLayar(ListRestoActivityv19.class);
    }
}
