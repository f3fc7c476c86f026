/*
 * Declares callbacks to start or stop playing a recording at a list position, and to ask whether a
 * given file path is playing.
 */
package id.can.web.bos_mobile.Activity.chat.view;

import java.io.File;

public interface RecordView {
    void playRecording(File recordFile,int position);
    void stopPlayRecord(int position);
    boolean isRecordingPlaying(String filepath);
}
