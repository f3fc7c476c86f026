/*
 * Declares the callbacks a chat screen implements to hear when message loading, text sending or
 * file sending starts, succeeds or fails, and when a notification message arrives.
 */
package id.can.web.bos_mobile.Activity.chat.view;

import id.can.web.bos_mobile.Model.ModelChat;

import java.util.ArrayList;

public interface ChatView {
    void getPesan();
    void selesaigetPesan(ArrayList<ModelChat> listChat);
    void errorGetPesan(String msgErr);
    void onFaileSend(String msgErr);
    void onSuccessSendFile(ModelChat modelChat);
    void onFailureSendFile(String msgErr);
    void callbackNotif(ModelChat modelChat);
    void onSend();
    void onSendFile();
    void onSuccessSend(ModelChat modelChat);
}
