package id.can.web.bos_mobile.Fragment;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import id.can.web.bos_mobile.Activity.FAQActivity;
import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Activity.taksiluarkota.DetailOrderActivity;
import id.can.web.bos_mobile.Activity.taksiluarkota.TaksiFlow;
import id.can.web.bos_mobile.Activity.taksiluarkota.UploadBuktiPembayaranActivity;
import id.can.web.bos_mobile.R;
import standin.TaxiApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checks the intercity list in the History tab and the order detail it opens. riwayat() builds
 * home once, then reloads it by pause and resume, and waits until the list has a new adapter with
 * the expected row count. detail() taps a row and returns the detail screen it started. The tests
 * walk an unpaid transfer through proof upload to a finished trip, match each state's text and
 * continue button, and check that an expired session keeps the ticket.
 */
public class FragmentHistoryOrderTest extends TaksiFlow {

    /**
     * Kept across calls within a test, so later riwayat() calls reload the same home instead of
     * building a new one.
     */
    private ActivityController<HomeActivity> home;

    /** Home, on the History tab's intercity list, once it shows `jumlah` orders. */
    private RecyclerView riwayat(int jumlah) throws Exception {
        // the rows the list showed before are stale until the reload answers with new ones
        RecyclerView.Adapter<?> lama = home == null ? null
                : ((RecyclerView) layar(home.get()).findViewById(R.id.rc_list_list_history)).getAdapter();
        if (home == null) {
            login();
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            ((TabLayout) home.get().findViewById(R.id.home_tab)).getTabAt(2).select();
        } else {
            // Pausing and resuming home makes the list load again, picking up orders the server
            // changed.
            home.pause().resume();
        }
        waitFor(() -> {
            RecyclerView rc = layar(home.get()).findViewById(R.id.rc_list_list_history);
            // Requiring an adapter other than the old one keeps stale rows from matching the count
            // before the reload answers.
            return rc != null && rc.getAdapter() != null && rc.getAdapter() != lama && rc.getChildCount() == jumlah;
        });
        return layar(home.get()).findViewById(R.id.rc_list_list_history);
    }

    /** Opens the order of that row. */
    private DetailOrderActivity detail(RecyclerView rc, int baris) {
        // getChildAt only reaches laid-out rows, so the row must be on screen.
        rc.getChildAt(baris).findViewById(R.id.divKlik).performClick();
        return lanjut(home.get(), DetailOrderActivity.class);
    }

    @Test
    public void anUnpaidTransferGetsItsProofThenTheIssuedTicketFinishesTheTrip() throws Exception {
        // Row 0 of the five seeded orders is TO0005, still awaiting payment.
        DetailOrderActivity detail = detail(riwayat(5), 0);
        assertEquals("TO0005", tulisan(detail, R.id.id_deatail));
        assertEquals(detail.getString(R.string.menunggu_pembayaran), tulisan(detail, R.id.status_));
        detail.findViewById(R.id.detail_ordertaksi_btn_lanjut).performClick();
        UploadBuktiPembayaranActivity upload = lanjut(detail, UploadBuktiPembayaranActivity.class);
        ((EditText) upload.findViewById(R.id.atas_nama_edt)).setText("Budi Santoso");
        ((EditText) upload.findViewById(R.id.no_rekening_user)).setText("0099887766");
        layar(upload);
        upload.findViewById(R.id.btn_send).performClick();
        TaxiApi taxi = server.module(TaxiApi.class);
        waitFor(() -> taxi.orders.get("TO0005").status.equals("VERIFIED_ADMIN"));
        assertEquals("BNI", taxi.orders.get("TO0005").bankAsal);

        // The server's own steps: confirming the transfer and issuing the ticket, each returning
        // true when applied.
        assertTrue(taxi.konfirmasiTransfer("TO0005"));
        assertTrue(taxi.terbitkanTiket("TO0005"));
        // The list is reloaded so the detail shows the issued ticket.
        detail = detail(riwayat(5), 0);
        assertEquals(detail.getString(R.string.etiket_terbit), tulisan(detail, R.id.status_));
        detail.findViewById(R.id.do_btn_laporkan).performClick();
        assertEquals("taxi", lanjut(detail, FAQActivity.class).getIntent().getStringExtra("type"));
        // On an issued ticket the continue button finishes the trip: the screen closes and the
        // server marks the order finished.
        detail.findViewById(R.id.detail_ordertaksi_btn_lanjut).performClick();
        DetailOrderActivity selesai = detail;
        waitFor(selesai::isFinishing);
        assertEquals("TO_ORDER_FINISHED", taxi.orders.get("TO0005").status);
    }

    @Test
    public void eachStateHasItsTextInTheListAndTheDetail() throws Exception {
        RecyclerView rc = riwayat(5);
        // The states are listed in the order of the seeded rows 0 to 4.
        int[] teks = {R.string.menunggu_pembayaran, R.string.menunggu_konfirmasi_pembayaran, R.string.etiket_terbit,
                R.string.order_di_batalkan, R.string.perjalanan_selesai};
        for (int i = 0; i < teks.length; i++) {
            String status = rc.getContext().getString(teks[i]);
            layar(home.get());
            assertEquals(status, ((TextView) rc.getChildAt(i).findViewById(R.id.status_order_tv)).getText().toString());
            DetailOrderActivity detail = detail(rc, i);
            assertEquals(status, tulisan(detail, R.id.status_));
            View lanjut = detail.findViewById(R.id.detail_ordertaksi_btn_lanjut);
            // Continue shows only where there is a next step: awaiting payment (send proof) and an
            // issued ticket (finish the trip).
            assertEquals(teks[i] == R.string.menunggu_pembayaran || teks[i] == R.string.etiket_terbit,
                    lanjut.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void finishingATripWithAnExpiredSessionSaysSoAndKeepsTheTicket() throws Exception {
        DetailOrderActivity detail = detail(riwayat(5), 2);
        assertEquals(detail.getString(R.string.etiket_terbit), tulisan(detail, R.id.status_));
        // The token expires after the detail has loaded, so only the finish request is refused.
        app.getSharedPreferences("TAXI", Context.MODE_PRIVATE).edit().putString("TOKEN", "kedaluwarsa").commit();
        detail.findViewById(R.id.detail_ordertaksi_btn_lanjut).performClick();
        // The progress dialog closing marks the answer.
        waitFor(() -> !dialog().isShowing());
        assertEquals("Gagal Memperbarui data, periksa koneksi anda", ShadowToast.getTextOfLatestToast());
        // The screen stays open, so the ticket remains usable.
        assertFalse(detail.isFinishing());
    }
}
