/*
 * Drives the restaurant list screen under Robolectric against the server the AppTest base
 * provides. Each test logs in, builds the activity, then uses waitFor until the asynchronous loads
 * have filled the views before it checks them. The first test reaches the screen from the home
 * tile and walks from categories to a category's results and back out to home. The others cover
 * the slider stopping with the screen, a rejected token, search with two sort choices, and opening
 * hours that run past midnight.
 */
package id.can.web.bos_mobile.resto;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.R;
import standin.RestoApi;

import static id.can.web.bos_mobile.resto.RestoSteps.baris;
import static id.can.web.bos_mobile.resto.RestoSteps.lokasi;
import static id.can.web.bos_mobile.resto.RestoSteps.sliderBerhentiBersamaLayar;
import static id.can.web.bos_mobile.resto.RestoSteps.teks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListRestoActivityTest extends AppTest {

    @Test
    public void homeTileShowsCategoriesAndRecommendationsAndACategoryListsItsRestaurants() throws Exception {
        // Every test logs in first; the expired-session test below shows that the loads fail once
        // the stored token is replaced.
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.linear_home_resto).performClick();
        // The click only records the intent on the shadow, so the list activity is built from that
        // same intent to start it as the tile does.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ListRestoActivity.class.getName(), intent.getComponent().getClassName());
        ListRestoActivity list = Robolectric.buildActivity(ListRestoActivity.class, intent).setup().get();

        RecyclerView kategori = list.findViewById(R.id.listresto_recy_categori_menu);
        ViewPager slider = list.findViewById(R.id.listesto_vp_rekomendasi);
        // Both loads are asynchronous: four bound children means every category has arrived, and a
        // non-null adapter means the recommendations have.
        waitFor(() -> kategori.getChildCount() == 4 && slider.getAdapter() != null);
        assertEquals(Arrays.asList("Bakso & Mie", "Sate & Bakaran", "Minuman", "Seafood"), teks(kategori, R.id.rowkategorimenu_tv_namakategori));
        assertEquals(2, slider.getAdapter().getCount());

        // baris finds the row by its shown name, so the click does not rely on the order the
        // categories arrive in.
        baris(kategori, R.id.rowkategorimenu_tv_namakategori, "Minuman").findViewById(R.id.rowkategorimenu_tv_namakategori).performClick();
        RecyclerView hasil = list.findViewById(R.id.listresto_recy_resto);
        waitFor(() -> hasil.getChildCount() == 3);
        // Choosing a category hides the category card; containsAll leaves the order of the three
        // results free.
        assertEquals(View.GONE, list.findViewById(R.id.listresto_card_categori_menu).getVisibility());
        assertTrue(teks(hasil, R.id.rowlistresto_tv_namaresto).containsAll(Arrays.asList("Bakso Sapi Pak Amat", "Sate Kambing Bang Udin", "Kopi Tiam Asiang")));

        // Back steps one level at a time: the first press hides the results and shows the
        // categories again, the second starts home and finishes the list.
        list.onBackPressed();
        assertEquals(View.GONE, hasil.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.listresto_card_categori_menu).getVisibility());
        list.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void theRecommendationSliderStopsTurningWithTheScreen() throws Exception {
        login();
        sliderBerhentiBersamaLayar(ListRestoActivity.class);
    }

    @Test
    public void anExpiredSessionShowsTheLoadsAsFailed() throws Exception {
        login();
        // Overwriting TOKEN after login makes the server refuse both requests, so each message
        // view ends on the internet error string and the category spinner is hidden.
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").commit();
        ListRestoActivity list = Robolectric.buildActivity(ListRestoActivity.class).setup().get();
        String gagal = list.getString(R.string.error_get_data_internet);
        TextView kategori = list.findViewById(R.id.listresto_pesan_get_kategori);
        TextView rekomendasi = list.findViewById(R.id.listresto_pesan_get_rekomendasi);
        waitFor(() -> kategori.getText().toString().equals(gagal) && rekomendasi.getText().toString().equals(gagal));
        assertEquals(View.GONE, list.findViewById(R.id.listresto_progressb_waiting_kategori).getVisibility());
    }

    @Test
    public void searchListsTheMatchesInTheChosenOrderAndSaysSoWhenNothingMatches() throws Exception {
        login();
        // The position is set before the screen is built, so the search and its ordering work from
        // this point.
        lokasi(0.8020, 108.9050);
        ListRestoActivity list = Robolectric.buildActivity(ListRestoActivity.class).setup().get();
        SearchView cari = list.findViewById(R.id.listresto_search_resto);
        RecyclerView hasil = list.findViewById(R.id.listresto_recy_resto);
        TextView pesan = list.findViewById(R.id.listresto_pesan_get);

        cari.setQuery("bakso", true);
        waitFor(() -> hasil.getChildCount() == 2);
        assertEquals(Arrays.asList("Seafood Pasir Panjang", "Bakso Sapi Pak Amat"), teks(hasil, R.id.rowlistresto_tv_namaresto));
        // The sort handler is called directly with item 1 and then 2; the wait checks the first
        // name as well, since the count stays 2 while only the order changes.
        list.onRFACItemLabelClick(1, null);
        waitFor(() -> hasil.getChildCount() == 2 && teks(hasil, R.id.rowlistresto_tv_namaresto).get(0).equals("Bakso Sapi Pak Amat"));
        list.onRFACItemLabelClick(2, null);
        waitFor(() -> hasil.getChildCount() == 2 && teks(hasil, R.id.rowlistresto_tv_namaresto).get(0).equals("Seafood Pasir Panjang"));

        // A query with no match leaves the list empty and repeats the query, in quotes, in the
        // message.
        cari.setQuery("pizza", true);
        waitFor(() -> pesan.getText().toString().equals("Resto atau menu \"pizza\" tidak ditemukan"));
        assertEquals(0, hasil.getChildCount());

        // Back from a search returns to the category view, as it does from a category.
        list.onBackPressed();
        assertEquals(View.GONE, hasil.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.listresto_card_categori_menu).getVisibility());
    }

    @Test
    public void aRecommendationThatClosesAfterMidnightIsOpenWithinItsHours() throws Exception {
        login();
        // Hours around now that run past midnight: from an hour ago to 02:00, or from 20:00 to an
        // hour from now.
        Calendar kini = Calendar.getInstance();
        // At 15:30 sore is true and kini becomes 14:30, giving hours 14:30 to 02:00; at 09:10 it
        // is false and kini becomes 10:10, giving 20:00 to 10:10.
        boolean sore = kini.get(Calendar.HOUR_OF_DAY) >= 12;
        kini.add(Calendar.HOUR_OF_DAY, sore ? -1 : 1);
        String jam = new SimpleDateFormat("HH:mm:ss", Locale.US).format(kini.getTime());
        // The server module gives restaurant "1" these hours, so its card in the slider reflects
        // them.
        server.module(RestoApi.class).jam("1", sore ? jam : "20:00:00", sore ? "02:00:00" : jam);

        ListRestoActivity list = Robolectric.buildActivity(ListRestoActivity.class).setup().get();
        ViewPager slider = list.findViewById(R.id.listesto_vp_rekomendasi);
        // The pages are not assumed to be in any order; the card is chosen by its name below.
        waitFor(() -> slider.getAdapter() != null && slider.getChildCount() == 2);
        View amat = slider.getChildAt(0);
        if (!((TextView) amat.findViewById(R.id.rowlistresto_tv_namaresto)).getText().toString().equals("Bakso Sapi Pak Amat")) {
            amat = slider.getChildAt(1);
        }
        assertEquals(list.getString(R.string.buka), ((TextView) amat.findViewById(R.id.rowlistresto_tv_statusresto)).getText().toString());
        amat.findViewById(R.id.rowlistesto_lin_click).performClick();
        // The start is read from the application's shadow, and status_toko must be true for the
        // open restaurant.
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("status_toko", false));
    }
}
