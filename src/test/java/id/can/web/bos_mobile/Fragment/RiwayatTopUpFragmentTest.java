package id.can.web.bos_mobile.Fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;

public class RiwayatTopUpFragmentTest extends AppTest {

    private String baris(RecyclerView list, int baris) {
        android.view.View row = list.findViewHolderForAdapterPosition(baris).itemView;
        return ((TextView) row.findViewById(R.id.txt_nominal_n)).getText() + " | " + ((TextView) row.findViewById(R.id.status_order_tv)).getText();
    }

    @Test
    public void theTopUpsShowWhetherTheAdminConfirmedRejectedOrHasYetToLook() throws Exception {
        login();
        server.account().konfirmasiTopup(Layar.kirimTopup(app, server, "50000"));
        server.account().tolakTopup(Layar.kirimTopup(app, server, "60000"));
        Layar.kirimTopup(app, server, "70000");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Layar.riwayat(home, 5);

        RecyclerView list = home.findViewById(R.id.fhtopup_recy_topup);
        Layar.klikBaris(list, 2, 0);
        assertEquals("Rp70.000,00 | " + home.getString(R.string.menunggu_konfirmasi), baris(list, 0));
        assertEquals("Rp60.000,00 | " + home.getString(R.string.invalid), baris(list, 1));
        assertEquals("Rp50.000,00 | " + home.getString(R.string.sudah_dikonfirmasi), baris(list, 2));
    }
}
