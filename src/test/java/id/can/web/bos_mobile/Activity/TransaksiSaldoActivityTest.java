/*
 * Robolectric tests for the balance history screen, which is opened from the home balance text.
 * The first test takes the history endpoint down to get the connection error, then presses retry
 * and reads the rendered rows. The rows are grouped under date header rows, newest first, with
 * top-ups marked "+" and payments marked "-". The second test checks the general error and the
 * hidden progress bar for an expired session.
 */
package id.can.web.bos_mobile.Activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;

public class TransaksiSaldoActivityTest extends AppTest {

    /**
     * Renders a row as text. A header row shows only its visible date label, and any other row is
     * joined as date, then status, then amount, separated by " | ".
     */
    private String baris(RecyclerView list, int baris) {
        View row = Layar.baris(list, baris);
        if (row.findViewById(R.id.row_tv_typetanggal).getVisibility() == View.VISIBLE) {
            return Layar.teks(row, R.id.row_tv_typetanggal);
        }
        return Layar.teks(row, R.id.txt_tanggal_n) + " | " + Layar.teks(row, R.id.status_order_tv) + " | " + Layar.teks(row, R.id.txt_nominal_n);
    }

    @Test
    public void theBalanceHistoryIsGroupedByDateWithTopUpsAddedAndPaymentsTakenAfterARetry() throws Exception {
        login();
        // Makes the history fetch fail, so the screen shows the connection-error message and the
        // retry button.
        server.setDown("get_history_bospay.php", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_home_saldo).performClick();
        TransaksiSaldoActivity riwayat = Layar.buka(home, TransaksiSaldoActivity.class);
        View ulangi = riwayat.findViewById(R.id.artopup_btn);
        waitFor(() -> ulangi.getVisibility() == View.VISIBLE);
        assertEquals(riwayat.getString(R.string.gagal_memeriksa_status_error_internet),
                ((TextView) riwayat.findViewById(R.id.artopup_tv_1)).getText().toString());

        server.setDown("get_history_bospay.php", false);
        // Retry refetches with the endpoint back up, and the rows are expected to be rendered
        // afterwards.
        ulangi.performClick();
        RecyclerView list = riwayat.findViewById(R.id.artopup_recy_topup);
        // Row 0 is the header for the later day. Its two payments follow in rows 1 and 2, newest
        // first, each with a "-" amount.
        assertEquals("12 Desember 2026", baris(list, 0));
        assertEquals("12/12/2026 19:05:00 | ORDER FOOD | - Rp20.000,00", baris(list, 1));
        assertEquals("12/12/2026 17:40:00 | ORDER CAR | - Rp30.000,00", baris(list, 2));
        // Row 3 is the header for the earlier day, and its single top-up in row 4 carries a "+"
        // amount.
        assertEquals("10 Desember 2026", baris(list, 3));
        assertEquals("10/12/2026 09:15:00 | Top Up melalui Bank | + Rp200.000,00", baris(list, 4));
        // Five items in total: two date headers and three transactions, with no trailing rows.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void anExpiredSessionShowsTheErrorAndTheRetry() throws Exception {
        login();
        // A token the server rejects.
        app.getSharedPreferences("TAXI", Context.MODE_PRIVATE).edit().putString("TOKEN", "kedaluwarsa").commit();
        TransaksiSaldoActivity riwayat = Robolectric.buildActivity(TransaksiSaldoActivity.class).setup().get();
        waitFor(() -> riwayat.findViewById(R.id.artopup_btn).getVisibility() == View.VISIBLE);
        // The progress bar must be gone once the retry button is visible.
        assertEquals(View.GONE, riwayat.findViewById(R.id.artopup_pb_1).getVisibility());
        assertEquals(riwayat.getString(R.string.error_get_data),
                ((TextView) riwayat.findViewById(R.id.artopup_tv_1)).getText().toString());
    }
}
