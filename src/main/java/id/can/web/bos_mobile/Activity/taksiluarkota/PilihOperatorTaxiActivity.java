package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import id.can.web.bos_mobile.Fragment.OfficialOperatorFragment;
import id.can.web.bos_mobile.R;

/**
 * The schedules found for the search CariTaksiActivity sends (extras POST_KOTA_ASAL,
 * POST_KOTA_TUJUAN, POST_TANGGAL, POST_KURSI), listed by OfficialOperatorFragment, which reads the
 * extras from this activity's intent and sets the date as the action bar's subtitle.
 */
public class PilihOperatorTaxiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_operator_taxi);
        getSupportActionBar().setTitle(getIntent().getStringExtra("POST_KOTA_ASAL") + " - "
                + getIntent().getStringExtra("POST_KOTA_TUJUAN"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pilihoperator_frame, new OfficialOperatorFragment("OFFICIAL", this))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
