package id.can.web.bos_mobile;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import id.can.web.bos_mobile.Helper.Config;

/**
 * Counts down to the payment deadline of the intercity taxi booking (Config.COUNTDOWN, in
 * milliseconds since the epoch) and broadcasts the time left every second as the long extra
 * "countdown" (milliseconds), under the action COUNTDOWN_BR.
 */
public class BroadCastService extends Service {

    public static final String COUNTDOWN_BR = "id.can.web.bos_mobile.countdown_br";

    private static CountDownTimer countDownTimer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String batas = getSharedPreferences("TAXI", MODE_PRIVATE).getString(Config.COUNTDOWN, "");
        long sisa = batas.isEmpty() ? 0 : Long.parseLong(batas) - System.currentTimeMillis();
        stop_timer();
        if (sisa <= 0) {
            stopSelf();
            return START_NOT_STICKY;
        }
        countDownTimer = new CountDownTimer(sisa, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                kirim(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                kirim(0);
                stopSelf();
            }
        };
        countDownTimer.start();
        return START_NOT_STICKY;
    }

    private void kirim(long sisa) {
        Intent intent = new Intent(COUNTDOWN_BR);
        intent.putExtra("countdown", sisa);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /** Stops the countdown, if one runs. */
    public static void stop_timer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        stop_timer();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
