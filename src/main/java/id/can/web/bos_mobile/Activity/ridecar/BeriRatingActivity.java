/*
 * Rating screen shown after an order ends, where the user gives the driver stars and an optional
 * note. onCreate binds the views and reads the order and driver details from the "TAXI" shared
 * preferences to fill the header. It then wires the send button, which posts the rating to one of
 * two server endpoints, chosen by the "akses" intent extra. On a success reply the screen calls
 * Config.method_cleardata_ and opens HomeActivity with a popup flag. On a server error or a
 * network failure it re-enables the inputs and shows a toast. The back button is overridden, so
 * the user cannot leave this screen with it.
 */
package id.can.web.bos_mobile.Activity.ridecar;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.SQLite.DatabaseAction;
import id.can.web.bos_mobile.SQLite.DatabaseHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeriRatingActivity extends AppCompatActivity {
    private LinearLayout aratingLin4Toolbar;
    private ImageView aratingImgBatal;
    private CircleImageView aratingCimgDriverprofil;
    private TextView aratingTvNamadriver;
    private TextView aratingTvTanggalorder;
    private RatingBar aratingRatbar1;
    private EditText aratingEdtKeterangan;
    private ProgressBar aratingPbKirim;
    private Button aratingBtnKirim;
    SharedPreferences sharedPreferences;
    /**
     * Read only by the cancel icon; while true, tapping that icon shows a please-wait toast.
     */
    private boolean sedangmengiimdata =false;
    private String akses = "";
    /**
     * Sent as the order status on both endpoints, so every submission from this screen reports the
     * order as finished.
     */
    private String status = "TO_ORDER_FINISHED";
    private String driver_id ="";
    private double harga_order = 0;
    private String namadriver ="";
    private String nopol_driver ="";
    private String avatar_driver ="";
    private String kode_order ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beri_rating);
        getSupportActionBar().hide();
        initView();
        // cancelAll removes every notification this app has posted, so order notifications do not
        // linger once the rating screen opens.
        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // Picks the endpoint at send time: exactly "FOOD" uses post_selesai_food, and any other
        // value uses post_selesai_order, which also receives this value.
        akses = getIntent().getStringExtra("akses");

        sharedPreferences = getSharedPreferences("TAXI",MODE_PRIVATE);
        driver_id = sharedPreferences.getString(Config.driver_id,"");
        namadriver = sharedPreferences.getString("nama_driver_order","");
        nopol_driver = sharedPreferences.getString("nopol_driver_order","");
        avatar_driver = sharedPreferences.getString("avatar_driver_order","");
        kode_order = sharedPreferences.getString("kode_order","");
        // The price is stored as an int preference and widened to double here; it defaults to 0
        // when missing.
        harga_order = sharedPreferences.getInt("harga_order",0);
        aratingTvTanggalorder.setText(kode_order);
        aratingTvNamadriver.setText(namadriver);
        // Strips a server path prefix so only the file name is appended to
        // ClientServer.URL_IMAGE_DRIVER; for example "modelapi/image/profile/a.jpg" becomes
        // "a.jpg". replace removes every occurrence of the prefix.
        if ( avatar_driver.contains("modelapi/image/profile/")){
            avatar_driver = avatar_driver.replace("modelapi/image/profile/","");
        }
        // If the image fails to load, Glide shows the profil_driver drawable instead.
        Glide.with(this).load(ClientServer.URL_IMAGE_DRIVER+avatar_driver).apply(RequestOptions.errorOf(R.drawable.profil_driver)).into(aratingCimgDriverprofil);

        // The cancel icon only shows a toast while the flag is set; otherwise a tap does nothing.
        aratingImgBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sedangmengiimdata){
                    Toast.makeText(BeriRatingActivity.this, getString(R.string.tunggu_proses), Toast.LENGTH_SHORT).show();
                }
            }
        });

        aratingBtnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one star is required; a rating of 0 shows the bintang_kosong toast and
                // sends nothing.
                if (aratingRatbar1.getRating()>0){
                    if (akses.equals("FOOD")){
                        final ApiServiceServer serviceServer = ClientServer.getInstanceRetrofit();
                        // A non-cancelable dialog blocks the screen until the reply arrives, and
                        // the rating bar is disabled so the value cannot change mid-request.
                        final ProgressDialog pd = new ProgressDialog(BeriRatingActivity.this);
                        pd.setMessage(getString(R.string.mohon_tunggu));
                        pd.setCancelable(false);
                        pd.show();
                        aratingRatbar1.setEnabled(false);
                        // Username, token and order code are read fresh from preferences, not from
                        // the fields. The rating float becomes text, so 4 stars is sent as "4.0",
                        // followed by the note text.
                        serviceServer.post_selesai_food(sharedPreferences.getString("USERNAME",""),sharedPreferences.getString("TOKEN",""),sharedPreferences.getString("kode_order",""),status,String.valueOf(aratingRatbar1.getRating()), aratingEdtKeterangan.getText().toString()).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()){
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body().string());
                                        // Success is decided by the JSON "error" field; org.json's
                                        // getString coerces a boolean false to "false", so both a
                                        // boolean and a string value match.
                                        if ( jsonObject.getString("error").equals("false")){
                                            pd.dismiss();
                                            Config.method_cleardata_(BeriRatingActivity.this);
                                            // The FOOD path alone also passes a database from
                                            // getReadableDatabase to hapus_semua_data_sqlite
                                            // before leaving.
                                            DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
                                            DatabaseAction databaseAction = new DatabaseAction();
                                            SQLiteDatabase database = helper.getReadableDatabase();
                                            databaseAction.hapus_semua_data_sqlite(database);
                                            Intent intent = new Intent(BeriRatingActivity.this , HomeActivity.class);
                                            // NEW_TASK together with CLEAR_TASK empties the
                                            // current task, so HomeActivity starts alone and back
                                            // cannot return here. NO_HISTORY keeps HomeActivity
                                            // out of the stack once the user leaves it.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            intent.putExtra("tampilpopup",true);
                                            startActivity(intent);
                                        } else {
                                            pd.dismiss();
                                            aratingEdtKeterangan.setEnabled(true);
                                            aratingBtnKirim.setEnabled(true);
                                            aratingRatbar1.setEnabled(true);
                                            Config.customToast(getApplicationContext(),jsonObject.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        pd.dismiss();
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        pd.dismiss();
                                        e.printStackTrace();
                                    }
                                } else {
                                    pd.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                aratingEdtKeterangan.setEnabled(true);
                                aratingBtnKirim.setEnabled(true);
                                aratingRatbar1.setEnabled(true);
                                pd.dismiss();
                                Config.customToast(getApplicationContext(),getString(R.string.error_get_data_internet));
                            }
                        });
                    } else {
                        final ApiServiceServer serviceServer = ClientServer.getInstanceRetrofit();
                        final ProgressDialog pd = new ProgressDialog(BeriRatingActivity.this);
                        pd.setMessage(getString(R.string.mohon_tunggu));
                        pd.setCancelable(false);
                        pd.show();
                        aratingRatbar1.setEnabled(false);
                        // Same request shape as the FOOD call, with the access type inserted after
                        // the order code.
                        serviceServer.post_selesai_order(sharedPreferences.getString("USERNAME",""),sharedPreferences.getString("TOKEN",""),sharedPreferences.getString("kode_order",""),akses,status,String.valueOf(aratingRatbar1.getRating()), aratingEdtKeterangan.getText().toString()).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()){
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body().string());
                                        if ( jsonObject.getString("error").equals("false")){
                                            pd.dismiss();
                                            Config.method_cleardata_(BeriRatingActivity.this);
                                            // This path finishes the rating screen before starting
                                            // HomeActivity without task flags, so any activities
                                            // below it in the task stay in place. Local SQLite
                                            // data is not touched here.
                                            finish();
                                            Intent intent = new Intent(BeriRatingActivity.this , HomeActivity.class);
                                            intent.putExtra("tampilpopup",true);
                                            startActivity(intent);
                                        } else {
                                            pd.dismiss();
                                            aratingEdtKeterangan.setEnabled(true);
                                            aratingBtnKirim.setEnabled(true);
                                            aratingRatbar1.setEnabled(true);
                                            Config.customToast(getApplicationContext(),jsonObject.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        pd.dismiss();
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        pd.dismiss();
                                        e.printStackTrace();
                                    }
                                } else {
                                    pd.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                aratingEdtKeterangan.setEnabled(true);
                                aratingBtnKirim.setEnabled(true);
                                aratingRatbar1.setEnabled(true);
                                pd.dismiss();
                                Config.customToast(getApplicationContext(),getString(R.string.error_get_data_internet));
                            }
                        });
                    }
                    // Runs right after the request is queued, not after the reply, so the keyboard
                    // closes while the dialog is showing.
                    hidekeyboard();
                } else {
                    Config.customToast(BeriRatingActivity.this,getString(R.string.bintang_kosong));
                }
            }
        });
    }

    /**
     * Sends the Done action to the note field, then hides the soft keyboard.
     */
    private void hidekeyboard() {
        aratingEdtKeterangan.onEditorAction(EditorInfo.IME_ACTION_DONE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no view has focus, a new View is created only so the call has a view to take a
        // window token from.
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(getApplicationContext());
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Must run before anything in onCreate reads these fields, since they stay null until bound to
     * the inflated layout.
     */
    private void initView() {
        aratingLin4Toolbar = findViewById(R.id.arating_lin_4_toolbar);
        aratingImgBatal = findViewById(R.id.arating_img_batal);
        aratingCimgDriverprofil = findViewById(R.id.arating_cimg_driverprofil);
        aratingTvNamadriver = findViewById(R.id.arating_tv_namadriver);
        aratingTvTanggalorder = findViewById(R.id.arating_tv_tanggalorder);
        aratingRatbar1 = findViewById(R.id.arating_ratbar_1);
        aratingEdtKeterangan = findViewById(R.id.arating_edt_keterangan);
        aratingPbKirim = findViewById(R.id.arating_pb_kirim);
        aratingBtnKirim = findViewById(R.id.arating_btn_kirim);
    }

    /**
     * super is not called, so back never closes the screen; it only toasts that the rating must be
     * finished first.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, getString(R.string.selesaikan_beribitang), Toast.LENGTH_SHORT).show();
    }
}
