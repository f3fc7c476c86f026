/*
 * A Robolectric test for the map location picker, opened for the destination ("to"). A tap on the
 * confirm button before the device has a fix only shows the address-failure toast. Once a fix is
 * set and the place name appears, confirming returns RESULT_OK with the name, latitude and
 * longitude as extras.
 */
package id.can.web.bos_mobile.Activity.myplacepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.car.CarTrip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PilihDiMapsActivityTest extends AppTest {

    @Test
    public void theDestinationIsWhereTheMapSettlesOnTheDevicesFixNotBeforeItHasAName() {
        // Location permission is granted so the picker can follow the device fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(app, PilihDiMapsActivity.class).putExtra("TYPE_INTENT", "to");
        PilihDiMapsActivity picker = Robolectric.buildActivity(PilihDiMapsActivity.class, intent).setup().get();
        // With no fix there is no address yet, so confirming must only toast.
        picker.findViewById(R.id.apilihlokasi_btn_gunakan).performClick();
        assertEquals(picker.getString(R.string.msg_gagalmengambilalamat), ShadowToast.getTextOfLatestToast());

        // Sets the device fix that the map settles on.
        CarTrip.lokasi(0.9003, 108.9783);
        TextView nama = picker.findViewById(R.id.apilihlokasi_tv_nama);
        // Waits for the looked-up name, because confirming is only accepted once the address has
        // been resolved.
        waitFor(() -> "Stadion Kridasana".equals(nama.getText().toString()));
        picker.findViewById(R.id.apilihlokasi_btn_gunakan).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent hasil = shadowOf(picker).getResultIntent();
        assertEquals("Stadion Kridasana", hasil.getStringExtra("alamat"));
        // Coordinates are compared with a 1e-6 tolerance, and the longitude is read under the key
        // "longtitude" as the picker writes it.
        assertEquals(0.9003, hasil.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(108.9783, hasil.getDoubleExtra("longtitude", 0), 1e-6);
    }
}
