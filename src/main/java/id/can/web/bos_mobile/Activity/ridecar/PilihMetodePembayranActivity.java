package id.can.web.bos_mobile.Activity.ridecar;

import android.support.v7.app.AppCompatActivity;

// SKELETON: replaced by the real screen.
public class PilihMetodePembayranActivity extends AppCompatActivity {
}
