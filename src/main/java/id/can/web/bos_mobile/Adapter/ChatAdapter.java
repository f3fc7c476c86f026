/*
 * Binds a list of chat messages to a RecyclerView using two row layouts: one for this user's
 * messages and one for the other party's. Each bind picks the layout from TYPE_HUMAN, then
 * branches on TYPE_FILE ("TEKS", "IMAGE", "VOICE") to show or hide the views inside the recycled
 * holder. Voice messages are looked up under external storage in app_name/RECORDING/.sent or
 * .reveived. If the file is absent, a DownloadFile is started and a CountDownTimer polls once a
 * second for up to 15 s, then rebinds the row. Playback is handed to the hosting context, used as
 * a RecordView, and setSingleData appends live messages without duplicating a TCH_ID.
 */
package id.can.web.bos_mobile.Adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import id.can.web.bos_mobile.Activity.chat.ViewImageActivity;
import id.can.web.bos_mobile.Activity.chat.view.RecordView;
import id.can.web.bos_mobile.Helper.ConvertDate;
import id.can.web.bos_mobile.Helper.DownloadFile;
import id.can.web.bos_mobile.Model.ModelChat;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The list is shared with the caller: setSingleData and updateLastUserData change the same
 * ArrayList instance that was passed in, while setAllData and removeAllData swap in another list.
 */
public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * These values are both the view types returned by getItemViewType and the case labels in
     * onBindViewHolder, so they must stay distinct.
     */
    private static final int TYPE_USER = 1;
    private static final int TYPE_TEMAN = 2;
    private ArrayList<ModelChat> chatArrayList;
    private Context context;
    /**
     * Play, stop and "is playing" queries for voice rows all go through this object, which is the
     * same instance as context.
     */
    private RecordView recordView;

    public ChatAdapter(ArrayList<ModelChat> alChatList, Context context) {
        this.chatArrayList = alChatList;
        this.context = context;
        // The constructor throws ClassCastException unless the supplied Context also implements
        // RecordView, so the adapter can only be created from such a host.
        this.recordView = (RecordView) context;
    }

    /**
     * Only TYPE_HUMAN 1 counts as this user; every other value is shown as the friend layout.
     * TYPE_USER and TYPE_TEMAN are also the case labels in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return
                chatArrayList.get(position).TYPE_HUMAN == 1 ?
        TYPE_USER :
                TYPE_TEMAN;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_TEMAN gets the user layout, matching getItemViewType, which
        // only ever returns the two constants.
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_TEMAN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_teman, parent, false);
            viewHolder = new ViewHolderTeman(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_saya, parent, false);
            viewHolder = new ViewHolderUser(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Each branch casts holder to the class that onCreateViewHolder built for the same view
        // type; the casts rely on getItemViewType giving the same answer in both calls.
        switch (getItemViewType(position)) {
            case TYPE_USER:
                // Switching on a String throws NullPointerException if TYPE_FILE is null. An
                // unknown value falls to default and leaves whatever visibility the recycled
                // holder last had.
                switch (chatArrayList.get(position).TYPE_FILE) {
                    // Every optional view is set explicitly because holders are reused: a row that
                    // last showed an image or voice note would otherwise keep those views visible.
                    case "TEKS":
                        ((ViewHolderUser) holder).tvPesan.setVisibility(View.VISIBLE);
                        ((ViewHolderUser) holder).linPesanSuara.setVisibility(View.GONE);
                        ((ViewHolderUser) holder).imgPesan.setVisibility(View.GONE);
                        ((ViewHolderUser) holder).imgBg.setVisibility(View.GONE);
                        ((ViewHolderUser) holder).imgsuaraToggle.setVisibility(View.GONE);
                        ((ViewHolderUser) holder).tvsuaraDurasi.setVisibility(View.GONE);
                        ((ViewHolderUser) holder).tvPesan.setText(chatArrayList.get(position).TCH_CHAT);
                        break;
                    case "IMAGE":
                        ((ViewHolderUser) holder).linPesanSuara.setVisibility(View.GONE);
                        ((ViewHolderUser) holder).tvPesan.setVisibility(View.GONE);
                        ((ViewHolderUser) holder).imgPesan.setVisibility(View.VISIBLE);
                        ((ViewHolderUser) holder).imgBg.setVisibility(View.VISIBLE);
                        ((ViewHolderUser) holder).imgsuaraToggle.setVisibility(View.GONE);
                        ((ViewHolderUser) holder).tvsuaraDurasi.setVisibility(View.GONE);
                        // The stored TCH_IMAGE is a name relative to URL_IMAGE_CHAT; the full URL
                        // is formed by plain concatenation.
                        Glide.with(context).load(ClientServer.URL_IMAGE_CHAT + chatArrayList.get(position).TCH_IMAGE).into(((ViewHolderUser) holder).imgPesan);
                        ((ViewHolderUser) holder).imgPesan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent viewImage = new Intent(context, ViewImageActivity.class);
                                viewImage.putExtra("data", chatArrayList.get(position).TCH_IMAGE);
                                context.startActivity(viewImage);
                            }
                        });
                        break;
                    case "VOICE":
                        ((ViewHolderUser) holder).linPesanSuara.setVisibility(View.VISIBLE);
                        ((ViewHolderUser) holder).tvPesan.setVisibility(View.GONE);
                        ((ViewHolderUser) holder).imgPesan.setVisibility(View.GONE);
                        ((ViewHolderUser) holder).imgBg.setVisibility(View.GONE);
                        // The local file name is TCH_VOICE with the "ORDER_ID_TCH_FROM__" prefix
                        // removed. For example, with ORDER_ID 12 and TCH_FROM 7, "12_7__rec.mp3"
                        // becomes "rec.mp3". The same name is used for the disk check, the
                        // download target and the playing-state lookup.
                        final String namaFile = chatArrayList.get(position).TCH_VOICE.replace(chatArrayList.get(position).ORDER_ID + "_" + chatArrayList.get(position).TCH_FROM + "__", "");

                        // Passing true selects the .sent folder, which holds this user's own
                        // recordings.
                        if (fileAda(namaFile, true)) {

                            // This path must match the one fileAda builds for terkirim == true, or
                            // the existence check and the playback file would disagree.
                            final File fileSuara = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name) + "/RECORDING/.sent/", namaFile);
                            Uri uriDivo = Uri.fromFile(fileSuara);

                            // Reading the duration can fail (missing metadata, an unreadable file,
                            // or parseInt on null). The catch below then skips the remaining
                            // visibility and icon updates in this block.
                            try {
                                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                mmr.setDataSource(context, uriDivo);
                                String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                int millSecond = Integer.parseInt(durationStr);
                                ((ViewHolderUser) holder).tvsuaraDurasi.setText(ConvertDate.convertMenit(TimeUnit.MILLISECONDS.toMinutes(millSecond) + ":" + TimeUnit.MILLISECONDS.toSeconds(millSecond)));
                                mmr.release();

                                ((ViewHolderUser) holder).imgsuaraToggle.setVisibility(View.VISIBLE);
                                ((ViewHolderUser) holder).tvsuaraDurasi.setVisibility(View.VISIBLE);
                                ((ViewHolderUser) holder).progressPusara.setVisibility(View.GONE);
                                ((ViewHolderUser) holder).imgsuaraToggle.setImageDrawable(ContextCompat.getDrawable(context, fileSuara.exists() ? (recordView.isRecordingPlaying(namaFile) ? R.drawable.ic_stop : R.drawable.ic_play_circle_outline) : R.drawable.ic_file_download_accent_36dp));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((ViewHolderUser) holder).imgsuaraToggle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (recordView.isRecordingPlaying(namaFile)) {
                                        recordView.stopPlayRecord(position);
                                    } else {
                                        recordView.playRecording(fileSuara, position);
                                    }
                                }
                            });
                        } else {

                            ((ViewHolderUser) holder).imgsuaraToggle.setVisibility(View.GONE);
                            ((ViewHolderUser) holder).progressPusara.setVisibility(View.VISIBLE);
                            ((ViewHolderUser) holder).tvsuaraDurasi.setVisibility(View.VISIBLE);

                            // Each bind that reaches this branch starts its own download and its
                            // own timer. A row rebound before the file lands will call
                            // checkAndLoad again.
                            DownloadFile downloadFile = new DownloadFile();
                            downloadFile.checkAndLoad(context, ClientServer.URL_IMAGE_CHAT + chatArrayList.get(position).TCH_VOICE, namaFile, true);

                            // The timer runs for 15000 ms with 1000 ms ticks, so it checks about
                            // 15 times. As soon as the file exists it stops and rebinds the row,
                            // which then takes the branch above and shows the duration and play
                            // icon.
                            CountDownTimer countDownTimer = new CountDownTimer(15000, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (fileAda(namaFile, true)) {
                                        this.cancel();
                                        notifyItemChanged(position);
                                    }
                                }

                                // Nothing happens when the 15 s run out: the row keeps its spinner
                                // until something rebinds it, which starts another download and
                                // timer.
                                @Override
                                public void onFinish() {

                                }
                            }.start();

                        }
                        break;
                    default:
                        break;
                }

                //set status chat
                ((ViewHolderUser) holder).imgStatus.setImageDrawable(
                        ContextCompat.getDrawable(context, chatArrayList.get(position).TCH_STATUS.equals("0") ?
                                R.drawable.ic_terkirim : R.drawable.ic_dibaca)
                );

                //set waktu mengirom
                ((ViewHolderUser) holder).tvTanggal.setText(ConvertDate.convertDate(chatArrayList.get(position).CREATED_AT));

                break;
            // The friend rows use an if/else chain instead of a switch, so an unmatched TYPE_FILE
            // falls through to the timestamp only, keeping the recycled view state.
            case TYPE_TEMAN:
                //set teman
                if (chatArrayList.get(position).TYPE_FILE.equals("TEKS")) {
                    ((ViewHolderTeman) holder).tvPesan.setVisibility(View.VISIBLE);
                    ((ViewHolderTeman) holder).linPesanSuara.setVisibility(View.GONE);
                    ((ViewHolderTeman) holder).imgPesan.setVisibility(View.GONE);
                    ((ViewHolderTeman) holder).imgBg.setVisibility(View.GONE);
                    ((ViewHolderTeman) holder).imgsuaraToggle.setVisibility(View.GONE);
                    ((ViewHolderTeman) holder).tvsuaraDurasi.setVisibility(View.GONE);
                    ((ViewHolderTeman) holder).tvPesan.setVisibility(View.VISIBLE);
                    ((ViewHolderTeman) holder).imgPesan.setVisibility(View.GONE);
                    ((ViewHolderTeman) holder).imgBg.setVisibility(View.GONE);
                    ((ViewHolderTeman) holder).tvPesan.setText(chatArrayList.get(position).TCH_CHAT);
                    ((ViewHolderTeman) holder).imgPesan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent viewImage = new Intent(context, ViewImageActivity.class);
                            viewImage.putExtra("data", chatArrayList.get(position).TCH_IMAGE);
                            context.startActivity(viewImage);
                        }
                    });
                } else if (chatArrayList.get(position).TYPE_FILE.equals("IMAGE")) {
                    ((ViewHolderTeman) holder).tvPesan.setVisibility(View.GONE);
                    ((ViewHolderTeman) holder).linPesanSuara.setVisibility(View.GONE);
                    ((ViewHolderTeman) holder).imgPesan.setVisibility(View.VISIBLE);
                    ((ViewHolderTeman) holder).imgBg.setVisibility(View.VISIBLE);
                    ((ViewHolderTeman) holder).tvTanggal.setTextColor(context.getResources().getColor(R.color.white));
                    ((ViewHolderTeman) holder).imgsuaraToggle.setVisibility(View.GONE);
                    ((ViewHolderTeman) holder).tvsuaraDurasi.setVisibility(View.GONE);
                    ((ViewHolderTeman) holder).imgPesan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent viewImage = new Intent(context, ViewImageActivity.class);
                            viewImage.putExtra("data", chatArrayList.get(position).TCH_IMAGE);
                            context.startActivity(viewImage);
                        }
                    });
                    // The listener is attached before Glide starts loading, so a tap works even
                    // while the image is still loading.
                    Glide.with(context).load(ClientServer.URL_IMAGE_CHAT + chatArrayList.get(position).TCH_IMAGE).into(((ViewHolderTeman) holder).imgPesan);

                } else if (chatArrayList.get(position).TYPE_FILE.equals("VOICE")) {
                    ((ViewHolderTeman) holder).tvPesan.setVisibility(View.GONE);
                    ((ViewHolderTeman) holder).linPesanSuara.setVisibility(View.VISIBLE);
                    ((ViewHolderTeman) holder).imgPesan.setVisibility(View.GONE);
                    ((ViewHolderTeman) holder).imgBg.setVisibility(View.GONE);

                    //setting voice
                    ((ViewHolderTeman) holder).imgsuaraToggle.setVisibility(View.VISIBLE);
                    ((ViewHolderTeman) holder).tvsuaraDurasi.setVisibility(View.VISIBLE);
                    final String namaFile = chatArrayList.get(position).TCH_VOICE.replace(chatArrayList.get(position).ORDER_ID + "_" + chatArrayList.get(position).TCH_FROM + "__", "");

                    // Passing false selects the .reveived folder; this spelling is the actual
                    // directory name and must match fileAda.
                    if (fileAda(namaFile, false)) {
                        final File fileSuara = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name) + "/RECORDING/.reveived/", namaFile);
                        Uri uriDivo = Uri.fromFile(fileSuara);

                        try {
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(context, uriDivo);
                            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            int millSecond = Integer.parseInt(durationStr);
                            ((ViewHolderTeman) holder).tvsuaraDurasi.setText(ConvertDate.convertMenit(TimeUnit.MILLISECONDS.toMinutes(millSecond) + ":" + TimeUnit.MILLISECONDS.toSeconds(millSecond)));
                            mmr.release();

                            ((ViewHolderTeman) holder).imgsuaraToggle.setVisibility(View.VISIBLE);
                            ((ViewHolderTeman) holder).tvsuaraDurasi.setVisibility(View.VISIBLE);
                            ((ViewHolderTeman) holder).progressPusara.setVisibility(View.GONE);
                            ((ViewHolderTeman) holder).imgsuaraToggle.setImageDrawable(ContextCompat.getDrawable(context, fileSuara.exists() ? (recordView.isRecordingPlaying(namaFile) ? R.drawable.ic_stop : R.drawable.ic_play_circle_outline) : R.drawable.ic_file_download_accent_36dp));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((ViewHolderTeman) holder).imgsuaraToggle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (recordView.isRecordingPlaying(namaFile)) {
                                    recordView.stopPlayRecord(position);
                                } else {
                                    recordView.playRecording(fileSuara, position);
                                }
                            }
                        });
                    } else {

                        ((ViewHolderTeman) holder).imgsuaraToggle.setVisibility(View.GONE);
                        ((ViewHolderTeman) holder).progressPusara.setVisibility(View.VISIBLE);
                        ((ViewHolderTeman) holder).tvsuaraDurasi.setVisibility(View.VISIBLE);

                        DownloadFile downloadFile = new DownloadFile();
                        // The download target folder flag is false here, matching the .reveived
                        // lookup the timer polls.
                        downloadFile.checkAndLoad(context, ClientServer.URL_IMAGE_CHAT + chatArrayList.get(position).TCH_VOICE, namaFile, false);

                        // Same 15 × 1 s polling as for sent voice notes, but it checks the
                        // received folder before rebinding the row.
                        CountDownTimer countDownTimer = new CountDownTimer(15000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (fileAda(namaFile, false)) {
                                    this.cancel();
                                    notifyItemChanged(position);
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        }.start();

                    }
                }
                //----tanggal-------
                ((ViewHolderTeman) holder).tvTanggal.setText(ConvertDate.convertDate(chatArrayList.get(position).CREATED_AT));
                break;
        }
    }

    /**
     * Builds external storage + "/" + app_name + "/RECORDING" + "/.sent/" or "/.reveived/" + name
     * and reports only whether that file exists. Each call does a fresh disk check, and the
     * polling timers rely on that.
     */
    private boolean fileAda(String namaFIle, boolean terkirim) {
        String targetpath = terkirim ? "/.sent/" : "/.reveived/";
        File f = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name) + "/RECORDING" + targetpath, namaFIle);
        return f.exists();
    }

    @Override
    public int getItemCount() {
        return chatArrayList.size();
    }

    /**
     * This replaces the list reference and redraws every row; the old list is no longer touched by
     * the adapter.
     */
    public void setAllData(ArrayList<ModelChat> alDataChat) {
        this.chatArrayList = alDataChat;
        notifyDataSetChanged();
    }

    /**
     * A message is appended only if no existing entry has the same TCH_ID. The scan compares with
     * equals on every item, so a null TCH_ID in the list throws. After appending, if the new
     * message is from the friend (TYPE_HUMAN 2) and the message just before it is this user's with
     * status "0", that earlier message is marked read. For example, [user msg status "0"] plus a
     * friend reply gives size 2, so index 0 becomes status "1".
     */
    public void setSingleData(ModelChat modelChat) {
        boolean adaDataSama = false;
        // The for-each loop already does nothing on an empty list, so this size check does not
        // change the result.
        if (chatArrayList.size() > 0) {
            for (ModelChat s : chatArrayList) {
                if (s.TCH_ID.equals(modelChat.TCH_ID)) {
                    adaDataSama = true;
                }
            }
        }
        if (!adaDataSama) {
            this.chatArrayList.add(modelChat);
            notifyDataSetChanged();
            // At least two entries are needed so that size - 2 points to the message that precedes
            // the one just added.
            if (chatArrayList.size() >= 2) {
                if (modelChat.TYPE_HUMAN == 2) {
                    ModelChat modelUpdate = chatArrayList.get(chatArrayList.size() - 2);
                    if (modelUpdate.TYPE_HUMAN == 1) {
                        if (modelUpdate.TCH_STATUS.equals("0")) {
                            updateLastUserData(modelUpdate, chatArrayList.size() - 2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the entry at index i with a new ModelChat that copies eleven fields and sets
     * TCH_STATUS to "1". The object passed in is left unchanged, so other references to it keep
     * status "0". Only row i is redrawn.
     */
    private void updateLastUserData(ModelChat modelUpdate, int i) {

        ModelChat dataUpadte = new ModelChat();
        dataUpadte.TYPE_HUMAN = modelUpdate.TYPE_HUMAN;
        dataUpadte.TCH_STATUS = "1";
        dataUpadte.TCH_ID = modelUpdate.TCH_ID;
        dataUpadte.TYPE_FILE = modelUpdate.TYPE_FILE;
        dataUpadte.TCH_VOICE = modelUpdate.TCH_VOICE;
        dataUpadte.TCH_IMAGE = modelUpdate.TCH_IMAGE;
        dataUpadte.CREATED_AT = modelUpdate.CREATED_AT;
        dataUpadte.ORDER_ID = modelUpdate.ORDER_ID;
        dataUpadte.TCH_TO = modelUpdate.TCH_TO;
        dataUpadte.TCH_FROM = modelUpdate.TCH_FROM;
        dataUpadte.UPDATED_AT = modelUpdate.UPDATED_AT;
        dataUpadte.TCH_CHAT = modelUpdate.TCH_CHAT;

        chatArrayList.set(i, dataUpadte);
        notifyItemChanged(i);
    }

    /**
     * List.contains uses ModelChat.equals rather than the TCH_ID comparison in setSingleData, so
     * the two checks for "already present" can disagree.
     */
    public boolean isAlredyData(ModelChat modelChat) {
        return chatArrayList.contains(modelChat);
    }

    /**
     * A fresh empty list is installed, so the list originally given to the constructor or to
     * setAllData is not cleared.
     */
    public void removeAllData() {
        this.chatArrayList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Holds the views of item_chat_saya. Unlike the friend holder, it has imgStatus for the sent
     * or read indicator.
     */
    private class ViewHolderUser extends RecyclerView.ViewHolder {
        private ImageView imgStatus;
        private ProgressBar progressPusara;
        private LinearLayout linPesanSuara;
        private TextView tvsuaraDurasi;
        private ImageView imgsuaraToggle;
        private ImageView imgBg;
        private ImageView imgPesan;
        private TextView tvPesan;
        private TextView tvTanggal;

        ViewHolderUser(View itemView) {
            super(itemView);
            imgStatus = itemView.findViewById(R.id.ichatsaya_img_status);
            progressPusara = itemView.findViewById(R.id.ichatsaya_progress_psuara);
            linPesanSuara = itemView.findViewById(R.id.ichatsaya_lin_psuara);
            tvsuaraDurasi = itemView.findViewById(R.id.ichatsaya_tv_psuara_durasi);
            imgsuaraToggle = itemView.findViewById(R.id.ichatsaya_img_psuara_toggle);
            imgBg = itemView.findViewById(R.id.ichatsaya_img_bg);
            imgPesan = itemView.findViewById(R.id.ichatsaya_img_pesan);
            tvPesan = itemView.findViewById(R.id.ichatsaya_tv_pesan);
            tvTanggal = itemView.findViewById(R.id.ichatsaya_tv_waktu);
        }
    }

    /**
     * Holds the views of item_chat_teman. It has no status icon, so the friend branch of
     * onBindViewHolder never sets one.
     */
    private class ViewHolderTeman extends RecyclerView.ViewHolder {
        private ProgressBar progressPusara;
        private LinearLayout linPesanSuara;
        private TextView tvsuaraDurasi;
        private ImageView imgsuaraToggle;
        private ImageView imgPesan;
        private TextView tvPesan;
        private ImageView imgBg;
        private TextView tvTanggal;

        ViewHolderTeman(View itemView) {
            super(itemView);
            progressPusara = itemView.findViewById(R.id.ichatteman_progress_psuara);
            linPesanSuara = itemView.findViewById(R.id.ichatteman_lin_psuara);
            tvsuaraDurasi = itemView.findViewById(R.id.ichatteman_tv_psuara_durasi);
            imgsuaraToggle = itemView.findViewById(R.id.ichatteman_img_psuara_toggle);
            imgPesan = itemView.findViewById(R.id.ichatteman_img_pesan);
            tvPesan = itemView.findViewById(R.id.ichatteman_tv_pesan);
            imgBg = itemView.findViewById(R.id.ichatteman_img_bg);
            tvTanggal = itemView.findViewById(R.id.ichatteman_tv_waktu);
        }
    }
}
