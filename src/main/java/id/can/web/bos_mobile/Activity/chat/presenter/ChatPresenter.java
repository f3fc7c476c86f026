/*
 * Runs the chat screen for one order. It reads the order, driver and user identifiers and the
 * login credentials from the "TAXI" shared preferences once, when the presenter is built. It then
 * makes asynchronous Retrofit calls to fetch messages, send text, voice or image messages, and
 * mark messages as read. JSON replies and push payloads are turned into ModelChat records, which
 * go back to the hosting activity through its ChatView interface. Each public call first tells the
 * view that work has started (getPesan, onSend or onSendFile), and the matching success or failure
 * callback follows when the response or failure arrives.
 */
package id.can.web.bos_mobile.Activity.chat.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import id.can.web.bos_mobile.Activity.chat.view.ChatView;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Helper.HelperResponseCode;
import id.can.web.bos_mobile.Model.ModelChat;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatPresenter {
    /**
     * Points to the same object as myActivity, cast once in the constructor. Every result and
     * error from this presenter reaches the screen through this reference.
     */
    private ChatView chatView;
    private ApiServiceServer apiServiceServer;

    /**
     * Loaded only in the constructor, so a later change to the preferences is not seen until a new
     * presenter is created. userId and sUsername are read from the same "USERNAME" key, so they
     * always hold the same value.
     */
    private String orderId, driverId, userId;
    private Activity myActivity;

    /**
     * Sent as the action argument of the API calls, so one endpoint can tell a send from a fetch;
     * bacaPesan uses a local "read" value in the same way.
     */
    private static final String TYPE_SEND = "send";
    private static final String TYPE_GET  = "get";

    /**
     * Username and token that go with every request as credentials; a missing preference gives an
     * empty string, which is sent unchanged.
     */
    private String sUsername, sLoginToken;

    /**
     * The activity must implement ChatView, or the cast below throws ClassCastException. The
     * Retrofit service is taken from ClientServer here, so every call on this presenter uses that
     * one instance.
     */
    public ChatPresenter(Activity activity) {
        this.myActivity        = activity;
        this.chatView          = (ChatView) activity;
        this.apiServiceServer = ClientServer.getInstanceRetrofit();

        SharedPreferences sharedPreferences = activity.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        this.orderId      = sharedPreferences.getString("kode_order", "");
        this.driverId     = sharedPreferences.getString(Config.driver_id, "");
        this.userId       = sharedPreferences.getString("USERNAME", "");

        sUsername         = sharedPreferences.getString("USERNAME", "");
        sLoginToken         = sharedPreferences.getString("TOKEN", "");

    }

    /**
     * Fetches every message of the stored order and sends them to the view as one list. An empty
     * list is reported through errorGetPesan rather than selesaigetPesan.
     */
    public void getChat(){
        chatView.getPesan();
        try {
            JSONObject paramObject = new JSONObject();
            // The order id is wrapped in a JSON string; for order "A1" the request carries
            // {"order_id":"A1"}.
            paramObject.put("order_id", orderId);
            String data  = paramObject.toString();

            apiServiceServer.getPesan(sUsername, sLoginToken, TYPE_GET, data)
                    .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // A response must pass three checks in order: an HTTP success status, the
                    // helper mapping the status code to "aman", and a JSON body whose "error" flag
                    // is false. A failure at any of the three goes to errorGetPesan.
                    if (response.isSuccessful()){
                        String cek = HelperResponseCode.cekCode(String.valueOf(response.code()));
                        if (cek.equals("aman")){
                            try {
                                ArrayList<ModelChat> arrayList =  new ArrayList<>();
                                JSONObject jsonObject = null;
                                if (response.body() != null) {
                                    // The body stream can be read only once, so its text is parsed
                                    // right here. A missing body leaves jsonObject null, and then
                                    // no view callback runs at all.
                                    jsonObject = new JSONObject(response.body().string());
                                }
                                if (jsonObject != null) {
                                    // The default is true, so a reply without an "error" key
                                    // counts as a failure and takes the errorGetPesan branch.
                                    if (!jsonObject.optBoolean("error", true)){
                                        JSONArray arrayChat = jsonObject.getJSONArray("data");
                                        // An empty "data" array is treated like a server error,
                                        // and the view gets the "actual" text from the reply.
                                        if (arrayChat.length() > 0){
                                            // baca pesan
                                            bacaPesan();

                                            for (int i = 0; i < arrayChat.length(); i++){
                                                JSONObject objectChat = arrayChat.getJSONObject(i);
                                                ModelChat modelChat = new ModelChat();
                                                modelChat.TCH_ID   = objectChat.optString("TCH_ID", "");
                                                modelChat.ORDER_ID = objectChat.optString("ORDER_ID", "");
                                                modelChat.TCH_FROM = objectChat.optString("TCH_FROM", "");
                                                modelChat.TCH_TO   = objectChat.optString("TCH_TO", "");
                                                modelChat.TCH_CHAT = objectChat.optString("TCH_CHAT", "");
                                                modelChat.TCH_VOICE = objectChat.optString("TCH_VOICE", "");
                                                modelChat.TCH_IMAGE = objectChat.optString("TCH_IMAGE", "");
                                                modelChat.CREATED_AT = objectChat.optString("CREATED_AT", "");
                                                modelChat.UPDATED_AT = objectChat.optString("UPDATED_AT", "");
                                                // A missing status defaults to "0", the same value
                                                // the send methods give to messages created locally.
                                                modelChat.TCH_STATUS = objectChat.optString("TCH_STATUS", "0");
                                                // jenis file
                                                if (!objectChat.optString("TCH_CHAT", "").isEmpty()){
                                                    modelChat.TYPE_FILE = "TEKS";
                                                }else if (!objectChat.optString("TCH_VOICE", "").isEmpty()){
                                                    modelChat.TYPE_FILE = "VOICE";
                                                }else if (!objectChat.optString("TCH_IMAGE", "").isEmpty()){
                                                    modelChat.TYPE_FILE = "IMAGE";
                                                }else {
                                                    modelChat.TYPE_FILE = "TEKS";
                                                }

                                                // A message counts as the user's own (1) only when
                                                // its sender equals the stored username; every other
                                                // sender, including an empty one, gives 2. With
                                                // sUsername "budi", a TCH_FROM of "budi" gives 1 and
                                                // "drv7" gives 2.
                                                if (objectChat.optString("TCH_FROM", "").equals(sUsername)){
                                                    modelChat.TYPE_HUMAN = 1;
                                                }else {
                                                    modelChat.TYPE_HUMAN = 2;
                                                }
                                                arrayList.add(modelChat);
                                            }
                                            // The list keeps the order of the server's "data"
                                            // array; no sorting is done here.
                                            chatView.selesaigetPesan(arrayList);
                                        }else {
                                            chatView.errorGetPesan(jsonObject.optString("actual", ""));
                                        }
                                    }else {
                                        chatView.errorGetPesan(jsonObject.optString("actual", ""));
                                    }
                                }
                            } catch (JSONException e) {
                                // On a parse or read error, only the stack trace is printed, and
                                // no ChatView method is called after the earlier getPesan.
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            // The helper's result for the code is passed to the view as the
                            // message text.
                            String sMsgRespon = HelperResponseCode.cekCode(String.valueOf(response.code()));
                            chatView.errorGetPesan(sMsgRespon);
                        }
                    }else {
                        String sMsgRespon = HelperResponseCode.cekCode(String.valueOf(response.code()));
                        chatView.errorGetPesan(sMsgRespon);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // Retrofit calls onFailure when no HTTP response was obtained, for example a
                    // network error. The user sees the generic internet error string.
                    chatView.errorGetPesan(myActivity.getString(R.string.error_get_data_internet));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            myActivity.getString(R.string.error_get_data_internet);
        }
    }

    /**
     * Sends one text message. On success it builds the ModelChat locally from the sent values and
     * the id the server returns, rather than fetching the list again.
     */
    public void sendChatTeks(final String sTeksChat){

        // Called before the request is queued, so the view can show its sending state before any
        // callback runs.
        chatView.onSend();
        // The argument order is orderId, userId, then driverId; the file-sending methods pass
        // these values in the same order.
        apiServiceServer.kirimPesanTeks(sUsername, sLoginToken, TYPE_SEND, orderId, userId, driverId, sTeksChat)
                .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (response.isSuccessful()){
                        String cek = HelperResponseCode.cekCode(String.valueOf(response.code()));
                        if (cek.equals("aman")){
                            try {
                                JSONObject jsonObject = null;
                                // The assert is only checked when assertions are enabled;
                                // otherwise a null body would throw NullPointerException on the
                                // next line.
                                assert response.body() != null;
                                jsonObject = new JSONObject(response.body().string());
                                if (!jsonObject.optBoolean("error", true)){
                                    ModelChat modelChat = new ModelChat();
                                    // The timestamp comes from the device clock at the moment the
                                    // reply arrives, formatted as year-month-day and 24-hour time.
                                    // It can differ from the server's own CREATED_AT for the same
                                    // message.
                                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    final Date date = new Date();
                                    // The server's new message id comes back under "id_chat"; if
                                    // it is missing, the id is an empty string.
                                    modelChat.TCH_ID    = jsonObject.optString("id_chat", "");
                                    modelChat.ORDER_ID  = orderId;
                                    // The sender is always this user and the receiver the stored
                                    // driver, so TYPE_HUMAN is fixed to 1 below and needs no
                                    // username comparison.
                                    modelChat.TCH_FROM  = userId;
                                    modelChat.TCH_TO    = driverId;
                                    modelChat.TCH_CHAT  = sTeksChat;
                                    modelChat.TCH_VOICE = "";
                                    modelChat.TCH_IMAGE = "";
                                    modelChat.CREATED_AT = simpleDateFormat.format(date);
                                    modelChat.UPDATED_AT = simpleDateFormat.format(date);
                                    modelChat.TYPE_HUMAN = 1; // pengirim
                                    modelChat.TYPE_FILE = "TEKS";
                                    modelChat.TCH_STATUS = "0";

                                    chatView.onSuccessSend(modelChat);
                                }else {
                                    // berhasil tapi ada pesan error
                                    String msg = jsonObject.optString("msg", "");
                                    chatView.onFaileSend(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            // berhasil tapi ada pesan error
                            String sMsgRespon = HelperResponseCode.cekCode(String.valueOf(response.code()));
                            chatView.onFaileSend(sMsgRespon);
                        }
                    }else {
                        String sMsgRespon = HelperResponseCode.cekCode(String.valueOf(response.code()));
                        chatView.onFaileSend(sMsgRespon);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    chatView.onFaileSend(myActivity.getString(R.string.error_get_data_internet));
                }
            });
    }

    /**
     * Uploads a voice recording as a multipart request. With a null file, the file part stays null
     * and the identifiers are still sent.
     */
    public void sendChatVoice(File file){
        chatView.onSendFile();
        MultipartBody.Part body = null;

        if (file != null) {
            // The whole file becomes the request body. It is attached under the form field "voice"
            // and keeps the file's own name.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            body = MultipartBody.Part.createFormData("voice", file.getName(), requestFile);
        }

        // The identifiers are sent as separate text/plain parts, because a multipart request
        // cannot mix in plain form fields.
        RequestBody rbOrderId  = RequestBody.create(MediaType.parse("text/plain"), orderId);
        RequestBody rbDriverId = RequestBody.create(MediaType.parse("text/plain"), driverId);
        RequestBody rbUserId   = RequestBody.create(MediaType.parse("text/plain"), userId);

        apiServiceServer.kirimPesanVoice(sUsername, sLoginToken, TYPE_SEND, rbOrderId, rbUserId, rbDriverId, body)
                .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (response.isSuccessful()){
                        String cek = HelperResponseCode.cekCode(String.valueOf(response.code()));
                        if (cek.equals("aman")){
                            try {
                                JSONObject jsonObject = null;
                                assert response.body() != null;
                                jsonObject = new JSONObject(response.body().string());
                                if (!jsonObject.optBoolean("error", true)){
                                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    final Date date = new Date();
                                    ModelChat modelChat = new ModelChat();
                                    modelChat.TCH_ID    = jsonObject.optString("id_chat", "");
                                    modelChat.ORDER_ID  = orderId;
                                    modelChat.TCH_FROM  = userId;
                                    modelChat.TCH_TO    = driverId;
                                    modelChat.TCH_CHAT  = "";
                                    modelChat.TCH_IMAGE = "";
                                    modelChat.TCH_STATUS = "0";
                                    // The server's stored file reference from "file" is kept in
                                    // TCH_VOICE, so the new message points at the uploaded copy
                                    // and not at the local recording.
                                    modelChat.TCH_VOICE = jsonObject.optString("file", "");
                                    modelChat.CREATED_AT = simpleDateFormat.format(date);
                                    modelChat.UPDATED_AT = simpleDateFormat.format(date);
                                    modelChat.TYPE_HUMAN = 1; // pengirim
                                    modelChat.TYPE_FILE = "VOICE";

                                    // The file-send callbacks are separate from the text-send
                                    // ones, so the view can handle upload progress on its own.
                                    chatView.onSuccessSendFile(modelChat);
                                }else {
                                    // berhasil tapi ada pesan error
                                    String msg = jsonObject.optString("msg", "");
                                    chatView.onFailureSendFile(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            // berhasil tapi ada pesan error
                            String sMsgRespon = HelperResponseCode.cekCode(String.valueOf(response.code()));
                            chatView.onFailureSendFile(sMsgRespon);
                        }
                    }else {
                        String sMsgRespon = HelperResponseCode.cekCode(String.valueOf(response.code()));
                        chatView.onFailureSendFile(sMsgRespon);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    chatView.onFailureSendFile(myActivity.getString(R.string.error_get_data_internet));
                }
            });
    }

    /**
     * Same flow as sendChatVoice, but the file goes under the form field "image" and the reply's
     * "file" value ends up in TCH_IMAGE.
     */
    public void sendChatImage(File file){
        chatView.onSendFile();
        MultipartBody.Part body = null;

        if (file != null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The field name must match what the server reads for images; it differs from the
            // "voice" field used for recordings.
            body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        }

        RequestBody rbOrderId  = RequestBody.create(MediaType.parse("text/plain"), orderId);
        RequestBody rbDriverId = RequestBody.create(MediaType.parse("text/plain"), driverId);
        RequestBody rbUserId   = RequestBody.create(MediaType.parse("text/plain"), userId);

        apiServiceServer.kirimPesanImage(sUsername, sLoginToken, TYPE_SEND, rbOrderId, rbUserId, rbDriverId, body)
                .enqueue(new Callback<ResponseBody>() {
                @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (response.isSuccessful()){
                        String cek = HelperResponseCode.cekCode(String.valueOf(response.code()));
                        if (cek.equals("aman")){
                            try {
                                JSONObject jsonObject = null;
                                assert response.body() != null;
                                jsonObject = new JSONObject(response.body().string());
                                if (!jsonObject.optBoolean("error", true)){
                                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    final Date date = new Date();

                                    ModelChat modelChat = new ModelChat();
                                    modelChat.TCH_ID = jsonObject.optString("id_chat", "");
                                    modelChat.ORDER_ID = orderId;
                                    modelChat.TCH_FROM = userId;
                                    modelChat.TCH_TO   = driverId;
                                    modelChat.TCH_CHAT  = "";
                                    modelChat.TCH_VOICE = "";
                                    modelChat.TCH_STATUS = "0";
                                    // The uploaded image's reference comes from the reply, as with
                                    // voice; an empty value leaves TCH_IMAGE empty while TYPE_FILE
                                    // is still IMAGE.
                                    modelChat.TCH_IMAGE = jsonObject.optString("file", "");
                                    modelChat.CREATED_AT = simpleDateFormat.format(date);
                                    modelChat.UPDATED_AT = simpleDateFormat.format(date);
                                    modelChat.TYPE_HUMAN = 1; // pengirim
                                    modelChat.TYPE_FILE = "IMAGE";

                                    chatView.onSuccessSendFile(modelChat);
                                }else {
                                    String msg = jsonObject.optString("msg", "");
                                    chatView.onFailureSendFile(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            // The text for a non-"aman" code comes from the same helper in every
                            // method, so error wording stays the same across fetch and send.
                            String msg = HelperResponseCode.cekCode(String.valueOf(response.code()));
                            chatView.onFailureSendFile(msg);
                        }
                    }else {
                        String msg = HelperResponseCode.cekCode(String.valueOf(response.code()));
                        chatView.onFailureSendFile(msg);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    chatView.onFailureSendFile(myActivity.getString(R.string.error_get_data_internet));
                }
            });
    }

    /**
     * Shows a camera-or-gallery chooser, but only when the permission helper returns true. When it
     * returns false, no dialog appears.
     */
    public void popupPilihFoto(){
        Data.mintaijikameradanpenyimpanan(myActivity);
        if (Data.mintaijikameradanpenyimpanan(myActivity)){
            // The order of these items sets the `which` index below: 0 is the camera and 1 is the
            // gallery.
            CharSequence[] dialogItem = {myActivity.getString(R.string.kamera), myActivity.getString(R.string.galeri)};
            AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
            builder.setTitle("Tentukan Pilihan Anda");

            builder.setItems(dialogItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // request codes for camera and gallery results
                    switch (which) {
                        case 0:
                            // EasyImage starts the camera from the activity. The chosen picture
                            // goes back to the activity, not to this presenter, and it has to call
                            // sendChatImage itself.
                            EasyImage.openCamera(myActivity, 7459);
                            break;
                        case 1:
                            EasyImage.openGallery(myActivity, 7458);
                            break;
                    }
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Turns one pushed message into a ModelChat with the same field mapping and type rules as
     * getChat. It hands the message to the view, then marks the order's messages as read.
     */
    public void mendapatNotif(JSONObject payload_notification){
        ModelChat modelChat = new ModelChat();
        try {
            // The payload must hold a "data" object. If it does not, getJSONObject throws, the
            // catch prints the trace, and the view is not called.
            JSONObject objectChat = payload_notification.getJSONObject("data");
            modelChat.TCH_ID    = objectChat.optString("TCH_ID", "");
            modelChat.ORDER_ID  = objectChat.optString("ORDER_ID", "");
            modelChat.TCH_FROM  = objectChat.optString("TCH_FROM", "");
            modelChat.TCH_TO    = objectChat.optString("TCH_TO", "");
            modelChat.TCH_CHAT  = objectChat.optString("TCH_CHAT", "");
            modelChat.TCH_VOICE = objectChat.optString("TCH_VOICE", "");
            modelChat.TCH_IMAGE = objectChat.optString("TCH_IMAGE", "");
            modelChat.CREATED_AT = objectChat.optString("CREATED_AT", "");
            modelChat.UPDATED_AT = objectChat.optString("UPDATED_AT", "");
            modelChat.TCH_STATUS = objectChat.optString("TCH_STATUS", "0");
            // jenis file
            if (!objectChat.optString("TCH_CHAT", "").isEmpty()){
                modelChat.TYPE_FILE = "TEKS";
            }else if (!objectChat.optString("TCH_VOICE", "").isEmpty()){
                modelChat.TYPE_FILE = "VOICE";
            }else if (!objectChat.optString("TCH_IMAGE", "").isEmpty()){
                modelChat.TYPE_FILE = "IMAGE";
            }else {
                modelChat.TYPE_FILE = "TEKS";
            }
            // A pushed message from this same user still gets 1, so the view can place it on the
            // sender's side.
            if (objectChat.optString("TCH_FROM", "").equals(sUsername)){
                modelChat.TYPE_HUMAN = 1;
            }else {
                modelChat.TYPE_HUMAN = 2;
            }
            // The view is updated before the read request is sent, so the new message shows
            // whether or not marking it read succeeds.
            chatView.callbackNotif(modelChat);
            // baca pesan
            bacaPesan();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the stored order's messages as read on the server. It does not wait: both callbacks
     * are empty, and no result or error reaches the view. It passes userId where the other calls
     * pass sUsername; both come from the same preference, so they match.
     */
    private void bacaPesan(){
        JSONObject paramObject                  = new JSONObject();

        try {
            // Uses the same {"order_id": ...} body as getChat, so the read update covers the whole
            // order and not single message ids.
            paramObject.put("order_id", orderId);

            String raw                              = paramObject.toString();
            String TYPE_READ                            = "read";

            apiServiceServer.bacaPesan(userId, sLoginToken, TYPE_READ, raw).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
