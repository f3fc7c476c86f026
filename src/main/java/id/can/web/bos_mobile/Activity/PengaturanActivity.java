/*
 * Detailed settings screen backed by the "TAXI" preferences: the touch-vibration and keep-screen
 * switches and a notification-sound picker write through one shared editor, committing each change
 * at once. On Android 6.0 and later, the touch-vibration switch also sets the system haptic
 * feedback setting when the app may write system settings; otherwise it opens the screen that
 * grants that access. The keep-screen switch stores MODE_JAGA_LAYAR and takes effect immediately
 * by acquiring or releasing a screen-dim wake lock, and onResume and onStop repeat that for the
 * life of the screen. The picked sound URI is stored under URI_SUARA_NOTIFIKASI.
 */
package id.can.web.bos_mobile.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.R;

public class PengaturanActivity extends AppCompatActivity {


    private LinearLayout linBootom;
    private TextView pTvDeviceId;
    private TextView pTvVersion;
    private Switch pSwitchBegetarSentuh;
    private Switch pSwitchBegetarPekerjaanMasuk;
    private Switch pSwitchLayarMenyala;

    private LinearLayout pPilihNadaDering;
    /**
     * Current sound choice as a URI string: "" when nothing was saved yet, a saved URI string, or
     * null after the picker returned no URI.
     */
    private String ringtonepilihan=null;

    //Untuk SharedPref
    SharedPreferences.Editor editor;

    private ImageView profilImgClose;
    private ImageView imgBackPengaturan;
    private TextView pTvImei;
    private TextView pTvBuild;

    //Power management
    PowerManager.WakeLock wl;

    SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengaturan);
        getSupportActionBar().hide();

        sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        // One editor is created here and reused by every listener; each change ends with commit(),
        // which writes synchronously.
        editor = sp.edit();
        ringtonepilihan=sp.getString(Config.URI_SUARA_NOTIFIKASI,"");
        initView();
        imgBackPengaturan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Initial states are set before the listeners are attached, so these setChecked calls do
        // not write preferences or touch the wake lock.
        if (sp.getBoolean(Config.MODE_JAGA_LAYAR,false)){
            pSwitchLayarMenyala.setChecked(true);
        }else{
            pSwitchLayarMenyala.setChecked(false);
        }

        if (sp.getBoolean(Config.GETAR_SAAT_DISENTUH,false)){
            pSwitchBegetarSentuh.setChecked(true);
        }else{
            pSwitchBegetarSentuh.setChecked(false);
        }

        pSwitchBegetarSentuh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    editor.putBoolean(Config.GETAR_SAAT_DISENTUH,true);

                    // Below Android 6.0 only the preference changes; the system haptic setting is
                    // left as it is.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(PengaturanActivity.this, new String[] {Manifest.permission.WRITE_SETTINGS}, 1);
                        // canWrite() decides whether the system setting is touched. Without
                        // that access only the preference changes, and the system screen that
                        // grants it opens (a runtime request cannot grant it).
                        if(!Settings.System.canWrite(PengaturanActivity.this)) {
                            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
                        }else {
                            Settings.System.putInt(getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
                        }
                    }

                }else{
                    editor.putBoolean(Config.GETAR_SAAT_DISENTUH,false);

                    //Matikan haptic jika di berhentikan
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(PengaturanActivity.this, new String[] {Manifest.permission.WRITE_SETTINGS}, 1);
                        if(!Settings.System.canWrite(PengaturanActivity.this)) {
                            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
                        }else {
                            // The current system value is read with 1 as the default when absent,
                            // and 0 is written only when it is nonzero, so an already-off setting
                            // is not rewritten.
                            boolean isVibrateOnTouchEnabled = Settings.System.getInt(getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
                            if (isVibrateOnTouchEnabled) {
                                Settings.System.putInt(getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
                            }
                        }
                    }
                }
                // One commit covers both branches, so the preference is saved even when the system
                // setting could not be written.
                editor.commit();
            }
        });

        pSwitchLayarMenyala.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean(Config.MODE_JAGA_LAYAR, true);
                }else{
                    editor.putBoolean(Config.MODE_JAGA_LAYAR, false);
                }
                editor.commit();
                // Reading back the just-committed value gives the same result as isChecked;
                // switching on acquires a fresh lock stored in wl, and switching off releases the
                // one wl holds, if any.
                if (sp.getBoolean(Config.MODE_JAGA_LAYAR,false)) {
                    PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                    wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");
                    wl.acquire();

                } else {
                    if (wl!=null)
                    wl.release();
                }
            }
        });

        // The picker is limited to notification sounds and preselects the current choice; request
        // code 44 ties its result to onActivityResult.
        pPilihNadaDering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                in.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_NOTIFICATION);
                in.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,getString(R.string.pilih_ringtone));
                in.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtonepilihan != null ? Uri.parse(ringtonepilihan) : null);
                startActivityForResult(in,44);
            }
        });



    }

    /**
     * Only an OK result for request 44 is handled; a null picked URI clears the in-memory choice
     * but leaves the stored preference as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode==44){
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (uri!=null) {
                    editor.putString(Config.URI_SUARA_NOTIFIKASI, uri.toString());
                    ringtonepilihan=uri.toString();
                    editor.commit();
                }else{
                    ringtonepilihan=null;
                }
            }
        }
    }


    /**
     * Binds only the views that this screen's listeners use; it must run after setContentView.
     */
    private void initView() {
        pSwitchBegetarSentuh = findViewById(R.id.p_switch_begetar_sentuh);
        pSwitchBegetarPekerjaanMasuk = findViewById(R.id.p_switch_begetar_pekerjaan_masuk);
        pSwitchLayarMenyala = findViewById(R.id.p_switch_layar_menyala);
        pPilihNadaDering = findViewById(R.id.p_pilih_nada_dering);
        imgBackPengaturan = findViewById(R.id.img_back_pengaturan);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // A new lock is created on each resume and replaces the reference in wl; one still held
        // (a pause without a stop) is released first.
        if (sp.getBoolean(Config.MODE_JAGA_LAYAR,false)) {
            if (wl!=null && wl.isHeld())
                wl.release();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");
            wl.acquire();

        } else {
            if (wl!=null && wl.isHeld())
                wl.release();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        // The release is skipped when the preference is off, because onResume and the switch
        // listener release the lock in that case.
        if (sp.getBoolean(Config.MODE_JAGA_LAYAR,false) )

            if (wl!=null) {
                // release() throws when the lock is not held, which is why the exception is caught
                // and ignored.
                try {
                    wl.release();
                }catch (Throwable th){
                    // ignoring this exception
                }
            }
    }



}
