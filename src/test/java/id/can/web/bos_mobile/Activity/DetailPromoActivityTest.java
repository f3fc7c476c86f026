/*
 * Robolectric tests that open DetailPromoActivity two ways: as a notification tap routed through
 * SplashScreenActivity, and as a list row carrying a data_promo extra. The server object from
 * AppTest supplies the promo. The tests check the title, the discount in rupiah format, the
 * validity line, copying to the clipboard, the back button, a failed load and a promo with no
 * discount.
 */
package id.can.web.bos_mobile.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.Model.AllPromoModel;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.SplashScreenActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class DetailPromoActivityTest extends AppTest {

    /**
     * Logs in, starts the splash with notification JSON naming promo 3, and idles the main looper
     * 2100 ms so the splash's delayed step runs. It then follows the splash through to the detail
     * screen.
     */
    private DetailPromoActivity dariNotifikasi() throws Exception {
        login();
        Intent tap = new Intent(app, SplashScreenActivity.class).putExtra("data", "{\"payload\":{\"id_promo\":\"3\"}}");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, tap).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        return Layar.buka(splash, DetailPromoActivity.class);
    }

    @Test
    public void aPromoNotificationShowsThePromoByItsIdAndBackGoesHome() throws Exception {
        DetailPromoActivity detail = dariNotifikasi();
        TextView judul = detail.findViewById(R.id.detailpromo_tv_judul);
        // The detail fills in only after the server answers, so the test waits for the title
        // before reading the other fields.
        waitFor(() -> judul.getText().toString().equals("Makan Kenyang"));
        // Rupiah format uses a dot for thousands and a comma for decimals, so 8000 shows as
        // Rp8.000,00.
        assertEquals("Rp8.000,00", ((TextView) detail.findViewById(R.id.potongan_harga)).getText().toString());
        assertEquals("Berlaku sampai 31/03/2027", ((TextView) detail.findViewById(R.id.tv_masa_berlaku)).getText().toString());
        detail.findViewById(R.id.salin_promo).performClick();
        assertEquals("Makan Kenyang", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.img_back_pengaturan).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        // That endpoint fails before the screen asks it for anything, so the error toast is the
        // expected outcome.
        server.setDown("get_detail_notif.php", true);
        DetailPromoActivity detail = dariNotifikasi();
        waitFor(() -> detail.getString(R.string.error_get_data_internet).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDiscountWithDecimalsIsShownAndNoDiscountDoesNotStopTheScreen() throws Exception {
        JsonObject promo = server.account().promo("MAKANKENYANG");
        // Editing the returned promo object changes what the next detail load receives. A value
        // with decimals must still show as Rp8.000,00.
        promo.addProperty("TP_DISKON", "8000.00");
        DetailPromoActivity detail = dariNotifikasi();
        TextView potongan = detail.findViewById(R.id.potongan_harga);
        waitFor(() -> potongan.getText().toString().equals("Rp8.000,00"));

        AllPromoModel dariDaftar = new AllPromoModel();
        dariDaftar.settPPROMONAMA("Ride Hemat");
        dariDaftar.setTpDiskon("5000.00");
        Intent baris = new Intent(app, DetailPromoActivity.class).putExtra("data_promo", dariDaftar);
        DetailPromoActivity dariBaris = Robolectric.buildActivity(DetailPromoActivity.class, baris).setup().get();
        // Read without waiting, because a screen opened from a list row already shows the discount
        // at setup.
        assertEquals("Rp5.000,00", ((TextView) dariBaris.findViewById(R.id.potongan_harga)).getText().toString());

        promo.add("TP_DISKON", JsonNull.INSTANCE);
        DetailPromoActivity tanpa = dariNotifikasi();
        waitFor(() -> ((TextView) tanpa.findViewById(R.id.detailpromo_tv_judul)).getText().toString().equals("Makan Kenyang"));
        // A JSON null discount must neither stop the screen nor leave the latest dialog open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
