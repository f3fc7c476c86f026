/*
 * Covers the intercity taxi search screen reached from the Home tile. One test runs a full search
 * through the shared flow and checks the schedule list it opens. The other checks the order in
 * which missing origin, destination and date are refused, and what happens when the destination
 * list fails to load.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CariTaksiActivityTest extends TaksiFlow {

    @Test
    public void searchFromTheHomeTileListsTheSchedulesOfThatRouteAndDay() throws Exception {
        // Searches tomorrow's Pontianak - Singkawang schedules for two seats; the helper picks
        // spinner index 1, which gives 2 seats.
        PilihOperatorTaxiActivity pilih = jadwal(1, 2);

        // The seat count is also written to the "TAXI" preferences, where later screens of the
        // booking read it.
        assertEquals(2, app.getSharedPreferences("TAXI", Context.MODE_PRIVATE).getInt("SEAT_REQUEST", 0));
        assertEquals("Pontianak - Singkawang", pilih.getSupportActionBar().getTitle().toString());
        LinearLayout div = pilih.findViewById(R.id.div);
        // Four rows, one per operator the seed gives the route.
        assertEquals(4, div.getChildCount());
        LinearLayout row = (LinearLayout) baris(pilih, "Borneo Express");
        assertEquals("08:00", ((TextView) row.findViewById(R.id.tv_jam_operator_taxi)).getText().toString());
        assertEquals("12:00", ((TextView) row.findViewById(R.id.tv_jam_operator_taxi2)).getText().toString());
        // The row shows the seats the schedule still has free.
        assertEquals("Sisa kursi : 5", ((TextView) row.findViewById(R.id.sisa_kursi)).getText().toString());
        assertEquals("Rp 150.000", ((TextView) row.findViewById(R.id.tv_harga_operator_taxi)).getText().toString());
        assertEquals("Innova Toyota", ((TextView) row.findViewById(R.id.operator_tv_namamobil)).getText().toString());
    }

    @Test
    public void emptyChoicesAreRefusedAndAFailedCityListSaysSo() throws Exception {
        CariTaksiActivity cari = cari();
        // With nothing chosen, the first check that fails is the origin city.
        cari.findViewById(R.id.cari_btn_cari).performClick();
        assertEquals("Pilih kota asal terlebih dahulu", ShadowToast.getTextOfLatestToast());

        pilihKota(cari, R.id.cari_tv_kota_asal, "Pontianak");
        cari.findViewById(R.id.cari_btn_cari).performClick();
        assertEquals("Pilih kota tujuan terlebih dahulu", ShadowToast.getTextOfLatestToast());

        // Marking the endpoint down makes the destination list request fail while the label is
        // tapped.
        server.setDown("get_kota_tujuan.php", true);
        cari.findViewById(R.id.cari_tv_kota_tujuan).performClick();
        // The loading dialog must close even on failure; the test waits for that before reading
        // the toast.
        waitFor(() -> !dialog().isShowing());
        assertEquals(cari.getString(R.string.error_get_data_internet), ShadowToast.getTextOfLatestToast());
        // The endpoint is restored so the next destination pick can load its list.
        server.setDown("get_kota_tujuan.php", false);

        pilihKota(cari, R.id.cari_tv_kota_tujuan, "Singkawang");
        cari.findViewById(R.id.cari_btn_cari).performClick();
        assertEquals("Pilih tanggal keberangkatan terlebih dahulu", ShadowToast.getTextOfLatestToast());
        // The date was never set, so the search must stop at the toast without starting the
        // schedule screen.
        assertNull(shadowOf(cari).getNextStartedActivity());
    }
}
