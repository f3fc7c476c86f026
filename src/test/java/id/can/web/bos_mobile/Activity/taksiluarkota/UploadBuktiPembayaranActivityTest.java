/*
 * Runs the intercity taxi transfer payment from seat booking to proof upload on Robolectric,
 * checking the app against the server's records. transfer() drives the screens from choosing
 * transfer to the proof screen, and the tests continue from there. They check the amount with its
 * unique code, the two-hour deadline and its countdown, form validation, picking a receipt from
 * the gallery and the upload. They also check the reminder alarm and the home notice, the ringtone
 * the reminder plays, and cancelling from home, which frees the seat. Order state is read back
 * from the "TAXI" preferences the app writes.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Activity.PengaturanActivity;
import id.can.web.bos_mobile.AlarmReceiver;
import id.can.web.bos_mobile.BroadCastService;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.NotificationScheduler;
import id.can.web.bos_mobile.R;
import standin.TaxiApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadBuktiPembayaranActivityTest extends TaksiFlow {

    /** Tomorrow's Borneo Express, seat 3, paid by transfer to BRI: the proof screen it ends on. */
    private UploadBuktiPembayaranActivity transfer() throws Exception {
        PilihMetodeBayarTaksiLuarKotaActivity metode = metodeBayar(3);
        ((RadioButton) metode.findViewById(R.id.pmb_rb_transfer)).setChecked(true);
        // Choosing transfer must reveal the bank list first; otherwise the click on the bank label
        // below finds nothing to press.
        assertEquals(View.VISIBLE, metode.findViewById(R.id.pmb_lin_listbank).getVisibility());
        klik(metode.getWindow().getDecorView(), "BRI");
        PesanTaksiActivity pesan = lanjut(metode, PesanTaksiActivity.class);
        assertEquals("TRANSFER", pesan.getIntent().getStringExtra("metode_bayar"));
        pesan.findViewById(R.id.pesan_btn_pesan).performClick();
        // Placing the order waits on the server's answer, so the looper runs until the next screen
        // has been started.
        waitFor(() -> shadowOf(pesan).peekNextStartedActivity() != null);
        // The order also starts the countdown service; Robolectric only records started services,
        // so hitungMundur later builds and runs one itself.
        assertEquals(BroadCastService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        return lanjut(pesan, UploadBuktiPembayaranActivity.class);
    }

    /**
     * These preferences hold the order state the tests read back: unique code, deadline, order id,
     * payment status and seat count.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
    }

    /** Runs the payment countdown for a second, as the started service does. */
    private static void hitungMundur() {
        // A service built here with start id 1; idling the main looper for one second lets its
        // posted ticks update the countdown text.
        Robolectric.buildService(BroadCastService.class).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTransferShowsTheAmountAndDeadlineThenSendsTheProofAndGoesHome() throws Exception {
        // Granting camera and storage up front keeps a permission prompt from interrupting the
        // image chooser.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadBuktiPembayaranActivity upload = transfer();
        SharedPreferences sp = prefs(app);
        // The amount due is the 150000 fare plus the unique code stored as text; a code of 123,
        // for example, gives 150123 before formatting.
        int total = 150000 + Integer.parseInt(sp.getString(Config.KODE_UNIK, ""));
        assertEquals(upload.getString(R.string.detail_bank_BOS, Data.convertRupiah(total), "0123-01-000456-30-1",
                "Bank Rakyat Indonesia", "PT BOS Mobile Indonesia"), tulisan(upload, R.id.ubp_tv_detailbank_BOS));
        // COUNTDOWN holds the deadline in epoch milliseconds as text; it must lie within two hours
        // (7,200,000 ms), allowing up to 100 seconds spent on the steps so far.
        long sisa = Long.parseLong(sp.getString(Config.COUNTDOWN, "")) - System.currentTimeMillis();
        assertTrue(sisa > 7100000 && sisa <= 7200000);
        hitungMundur();
        // One second into the countdown the text reads 01:59:xx; the seconds are left unchecked
        // because they depend on timing.
        assertTrue(tulisan(upload, R.id.waktu_pengiriman_bukti).startsWith("Sisa waktu untuk pengiriman bukti pembayaran : 01:59:"));

        EditText atasNama = upload.findViewById(R.id.atas_nama_edt);
        EditText noRek = upload.findViewById(R.id.no_rekening_user);
        // Validation flags one field per press: the name first, and the account number only once
        // the name is filled.
        upload.findViewById(R.id.btn_send).performClick();
        assertEquals("Tidak Boleh Kosong", atasNama.getError().toString());
        atasNama.setText("Budi Santoso");
        upload.findViewById(R.id.btn_send).performClick();
        assertEquals("Tidak Boleh Kosong", noRek.getError().toString());
        noRek.setText("0099887766");
        ((Spinner) upload.findViewById(R.id.spinner_list_bank_indonesia)).setSelection(1);
        layar(upload);
        shadowOf(getMainLooper()).idle();

        // Choose image opens a dialog whose gallery option starts a picker; its result is faked
        // with a four-byte file, which the server must store unchanged.
        upload.findViewById(R.id.btn_chose_image).performClick();
        dialog().findViewById(R.id.dialog_layout_galery).performClick();
        Intent galeri = shadowOf(upload).getNextStartedActivity();
        File foto = new File(app.getCacheDir(), "struk.jpg");
        Files.write(foto.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(upload).receiveResult(galeri, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(foto)));
        upload.findViewById(R.id.btn_send).performClick();

        // The upload is asynchronous; success ends by opening home.
        waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        // The order is found by the id the app saved under ID_ORDER_TAKSI.
        TaxiApi.Order order = server.module(TaxiApi.class).orders.get(sp.getString("ID_ORDER_TAKSI", ""));
        assertEquals("VERIFIED_ADMIN", order.status);
        assertEquals("BNI", order.bankAsal);
        assertEquals("0099887766", order.buktiNoRek);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, server.file(order.buktiFile));
        assertEquals("mengirim_verikasi", sp.getString("STATUS_PAYMENT", ""));
        // The default "x" tells apart a deadline cleared to "" from one that was removed.
        assertEquals("", sp.getString(Config.COUNTDOWN, "x"));
        // After sending, the app schedules an alarm whose intent targets AlarmReceiver.
        PendingIntent pengingat = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
        assertEquals(AlarmReceiver.class.getName(), shadowOf(pengingat).getSavedIntent().getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A home screen built after the upload no longer shows the pending payment notice.
        assertEquals(View.GONE, layar(home).findViewById(R.id.layout_msg_notice_payment).getVisibility());
    }

    @Test
    public void theReminderPlaysTheTonePickedInTheSettings() throws Exception {
        // The ringtone picker's result is faked with a chosen media URI, which the settings screen
        // keeps.
        PengaturanActivity pengaturan = Robolectric.buildActivity(PengaturanActivity.class).setup().get();
        pengaturan.findViewById(R.id.p_pilih_nada_dering).performClick();
        Uri nada = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(pengaturan).receiveResult(shadowOf(pengaturan).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, nada));
        // Sending the scheduled alarm's PendingIntent runs the receiver; idling lets it post
        // notification 101.
        NotificationScheduler.setReminder(app, AlarmReceiver.class);
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 on the sound is the channel's.
        assertEquals(nada, nm.getNotificationChannel(shadowOf(nm).getNotification(101).getChannelId()).getSound());
    }

    @Test
    public void homeShowsThePendingPaymentWithItsCountdownNextStepAndCancel() throws Exception {
        // transfer() leaves a payment pending, so a newly built home shows the notice for it.
        transfer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View layar = layar(home);
        assertEquals(View.VISIBLE, layar.findViewById(R.id.layout_msg_notice_payment).getVisibility());
        assertEquals("Pengiriman bukti pembayaran sangat di perlukan untuk memverifikasi pembayaran.",
                tulisan(home, R.id.tv_msg_payment_notice));
        // Home shows the same total as the proof screen: fare plus unique code.
        int total = 150000 + Integer.parseInt(prefs(app).getString(Config.KODE_UNIK, ""));
        assertEquals(Data.convertRupiah(total), tulisan(home, R.id.txt_detail_order));
        hitungMundur();
        assertTrue(tulisan(home, R.id.txt_time_order).startsWith("01:59:"));

        // The next-step link leads back to the proof screen.
        layar.findViewById(R.id.tv_nxt_payment_notice).performClick();
        assertEquals(UploadBuktiPembayaranActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Cancel asks for confirmation; the positive button sends the cancellation, and the toast
        // marks the server's answer.
        layar.findViewById(R.id.tv_cancel_payment).performClick();
        tombolDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "Order berhasil dibatalkan".equals(ShadowToast.getTextOfLatestToast()));
        String besok = LocalDate.now().plusDays(1).toString();
        // The cancelled booking's seat is released, so only the other two seats on that route stay
        // taken for tomorrow.
        assertEquals(Arrays.asList("seat1", "seat2"), server.module(TaxiApi.class).kursiTerisi("RT01", besok));
        // The default "x" shows the payment status was set to "" rather than removed.
        assertEquals("", prefs(app).getString("STATUS_PAYMENT", "x"));
        // The seat count is cleared as the int the schedule list and the seat map read.
        assertEquals(0, prefs(app).getInt("SEAT_REQUEST", -1));
    }
}
