/*
 * Reverse-geocodes a coordinate on a new thread and posts the outcome to the given Handler, so the
 * receiver runs on the Handler's thread. Exactly one message with what = 1 is sent per call,
 * whether the lookup succeeded or not. The receiver tells the cases apart by the bundle: "alamat"
 * holds the short name or a not-found text, and "alamat_2" holds the full first address line,
 * which may be null.
 */
package id.can.web.bos_mobile.Helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationAddress {
    private static final String TAG = "LocationAddress";

    public static void getAddressFromLocation(final double latitude, final double longitude,
                                              final Context context, final Handler handler) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Geocoder.getFromLocation blocks on network I/O, which is why this runs off the
                // caller's thread.
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                String result = null; //alamat utama
                String alamat_2 = null; //alamat lengkap
                try {
                    // Asks for at most one result; a null or empty list leaves both strings null.
                    List<Address> list = geocoder.getFromLocation(
                            latitude, longitude, 1);



                        if (list != null && list.size() > 0) {
                            Address address = list.get(0);

                            alamat_2 = address.getAddressLine(0);

                            // The short name is the part of the first address line before the
                            // first comma; without a comma or a first line the street name is
                            // used, which may be null.
                            int koma = alamat_2 == null ? -1 : alamat_2.indexOf(",");
                            if(koma!=-1){
                                result = alamat_2.substring(0,koma);
                            }else{
                                result = address.getThoroughfare();
                            }
                        }
                } catch (IOException e) {

                } finally {

                    // Sending from finally means the handler is notified even after an
                    // IOException, such as the geocoding service being unreachable. The null
                    // result then selects the not-found branch.
                    Message message;



                            message = Message.obtain();
                            // Binding the target before sendToTarget is what routes the message to
                            // the caller's handler.
                            message.setTarget(handler);
                            if (result != null) {
                                message.what = 1;
                                Bundle bundle = new Bundle();
                                bundle.putString("alamat", result);
                                bundle.putString("alamat_2", alamat_2);
                                message.setData(bundle);
                            } else  {
                                message.what = 1;
                                Bundle bundle = new Bundle();
                                bundle.putString("alamat", "Nama Lokasi tidak di temukan");
                                bundle.putString("address", result);
                                bundle.putString("alamat_2", alamat_2);
                                message.setData(bundle);
                            }
                            message.sendToTarget();

                }

            }
        };
        thread.start();
    }
}
