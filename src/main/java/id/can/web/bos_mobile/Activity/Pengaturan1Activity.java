/*
 * Settings menu screen: each row opens another screen (profile, detailed settings, the privacy
 * policy page in a browser), shows a placeholder dialog, or starts logout. Logout first signs out
 * of the provider recorded under Config.SHARED_TYPE_LOGIN in the "TAXI" preferences. It then calls
 * the server logout endpoint with the stored USERNAME. Only a successful response runs the Config
 * clean-up helpers, stops BroadCastService and restarts the app at SplashScreenActivity in a fresh
 * task. When the MODE_JAGA_LAYAR preference is set, a screen-dim wake lock is acquired in onResume
 * and released in onStop.
 */
package id.can.web.bos_mobile.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import id.can.web.bos_mobile.BroadCastService;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.SplashScreenActivity;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Pengaturan1Activity extends AppCompatActivity {

    private Toolbar toolbars;
    private LinearLayout p1LinAkun;
    private LinearLayout p1LinPembayaran;
    private LinearLayout p1LinNotifikasi;
    private LinearLayout p1LinPengaturan;
    private LinearLayout keluar;
    private TextView versi;
    private ImageView imgBackPengaturan1;
    private LinearLayout p1LinPrivasi;


    /**
     * Both sharedPreferences and sp below open the same "TAXI" preferences file; the logout path
     * reads this one and the wake-lock lifecycle reads sp.
     */
    SharedPreferences sharedPreferences;

    //Untuk google
    GoogleApiClient googleApiClient;

    //Keep Awake
    private PowerManager.WakeLock wl;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialised before any UI so that LoginManager can be used later
        // from the logout dialog.
        FacebookSdk.sdkInitialize(this);
        setContentView(R.layout.activity_pengaturan1);

        // sp must be assigned here because onResume, which always runs after onCreate, reads it
        // without a null check.
        sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        getSupportActionBar().hide();
        // Views are bound before any listener is attached; setting a listener on an unbound field
        // would throw a NullPointerException.
        initView();

        imgBackPengaturan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The notification row, like the payment row below, only shows an information dialog whose
        // OK button does nothing but close it.
        p1LinNotifikasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(Pengaturan1Activity.this);
                dialog.setMessage("Sedang dalam pengembangan");
                dialog.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.show();
            }
        });

        p1LinPembayaran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(Pengaturan1Activity.this);
                dialog.setMessage("Sedang dalam pengembangan");
                dialog.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.show();
            }
        });

        // The Google client asks for the email scope and is connected at once, so the logout
        // branch for Google accounts can use it to sign out.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        googleApiClient.connect();
        sharedPreferences = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        // The label joins the app name with a fixed suffix, so for app_name "X" it shows "X
        // V1.10.20".
        versi.setText(getString(R.string.app_name) + " V1.10.20");


        p1LinAkun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Pengaturan1Activity.this, ProfilActivity.class));
            }
        });

        p1LinPengaturan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Pengaturan1Activity.this, PengaturanActivity.class));
            }
        });

        // Any installed app that handles ACTION_VIEW for this web address, normally a browser,
        // shows the privacy policy.
        p1LinPrivasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://app-provider.example/privacypolicy.php"));
                startActivity(i);
            }
        });

        keluar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder al = new AlertDialog.Builder(Pengaturan1Activity.this);
                al.setTitle("Pemberitahuan");
                al.setMessage(getString(R.string.apakah_ingin_keluar));
                al.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A missing login type reads as "", matches neither "fb" nor "google", and
                        // so falls through to the plain server logout in the last branch.
                        if (sharedPreferences.getString(Config.SHARED_TYPE_LOGIN, "").equals("fb")) {
                            // Facebook logout is a direct call with no callback, so the server
                            // logout follows straight after it.
                            LoginManager.getInstance().logOut();
                            logoutService();
                        } else if (sharedPreferences.getString(Config.SHARED_TYPE_LOGIN, "").equals("google")) {
                            googleApiClient.connect();
                            if (googleApiClient.isConnected()) {
                                // Here the server logout starts only from the sign-out result
                                // callback, so it runs after Google reports a result, whatever
                                // that status is.
                                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(@NonNull Status status) {
                                        logoutService();
                                    }
                                });
                            } else {
                                googleApiClient.connect();
                                if (googleApiClient.isConnected()) {
                                    Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                                        @Override
                                        public void onResult(@NonNull Status status) {
                                            logoutService();
                                        }
                                    });
                                }
                            }
                        } else {
                            logoutService();
                        }
                    }
                });
                // "Tidak" closes the dialog and leaves the session untouched.
                al.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                al.show();

            }
        });

    }

    /**
     * Runs the server-side logout while a non-cancelable progress dialog blocks the screen;
     * Retrofit delivers both callbacks on the main thread, so they can touch views and start
     * activities directly.
     */
    private void logoutService() {

        final ProgressDialog pd = new ProgressDialog(Pengaturan1Activity.this);
        pd.setCancelable(false);
        pd.setMessage("Mengahapus data");
        pd.show();

        // A missing USERNAME is sent as "".
        Call<ResponseBody> call = ClientServer.getInstanceRetrofit().postLogout(sharedPreferences.getString("USERNAME", ""));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 2xx response clears local state; any other status dismisses the dialog
                // and shows a toast, and the user stays on this screen.
                if (response.isSuccessful()) {

                    pd.dismiss();
                    // The Config helpers and stopService run before the splash screen is started,
                    // so their effects are in place when the new task begins.
                    Config.forceLogout(Pengaturan1Activity.this);
                    Config.removearraykursi(Pengaturan1Activity.this);
                    stopService(new Intent(Pengaturan1Activity.this, BroadCastService.class));
                    ArrayList<String> arrayList = Config.getarraykursi(Pengaturan1Activity.this);
                    if (arrayList != null) {
                        for (int i = 0; i < arrayList.size(); i++) {
                        }
                    }


                    Intent in = new Intent(getApplicationContext(), SplashScreenActivity.class);
                    // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK;
                    // CLEAR_TASK drops the logged-in screens, this one included.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);

                } else {
                    pd.dismiss();
                    Toast.makeText(Pengaturan1Activity.this, "Logout gagal", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // On a network failure the logout button is clicked programmatically, which shows
                // the confirmation dialog again so the user can retry.
                pd.dismiss();
                keluar.performClick();
                Toast.makeText(Pengaturan1Activity.this, "Periksa kembali jaringan anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must run after setContentView, because findViewById searches the layout set there.
     */
    private void initView() {
        toolbars = findViewById(R.id.toolbars);
        p1LinAkun = findViewById(R.id.p1_lin_akun);
        p1LinPembayaran = findViewById(R.id.p1_lin_pembayaran);
        p1LinNotifikasi = findViewById(R.id.p1_lin_notifikasi);
        p1LinPengaturan = findViewById(R.id.p1_lin_pengaturan);
        keluar = findViewById(R.id.keluar);
        versi = findViewById(R.id.versi);
        imgBackPengaturan1 = findViewById(R.id.img_back_pengaturan1);
        p1LinPrivasi = findViewById(R.id.p1_lin_privasi);
    }

    /**
     * With the preference on, each resume creates a new lock and replaces the one in wl, after
     * releasing that one if it is still held. With it off, a lock still held is released here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sp.getBoolean(Config.MODE_JAGA_LAYAR, false)) {
            if (wl != null && wl.isHeld())
                wl.release();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");
            wl.acquire();

        } else {
            if (wl != null && wl.isHeld())
                wl.release();
        }
    }


    /**
     * Only releases when the preference is still on; if it was switched off, onResume's else
     * branch has already released the lock.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (sp.getBoolean(Config.MODE_JAGA_LAYAR, false))

            if (wl != null) {
                // release() throws when the lock is no longer held, so the exception is swallowed
                // to keep onStop from crashing.
                try {
                    wl.release();
                } catch (Throwable th) {
                    // ignoring this exception
                }
            }
    }


}
