/*
 * Checks that the trip detail screen shows the same operator, route, times, duration and total
 * whether it is opened from the info icon of a schedule row or from the booking form. Both paths
 * go through the shared flow helpers and are checked by one shared assertion method.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.widget.TextView;

import org.junit.Test;

import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;

public class DetailTaxiActivityTest extends TaksiFlow {

    /**
     * Shared assertions for both entry points, so they must show identical values.
     */
    private static void periksa(DetailTaxiActivity detail) {
        assertEquals("Borneo Express", ((TextView) detail.findViewById(R.id.detailtaxi_tv_operator)).getText().toString());
        assertEquals("Pontianak - Singkawang", ((TextView) detail.findViewById(R.id.detailtaxi_tv_rute)).getText().toString());
        assertEquals("Berangkat : Pontianak, 08:00", ((TextView) detail.findViewById(R.id.detailtaxi_tv_berangkat)).getText().toString());
        assertEquals("Tiba : Singkawang, 12:00", ((TextView) detail.findViewById(R.id.detailtaxi_tv_tiba)).getText().toString());
        // Leaving at 08:00 and arriving at 12:00 gives 4 hours.
        assertEquals("Lama perjalanan : 4 jam", ((TextView) detail.findViewById(R.id.detailtaxi_tv_durasi)).getText().toString());
        // Two seats at Rp 150.000 each make 300000, formatted by Data.convertRupiah.
        assertEquals("Total 2 kursi : " + Data.convertRupiah(300000),
                ((TextView) detail.findViewById(R.id.detailtaxi_tv_total)).getText().toString());
    }

    @Test
    public void showsTheChosenTripFromTheScheduleListAndFromTheBookingForm() throws Exception {
        PilihOperatorTaxiActivity pilih = jadwal(1, 2);
        // The icon inside the row opens the detail screen directly, whereas tapping the row itself
        // opens the booking form.
        baris(pilih, "Borneo Express").findViewById(R.id.iv_detail_taxi).performClick();
        periksa(lanjut(pilih, DetailTaxiActivity.class));

        baris(pilih, "Borneo Express").performClick();
        IsiDataTaxiActivity isi = lanjut(pilih, IsiDataTaxiActivity.class);
        // From the form the same detail screen opens, fed by the form's data.
        isi.findViewById(R.id.tv_pesan_detail).performClick();
        periksa(lanjut(isi, DetailTaxiActivity.class));
    }
}
