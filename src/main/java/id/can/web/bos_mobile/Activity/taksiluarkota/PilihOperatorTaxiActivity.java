package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.support.v7.app.AppCompatActivity;

// SKELETON: replaced by the real screen.
public class PilihOperatorTaxiActivity extends AppCompatActivity {
}
