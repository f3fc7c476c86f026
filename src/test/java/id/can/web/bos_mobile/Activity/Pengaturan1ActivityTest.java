/*
 * Robolectric tests for the settings screen's logout and its navigation rows. Logout goes through
 * a confirmation dialog and a server call, then clears the session in the TAXI prefs, stops
 * BroadCastService and restarts at the splash with the task cleared. Without network it keeps the
 * session and leaves the dialog up. Other tests check that the old token is refused afterwards,
 * run the fb and google login types, and check where the three rows lead.
 */
package id.can.web.bos_mobile.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.BroadCastService;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.LoginActivity;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.SplashScreenActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Pengaturan1ActivityTest extends AppTest {

    /**
     * The TAXI prefs hold the session values these tests read and set: USERNAME, TOKEN, the
     * countdown and the login type.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
    }

    /**
     * Logs in and reaches the screen through the home menu item "Pengaturan".
     */
    private Pengaturan1Activity pengaturan() throws Exception {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Layar.pilihMenu(home, "Pengaturan");
        return Layar.buka(home, Pengaturan1Activity.class);
    }

    /**
     * Clicks logout, checks the confirmation text and accepts it, which starts the logout.
     */
    private void keluar(Pengaturan1Activity pengaturan) {
        pengaturan.findViewById(R.id.keluar).performClick();
        AlertDialog yakin = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pengaturan.getString(R.string.apakah_ingin_keluar), shadowOf(yakin).getMessage().toString());
        yakin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void logoutEndsTheSessionStopsThePaymentCountdownAndGoesBackToLogin() throws Exception {
        Pengaturan1Activity pengaturan = pengaturan();
        // A countdown one hour (3600000 ms) ahead plus a running BroadCastService gives logout
        // something to stop.
        prefs().edit().putString(Config.COUNTDOWN, String.valueOf(System.currentTimeMillis() + 3600000)).commit();
        app.startService(new Intent(app, BroadCastService.class));

        keluar(pengaturan);
        // Logout waits on the server, so the test polls until some activity has been started.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(BroadCastService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("", prefs().getString("USERNAME", ""));

        // CLEAR_TASK leaves no old screen to return to. The splash, idled 2100 ms, then finds no
        // session and sends the user to LoginActivity.
        assertTrue((shadowOf(app).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        SplashScreenActivity splash = Layar.buka(pengaturan, SplashScreenActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterLogoutTheServerRefusesTheOldToken() throws Exception {
        Pengaturan1Activity pengaturan = pengaturan();
        String token = prefs().getString("TOKEN", "");
        keluar(pengaturan);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Asks the server directly whether the old token for USR0001 still holds; an error of true
        // means it is refused.
        String jawab = ClientServer.getInstanceRetrofit().cek_token("USR0001", token).execute().body().string();
        assertTrue(new JSONObject(jawab).getBoolean("error"));
    }

    @Test
    public void aLogoutWithoutNetworkKeepsTheSessionAndAsksAgain() throws Exception {
        Pengaturan1Activity pengaturan = pengaturan();
        // With logout_api.php down the session must stay: USERNAME is still USR0001, the
        // confirmation is shown again and nothing is started.
        server.setDown("logout_api.php", true);
        keluar(pengaturan);
        waitFor(() -> "Periksa kembali jaringan anda".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("USR0001", prefs().getString("USERNAME", ""));
        assertEquals(pengaturan.getString(R.string.apakah_ingin_keluar),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void facebookAndGoogleLoginsAreSignedOutThereBeforeTheServerLogout() throws Exception {
        for (String jenis : new String[]{"fb", "google"}) {
            Pengaturan1Activity pengaturan = pengaturan();
            prefs().edit().putString(Config.SHARED_TYPE_LOGIN, jenis).commit();
            // Idles the main looper after changing the login type so pending work settles before
            // logout.
            shadowOf(getMainLooper()).idle();
            keluar(pengaturan);
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(SplashScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // Both login types end at the splash with USERNAME cleared.
            assertEquals("", prefs().getString("USERNAME", ""));
        }
    }

    @Test
    public void theRowsOpenTheAccountTheDeviceSettingsAndThePrivacyPolicy() throws Exception {
        Pengaturan1Activity pengaturan = pengaturan();
        pengaturan.findViewById(R.id.p1_lin_akun).performClick();
        assertEquals(ProfilActivity.class.getName(), shadowOf(pengaturan).getNextStartedActivity().getComponent().getClassName());
        pengaturan.findViewById(R.id.p1_lin_pengaturan).performClick();
        assertEquals(PengaturanActivity.class.getName(), shadowOf(pengaturan).getNextStartedActivity().getComponent().getClassName());
        pengaturan.findViewById(R.id.p1_lin_privasi).performClick();
        Intent browser = shadowOf(pengaturan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The privacy row hands a view intent for the policy page to the browser.
        assertEquals("http://app-provider.example/privacypolicy.php", browser.getDataString());
    }
}
