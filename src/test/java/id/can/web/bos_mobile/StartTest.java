/*
 * Robolectric tests of where the app starts. splashTo runs the splash screen, moves the main
 * looper clock 2.1 seconds forward so that any delayed start posted by the splash has run, and
 * returns the intent it started. typeLogin fills and submits the login form. The tests cover
 * splash to login to home, cancelled car and ride orders left marked as searching, a refused order
 * lookup, and login validation.
 */
package id.can.web.bos_mobile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.car.CarTrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class StartTest extends AppTest {

    private Intent splashTo() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(splash).getNextStartedActivity();
    }

    private LoginActivity typeLogin(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_edt_password)).setText(password);
        ((Button) login.findViewById(R.id.login_btn_masuk)).performClick();
        return login;
    }

    @Test
    public void withoutSessionSplashGoesToLoginThenLoginGoesHomeAndStays() {
        assertEquals(LoginActivity.class.getName(), splashTo().getComponent().getClassName());

        LoginActivity login = typeLogin(EMAIL, PASSWORD);
        // Peeking leaves the intent queued, so the following get still finds it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A second splash, started after login, must go straight home, so the session must have
        // been kept in preferences.
        assertEquals(HomeActivity.class.getName(), splashTo().getComponent().getClassName());
    }

    /** The screen the splash opens when a driver search for that order was left running. */
    private Intent splashWithSearchLeftFor(String mode, String kode) {
        // The preferences are seeded as if a driver search had been left running for that mode and
        // order code.
        app.getSharedPreferences("TAXI", 0).edit().putBoolean("mencarikan_driver_order", true)
                .putString("order_mode", mode).putString("kode_order", kode).commit();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Each poll moves the looper clock 100 ms forward, so both the splash's delayed posts and
        // its network answer get a chance to arrive.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aCarOrRideCancelledWhileTheAppWasClosedIsDroppedAndTheSplashGoesHome() throws Exception {
        login();
        SharedPreferences sp = app.getSharedPreferences("TAXI", 0);
        for (String mode : new String[]{"CAR", "RIDE"}) {
            // An order is placed and cancelled on the server for each mode. The splash must then
            // go home and clear the search: kode_order is set to "" rather than removed, since the
            // null default would show a removal, and the flag is set to false.
            String kode = CarTrip.pesanKePantai(mode);
            ClientServer.getInstanceRetrofit().post_cancel_order(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""),
                    kode, mode, "Berubah rencana").execute();
            assertEquals(HomeActivity.class.getName(), splashWithSearchLeftFor(mode, kode).getComponent().getClassName());
            assertEquals("", sp.getString("kode_order", null));
            assertFalse(sp.getBoolean("mencarikan_driver_order", true));
        }
    }

    @Test
    public void anOrderLookupTheServerRefusesStillLeavesTheSplash() throws Exception {
        login();
        // With the refused token and an empty order code, the order lookup fails, and the splash
        // must still open home.
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").commit();
        assertEquals(HomeActivity.class.getName(), splashWithSearchLeftFor("CAR", "").getComponent().getClassName());
    }

    @Test
    public void emptyFieldAndWrongPasswordStayOnLogin() {
        LoginActivity login = typeLogin(EMAIL, "");
        // The empty-field toast is asserted at once, with no wait, so this check happens before
        // any request.
        assertEquals("Email dan password tidak boleh kosong", ShadowToast.getTextOfLatestToast());

        login = typeLogin(EMAIL, "salah");
        LoginActivity l = login;
        // The wrong-password toast comes after a server answer, so it is waited for, and no next
        // screen may have been started.
        waitFor(() -> "Email atau password salah".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(l).getNextStartedActivity());
    }
}
