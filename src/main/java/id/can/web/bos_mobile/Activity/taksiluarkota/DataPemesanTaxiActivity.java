/*
 * Lets the user enter the taxi booker's ID number, full name, phone and email, and keeps them in
 * the "TAXI" shared preferences. onCreate binds the fields, fills them from earlier saved values,
 * then on a tap of the save area checks the fields, writes all four values, returns RESULT_OK and
 * closes.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.R;

public class DataPemesanTaxiActivity extends AppCompatActivity {

    SharedPreferences sp;
    private EditText edtNomorKtp;
    private EditText edtNamaLengkap;
    private EditText edtNohp;
    private EditText edtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_pemesan_taxi);
        // The same "TAXI" preferences file is read by the other taxi screens, for example for
        // USERNAME and TOKEN.
        sp=getSharedPreferences("TAXI",MODE_PRIVATE);

        initView();
        // Runs after initView because it writes into the EditText fields that initView binds.
        setData();
        LinearLayout ll=findViewById(R.id.save);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Checks run in the order email, full name, phone, and stop at the first empty one,
              // so each tap marks at most one field; the ID number is saved without a check.
              if (edtEmail.getText().toString().isEmpty()){
              edtEmail.setError("Tidak boleh kosong");
              }else if (edtNamaLengkap.getText().toString().isEmpty()){
              edtNamaLengkap.setError("Tidak boleh kosong");
              }else if (edtNohp.getText().toString().isEmpty()){
              edtNohp.setError("Tidak boleh kosong");
              }else {
                  SharedPreferences.Editor editor=sp.edit();
                  editor.putString("NIK",edtNomorKtp.getText().toString());
                  editor.putString("SHARED_NAMA_LENGKAP_TAKSI",edtNamaLengkap.getText().toString());
                  editor.putString(Config.TELEPON_USER_TAKSI,edtNohp.getText().toString());
                  editor.putString(Config.EMAIL_USER_TAKSI,edtEmail.getText().toString());
                  // commit writes synchronously, so the values are stored before the caller is
                  // told about RESULT_OK and can read them back.
                  editor.commit();
                  // Only the save path sets RESULT_OK; leaving with Back returns without this
                  // result.
                  setResult(RESULT_OK);
                  finish();
              }
            }
        });
    }

    /**
     * Reads the keys the save below writes. A missing key fills its field with an empty string.
     */
    private void setData() {
        edtNomorKtp.setText(sp.getString("NIK",""));
        edtNohp.setText(sp.getString(Config.TELEPON_USER_TAKSI,""));
        edtEmail.setText(sp.getString(Config.EMAIL_USER_TAKSI,""));
        edtNamaLengkap.setText(sp.getString("SHARED_NAMA_LENGKAP_TAKSI",""));
    }

    private void initView() {
        edtNomorKtp = findViewById( R.id.edt_nomor_ktp );
        edtNamaLengkap = findViewById( R.id.edt_nama_lengkap );
        edtNohp = findViewById( R.id.edt_nohp );
        edtEmail = findViewById( R.id.edt_email );
    }
}
