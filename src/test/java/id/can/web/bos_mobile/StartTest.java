package id.can.web.bos_mobile;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import id.can.web.bos_mobile.Activity.HomeActivity;

import static org.junit.Assert.assertEquals;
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
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        assertEquals(HomeActivity.class.getName(), splashTo().getComponent().getClassName());
    }

    @Test
    public void emptyFieldAndWrongPasswordStayOnLogin() {
        LoginActivity login = typeLogin(EMAIL, "");
        assertEquals("Email dan password tidak boleh kosong", ShadowToast.getTextOfLatestToast());

        login = typeLogin(EMAIL, "salah");
        LoginActivity l = login;
        waitFor(() -> "Email atau password salah".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(l).getNextStartedActivity());
    }
}
