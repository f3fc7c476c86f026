/*
 * Runs a chat screen with the driver of the current order. A ChatPresenter loads and sends
 * messages and answers through the ChatView callbacks, which switch the loading panel and push
 * ModelChat items into a ChatAdapter. The send button doubles as a hold-to-record control: a press
 * with empty text schedules recordingStart after 500 ms, release stops and uploads the file, and a
 * long enough sideways slide cancels and deletes it. Local "pushNotification" broadcasts with a
 * chat-type JSON payload go to the presenter. Through RecordView the adapter plays voice notes on
 * one shared MediaPlayer, tracked by currentlyPlaying. Messages are fetched in onResume and
 * cleared in onPause, so each return to the screen reloads them.
 */
package id.can.web.bos_mobile.Activity.chat;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Activity.chat.presenter.ChatPresenter;
import id.can.web.bos_mobile.Activity.chat.view.ChatView;
import id.can.web.bos_mobile.Activity.chat.view.RecordView;
import id.can.web.bos_mobile.Adapter.ChatAdapter;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.ModelChat;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.car.CarMainMapsActivity;
import id.can.web.bos_mobile.resto.RestoMapsOrderActivity;
import id.can.web.bos_mobile.ride.activity.MapsRideActivity;
import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class ChatActivity extends AppCompatActivity implements ChatView, RecordView {

    private ImageView achatImgBack,achatImgKirim,achatImgGallery;
    private TextView achatTvNamateman,achatTvLoading;
    private CircleImageView achatImgProfilteman;
    private RecyclerView achatRecyChat;
    private EditText achatEdtPesan;
    private CardView achatCardMengirimfile, achatCardPesan;
    private LinearLayout achatLinLoading;
    private ProgressBar achatProgressLoading;
    private BroadcastReceiver myBroadcastReceiver;
    private SharedPreferences sharedPreferences;
    private ChatPresenter chatPresenter;
    private ChatAdapter chatAdapter;
    /**
     * Set once in onCreate; it is the denominator of the slide-to-cancel ratio computed in
     * ACTION_MOVE.
     */
    private float displayWidth;
    /**
     * The zoom animation on the send icon. It is reassigned at each press and at recording start,
     * and cancelled on release or on a slide-cancel.
     */
    private Animation myAnim;

    //record
    private MediaRecorder mRecorder = null;
    /**
     * The file of the current recording; recordingStop either uploads it or deletes it.
     */
    private String recordFilePath;
    /**
     * Runs the once-a-second hint update while recording. It is created lazily in recordTimerStart
     * and reused afterward.
     */
    private Handler recordTimerHandler;
    private Runnable recordTimerRunnable;
    /**
     * Holds the delayed recordRunnable, so a tap released within 500 ms can remove it before any
     * recorder is created.
     */
    private Handler recordWaitHandler;
    private Runnable recordRunnable;
    /**
     * Three short clips, played on recording start, on recording end or cancel, and on a plain tap
     * of the empty send button.
     */
    MediaPlayer mpRecord,mpUnrecord,mpJustClick;

    /**
     * The list handed to the adapter at creation. clearData swaps in a new list and separately
     * calls removeAllData on the adapter.
     */
    private ArrayList<ModelChat> chatArrayList = new ArrayList<>();

    //voice play
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Set to audioFile.getName() when a playback starts.
     */
    private String currentlyPlaying = "";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches it.
        setContentView(R.layout.activity_chat);
        initView();

        Objects.requireNonNull(getSupportActionBar()).hide();

        // The "TAXI" preferences supply the header's driver name and avatar, and the order_mode
        // that onBackPressed routes on.
        sharedPreferences = getSharedPreferences("TAXI",Context.MODE_PRIVATE);
        chatPresenter = new ChatPresenter(this);

        mpRecord = MediaPlayer.create(getApplicationContext(), R.raw.sound_play);
        mpUnrecord = MediaPlayer.create(getApplicationContext(), R.raw.sound_unrecord);
        mpJustClick = MediaPlayer.create(getApplicationContext(), R.raw.sound_record);

        displayWidth = Data.getDisplayWidth(this);

        Data.mintaijinrecord(this);
        Data.mintaijikameradanpenyimpanan(this);

        //set header
        achatTvNamateman.setText(sharedPreferences.getString("nama_driver_order",""));
        // The avatar URL is ClientServer.URL_IMAGE_DRIVER followed by the stored avatar value, or
        // by "" when none is stored.
        Glide.with(this).load(ClientServer.URL_IMAGE_DRIVER+sharedPreferences.getString("avatar_driver_order","")).into(achatImgProfilteman);

        //switch send / voice icon while typing
        messageChecker();

        // recycleview chat
        chatAdapter = new ChatAdapter(chatArrayList,this);
        achatRecyChat.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        achatRecyChat.setAdapter(chatAdapter);
        // The list's own size does not depend on its content, so item changes need no full
        // re-layout.
        achatRecyChat.setHasFixedSize(true);

        //onclick send
        achatImgKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!achatEdtPesan.getText().toString().isEmpty()){
                    chatPresenter.sendChatTeks(achatEdtPesan.getText().toString());
                    // Clearing the field also fires the text watcher, which switches the icon back
                    // to the microphone.
                    achatEdtPesan.setText("");
                }
            }
        });

        //send voice
        achatImgKirim.setOnTouchListener(voiceMessageListener);

        //onclick back
        achatImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { onBackPressed(); }
        });

        //onclick gambar
        achatImgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { chatPresenter.popupPilihFoto(); }
        });

        // Registered in onResume for two actions, but only "pushNotification" is handled. The
        // substring check skips JSON parsing for payloads that cannot carry a type.
        myBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(Objects.requireNonNull(intent.getAction()).equals("pushNotification")){
                    String payload = intent.getStringExtra("payload");
                    if(payload!=null){
                        if(payload.contains("type")) {
                            try {
                                JSONObject payload_notification = new JSONObject(payload);
                                // optString defaults to "", so a payload without a type field is
                                // ignored rather than throwing.
                                if(payload_notification.optString("type","").equals("chat")){
                                    chatPresenter.mendapatNotif(payload_notification);
                                }
                            } catch (JSONException e) {
                                // A malformed payload is only logged, and the screen stays as it
                                // was.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        };
    }

    //toggle send / voice icon depending on message text
    private void messageChecker() {
        // Only afterTextChanged acts. Any text, even a single space, shows the send icon; deleting
        // back to empty restores the voice icon.
        achatEdtPesan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    achatImgKirim.setImageDrawable(getResources().getDrawable(R.drawable.ic_send_24dp));
                }else {
                    achatImgKirim.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_voice_24dp));
                }
            }
        });
    }

    private void initView() {
        achatImgBack = findViewById(R.id.achat_img_back);
        achatTvNamateman = findViewById(R.id.achat_tv_namateman);
        achatRecyChat = findViewById(R.id.achat_recy_chat);
        achatEdtPesan = findViewById(R.id.achat_edt_pesan);
        achatImgKirim = findViewById(R.id.achat_img_kirim);
        achatLinLoading = findViewById(R.id.achat_lin_loading);
        achatProgressLoading = findViewById(R.id.achat_progress_loading);
        achatTvLoading = findViewById(R.id.achat_tv_loading);
        achatImgGallery =findViewById(R.id.achat_img_gallery);
        achatImgProfilteman = findViewById(R.id.achat_img_profilteman);
        achatCardMengirimfile = findViewById(R.id.achat_card_mengirimfile);
        achatCardPesan = findViewById(R.id.achat_card_pesan);
    }

    @Override
    public void onSuccessSend(ModelChat modelChat) {
        // The loading panel may still be showing if a send finishes before the first fetch does,
        // so it is closed here.
        if(achatLinLoading.getVisibility() == View.VISIBLE) {
            doneLoad();
        }
        if(!achatEdtPesan.getText().toString().isEmpty()){
            achatEdtPesan.setText("");
        }
        chatAdapter.setSingleData(modelChat);
        // Scrolls to the last index; with 5 items that is position 4.
        achatRecyChat.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public void onFaileSend(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSend(){
    }

    @Override
    public void onSendFile() {
        // This card stays visible until onSuccessSendFile or onFailureSendFile hides it.
        achatCardMengirimfile.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessSendFile(ModelChat modelChat) {
        if(achatLinLoading.getVisibility() == View.VISIBLE) {
            doneLoad();
        }
        achatCardMengirimfile.setVisibility(View.GONE);

        chatAdapter.setSingleData(modelChat);
        achatRecyChat.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public void onFailureSendFile(String msg) {
        // A failed file send only hides the progress card; no message is shown.
        achatCardMengirimfile.setVisibility(View.GONE);
    }

    //get data chat
    @Override
    public void getPesan() {
        // Called by the presenter before a fetch. It hides the composer and the list behind the
        // loading panel.
        progressLoad();
    }

    @Override
    public void selesaigetPesan(ArrayList<ModelChat> arrayList) {
        doneLoad();
        // Replaces all rows with the fetched list, then notifies the whole adapter.
        chatAdapter.setAllData(arrayList);
        chatAdapter.notifyDataSetChanged();
        achatRecyChat.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public void errorGetPesan(String msg) {
        errorLoad(msg);
    }

    //mendapatkan callback notif chat
    @Override
    public void callbackNotif(ModelChat modelChat) {
        if(achatLinLoading.getVisibility() == View.VISIBLE) {
            doneLoad();
        }
        // A message that isAlredyData reports as already present is skipped, so a repeated
        // notification does not add a second row.
        if (!chatAdapter.isAlredyData(modelChat)){
            chatAdapter.setSingleData(modelChat);
            achatRecyChat.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    //loading method
    void progressLoad(){
        achatCardPesan.setVisibility(View.GONE);
        achatImgKirim.setVisibility(View.GONE);
        achatRecyChat.setVisibility(View.GONE);
        achatLinLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses progressLoad. The scroll is guarded because an empty list would give position -1.
     */
    void doneLoad() {
        achatCardPesan.setVisibility(View.VISIBLE);
        achatImgKirim.setVisibility(View.VISIBLE);
        achatRecyChat.setVisibility(View.VISIBLE);
        achatLinLoading.setVisibility(View.GONE);
        if (chatAdapter.getItemCount()>0){
            achatRecyChat.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * The loading panel stays visible, with its spinner swapped for the error text. The list is
     * not shown again.
     */
    void errorLoad(final String msg) {
        achatCardPesan.setVisibility(View.VISIBLE);
        achatImgKirim.setVisibility(View.VISIBLE);
        achatLinLoading.setVisibility(View.VISIBLE);
        achatProgressLoading.setVisibility(View.GONE);
        achatTvLoading.setVisibility(View.VISIBLE);
        achatTvLoading.setText(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage turns the picker result into a File. The image is run through Compressor
        // before the presenter sends it.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {

            @Override
            public void onImagePicked(File imageFiles, EasyImage.ImageSource source, int type) {
                if (resultCode == RESULT_OK)  {
                    File compressedImageFile = null;
                    try {
                        compressedImageFile = new Compressor(ChatActivity.this).compressToFile(imageFiles);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    chatPresenter.sendChatImage(compressedImageFile);
                }
            }
        });
    }

    //////////recording
    private View.OnTouchListener voiceMessageListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if(achatEdtPesan.getText().toString().isEmpty()) {
                        myAnim = AnimationUtils.loadAnimation(ChatActivity.this, R.anim.anim_zoom);
                        achatImgKirim.startAnimation(myAnim);
                    }
                    // Recording is only scheduled when the trimmed text is empty. It starts 500 ms
                    // later, so a quick tap never opens the microphone.
                    if(achatEdtPesan.getText().toString().trim().isEmpty()) {
                        //start with delay
                        if (recordWaitHandler == null) {
                            recordWaitHandler = new Handler();
                        }
                        recordRunnable = new Runnable() {
                            @Override
                            public void run() {
                                recordingStart();
                            }
                        };
                        recordWaitHandler.postDelayed(recordRunnable,500);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // A release before the 500 ms have passed removes the pending start. mRecorder
                    // then stays null and the else branch below plays the tap clip.
                    if(recordWaitHandler != null) {
                        if (achatEdtPesan.getText().toString().trim().isEmpty()) {
                            recordWaitHandler.removeCallbacks(recordRunnable);
                        }
                    }
                    if(mRecorder != null) {
                        if(achatEdtPesan.getText().toString().trim().isEmpty()) {
                            // A finished hold sends: recordingStop(true) uploads the file unless
                            // stopping fails.
                            recordingStop(true);
                            mpUnrecord.start();
                        }
                    }else {
                        if(achatEdtPesan.getText().toString().isEmpty()) {
                            mpJustClick.start();
                        }
                    }
                    if(myAnim != null) {
                        myAnim.cancel();
                        achatImgKirim.clearAnimation();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(mRecorder != null) {
                        if(achatEdtPesan.getText().toString().trim().isEmpty()) {
                            // getX is relative to the button. With a 1080 px display and a finger
                            // 400 px from the button's left edge, 400/1080 ≈ 0.37 > 0.35, so the
                            // recording is cancelled and its file deleted.
                            float width = Math.abs(event.getX()) / displayWidth;
                            if (width>0.35F) {
                                recordingStop(false);
                                if (myAnim != null) {
                                    myAnim.cancel();
                                    achatImgKirim.clearAnimation();
                                    mpUnrecord.start();
                                }
                            }
                        }
                    }
                    break;
            }
            // Returning false leaves the event to the button's own handling, which is what
            // delivers the click listener's tap.
            return false;
        }
    };

    //method stop record
    private void recordingStop(boolean send) {
        // MediaRecorder.stop throws a RuntimeException when stopped right after start with no data
        // captured; the recorder is then released and its empty file dropped, not sent. In every
        // case, mRecorder ends null so the next press starts fresh.
        try{
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }catch (IllegalStateException e){
            mRecorder.release();
            mRecorder = null;
            send = false;
        }catch (RuntimeException e){
            mRecorder.release();
            mRecorder = null;
            send = false;
        }

        // The timer is stopped after the recorder is released, whether or not stopping succeeded.
        // This restores the hint and vibrates once.
        recordTimerStop();

        if (send) {
            newFileUploadTask(recordFilePath);
        } else {
            //delete audio file
            File file = new File(recordFilePath);
            file.delete();
        }
    }

    //method send record
    private void newFileUploadTask(String path) {
        File sendfile = new File(path);
        // The presenter uploads the recording as a voice message. Success arrives through
        // onSuccessSendFile.
        chatPresenter.sendChatVoice(sendfile);
    }

    //method start record
    private void recordingStart() {
        // Runs on the main thread 500 ms after the press, from the handler created in the touch
        // listener.
        mpRecord.start();
        myAnim = AnimationUtils.loadAnimation(this, R.anim.anim_zoom);
        achatImgKirim.startAnimation(myAnim);

        Data.mintaijinrecord(this);
        Data.mintaijikameradanpenyimpanan(this);

        // When Data.mintaijinrecord returns false, nothing is created and mRecorder stays null, so
        // the release plays the tap clip instead of sending.
        if (!Data.mintaijinrecord(this)){
            return;
        }

        // The folder is <external storage>/<app_name>/RECORDING/.sent/. mkdirs runs only when the
        // folder is missing, and if it fails no recording starts.
        File sampleDir  = new File(Environment.getExternalStorageDirectory(), "/"+getString(R.string.app_name)+"/RECORDING/.sent/");
        boolean success = true;
        if (!sampleDir.exists()) {
            success = sampleDir.mkdirs();
        }
        if (success) {
            try {
                // The name is the current time in milliseconds plus ".mp3". The content is
                // whatever the recorder writes below: an MPEG-4 container with AAC audio.
                File audioFile  = new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.app_name)+"/RECORDING/.sent/" + System.currentTimeMillis() + ".mp3");
                if (!audioFile.exists()) {
                    audioFile.createNewFile();
                }
                recordFilePath = audioFile.getAbsolutePath();

                // MediaRecorder needs this order: source, then output format, then file and
                // encoder, then prepare, then start. Calling them out of order throws
                // IllegalStateException, which is caught below.
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mRecorder.setOutputFile(recordFilePath);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mRecorder.prepare();
                mRecorder.start();

                myAnim = AnimationUtils.loadAnimation(this, R.anim.anim_zoom);
                achatImgKirim.startAnimation(myAnim);

                recordTimerStart(System.currentTimeMillis());
            } catch (IOException e) {
                e.printStackTrace();
                Data.mintaijikameradanpenyimpanan(this);
                // mRecorder is nulled so the release and onPause treat this as no recording.
                mRecorder = null;
            }catch (IllegalStateException e){
                e.printStackTrace();
                Data.mintaijikameradanpenyimpanan(this);
                mRecorder = null;
            }
        }
    }

    //method start timer record
    private void recordTimerStart(long startTime) {
        // The runnable writes the elapsed time, formatted by Data.timeFormater into
        // R.string.slide_cancel, as the field's hint. It then reposts itself every 1000 ms until
        // recordTimerStop removes it.
        recordTimerRunnable = new Runnable() {
            @Override
            public void run() {
                long timeInMilliseconds = System.currentTimeMillis() - startTime;
                achatEdtPesan.setHint(String.format(getString(R.string.slide_cancel), Data.timeFormater(timeInMilliseconds)));
                recordTimerHandler.postDelayed(this, 1000);
            }
        };
        if (recordTimerHandler == null) {
            recordTimerHandler = new Handler();
        }
        // post runs the first tick at once, so the hint changes as soon as recording begins.
        recordTimerHandler.post(recordTimerRunnable);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }

    //method stop timer record
    private void recordTimerStop() {
        // Removing the runnable ends its self-reposting loop. The default hint is restored
        // afterward.
        recordTimerHandler.removeCallbacks(recordTimerRunnable);
        achatEdtPesan.setHint(getString(R.string.teks_tulispesan));
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }

    /////////////////lifecycle
    @Override
    protected void onResume() {
        super.onResume();
        //LocalBroadcastManager
        LocalBroadcastManager.getInstance(ChatActivity.this).registerReceiver(myBroadcastReceiver, new IntentFilter("registrationComplete"));
        // Both actions go to one receiver; a single unregisterReceiver removes all of its filters.
        LocalBroadcastManager.getInstance(ChatActivity.this).registerReceiver(myBroadcastReceiver, new IntentFilter("pushNotification"));
        // Refetches on every resume, because onPause emptied the adapter through clearData.
        chatPresenter.getChat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording still running (e.g. an incoming call) is cancelled: the microphone and the
        // timer are let go, and the next hold records afresh.
        if (mRecorder != null) {
            recordingStop(false);
        }
        // Emptying the rows here means the fetch in onResume starts from an empty list rather than
        // adding to old rows.
        clearData();
        resetMediaPlayer();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        resetMediaPlayer();
    }

    private void clearData() {
        achatRecyChat.removeAllViews();
        chatArrayList = new ArrayList<>();
        chatAdapter.removeAllData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After onPause has already unregistered, LocalBroadcastManager finds no entry for this
        // receiver and simply returns.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);
    }

    //////////////back to activity ride
    @Override
    public void onBackPressed() {
        Intent intent;
        if (sharedPreferences.getString("order_mode","").equals("RIDE")){
            intent = new Intent(this, MapsRideActivity.class);
        }else if (sharedPreferences.getString("order_mode","").equals("CAR")) {
            intent = new Intent(this, CarMainMapsActivity.class);
        }else if (sharedPreferences.getString("order_mode","").equals("FOOD")) {
            intent = new Intent(this, RestoMapsOrderActivity.class);
        }else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /////////////play record
    @Override
    public boolean isRecordingPlaying(String path) {
        // True only while the player is running and currentlyPlaying equals the given value.
        return isMediaPlayerPlaying() && currentlyPlaying.equals(path);
    }

    @Override
    public void playRecording(File audioFile, int pos) {
        if (isMediaPlayerPlaying()) {
            mediaPlayer.stop();

            if (!audioFile.getName().equals(currentlyPlaying)) {
                if (startPlayback(audioFile)) {
                    currentlyPlaying = audioFile.getName();
                    chatAdapter.notifyItemChanged(pos);
                }
            }
        } else {
            if (startPlayback(audioFile)) {
                currentlyPlaying = audioFile.getName();
                chatAdapter.notifyItemChanged(pos);
            }
        }
        // On completion the player is reset and every row is redrawn, so no row keeps a playing
        // state.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                resetMediaPlayer();
                chatAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void stopPlayRecord(int pos) {
        resetMediaPlayer();
        chatAdapter.notifyItemChanged(pos);
    }

    private boolean startPlayback(File audioFile) {
        // Resetting first puts the player back in its idle state, which setDataSource requires.
        resetMediaPlayer();
        try {
            FileInputStream fis = new FileInputStream(audioFile);
            FileDescriptor fd = fis.getFD();
            mediaPlayer.setDataSource(fd);
            // The player keeps its own reference to the descriptor, so the stream can be closed
            // before prepare.
            fis.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * If reset throws, the player is replaced with a new instance, so later calls always start
     * from a usable player.
     */
    private void resetMediaPlayer() {
        try {
            mediaPlayer.reset();
        } catch (IllegalStateException e) {
            mediaPlayer = new MediaPlayer();
        }
    }


    /**
     * isPlaying throws in some player states; that case counts as not playing.
     */
    private boolean isMediaPlayerPlaying() {
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }
}
