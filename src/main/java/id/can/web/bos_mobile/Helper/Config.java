package id.can.web.bos_mobile.Helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.SplashScreenActivity;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared keys of the "TAXI" preferences file and the small helpers every screen uses.
 */
public class Config {

    /** Id of the driver of the current order (the chat partner). */
    public static final String driver_id = "DRIVER_ID";

    // Balance top-up waiting for its proof (TopupSaldoActivity).
    public static final String SHARED_TOPUP_JUMLAH = "SHARED_TOPUP_JUMLAH";
    public static final String SHARED_BANK_TOPUP = "SHARED_BANK_TOPUP";
    public static final String SHARED_NOREK_TOPUP = "SHARED_NOREK_TOPUP";
    public static final String SHARED_ATASNAMA_TOPUP = "SHARED_ATASNAMA_TOPUP";
    /** Boolean: a top-up is waiting for its proof. */
    public static final String SHARED_STATUS_TOPUP = "SHARED_STATUS_TOPUP";
    public static final String SHARED_IMG_BOS_TOPUP = "SHARED_IMG_BOS_TOPUP";
    public static final String SHARED_NOREK_BOS_TOPUP = "SHARED_NOREK_BOS_TOPUP";
    public static final String SHARED_BANK_BOS_TOPUP = "SHARED_BANK_BOS_TOPUP";
    public static final String SHARED_BANK_ID_BOS_TOPUP = "SHARED_BANK_ID_BOS_TOPUP";

    // Session.
    /** How the user logged in: "fb", "google" or "email". */
    public static final String SHARED_TYPE_LOGIN = "SHARED_TYPE_LOGIN";
    public static final String SHARED_HWID = "SHARED_HWID";

    // Settings.
    /** Boolean: keep the screen on. */
    public static final String MODE_JAGA_LAYAR = "MODE_JAGA_LAYAR";
    /** Boolean: vibrate on touch. */
    public static final String GETAR_SAAT_DISENTUH = "GETAR_SAAT_DISENTUH";
    public static final String URI_SUARA_NOTIFIKASI = "URI_SUARA_NOTIFIKASI";
    /** Boolean: the user has rated the app, so the rating popup stays away. */
    public static final String tampilkanpopupratingapp = "tampilkanpopupratingapp";

    // Intercity taxi booking.
    public static final String BAYAR_DENGAN_PROMO = "BAYAR_DENGAN_PROMO";
    public static final String KODE_UNIK = "KODE_UNIK";
    public static final String KODE_PROMO = "KODE_PROMO";
    public static final String POTONGAN_HARGA = "POTONGAN_HARGA";
    public static final String NAMA_PENUMPANG_KURSI = "NAMA_PENUMPANG_KURSI";
    public static final String TELEPON_USER_TAKSI = "TELEPON_USER_TAKSI";
    public static final String EMAIL_USER_TAKSI = "EMAIL_USER_TAKSI";
    public static final String BANK = "BANK";
    public static final String BANK_BOS = "BANK_BOS";
    public static final String BANK_PMILIK_BOS = "BANK_PMILIK_BOS";
    public static final String REKENING_BANKBOS = "REKENING_BANKBOS";
    /** Payment deadline of the booking, in milliseconds since the epoch, as text. */
    public static final String COUNTDOWN = "COUNTDOWN";
    /** "SALDO_PAY", "TUNAI" or "TRANSFER". */
    public static final String METODE_BAYAR_TAKSI_LUARKOTA = "METODE_BAYAR_TAKSI_LUARKOTA";
    public static final String tanggal_berangkat = "tanggal_berangkat";
    private static final String ARRAY_KURSI = "ARRAY_KURSI";

    // Food order.
    /** Int: delivery fee of the food order being placed. */
    public static final String biaya_antar_order_resto = "biaya_antar_order_resto";

    public static void customToast(Context context, String pesan) {
        Toast.makeText(context, pesan, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the server whether the session token is still valid. A token the server refuses ends the
     * session as forceLogout does and goes back to the start screen. A network failure is ignored.
     */
    public static void cekValidToken(final Context context) {
        final Context app = context.getApplicationContext();
        SharedPreferences sp = app.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        ClientServer.getInstanceRetrofit().cek_token(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (!jsonObject.getString("error").equals("false")) {
                                forceLogout(app);
                                customToast(app, jsonObject.optString("msg"));
                                Intent intent = new Intent(app, SplashScreenActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                app.startActivity(intent);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * With no location provider on, asks the user to open the location settings.
     */
    public static void check_service_gps(final Activity activity) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("GPS anda tidak aktif, aktifkan sekarang?")
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Tidak", null)
                .show();
    }

    public static boolean cek_internet_koneksi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Ends the local session: everything the user left in the "TAXI" preferences goes.
     */
    public static void forceLogout(Context context) {
        context.getSharedPreferences("TAXI", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Resets the keys of the car, ride or food order in progress.
     */
    public static void method_cleardata_(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("TAXI", Context.MODE_PRIVATE).edit();
        editor.putBoolean("status_order", false);
        editor.putString("status_perjalanan_driver", "");
        editor.putString("jarak_order", "");
        editor.putString("alamat_awal_order", "");
        editor.putString("alamat_tujuan_order", "");
        editor.putString("lat_awal_order.0", "");
        editor.putString("long_awal_order.0", "");
        editor.putString("lat_tujuan_order.0", "");
        editor.putString("long_tujuan_order.0", "");
        editor.putInt("harga_order", 0);
        editor.putString("metode_bayar_order", "");
        editor.putString("catatan_order", "");
        editor.putString("kode_promo_order", "");
        editor.putString("potongan_order", "");
        editor.putBoolean("mencarikan_driver_order", false);
        editor.putString("avatar_driver_order", "");
        editor.putString("nama_driver_order", "");
        editor.putString("nopol_driver_order", "");
        editor.putString("kode_order", "");
        editor.commit();
    }

    /** Forgets the seats chosen for the intercity taxi booking. */
    public static void removearraykursi(Context context) {
        context.getSharedPreferences("TAXI", Context.MODE_PRIVATE).edit().remove(ARRAY_KURSI).commit();
    }

    /** Adds a seat id at the end of the chosen seats. */
    public static void addarraykursi(Context context, String idSeat) {
        ArrayList<String> kursi = getarraykursi(context);
        if (kursi == null) {
            kursi = new ArrayList<>();
        }
        kursi.add(idSeat);
        context.getSharedPreferences("TAXI", Context.MODE_PRIVATE).edit()
                .putString(ARRAY_KURSI, new JSONArray(kursi).toString()).commit();
    }

    /** The chosen seat ids in the order they were added, or null when none is stored. */
    public static ArrayList<String> getarraykursi(Context context) {
        String json = context.getSharedPreferences("TAXI", Context.MODE_PRIVATE).getString(ARRAY_KURSI, null);
        if (json == null) {
            return null;
        }
        ArrayList<String> kursi = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                kursi.add(array.getString(i));
            }
        } catch (JSONException e) {
            return null;
        }
        return kursi;
    }

    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / bm.getWidth(), ((float) newHeight) / bm.getHeight());
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
    }

    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
