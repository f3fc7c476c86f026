/*
 * Robolectric tests for NotifikasiActivity's two lists, information and account log, each with its
 * own progress bar and status text. They check row text and the date format, and that an
 * information row opens its promo while a log row opens nothing. They also cover the empty and
 * expired-session states, and leaving the screen before an answer or failure comes in.
 */
package id.can.web.bos_mobile.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NotifikasiActivityTest extends AppTest {

    /**
     * Logs in and reaches the screen the way a user does, through the home menu item "Notifikasi".
     */
    private NotifikasiActivity notifikasi() throws Exception {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Layar.pilihMenu(home, "Notifikasi");
        return Layar.buka(home, NotifikasiActivity.class);
    }

    @Test
    public void informationRowsOpenTheirPromo() throws Exception {
        NotifikasiActivity notifikasi = notifikasi();
        RecyclerView info = notifikasi.findViewById(R.id.rec_informasi_n);
        // Clicks the second row. Dates come out as dd/MM/yyyy HH:mm:ss, and the click starts
        // DetailPromoActivity with that row's promo id, here "1".
        Layar.klikBaris(info, 1, R.id.divKlik);
        assertEquals("05/12/2026 11:30:00", Layar.teks(Layar.baris(info, 0), R.id.txt_tanggal_n));
        assertEquals("Hemat 10 ribu untuk perjalanan BOS Car dengan kode HEMAT10", Layar.teks(Layar.baris(info, 1), R.id.txt_konten_n));
        Intent promo = shadowOf(notifikasi).getNextStartedActivity();
        assertEquals(DetailPromoActivity.class.getName(), promo.getComponent().getClassName());
        assertEquals("1", promo.getStringExtra("id_promo"));
    }

    @Test
    public void theActivityListTellsWhatHappenedToTheAccount() throws Exception {
        NotifikasiActivity kosong = notifikasi();
        TextView status = kosong.findViewById(R.id.status_log_n);
        // A new account has no log, so the status text switches to the empty message once loading
        // ends.
        waitFor(() -> status.getText().toString().equals(kosong.getString(R.string.belum_ada_notifakasi)));

        // A 75000 top-up is sent and then confirmed, which puts two log rows in place, newest
        // first.
        server.account().konfirmasiTopup(Layar.kirimTopup(app, server, "75000"));
        NotifikasiActivity notifikasi = Robolectric.buildActivity(NotifikasiActivity.class).setup().get();
        RecyclerView log = notifikasi.findViewById(R.id.rec_log_n);
        Layar.klikBaris(log, 1, R.id.divKlik);
        assertEquals("Top up Rp75.000 telah dikonfirmasi, saldo anda bertambah", Layar.teks(Layar.baris(log, 0), R.id.txt_konten_n));
        assertEquals("Top up Rp75.000 menunggu konfirmasi admin", Layar.teks(Layar.baris(log, 1), R.id.txt_konten_n));
        // Clicking a log row starts no activity.
        assertNull(shadowOf(notifikasi).getNextStartedActivity());
    }

    @Test
    public void anExpiredSessionEndsTheWaitOfBothListsWithTheErrorText() throws Exception {
        login();
        // An unknown token makes both requests fail, and both lists must stop their progress bars
        // and show the error text.
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").commit();
        NotifikasiActivity notifikasi = Robolectric.buildActivity(NotifikasiActivity.class).setup().get();
        String galat = notifikasi.getString(R.string.error_get_data_internet);
        TextView info = notifikasi.findViewById(R.id.status_informasi_n);
        TextView log = notifikasi.findViewById(R.id.status_log_n);
        waitFor(() -> info.getText().toString().equals(galat) && log.getText().toString().equals(galat));
        assertEquals(View.GONE, notifikasi.findViewById(R.id.progress_informasi_n).getVisibility());
        assertEquals(View.GONE, notifikasi.findViewById(R.id.progress_log_n).getVisibility());
    }

    @Test
    public void leavingBeforeTheListsAnswerOrFail() throws Exception {
        login();
        // Runs once with the notification endpoint up and once with it down, each time building
        // and destroying the screen before its request ends.
        for (boolean putus : new boolean[]{false, true}) {
            server.setDown("get_notifikasi.php", putus);
            answersAfter(() -> Robolectric.buildActivity(NotifikasiActivity.class).setup().pause().stop().destroy());
        }
    }
}
