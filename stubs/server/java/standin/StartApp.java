/*
 * The app's start on this machine, whose Android host is Robolectric: starts the stand-in server,
 * launches SplashScreenActivity as the launcher would, logs in with the seeded account and prints
 * each screen it reaches. Run it with the command the README gives.
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import id.can.web.bos_mobile.LoginActivity;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.SplashScreenActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.get();
        System.out.println("Stand-in server at " + server.baseUrl());

        Intent next = splash();
        System.out.println("SplashScreenActivity -> " + next.getComponent().getShortClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.login_edt_email)).setText("budi@contoh.id");
        ((EditText) login.findViewById(R.id.login_edt_password)).setText("rahasia123");
        login.findViewById(R.id.login_btn_masuk).performClick();
        long deadline = System.currentTimeMillis() + 10000;
        while (shadowOf(login).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        next = shadowOf(login).getNextStartedActivity();
        System.out.println("LoginActivity (budi@contoh.id) -> " + next.getComponent().getShortClassName());
        home(next);

        next = splash();
        System.out.println("SplashScreenActivity again -> " + next.getComponent().getShortClassName());
        home(next);
    }

    private static Intent splash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void home(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = home.findViewById(R.id.home_tab);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : ", ").append(tabs.getTabAt(i).getText());
        }
        System.out.println(intent.getComponent().getShortClassName() + " shows the tabs: " + titles);
    }
}
