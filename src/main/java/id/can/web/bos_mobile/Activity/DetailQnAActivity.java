/*
 * Only inflates the activity_detail_qn_a layout; no views are bound and no data is loaded here.
 */
package id.can.web.bos_mobile.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import id.can.web.bos_mobile.R;

public class DetailQnAActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_qn_a);
    }
}
