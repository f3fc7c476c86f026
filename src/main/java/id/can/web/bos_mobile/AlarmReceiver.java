/*
 * Posts one notification each time its broadcast arrives. The sound is the tone URI stored in the
 * "TAXI" preferences, or the default notification sound when none is stored. On Android 8 and
 * later it first registers a channel for that tone, and the notification is posted to it. A tap on
 * the notification starts SplashScreenActivity in a fresh task.
 */
package id.can.web.bos_mobile;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import id.can.web.bos_mobile.Helper.Config;

/**
 * Shows the reminder NotificationScheduler set: the payment proof is being checked. A tap opens
 * the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Prefix of the channel id; the stored tone URI is appended to it below.
     */
    private static final String CHANNEL = "pengingat";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String nada = context.getSharedPreferences("TAXI", 0).getString(Config.URI_SUARA_NOTIFIKASI, "");
        // An empty preference means no tone was picked, so the default notification sound is used.
        Uri suara = nada.isEmpty() ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(nada);
        // A channel keeps the sound it was created with, so each picked tone has its own channel.
        String kanal = CHANNEL + nada;
        // Notification channels exist only from API 26, so older versions skip this block.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(kanal, "Pengingat", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(suara, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            nm.createNotificationChannel(channel);
        }
        Intent buka = new Intent(context, SplashScreenActivity.class);
        buka.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE is only available from API 23, so older versions add no extra flag.
        int flag = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        // With a fixed request code and FLAG_UPDATE_CURRENT, every alarm reuses one PendingIntent
        // instead of making a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 101, buka, PendingIntent.FLAG_UPDATE_CURRENT | flag);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, kanal)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Bukti pembayaran anda sedang diperiksa, lihat status pesanan di riwayat.")
                .setContentIntent(pendingIntent)
                .setSound(suara)
                .setAutoCancel(true);
        // The fixed id 101 makes a new reminder replace the one already showing instead of adding
        // a second.
        nm.notify(101, builder.build());
    }
}
