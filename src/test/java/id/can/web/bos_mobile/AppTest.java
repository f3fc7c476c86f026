package id.can.web.bos_mobile;

import android.app.Application;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import id.can.web.bos_mobile.Rest.Server.ClientServer;
import okhttp3.ResponseBody;
import retrofit2.Response;
import standin.AccountApi;
import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server, fresh from its seed for every test, and the
 * seeded account.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String EMAIL = "budi@contoh.id";
    public static final String PASSWORD = "rahasia123";

    protected StandInServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.get();
        server.reset();
        TestGeocoder.reset();
        app = RuntimeEnvironment.getApplication();
        // LocalBroadcastManager is a static singleton: a fresh one, so that no activity of an
        // earlier test hears this test's broadcasts (pushes).
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Logs the seeded account in and keeps the session as LoginActivity does. */
    protected void login() throws Exception {
        Response<ResponseBody> response = ClientServer.getInstanceRetrofit()
                .postLogin(EMAIL, AccountApi.md5(PASSWORD)).execute();
        LoginActivity.simpanSesi(app, new JSONObject(response.body().string()).getJSONObject("payload"));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in time");
    }

    /**
     * Runs the steps while the stand-in holds its answers back (it serves no request while its
     * lock is held), then lets them through and runs the main looper for a second, so that the
     * answers reach an app that has moved on meanwhile.
     */
    protected void answersAfter(Runnable steps) throws InterruptedException {
        synchronized (server) {
            steps.run();
        }
        long deadline = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
