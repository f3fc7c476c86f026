/*
 * Checks the help tab's categories: each row opens its screen, the question list expands a tapped
 * row, and a failed load shows a message. kategori() logs in, builds home, opens tab 3, taps a
 * category row and returns the screen that row started. The contact category lists call center
 * numbers, and tapping one opens the dialer.
 */
package id.can.web.bos_mobile.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import id.can.web.bos_mobile.Activity.CallCenterActivity;
import id.can.web.bos_mobile.Activity.FAQActivity;
import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FAQKategoriFragmentTest extends AppTest {

    private HomeActivity home;

    /**
     * The tab's view exists only after the tab is selected, so the list is awaited before its row
     * is tapped; home is kept in the field.
     */
    private <T extends Activity> T kategori(int baris, Class<T> layar) throws Exception {
        login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.home_tab)).getTabAt(3).select();
        waitFor(() -> home.findViewById(R.id.rec_kategori_faq) != null);
        Layar.klikBaris(home.findViewById(R.id.rec_kategori_faq), baris, R.id.row_kategori_judul);
        return Layar.buka(home, layar);
    }

    @Test
    public void aCategoryListsItsQuestions() throws Exception {
        FAQActivity faq = kategori(1, FAQActivity.class);
        assertEquals("Bantuan BOS Car", ((TextView) faq.findViewById(R.id.judul_faq)).getText().toString());
        RecyclerView list = faq.findViewById(R.id.rec_faq);
        // Tapping row 1 expands it, so its detail layout becomes visible while row 0 stays
        // collapsed.
        Layar.klikBaris(list, 1, R.id.divKlik);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Bagaimana cara memesan BOS Car?", Layar.teks(Layar.baris(list, 0), R.id.judul_faq));
        assertEquals(View.VISIBLE, Layar.baris(list, 1).findViewById(R.id.layout_detail).getVisibility());
        assertEquals("Tekan Batal pada layar perjalanan sebelum driver tiba.", Layar.teks(Layar.baris(list, 1), R.id.info_faq).trim());
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        // The endpoint is set down before the category opens, so the screen's first request fails.
        server.setDown("faq_api.php", true);
        FAQActivity faq = kategori(2, FAQActivity.class);
        TextView status = faq.findViewById(R.id.status_get_faq);
        waitFor(() -> status.getText().toString().equals("Gagal mendapatkan data periksa kembali internet anda"));
    }

    @Test
    public void contactListsTheCallCenterToDial() throws Exception {
        CallCenterActivity kontak = kategori(4, CallCenterActivity.class);
        RecyclerView list = kontak.findViewById(R.id.rec_faq);
        // Tapping row 1 dials its number; row 0 shows name and number on two lines.
        Layar.baris(list, 1).performClick();
        assertEquals("Call Center BOS\n0562123456", Layar.teks(Layar.baris(list, 0), R.id.row_kategori_judul));
        Intent telepon = shadowOf(kontak).getNextStartedActivity();
        // ACTION_DIAL only fills the dialer, so the test needs no call permission.
        assertEquals(Intent.ACTION_DIAL, telepon.getAction());
        assertEquals("tel:081256780000", telepon.getDataString());
    }
}
