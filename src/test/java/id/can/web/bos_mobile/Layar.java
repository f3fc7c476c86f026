package id.can.web.bos_mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import standin.StandInServer;

import static id.can.web.bos_mobile.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the account, home and balance tests: following the screens the app starts, tapping
 * list rows, and a picture to pick from the gallery.
 */
public final class Layar {

    private Layar() {
    }

    /** The screen the app started from that one, which must be of that class, set up. */
    public static <T extends Activity> T buka(Activity dari, Class<T> layar) {
        Intent intent = shadowOf(dari).getNextStartedActivity();
        assertEquals(layar.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(layar, intent).setup().get();
    }

    /** Opens the History tab of the home screen, then its list of that position. */
    public static void riwayat(HomeActivity home, int daftar) {
        ((TabLayout) home.findViewById(R.id.home_tab)).getTabAt(2).select();
        waitFor(() -> home.findViewById(R.id.tabpager_tab) != null);
        ((TabLayout) home.findViewById(R.id.tabpager_tab)).getTabAt(daftar).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the item with that title from the screen's options menu. */
    public static void pilihMenu(Activity layar, String judul) {
        Menu menu = new RoboMenu(layar);
        layar.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(judul)) {
                layar.onOptionsItemSelected(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + judul);
    }

    /** The row of the list at that position, once the list shows it. */
    public static View baris(RecyclerView list, int baris) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > baris);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(baris).itemView;
    }

    /** Taps the view of that id in the row of the list at that position. */
    public static void klikBaris(RecyclerView list, int baris, int id) {
        baris(list, baris).findViewById(id).performClick();
    }

    /** The text of the view of that id in a row. */
    public static String teks(View baris, int id) {
        return ((TextView) baris.findViewById(id)).getText().toString();
    }

    /** Pulls the list down to refresh it, as the user's swipe does. */
    public static void tarik(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Sends a top-up of that amount to BNI with a proof, as TopupSaldoActivity does; the new top-up's id. */
    public static String kirimTopup(Context context, StandInServer server, String jumlah) throws IOException {
        SharedPreferences sp = context.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        MediaType teks = MediaType.parse("text/plain");
        ClientServer.getInstanceRetrofit().topupsaldo(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), "TOPUP",
                RequestBody.create(teks, jumlah), RequestBody.create(teks, "2"), RequestBody.create(teks, "BCA"),
                RequestBody.create(teks, "1122334455"), RequestBody.create(teks, "Budi Santoso"),
                MultipartBody.Part.createFormData("image", "bukti.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})))
                .execute();
        List<Map<String, Object>> topups = server.account().topups;
        return (String) topups.get(topups.size() - 1).get("HSD_ID");
    }

    /** A small picture the gallery hands back, as a file Uri. */
    public static Uri gambar(Context context) throws IOException {
        File file = new File(context.getFilesDir(), "bukti.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
