package id.can.web.bos_mobile;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Shows the reminder NotificationScheduler set: the payment proof is being checked. A tap opens
 * the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL = "pengingat";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Pengingat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent buka = new Intent(context, SplashScreenActivity.class);
        buka.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int flag = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 101, buka, PendingIntent.FLAG_UPDATE_CURRENT | flag);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Bukti pembayaran anda sedang diperiksa, lihat status pesanan di riwayat.")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        nm.notify(101, builder.build());
    }
}
