/*
 * Robolectric tests for the trip chat screen. The first test books a car trip and has a driver
 * accept it and send a message. It then opens the chat from the car map and exchanges text, a
 * pushed reply, a held-button voice note and a picked image. It checks that each message lands in
 * the server's chat list for the order, that tapping the image opens the image viewer, and that
 * back returns to the car map. The second test checks that pausing the screen during a recording
 * releases the recorder and restores the message hint.
 */
package id.can.web.bos_mobile.Activity.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.car.CarMainMapsActivity;
import id.can.web.bos_mobile.car.CarTrip;
import standin.CarApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ChatActivityTest extends AppTest {

    @Test
    public void chatsWithTheDriverInTextVoiceAndImageAndBackReturnsToTheCarMap() throws Exception {
        login();
        // Opens the car map on a trip whose quoted fare must match the given text.
        CarMainMapsActivity map = CarTrip.bukaKePantai(CarMainMapsActivity.class, "Rp53.300,00").get();
        // Places the order and returns its code, which keys the server's order and chat stores.
        String kode = CarTrip.pesan(map);
        CarApi car = server.module(CarApi.class);
        car.terima(kode, "DRV001");
        waitFor(() -> map.findViewById(R.id.card_pemesanan).getVisibility() == View.VISIBLE);
        // The driver's first message is stored before the chat opens, so it has to arrive with the
        // initial load.
        car.pesanDriver(kode, "DRV001", "USR0001", "Saya di depan pasar");

        map.findViewById(R.id.detail_img_chat).performClick();
        // Permissions are granted before the chat is built, so the recording and image paths do
        // not stop to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host's media player knows the chat's sounds (about 0.3 s each).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Builds the chat from the intent the car map started, so it carries that trip's extras.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        RecyclerView daftar = chat.findViewById(R.id.achat_recy_chat);
        List<Map<String, Object>> pesan = car.chats.get(kode);
        // Waits for the driver message to be listed and for the server to mark it with status "1"
        // once the screen has loaded it.
        waitFor(() -> daftar.getAdapter().getItemCount() == 1 && "1".equals(pesan.get(0).get("TCH_STATUS")));
        assertEquals("Agus Salim", ((TextView) chat.findViewById(R.id.achat_tv_namateman)).getText().toString());

        ((EditText) chat.findViewById(R.id.achat_edt_pesan)).setText("Baik, saya tunggu");
        View kirim = chat.findViewById(R.id.achat_img_kirim);
        kirim.performClick();
        waitFor(() -> daftar.getAdapter().getItemCount() == 2);
        // pesan is the server's live list for this order, so index 1 is the message just sent,
        // addressed to the driver.
        assertEquals("Baik, saya tunggu", pesan.get(1).get("TCH_CHAT"));
        assertEquals("DRV001", pesan.get(1).get("TCH_TO"));

        // Stores a new driver message and pushes it to the device, and the list must grow to 3
        // without a manual refresh.
        CarTrip.push(car.pesanDriver(kode, "DRV001", "USR0001", "Oke"));
        waitFor(() -> daftar.getAdapter().getItemCount() == 3);

        // Holding the send button for 1.5 s of looper time starts a voice recording, and releasing
        // it sends the note as message 4.
        kirim.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        kirim.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> daftar.getAdapter().getItemCount() == 4);
        // The voice note's file name is stored on the message, and the upload must exist under the
        // chat folder on the server.
        assertNotNull(server.file("travel_api/chat/" + pesan.get(3).get("TCH_VOICE")));

        chat.findViewById(R.id.achat_img_gallery).performClick();
        // Chooses the second option of the gallery dialog, which starts an activity that is
        // expected to return an image Uri.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File foto = new File(app.getCacheDir(), "foto.png");
        try (FileOutputStream out = new FileOutputStream(foto)) {
            // Writes a small 40 by 30 PNG to the cache for the chat to read and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(foto)));
        waitFor(() -> daftar.getAdapter().getItemCount() == 5);
        String gambar = (String) pesan.get(4).get("TCH_IMAGE");
        assertNotNull(server.file("travel_api/chat/" + gambar));
        // Scrolls and idles so row 4 is laid out. findViewHolderForAdapterPosition returns null
        // for rows that are not laid out.
        daftar.scrollToPosition(4);
        shadowOf(getMainLooper()).idle();
        daftar.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.ichatsaya_img_pesan).performClick();
        Intent lihat = shadowOf(chat).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), lihat.getComponent().getClassName());
        // The viewer receives the same image file name the server stored.
        assertEquals(gambar, lihat.getStringExtra("data"));

        chat.onBackPressed();
        // Back starts the car map rather than only finishing the chat.
        assertEquals(CarMainMapsActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPauseWhileRecordingLetsTheMicrophoneGoAndStopsTheTimer() throws Exception {
        login();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Built without any trip extras, because only the recording controls are exercised.
        ActivityController<ChatActivity> layar = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity chat = layar.get();
        View kirim = chat.findViewById(R.id.achat_img_kirim);
        kirim.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The recorder is a private field, read through reflection to check its shadow state.
        Field field = ChatActivity.class.getDeclaredField("mRecorder");
        field.setAccessible(true);
        MediaRecorder perekam = (MediaRecorder) field.get(chat);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(perekam).getState());

        layar.pause();
        // Pausing mid-recording and letting 2 s of looper time pass checks that the recording
        // timer no longer drives the UI.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(perekam).getState());
        // The message field's hint is back to the normal prompt, meaning the recording display was
        // cleared.
        assertEquals(chat.getString(R.string.teks_tulispesan), ((EditText) chat.findViewById(R.id.achat_edt_pesan)).getHint().toString());
    }
}
