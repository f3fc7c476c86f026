/*
 * Builds a broadcast PendingIntent for the given receiver class and hands it to AlarmManager,
 * which fires it once, JEDA_PENGINGAT after the current wall-clock time.
 */
package id.can.web.bos_mobile;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Schedules the reminder that the payment proof is being checked.
 */
public class NotificationScheduler {

    /** One hour after the proof was sent. */
    public static final long JEDA_PENGINGAT = 60 * 60 * 1000L;

    public static void setReminder(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // FLAG_IMMUTABLE exists only from API 23, so older devices get no extra flag.
        int flag = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        // The request code is fixed at 100, so each call for the same class replaces the earlier
        // pending alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | flag);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + JEDA_PENGINGAT, pendingIntent);
    }
}
