/*
 * Robolectric tests for the terms screen, which loads the terms text for the service named in the
 * "acces" extra. The first test takes the terms endpoint down to get the internet error, restores
 * it, presses retry, and checks the loaded text and the toolbar title. The helper and the second
 * test cover the other error path. That path shows the general error with the retry button when
 * the server has no terms for the service or rejects the session.
 */
package id.can.web.bos_mobile.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SnKActivityTest extends AppTest {

    @Test
    public void showsTheTermsTheServerHoldsAndRetriesAFailedLoad() throws Exception {
        login();
        // Makes get_sk.php fail, so the screen takes its connection-error branch.
        server.setDown("get_sk.php", true);
        // The service name in the extra also feeds the toolbar title checked below.
        Intent intent = new Intent(app, SnKActivity.class).putExtra("acces", "TAXI");
        SnKActivity snk = Robolectric.buildActivity(SnKActivity.class, intent).setup().get();
        View ulangi = snk.findViewById(R.id.snk_btn_ulangi);
        waitFor(() -> ulangi.getVisibility() == View.VISIBLE);
        assertEquals(snk.getString(R.string.error_get_data_internet),
                ((TextView) snk.findViewById(R.id.snk_tv_pesan)).getText().toString());

        server.setDown("get_sk.php", false);
        // Retry fetches again, now that the endpoint is up.
        ulangi.performClick();
        TextView isi = snk.findViewById(R.id.snk_txt_isi);
        waitFor(() -> isi.getText().toString().contains("Syarat dan Ketentuan Taksi Luar Kota"));
        assertTrue(isi.getText().toString().contains("Bagasi maksimal 20 kg"));
        // The title is built from the fixed prefix plus the "acces" value.
        assertEquals("Syarat dan Ketentuan TAXI", ((TextView) snk.findViewById(R.id.judul_toolbar)).getText().toString());
    }

    /** Opens the terms of that service and expects the general error with the retry button. */
    private void galatDenganUlangi(String acces) {
        Intent intent = new Intent(app, SnKActivity.class).putExtra("acces", acces);
        SnKActivity snk = Robolectric.buildActivity(SnKActivity.class, intent).setup().get();
        waitFor(() -> snk.findViewById(R.id.snk_btn_ulangi).getVisibility() == View.VISIBLE);
        // The progress bar must be hidden once the retry button appears.
        assertEquals(View.GONE, snk.findViewById(R.id.snk_progress).getVisibility());
        // This is the general error, as distinct from the internet error in the first test.
        assertEquals(snk.getString(R.string.error_get_data),
                ((TextView) snk.findViewById(R.id.snk_tv_pesan)).getText().toString());
    }

    @Test
    public void noTermsForTheServiceOrAnExpiredSessionShowTheErrorAndTheRetry() throws Exception {
        login();
        // FOOD has no terms on the server, so loading them ends in the general error.
        galatDenganUlangi("FOOD");
        // With the token expired, even TAXI, whose terms exist, ends in the same error.
        app.getSharedPreferences("TAXI", Context.MODE_PRIVATE).edit().putString("TOKEN", "kedaluwarsa").commit();
        galatDenganUlangi("TAXI");
    }
}
