/*
 * onCreate wires the button to masuk. masuk checks that both fields are filled, then shows the
 * progress bar, disables the button and posts the email with the password's hash. The callback
 * first restores the form. On success it stores the payload through simpanSesi and opens the home
 * screen. A server refusal shows the server's message, and a network failure shows the internet
 * error. simpanSesi is static and needs only a Context.
 */
package id.can.web.bos_mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Email and password login. The server gets the MD5 hex of the password; a login it accepts is
 * kept in the "TAXI" preferences and the home screen opens in a new task.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText loginEdtEmail, loginEdtPassword;
    private Button loginBtnMasuk;
    private ProgressBar loginPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        loginEdtEmail = (EditText) findViewById(R.id.login_edt_email);
        loginEdtPassword = (EditText) findViewById(R.id.login_edt_password);
        loginBtnMasuk = (Button) findViewById(R.id.login_btn_masuk);
        loginPb = (ProgressBar) findViewById(R.id.login_pb);
        loginBtnMasuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                masuk();
            }
        });
    }

    private void masuk() {
        // The email is trimmed but the password is not, so spaces typed in the password become
        // part of the hash.
        String email = loginEdtEmail.getText().toString().trim();
        String password = loginEdtPassword.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            Config.customToast(this, "Email dan password tidak boleh kosong");
            return;
        }
        loginPb.setVisibility(View.VISIBLE);
        // The button stays disabled while a request is pending, so one tap sends one login.
        loginBtnMasuk.setEnabled(false);
        ClientServer.getInstanceRetrofit().postLogin(email, md5(password)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The form is restored before any branch runs, so every outcome leaves it usable
                // again.
                loginPb.setVisibility(View.GONE);
                loginBtnMasuk.setEnabled(true);
                if (!response.isSuccessful()) {
                    Config.customToast(LoginActivity.this, getString(R.string.error_get_data));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // The server marks success with the text "false" in the "error" field. A
                    // missing field throws JSONException and ends in the generic error toast.
                    if (jsonObject.getString("error").equals("false")) {
                        simpanSesi(LoginActivity.this, jsonObject.getJSONObject("payload"));
                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        // Clearing the task means Back from the home screen does not return to
                        // this login screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Config.customToast(LoginActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException | IOException e) {
                    Config.customToast(LoginActivity.this, getString(R.string.error_get_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loginPb.setVisibility(View.GONE);
                loginBtnMasuk.setEnabled(true);
                Config.customToast(LoginActivity.this, getString(R.string.error_get_data_internet));
            }
        });
    }

    /**
     * Keeps the account the server answered a login with under the keys the other screens read.
     */
    public static void simpanSesi(Context context, JSONObject payload) throws JSONException {
        // An empty avatar name is stored as an empty FOTO; otherwise the name is appended to
        // URL_IMAGE_PROFIL.
        String foto = payload.getString("U_AVATAR_IMAGE");
        SharedPreferences.Editor editor = context.getSharedPreferences("TAXI", Context.MODE_PRIVATE).edit();
        // The server's U_ID goes under USERNAME; cekValidToken sends it with TOKEN.
        editor.putString("USERNAME", payload.getString("U_ID"));
        editor.putString("TOKEN", payload.getString("U_LOGIN_TOKEN"));
        editor.putString("NAMALENGKAP", payload.getString("U_NAMA"));
        editor.putString("EMAIL", payload.getString("U_EMAIL"));
        editor.putString("NOHP", payload.getString("U_TELPON"));
        editor.putString("JENISKELAMIN", payload.getString("U_JK"));
        editor.putString("FOTO", foto.isEmpty() ? "" : ClientServer.URL_IMAGE_PROFIL + foto);
        editor.putString("RULE", payload.getString("U_GROUP_RULE"));
        editor.putString("LOGINWAKTU", payload.getString("U_LOGIN_WAKTU"));
        // Marks this session as an email login, as opposed to "fb" or "google".
        editor.putString(Config.SHARED_TYPE_LOGIN, "email");
        editor.putString(Config.SHARED_HWID, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        editor.putString(Config.EMAIL_USER_TAKSI, payload.getString("U_EMAIL"));
        editor.putString(Config.TELEPON_USER_TAKSI, payload.getString("U_TELPON"));
        // commit writes synchronously, so the keys are stored before the home screen starts
        // reading them.
        editor.commit();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 makes the digest a positive number, and %032x pads it with leading zeros,
            // so the result is always 32 hex digits even when the digest starts with a zero byte.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            // MD5 and UTF-8 are both required to exist on every Java platform, so this path is not
            // expected to run.
            throw new IllegalStateException(e);
        }
    }
}
