/*
 * Downloads an audio file into the app's recording folder on external storage through the system
 * DownloadManager, but only when no file of that name is already there. The user flag picks the
 * sent or received subfolder. The existence check and the download destination resolve to the same
 * path under the external storage root.
 */
package id.can.web.bos_mobile.Helper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import id.can.web.bos_mobile.R;

import java.io.File;

public class DownloadFile {

    /**
     * With user true the file goes under "/.sent/", otherwise under "/.reveived/". The leading dot
     * is kept exactly as written because both paths must match.
     */
    public void checkAndLoad(Context context, String urlFile, String sNamaFile, boolean user){
        String targetpath ;
        if(user){
            targetpath  = "/.sent/";
        }else{
            targetpath  = "/.reveived/";
        }
        File recordFile= new File(Environment.getExternalStorageDirectory()+"/"+context.getString(R.string.app_name)+"/RECORDING"+targetpath, sNamaFile);
        // Only a finished file counts as present. A download that is queued but not finished is
        // not seen, so calling again before it completes enqueues the same file again.
        if (!recordFile.exists()) {
            downloadFile(context,urlFile,sNamaFile,targetpath);
        }

    }
    private void downloadFile(Context context,String url,String snama,String targetpath) {
        DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // Allows Wi-Fi or mobile data but not roaming. The destination is relative to the public
        // external storage root, which is the same base used in checkAndLoad.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle(context.getString(R.string.app_name))
                .setDescription("Downloading Audio")
                .setDestinationInExternalPublicDir(getDirectoryPath(context)+"/RECORDING"+targetpath, snama);

        // If the download service is unavailable, the request is silently dropped.
        if (mgr != null) {
            mgr.enqueue(request);
        }
    }

    private String getDirectoryPath(Context context){
        return "/"+context.getString(R.string.app_name);
    }


}
