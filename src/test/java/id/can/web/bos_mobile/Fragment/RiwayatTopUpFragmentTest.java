package id.can.web.bos_mobile.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;

public class RiwayatTopUpFragmentTest extends AppTest {

    private String baris(RecyclerView list, int baris) {
        View row = Layar.baris(list, baris);
        return Layar.teks(row, R.id.txt_nominal_n) + " | " + Layar.teks(row, R.id.status_order_tv);
    }

    @Test
    public void theTopUpsShowWhetherTheAdminConfirmedRejectedOrHasYetToLookAfterARetry() throws Exception {
        login();
        // kirimTopup returns the HSD_ID of the newest top-up, which is what konfirmasiTopup and
        // tolakTopup act on.
        server.account().konfirmasiTopup(Layar.kirimTopup(app, server, "50000"));
        server.account().tolakTopup(Layar.kirimTopup(app, server, "60000"));
        Layar.kirimTopup(app, server, "70000");
        server.setDown("topup_saldo_byUser.php", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Layar.riwayat(home, 5);
        View ulangi = home.findViewById(R.id.fhtopup_btn);
        waitFor(() -> ulangi.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.error_get_data_internet), ((TextView) home.findViewById(R.id.fhtopup_tv_1)).getText().toString());

        server.setDown("topup_saldo_byUser.php", false);
        ulangi.performClick();
        RecyclerView list = home.findViewById(R.id.fhtopup_recy_topup);
        // Rows come in reverse order of sending, so the pending 70000 is first and the confirmed
        // 50000 is last.
        assertEquals("Rp70.000,00 | " + home.getString(R.string.menunggu_konfirmasi), baris(list, 0));
        assertEquals("Rp60.000,00 | " + home.getString(R.string.invalid), baris(list, 1));
        assertEquals("Rp50.000,00 | " + home.getString(R.string.sudah_dikonfirmasi), baris(list, 2));
    }

    @Test
    public void aTopUpListFailingAfterTheUserLeftIsDropped() throws Exception {
        login();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Layar.riwayat(home.get(), 5);
        // The test waits for the progress bar to hide, so the first load has ended before the cut
        // endpoint is pulled to refresh.
        waitFor(() -> home.get().findViewById(R.id.fhtopup_pb_1).getVisibility() == View.GONE);
        server.setDown("topup_saldo_byUser.php", true);
        Layar.tarik(home.get().findViewById(R.id.frt_swipe_main));
        home.pause().stop().destroy();
        // long enough for the cut request's failure to come back to the list that is gone
        long akhir = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > akhir);
    }
}
