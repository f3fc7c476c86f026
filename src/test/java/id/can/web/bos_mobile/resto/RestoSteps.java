package id.can.web.bos_mobile.resto;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import id.can.web.bos_mobile.Model.ModelFoodBeli;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.SQLite.DatabaseAction;
import id.can.web.bos_mobile.SQLite.DatabaseHelper;

import static id.can.web.bos_mobile.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps the food-order tests share: the user's place, finding a restaurant, filling the cart. */
public final class RestoSteps {

    private RestoSteps() {
    }

    /** Location permission granted (no fix yet). */
    public static void izinLokasi() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Location permission granted and the phone's GPS at that point. */
    public static void lokasi(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        izinLokasi();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** The text of one view of each row a list shows. */
    public static List<String> teks(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The row of a list whose view of that id reads the text. */
    public static View baris(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        fail("no row " + text + " in " + teks(list, id));
        return null;
    }

    /** Searches the restaurant list and opens the restaurant as its card does. */
    public static DetailRestoActivity bukaResto(String kunci, String nama) {
        ListRestoActivity list = Robolectric.buildActivity(ListRestoActivity.class).setup().get();
        ((SearchView) list.findViewById(R.id.listresto_search_resto)).setQuery(kunci, true);
        RecyclerView hasil = list.findViewById(R.id.listresto_recy_resto);
        waitFor(() -> hasil.getChildCount() > 0);
        baris(hasil, R.id.rowlistresto_tv_namaresto, nama).findViewById(R.id.card1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(DetailRestoActivity.class, intent).setup().get();
    }

    /** The list of the menu tab at that position, once loaded. */
    public static RecyclerView tab(DetailRestoActivity resto, int position) {
        ViewPager pager = resto.findViewById(R.id.detailresto_vp_1);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(position);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        waitFor(() -> fragment.getView() != null);
        RecyclerView list = fragment.getView().findViewById(R.id.fmakanan_recy_list);
        if (list != null) {
            waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        }
        return list;
    }

    /** The restaurant's cart card opens the checkout. */
    public static MenuTerpesanActivity checkout(DetailRestoActivity resto) {
        resto.findViewById(R.id.resto_card_pembelian).performClick();
        return Robolectric.buildActivity(MenuTerpesanActivity.class, shadowOf(resto).getNextStartedActivity()).setup().get();
    }

    /**
     * Orders from the checkout once its fee is known: the order screen the app opens, once the
     * server holds the order.
     */
    public static ActivityController<RestoMapsOrderActivity> pesan(MenuTerpesanActivity menu) {
        TextView tunai = menu.findViewById(R.id.menuT_tv_sub_biayaantar_cas);
        waitFor(() -> tunai.getText().toString().startsWith("Rp"));
        menu.findViewById(R.id.menuT_btn_order).performClick();
        ActivityController<RestoMapsOrderActivity> order = Robolectric.buildActivity(RestoMapsOrderActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        waitFor(() -> !kodeOrder().isEmpty());
        return order;
    }

    /** A bowl of Bakso Urat from Pak Amat to Masjid Raya, paid from the balance, ordered. */
    public static ActivityController<RestoMapsOrderActivity> pesanBakso() {
        lokasi(0.9072, 108.9837);
        DetailRestoActivity resto = bukaResto("bakso", "Bakso Sapi Pak Amat");
        tambah(tab(resto, 0), "Bakso Urat");
        return pesan(checkout(resto));
    }

    public static String kodeOrder() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TAXI", 0).getString("kode_order", "");
    }

    /** Taps add on a menu row of a tab. */
    public static void tambah(RecyclerView tab, String menu) {
        baris(tab, R.id.rowlistmakanan_tv_namamakanan, menu).findViewById(R.id.rowlistmakanan_btn_tambah).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cart's rows (the app's SQLite) as "restaurant:menu=quantity", a manual item by its name. */
    public static List<String> keranjang() {
        List<String> out = new ArrayList<>();
        for (ModelFoodBeli b : new DatabaseAction().pilihsemua(new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase())) {
            out.add(b.getKOLOM_ID_RESTO_MENU() + ":" + (b.getKOLOM_ID_MENU().isEmpty()
                    ? b.getKOLOM_PESANMANUAL_MENU() + "=" + b.getKOLOM_PESANMANUAL_QTY() : b.getKOLOM_ID_MENU() + "=" + b.getKOLOM_JML_BELI()));
        }
        return out;
    }

    /** The next screen of that class the activity starts (other screens it starts are passed over). */
    public static Intent dimulai(Activity activity, Class<?> layar) {
        Intent[] found = new Intent[1];
        tungguLama(() -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(layar.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** waitFor with a longer limit, for the order screen's driver polling every nine seconds. */
    public static void tungguLama(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 25000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Destroys the restaurant list once its recommendations load; its slider turns no more. */
    public static void sliderBerhentiBersamaLayar(Class<? extends Activity> layar) throws InterruptedException {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(layar).setup();
        ViewPager slider = c.get().findViewById(R.id.listesto_vp_rekomendasi);
        waitFor(() -> slider.getAdapter() != null);
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        int halaman = slider.getCurrentItem();
        // longer than the slider's period
        for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(halaman, slider.getCurrentItem());
    }
}
