/*
 * Android screen that collects one address and returns it to whichever activity started it. An
 * optional "text" extra fills the message label. Saving with an empty field shows an inline error;
 * otherwise the address goes back under the "alamat" key with RESULT_OK and the screen closes.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import id.can.web.bos_mobile.R;

public class TambahAlamatActivity extends AppCompatActivity {
    private EditText taEdtAlamat;
    private TextView taTvPesan;
    private Button taBtnSimpan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_alamat);
        getSupportActionBar().setTitle(getString(R.string.tambah_alamat));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Must run before the extra handling and click listener, since both use the views looked
        // up here.
        initView();
        // Without a "text" extra, the label keeps its layout text.
        if (getIntent().getStringExtra("text") != null) {
            taTvPesan.setText(getIntent().getStringExtra("text"));
        }
        taBtnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taEdtAlamat.getText().toString().isEmpty()) {
                    taEdtAlamat.setError("Tidak boleh kosong");
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("alamat", taEdtAlamat.getText().toString());
                    // Leaving by back or the up arrow sets no result, so the caller gets
                    // RESULT_CANCELED.
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        });
    }

    private void initView(){
        taTvPesan = findViewById(R.id.ta_tv_pesan);
        taEdtAlamat = findViewById(R.id.ta_edt_alamat);
        taBtnSimpan = findViewById(R.id.ta_btn_simpan);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action-bar up arrow acts like the back key.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
