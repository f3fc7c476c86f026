/*
 * Shows the activity_review_pesan_taxi layout and nothing more; it has no listeners, data loading
 * or state.
 */
package id.can.web.bos_mobile.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import id.can.web.bos_mobile.R;

public class ReviewPesanTaxiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_pesan_taxi);
    }
}
