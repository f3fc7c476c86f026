/*
 * Static helpers with no shared state. They format currency and durations, normalise times, and
 * request missing runtime permissions. They also read the screen width and recursively delete the
 * app's recording folder on external storage. Each permission helper returns true only when all of
 * its permissions are already granted. Otherwise it starts an asynchronous request with code 443
 * and returns false, and the user's answer later arrives in the calling activity's
 * permission-result callback.
 */
package id.can.web.bos_mobile.Helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import id.can.web.bos_mobile.R;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Data {

    /**
     * Formats the amount as currency for the Indonesian locale. A null amount throws
     * NullPointerException.
     */
    public static String convertRupiah(Number x) {
        Locale localeID = new Locale("in", "ID");
        NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);
        return formatRupiah.format(x.doubleValue());
    }

    /**
     * Checks fine and coarse location and asks only for the ones not yet granted. The context is
     * cast to Activity, so passing any other Context throws ClassCastException once a request is
     * needed.
     */
    public static boolean mintaijinmaps(Context context) {

        int permissionFINELOCATION = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionMapsCoarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> listPermissionsNeed = new ArrayList<>();
        if (permissionFINELOCATION != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionMapsCoarse != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.ACCESS_COARSE_LOCATION);


        if (!listPermissionsNeed.isEmpty()) {
            // Every permission helper here uses request code 443, so the result callback can only
            // tell the requests apart by the permission names it receives.
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeed.toArray(new String[listPermissionsNeed.size()]), 443);

            // False means the request has just been shown, not that it was denied; the caller must
            // retry its action after the callback.
            return false;
        } else {
            return true;
        }

    }

    /**
     * Same pattern as the location check, for audio recording only.
     */
    public static boolean mintaijinrecord(Context context) {

        int RECORD_AUDIO = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        List<String> listPermissionsNeed = new ArrayList<>();
        if (RECORD_AUDIO != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.RECORD_AUDIO);


        if (!listPermissionsNeed.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeed.toArray(new String[listPermissionsNeed.size()]), 443);

            return false;
        } else {
            return true;
        }

    }

    /**
     * Same pattern as the location check, for placing phone calls only.
     */
    public static boolean mintaijintelepon(Context context) {

        int permissionCALL = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeed = new ArrayList<>();
        if (permissionCALL != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.CALL_PHONE);


        if (!listPermissionsNeed.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeed.toArray(new String[listPermissionsNeed.size()]), 443);

            return false;
        } else {
            return true;
        }

    }


    /**
     * Camera, read storage and write storage are checked together. If any one is missing, only the
     * missing ones are requested and false is returned.
     */
    public static boolean mintaijikameradanpenyimpanan(Context context) {

        int camera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int r_penyimpanan = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int w_penyimpanan = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeed = new ArrayList<>();
        if (camera != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.CAMERA);
        if (r_penyimpanan != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (w_penyimpanan != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!listPermissionsNeed.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeed.toArray(new String[listPermissionsNeed.size()]), 443);

            return false;
        } else {
            return true;
        }

    }

    /**
     * Requests every missing permission used by the helpers above in one dialog. It returns
     * nothing, so callers cannot learn whether a request was started.
     */
    public static void mintaijisemua(Context context) {

        int permissionFINELOCATION = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionMapsCoarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int camera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int r_penyimpanan = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int w_penyimpanan = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int call_phone = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        int RECORD_AUDIO = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);

        List<String> listPermissionsNeed = new ArrayList<>();
        if (permissionFINELOCATION != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionMapsCoarse != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (camera != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.CAMERA);
        if (RECORD_AUDIO != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.RECORD_AUDIO);
        if (r_penyimpanan != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (w_penyimpanan != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (call_phone != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.CALL_PHONE);
        if (RECORD_AUDIO != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeed.add(Manifest.permission.RECORD_AUDIO);

        if (!listPermissionsNeed.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeed.toArray(new String[listPermissionsNeed.size()]), 443);

        }
    }


    /**
     * Normalises a time string through parse and format with the pattern HH:mm, so "9:5" becomes
     * "09:05". Parsing reads only a leading match, so "14:30:00" becomes "14:30". Lenient parsing
     * rolls "25:00" over to "01:00".
     */
    public static String replace_jam(String jam){
        String tereplace = jam;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        try {
            Date dt = sdf.parse(jam);

            SimpleDateFormat sdfs = new SimpleDateFormat("HH:mm");

            tereplace  = sdfs.format(dt);

        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and the input is returned unchanged.
            e.printStackTrace();
        }


        return tereplace;
    }

    /**
     * Splits a millisecond count into hours, minutes and seconds, each padded to two digits. For
     * 3,725,000 ms: 3725 s gives 5 s remaining, 62 min gives 2 min remaining, and 1 h, so the
     * result is "01:02:05".
     */
    public static String timeFormater(float timeMillis) {

        long secs = (long) (timeMillis / 1000);
        long mins = (long) ((timeMillis / 1000) / 60);
        long hrs = (long) (((timeMillis / 1000) / 60) / 60);

        secs = secs % 60;
        String seconds = String.valueOf(secs);
        // Zero becomes "00" and 1–9 gain a leading zero; 10 and above are left as they are.
        if (secs == 0) {
            seconds = "00";
        }
        if (secs < 10 && secs > 0) {
            seconds = "0" + seconds;
        }

        mins = mins % 60;
        String minutes = String.valueOf(mins);
        if (mins == 0) {
            minutes = "00";
        }
        if (mins < 10 && mins > 0) {
            minutes = "0" + minutes;
        }

        // Hours are not reduced modulo anything, so 100 hours or more print as three or more
        // digits.
        String hours = String.valueOf(hrs);
        if (hrs == 0) {
            hours = "00";
        }
        if (hrs < 10 && hrs > 0) {
            hours = "0" + hours;
        }

        return hours + ":" + minutes + ":" + seconds;
    }

    /**
     * Returns the width of the default display in physical pixels, not density-independent units.
     */
    public static int getDisplayWidth(Activity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    /**
     * Removes <external storage>/<app name>/RECORDING, the folder that DownloadFile writes into,
     * including its subfolders. Any exception is swallowed and the boolean from deleteDir is
     * dropped, so the caller gets no signal of failure.
     */
    public static void deleteFolderVn(Context context){
        try {
            File directoryFILE = new File(Environment.getExternalStorageDirectory(), "/"+context.getString(R.string.app_name)+"/RECORDING");
            deleteDir(directoryFILE);
        } catch (Exception e) {

        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a directory that is not empty. It stops at
     * the first child that cannot be deleted, leaving the rest in place. It returns false for null
     * or for a path that does not exist.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
