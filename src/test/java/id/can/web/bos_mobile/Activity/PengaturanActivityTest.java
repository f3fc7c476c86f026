/*
 * Robolectric tests for the settings screen, which is reached by clicking the settings row of the
 * first settings menu and then opening the started activity with Layar.buka. They check four
 * things. The keep-screen-on and vibrate-on-touch switches write their flags to the "TAXI" shared
 * preferences, and keep-screen-on also holds a wake lock. Vibrate-on-touch writes the system
 * haptic-feedback setting, or starts the screen that grants write access when that access is
 * refused. The notification tone chosen in the ringtone picker is stored, and a pause followed by
 * a resume swaps the wake lock on both settings screens.
 */
package id.can.web.bos_mobile.Activity;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Arrays;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PengaturanActivityTest extends AppTest {

    /**
     * Builds a new menu activity on every call. A second call therefore yields a new settings
     * screen whose switches must be read back from preferences.
     */
    private PengaturanActivity pengaturan() {
        Pengaturan1Activity menu = Robolectric.buildActivity(Pengaturan1Activity.class).setup().get();
        menu.findViewById(R.id.p1_lin_pengaturan).performClick();
        return Layar.buka(menu, PengaturanActivity.class);
    }

    @Test
    public void theSwitchesAndTheToneAreStoredAndApplied() throws Exception {
        // Reads the same preferences file the screen writes, so each read after a toggle sees what
        // the switch stored.
        SharedPreferences sp = app.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        PengaturanActivity pengaturan = pengaturan();
        Switch layar = pengaturan.findViewById(R.id.p_switch_layar_menyala);
        layar.setChecked(true);
        assertTrue(sp.getBoolean(Config.MODE_JAGA_LAYAR, false));
        // The latest shadow wake lock being held shows that the switch applied the setting as well
        // as saving it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        Switch getar = pengaturan.findViewById(R.id.p_switch_begetar_sentuh);
        getar.setChecked(true);
        assertTrue(sp.getBoolean(Config.GETAR_SAAT_DISENTUH, false));
        getar.setChecked(false);
        assertFalse(sp.getBoolean(Config.GETAR_SAAT_DISENTUH, false));
        // The fallback is 1, so this passes only if turning the switch off actually wrote 0 into
        // the system setting.
        assertEquals(0, Settings.System.getInt(pengaturan.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1));

        pengaturan.findViewById(R.id.p_pilih_nada_dering).performClick();
        Intent pilih = shadowOf(pengaturan).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pilih.getAction());
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, pilih.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
        Uri nada = Uri.parse("content://media/internal/audio/media/7");
        // Delivers the picked tone back through the activity-result path, as if the user had
        // chosen it in the picker.
        shadowOf(pengaturan).receiveResult(pilih, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, nada));
        assertEquals(nada.toString(), sp.getString(Config.URI_SUARA_NOTIFIKASI, ""));

        // A fresh screen restores its switches from preferences: keep-screen-on stays checked, and
        // vibrate-on-touch is unchecked because it was last set to false. Keep-screen-on acquires
        // a lock again.
        PengaturanActivity lagi = pengaturan();
        assertTrue(((Switch) lagi.findViewById(R.id.p_switch_layar_menyala)).isChecked());
        assertFalse(((Switch) lagi.findViewById(R.id.p_switch_begetar_sentuh)).isChecked());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void vibrateOnTouchCanBeTurnedBackOn() {
        PengaturanActivity pengaturan = pengaturan();
        Switch getar = pengaturan.findViewById(R.id.p_switch_begetar_sentuh);
        getar.setChecked(true);
        getar.setChecked(false);
        getar.setChecked(true);
        // The fallback is 0, so only a write of 1 passes. The on, off, on sequence checks that the
        // setting can be enabled again after being disabled.
        assertEquals(1, Settings.System.getInt(pengaturan.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0));
    }

    @Test
    public void withoutAccessToTheSystemSettingsTheSwitchOpensTheScreenThatGrantsIt() {
        // Marks the write-settings app op as errored, so the screen finds it cannot change system
        // settings.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        PengaturanActivity pengaturan = pengaturan();
        ((Switch) pengaturan.findViewById(R.id.p_switch_begetar_sentuh)).setChecked(true);
        Intent akses = shadowOf(pengaturan).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, akses.getAction());
        // The grant screen is opened for this package through a "package:" data string.
        assertEquals("package:" + app.getPackageName(), akses.getDataString());
    }

    @Test
    public void aResumeAfterAPauseHoldsOneScreenLockOnBothSettingsScreens() {
        // commit writes synchronously, so the flag is in place before either screen is created.
        app.getSharedPreferences("TAXI", Context.MODE_PRIVATE).edit().putBoolean(Config.MODE_JAGA_LAYAR, true).commit();
        for (Class<? extends Activity> kelas : Arrays.asList(Pengaturan1Activity.class, PengaturanActivity.class)) {
            ActivityController<? extends Activity> layar = Robolectric.buildActivity(kelas).setup();
            // The lock taken during setup, kept so it can be checked after the pause.
            PowerManager.WakeLock pertama = ShadowPowerManager.getLatestWakeLock();
            layar.pause().resume();
            // After the pause and resume, the first lock is released and a newer one is held, so
            // no second lock stays held alongside it.
            assertFalse(pertama.isHeld());
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        }
    }
}
