/*
 * Shows the activity_riwayat_topup layout only, with no listeners, data loading or state of its
 * own.
 */
package id.can.web.bos_mobile.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import id.can.web.bos_mobile.R;

public class RiwayatTopupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riwayat_topup);
    }
}
