/*
 * Fills three fields from the "TAXI" preferences (NAMALENGKAP, EMAIL, NOHP) and checks that none
 * is blank. It then sends them with the stored USERNAME and TOKEN through post_edit_profil. The
 * button and progress bar are locked while the request runs and restored in both callbacks. Only
 * an answer whose "error" field is the string "false" writes the trimmed values back and closes
 * the screen; any other answer only shows its "msg".
 */
package id.can.web.bos_mobile.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the account's name, email and phone. What the server accepts is kept in the "TAXI"
 * preferences, where the profile reads it on its return.
 */
public class ActivityEditProfil extends AppCompatActivity {

    private EditText editprofilEdtNama, editprofilEdtEmail, editprofilEdtNohp;
    private Button editprofilBtnSimpan;
    private ProgressBar editprofilPb;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profil);
        setTitle("Ubah Profil");
        sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        editprofilEdtNama = findViewById(R.id.editprofil_edt_nama);
        editprofilEdtEmail = findViewById(R.id.editprofil_edt_email);
        editprofilEdtNohp = findViewById(R.id.editprofil_edt_nohp);
        editprofilBtnSimpan = findViewById(R.id.editprofil_btn_simpan);
        editprofilPb = findViewById(R.id.editprofil_pb);
        // The empty defaults leave a field blank when nothing is stored yet, and simpan() will
        // then reject it.
        editprofilEdtNama.setText(sp.getString("NAMALENGKAP", ""));
        editprofilEdtEmail.setText(sp.getString("EMAIL", ""));
        editprofilEdtNohp.setText(sp.getString("NOHP", ""));
        editprofilBtnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                simpan();
            }
        });
    }

    private void simpan() {
        // Values are trimmed before both the blank check and the upload. So input of only spaces
        // counts as empty, and stored values carry no outer spaces.
        final String nama = editprofilEdtNama.getText().toString().trim();
        final String email = editprofilEdtEmail.getText().toString().trim();
        final String nohp = editprofilEdtNohp.getText().toString().trim();
        // Fields are checked top to bottom, and only the first blank one gets an error mark. The
        // request is not sent until all three have text.
        if (nama.isEmpty()) {
            editprofilEdtNama.setError("Tidak boleh kosong");
            return;
        } else if (email.isEmpty()) {
            editprofilEdtEmail.setError("Tidak boleh kosong");
            return;
        } else if (nohp.isEmpty()) {
            editprofilEdtNohp.setError("Tidak boleh kosong");
            return;
        }
        editprofilPb.setVisibility(View.VISIBLE);
        // Disabling the button keeps a second tap from sending a duplicate request while this one
        // is in flight.
        editprofilBtnSimpan.setEnabled(false);
        ClientServer.getInstanceRetrofit().post_edit_profil(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""),
                nama, email, nohp).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                editprofilPb.setVisibility(View.GONE);
                editprofilBtnSimpan.setEnabled(true);
                try {
                    // A non-2xx reply is parsed from its error body the same way, so the server's
                    // "msg" can still be shown.
                    JSONObject jsonObject = new JSONObject(response.isSuccessful() ? response.body().string() : response.errorBody().string());
                    Config.customToast(ActivityEditProfil.this, jsonObject.getString("msg"));
                    if (jsonObject.getString("error").equals("false")) {
                        // commit() writes synchronously, so the new values are in place before
                        // finish() returns the user to the screen that reads them.
                        sp.edit().putString("NAMALENGKAP", nama).putString("EMAIL", email).putString("NOHP", nohp).commit();
                        finish();
                    }
                } catch (JSONException | IOException e) {
                    Config.customToast(ActivityEditProfil.this, getString(R.string.error_get_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                editprofilPb.setVisibility(View.GONE);
                editprofilBtnSimpan.setEnabled(true);
                Config.customToast(ActivityEditProfil.this, getString(R.string.error_get_data_internet));
            }
        });
    }
}
