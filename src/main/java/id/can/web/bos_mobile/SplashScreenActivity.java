/*
 * Decides which screen the app opens after the splash screen, using the shared preferences file
 * "TAXI" and an optional notification payload. On each resume it checks whether an order search
 * was left open. If so, it asks the server for the order id and/or status and writes the result
 * into preferences before routing; otherwise it routes at once. Every screen change goes through
 * lanjut, which waits two seconds and then picks login, chat, an order map, a promo detail or
 * home. It chooses from the stored user name, the intent's "data" extra and the stored order
 * flags. While a server check runs, a status row shows progress or a connection error.
 */
package id.can.web.bos_mobile;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.can.web.bos_mobile.Activity.DetailPromoActivity;
import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Activity.chat.ChatActivity;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.TeksGenerator;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.car.CarMainMapsActivity;
import id.can.web.bos_mobile.resto.RestoMapsOrderActivity;
import id.can.web.bos_mobile.ride.activity.MapsRideActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {
    private TextView asplashTvVersionbuild;
    /**
     * Payload object from the intent's "data" extra, set by lanjut's delayed runnable; it stays
     * null when no valid payload arrived.
     */
    JSONObject jsonPayload;
    String payload = "";
    /**
     * Preferences file "TAXI", opened in onCreate so it exists before onResume reads it; it holds
     * the login and order state that every method here reads or writes.
     */
    SharedPreferences sp;
    /**
     * Text form of the payload object; lanjut tests it for the substring "id_promo" to choose the
     * promo screen, and it stays "" when no payload was parsed.
     */
    private String datapayload = "";
    /**
     * Set when the payload's type is "chat"; once true it sends lanjut to ChatActivity ahead of
     * any order check.
     */
    private boolean bChat = false;
    /**
     * Spinner, message and container of the status row; tampilkanprogress and cek_statuserror make
     * them visible, and nothing here hides the container again.
     */
    private ProgressBar splashPbCekStatus;
    private TextView splashTvCekStatus;
    private LinearLayout splashLinCekStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getSupportActionBar().hide();
        initView();
        sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        // The version label gets a testing suffix when the Retrofit client reports a non-release
        // build.
        if (ClientServer.isRelease()) {
            asplashTvVersionbuild.setText("1.10.20");
        } else {
            asplashTvVersionbuild.setText("1.10.20 (TESTING) ");
        }
        new TeksGenerator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true "mencarikan_driver_order" flag means an order search was still open. A stored
        // "kode_order" allows a direct status check, while an empty one first asks the server for
        // the order id of the stored "order_mode". This runs on every resume, so coming back to
        // this screen repeats the check.
        if (sp.getBoolean("mencarikan_driver_order", false) == true) {
            if (!sp.getString("kode_order", "").isEmpty()) {
                cek_status(sp.getString("order_mode", ""));
            } else {
                cek_and_get_id_order(sp.getString("order_mode", ""));
            }
        } else {
            lanjut();
        }
    }

    /**
     * Asks the server for the latest order id of the given mode ("FOOD", "RIDE" or "CAR") and
     * passes it to cek_status through the "kode_order" preference. An id field of "0" means there
     * is no order, so it routes on; an empty mode routes on without a request.
     */
    private void cek_and_get_id_order(final String access) {
        if (access.isEmpty()) {
            lanjut();
        } else {
            tampilkanprogress(getString(R.string.memerikasa_status_order));
            ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
            apiServiceServer.get_order_id(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), access).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject json = new JSONObject(response.body().string());

                            // Each mode reads its own field prefix: TFO for food, TRO for ride,
                            // TCO for car. A missing BIGID field gives "" from optString, which is
                            // not "0". The else branch then stores an empty "kode_order" and still
                            // calls cek_status.
                            switch (access) {
                                case "FOOD":
                                    if (json.optString("TFO_BIGID", "").equals("0")) {
                                        lanjut();
                                    } else {
                                        // The id is written before cek_status runs because
                                        // cek_status reads "kode_order" from preferences rather
                                        // than taking it as an argument; clearing the search flag
                                        // keeps the next resume from repeating this lookup.
                                        SharedPreferences.Editor editor = sp.edit();
                                        String kode_order = json.optString("TFO_NOID", "");
                                        editor.putString("kode_order", kode_order);
                                        editor.putBoolean("mencarikan_driver_order", false);
                                        editor.commit();
                                        cek_status(access);
                                    }
                                    break;
                                case "RIDE":
                                    if (json.optString("TRO_BIGID", "").equals("0")) {
                                        lanjut();
                                    } else {
                                        SharedPreferences.Editor editor = sp.edit();
                                        String kode_order = json.optString("TRO_NOID", "");
                                        editor.putString("kode_order", kode_order);
                                        editor.putBoolean("mencarikan_driver_order", false);
                                        editor.commit();
                                        cek_status(access);
                                    }
                                    break;
                                case "CAR":
                                    if (json.optString("TCO_BIGID", "").equals("0")) {
                                        lanjut();
                                    } else {
                                        SharedPreferences.Editor editor = sp.edit();
                                        String kode_order = json.optString("TCO_NOID", "");
                                        editor.putString("kode_order", kode_order);
                                        editor.putBoolean("mencarikan_driver_order", false);
                                        // apply updates the in-memory preferences at once, so
                                        // cek_status still reads the new id even though the disk
                                        // write is asynchronous.
                                        editor.apply();
                                        cek_status(access);
                                    }
                                    break;
                                default:
                                    lanjut();
                                    break;
                            }
                        } catch (JSONException e) {
                            // Unparsable JSON still moves on to a status check, using whatever
                            // "kode_order" was stored before, while a failure reading the body
                            // skips the check and routes on.
                            e.printStackTrace();
                            cek_status(access);
                        } catch (IOException e) {
                            lanjut();
                            e.printStackTrace();
                        }
                    } else {
                        // A non-success HTTP code, like a network failure below, also falls back
                        // to the status check.
                        cek_status(access);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    cek_status(access);
                }
            });
        }
    }

    /**
     * Schedules the routing decision two seconds ahead on a Handler tied to the calling thread. It
     * also clears the app's notifications right away, before the delay.
     */
    private void lanjut() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                String username = sp.getString("USERNAME", "");
                // An empty stored user name sends the user to login, and the clear flags drop any
                // earlier screens from the task.
                if (username.equalsIgnoreCase("")||TextUtils.isEmpty(username)) {
                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else {
                    // The "data" extra is expected to be a JSON string with a "payload" object; if
                    // it is not valid JSON or lacks that object, the outer catch drops it and
                    // routing uses only stored preferences.
                    if (getIntent().getExtras() != null) {
                        if (getIntent().getStringExtra("data") != null) {
                            try {
                                JSONObject jsonInti = new JSONObject(getIntent().getStringExtra("data"));
                                jsonPayload = jsonInti.getJSONObject("payload");
                                // getString on an object value returns its JSON text, so
                                // datapayload holds the whole payload as a string.
                                datapayload = jsonInti.getString("payload");
                                try {
                                    if (jsonPayload.optString("type", "").equals("chat")) {
                                        bChat = true;

                                    } else {
                                        // A non-chat payload is treated as a driver update: every
                                        // listed field must be present, and status_order is set
                                        // true so the order branch below opens the map screen for
                                        // the stored "order_mode".
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("avatar_driver_order", jsonPayload.getString("driver_photo"));
                                        editor.putString("nama_driver_order", jsonPayload.getString("driver_nama"));
                                        editor.putString("nopol_driver_order", jsonPayload.getString("driver_nopol"));
                                        editor.putString("kode_order", jsonPayload.getString("order_id"));
                                        editor.putString("status_order_driver", jsonPayload.getString("status"));
                                        editor.putString(Config.driver_id, jsonPayload.getString("driver_id"));
                                        editor.putBoolean("status_order", true);
                                        editor.commit();
                                        editor.apply();
                                    }

                                } catch (JSONException e) {
                                    // A payload missing any driver field stores none of them: the
                                    // same reads throw again here, and the outer catch takes the
                                    // exception before either editor is committed.
                                    SharedPreferences.Editor editor = sp.edit();
                                    if (jsonPayload.optString("type", "").equals("chat")) {
                                        bChat = true;
                                    } else {
                                        editor.putString("avatar_driver_order", jsonPayload.getString("driver_photo"));
                                        editor.putString("nama_driver_order", jsonPayload.getString("driver_nama"));
                                        editor.putString("nopol_driver_order", jsonPayload.getString("driver_nopol"));
                                        editor.putString("kode_order", jsonPayload.getString("order_id"));
                                        editor.putString("status_order_driver", jsonPayload.getString("status"));
                                        editor.putString(Config.driver_id, jsonPayload.getString("driver_id"));
                                        editor.putBoolean("status_order", true);
                                        editor.commit();
                                        editor.apply();
                                    }
                                    editor.apply();
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }

                    // Priority is chat first, then a stored active order, then a promo payload,
                    // then home.
                    if (bChat == true) {
                        Intent i = new Intent(getApplicationContext(), ChatActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        // status_order is read from preferences, so it may come from this payload,
                        // from cek_status, or from an earlier session.
                        if (sp.getBoolean("status_order", false) == true) {
                            if (sp.getString("order_mode", "").equals("CAR")) {
                                Intent intent = new Intent(getApplicationContext(), CarMainMapsActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (sp.getString("order_mode", "").equals("RIDE")) {
                                Intent intent = new Intent(getApplicationContext(), MapsRideActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (sp.getString("order_mode", "").equals("FOOD")) {
                                Intent intent = new Intent(getApplicationContext(), RestoMapsOrderActivity.class);
                                intent.putExtra("mode", "2");
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            // This is a substring test on the payload text, so any key or value
                            // containing "id_promo" matches. jsonPayload is non-null here because
                            // datapayload is only filled after it.
                            if (datapayload.contains("id_promo")) {
                                Intent intent = new Intent(getApplicationContext(), DetailPromoActivity.class);
                                try {
                                    intent.putExtra("id_promo", jsonPayload.getString("id_promo"));
                                    intent.putExtra("dari", "splash");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }
            }
        }, 2000);

        // This runs immediately rather than after the delay, so notifications disappear as soon as
        // routing is scheduled.
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Asks the server for the state of the stored "kode_order" in the given mode. When a driver is
     * assigned, it saves the driver details and marks "status_order". A status of
     * ORDER_NEARBY_DRIVER saves nothing. TO_ORDER_CANCELLED or error=true clears "kode_order" and
     * the search flag. An empty mode routes on without a request.
     */
    public void cek_status(final String access) {
        if (access.isEmpty()) {
            lanjut();
        } else {
            tampilkanprogress(getString(R.string.memerikasa_status_order));
            ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
            // The order id comes from preferences, so callers must store "kode_order" first; an
            // empty stored id is still sent.
            apiServiceServer.cek_status_order(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), access, sp.getString("kode_order", "")).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // One editor serves the whole response, and each branch commits its own
                    // changes.
                    SharedPreferences.Editor editor = sp.edit();
                    if (response.isSuccessful()) {

                        // The text mode is mapped to a number so the next switch can pick the
                        // field prefix: FOOD is 0 (TFO), RIDE is 1 (TRO), CAR is 2 (TCO).
                        int mode = -1;
                        switch (access) {
                            case "FOOD":
                                mode = 0;
                                break;
                            case "RIDE":
                                mode = 1;
                                break;
                            case "CAR":
                                mode = 2;
                                break;
                        }
                        switch (mode) {
                            case 0:
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    if (jsonObject.getBoolean("error") == false) {
                                        JSONObject payload = jsonObject.getJSONObject("payload");
                                        // ORDER_NEARBY_DRIVER means the search is still on, so
                                        // nothing is written and the search flag stays set.
                                        // Routing then falls to the no-order branches unless
                                        // status_order was already true.
                                        if (payload.getString("TFO_STATUS").equals("ORDER_NEARBY_DRIVER") || payload.getString("TFO_STATUS").equals("TO_ORDER_CANCELLED")) {

                                            if (payload.getString("TFO_STATUS").equals("TO_ORDER_CANCELLED")) {
                                                editor.putString("kode_order", "");
                                                editor.putBoolean("mencarikan_driver_order", false);
                                                editor.commit();
                                            }

                                        } else {
                                            // Any other status means a driver took the order. The
                                            // commit comes last, so a missing field throws before
                                            // it and none of these values are saved. Only this
                                            // food branch also rewrites "order_mode".
                                            editor.putString("avatar_driver_order", payload.getString("TFO_PATH_PHOTO"));
                                            editor.putString("nama_driver_order", payload.getString("TFO_DRIVERNAMA"));
                                            editor.putString("nopol_driver_order", payload.getString("TFO_DRIVERNOPOL"));
                                            editor.putString("kode_order", payload.getString("TFO_NOID"));
                                            editor.putString("status_order_driver", payload.getString("TFO_STATUS"));
                                            editor.putString("kendaraan_driver", payload.getString("TD_NAMA_KENDARAAN"));
                                            editor.putBoolean("status_order", true);
                                            editor.putBoolean("mencarikan_driver_order", false);
                                            editor.putString("order_mode", "FOOD");
                                            editor.commit();
                                        }
                                    } else {
                                        // error=true drops the stored order so the next resume
                                        // does not search again.
                                        editor.putString("kode_order", "");
                                        editor.putBoolean("mencarikan_driver_order", false);
                                        editor.commit();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    if (jsonObject.getBoolean("error") == false) {
                                        JSONObject payload = jsonObject.getJSONObject("payload");
                                        if (payload.getString("TRO_STATUS").equals("ORDER_NEARBY_DRIVER") || payload.getString("TRO_STATUS").equals("TO_ORDER_CANCELLED")) {

                                            if (payload.getString("TRO_STATUS").equals("TO_ORDER_CANCELLED")) {
                                                editor.putString("kode_order", "");
                                                editor.putBoolean("mencarikan_driver_order", false);
                                                editor.commit();
                                            }

                                        } else {
                                            // Of the three modes, only ride stores the driver id
                                            // from the status response.
                                            editor.putString("avatar_driver_order", payload.getString("TRO_DRIVER_PHOTO"));
                                            editor.putString("nama_driver_order", payload.getString("TRO_DRIVERNAMA"));
                                            editor.putString(Config.driver_id, payload.getString("TRO_DRIVERID"));
                                            editor.putString("nopol_driver_order", payload.getString("TRO_DRIVERNOPOL"));
                                            editor.putString("kode_order", payload.getString("TRO_NOID"));
                                            editor.putString("status_order_driver", payload.getString("TRO_STATUS"));
                                            editor.putString("kendaraan_driver", payload.getString("TD_NAMA_KENDARAAN"));
                                            editor.putBoolean("status_order", true);
                                            editor.putBoolean("mencarikan_driver_order", false);
                                            editor.commit();
                                        }
                                    } else {
                                        editor.putString("kode_order", "");
                                        editor.putBoolean("mencarikan_driver_order", false);
                                        editor.commit();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {

                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    if (jsonObject.getBoolean("error") == false) {
                                        JSONObject payload = jsonObject.getJSONObject("payload");
                                        if (payload.getString("TCO_STATUS").equals("ORDER_NEARBY_DRIVER") || payload.getString("TCO_STATUS").equals("TO_ORDER_CANCELLED")) {

                                            if (payload.getString("TCO_STATUS").equals("TO_ORDER_CANCELLED")) {
                                                editor.putString("kode_order", "");
                                                editor.putBoolean("mencarikan_driver_order", false);
                                                editor.commit();
                                            }

                                        } else {
                                            // Car follows the ride flow with TCO fields and, like
                                            // ride, leaves "order_mode" as it was stored.
                                            editor.putString("avatar_driver_order", payload.getString("TCO_DRIVER_PHOTO"));
                                            editor.putString("nama_driver_order", payload.getString("TCO_DRIVERNAMA"));
                                            editor.putString("nopol_driver_order", payload.getString("TCO_DRIVERNOPOL"));
                                            editor.putString("kode_order", payload.getString("TCO_NOID"));
                                            editor.putString("status_order_driver", payload.getString("TCO_STATUS"));
                                            editor.putString("kendaraan_driver", payload.getString("TD_NAMA_KENDARAAN"));
                                            editor.putBoolean("status_order", true);
                                            editor.putBoolean("mencarikan_driver_order", false);
                                            editor.commit();
                                        }
                                    } else {
                                        editor.putString("kode_order", "");
                                        editor.putBoolean("mencarikan_driver_order", false);
                                        editor.commit();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                lanjut();
                                break;
                        }
                        // Routing follows every parsed response, including ones that threw,
                        // because each case catches its own exceptions.
                        lanjut();
                    } else {
                        // A non-success HTTP code routes on with preferences unchanged, so the
                        // search flag stays set for the next launch.
                        lanjut();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure the spinner gives way to an error line and a toast, and
                    // routing continues with the old stored state.
                    cek_statuserror(getString(R.string.gagal_memeriksa_status_error_internet));
                    Config.customToast(getApplicationContext(), getString(R.string.error_get_data_internet));
                    lanjut();
                }
            });
        }
    }

    /**
     * Binds the status row and version label; it must run after setContentView and before any
     * method here touches these views.
     */
    private void initView() {
        splashLinCekStatus = findViewById(R.id.splash_lin_cek_status);
        splashPbCekStatus = findViewById(R.id.splash_pb_cek_status);
        splashTvCekStatus = findViewById(R.id.splash_tv_cek_status);
        asplashTvVersionbuild = findViewById(R.id.asplash_tv_versionbuild);
    }

    /**
     * Shows the status row with its spinner and the given message; both server checks call this
     * before sending their request.
     */
    public void tampilkanprogress(String pesan) {
        splashLinCekStatus.setVisibility(View.VISIBLE);
        splashPbCekStatus.setVisibility(View.VISIBLE);
        splashTvCekStatus.setVisibility(View.VISIBLE);
        splashTvCekStatus.setText(pesan);
    }

    /**
     * Uses the same row as tampilkanprogress but removes the spinner, leaving only the error text.
     */
    public void cek_statuserror(String error_teks) {
        splashLinCekStatus.setVisibility(View.VISIBLE);
        splashPbCekStatus.setVisibility(View.GONE);
        splashTvCekStatus.setVisibility(View.VISIBLE);
        splashTvCekStatus.setText(error_teks);
    }
}
