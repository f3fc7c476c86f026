package id.can.web.bos_mobile.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import id.can.web.bos_mobile.Activity.taksiluarkota.PilihOperatorTaxiActivity;
import id.can.web.bos_mobile.Activity.taksiluarkota.TaksiFlow;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OfficialOperatorFragmentTest extends TaksiFlow {

    /** A field of every row, top to bottom. */
    private static List<String> kolom(PilihOperatorTaxiActivity pilih, int id) {
        // Rows are read in child-index order, so the list matches the order on screen from top to
        // bottom. Every row must hold a TextView with that id, or the cast or getText call throws.
        LinearLayout div = pilih.findViewById(R.id.div);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < div.getChildCount(); i++) {
            out.add(((TextView) div.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * The filter card is tapped first so that the option's text is on screen for klik to find. The
     * wait passes once the list holds four rows, which is the number of operators every assertion
     * here expects.
     */
    private static void urutkan(PilihOperatorTaxiActivity pilih, int filter) {
        pilih.findViewById(R.id.operator_card_filter).performClick();
        klik(pilih.getWindow().getDecorView(), pilih.getString(filter));
        LinearLayout div = pilih.findViewById(R.id.div);
        waitFor(() -> div.getChildCount() == 4);
    }

    @Test
    public void theFourFiltersSortTheSchedulesByPriceAndByDeparture() throws Exception {
        PilihOperatorTaxiActivity pilih = jadwal(1, 1);

        // The cheapest-first and dearest-first filters must give exactly opposite orders of the
        // four operators.
        urutkan(pilih, R.string.harga_termurah);
        assertEquals(Arrays.asList("Kapuas Travel", "Borneo Express", "Pelangi Travel", "Khatulistiwa Trans"),
                kolom(pilih, R.id.tv_nama_operator_taxi));
        urutkan(pilih, R.string.harga_termahal);
        assertEquals(Arrays.asList("Khatulistiwa Trans", "Pelangi Travel", "Borneo Express", "Kapuas Travel"),
                kolom(pilih, R.id.tv_nama_operator_taxi));

        // Departure order is checked without fixed values. The shown times are copied and sorted
        // in natural String order (sort(null) uses Comparable), and the copy must equal what is
        // shown. The times therefore have to sort lexically as they do in time, as with "08:00"
        // coming before "13:30".
        urutkan(pilih, R.string.jadwal_terpagi);
        List<String> jam = kolom(pilih, R.id.tv_jam_operator_taxi);
        List<String> urut = new ArrayList<>(jam);
        urut.sort(null);
        assertEquals(urut, jam);
        urutkan(pilih, R.string.jadwal_termalam);
        // urut is still in ascending order from the step above, so reversing it gives the expected
        // latest-first order.
        urut.sort(java.util.Collections.reverseOrder());
        assertEquals(urut, kolom(pilih, R.id.tv_jam_operator_taxi));
    }

    @Test
    public void soldOutTooFewSeatsLeftAndADepartureWithinTwoHoursAreRefused() throws Exception {
        // The Khatulistiwa Trans row must show the habis text in place of a seat count, and a tap
        // on it must bring up the kursi_habis dialog.
        PilihOperatorTaxiActivity pilih = jadwal(1, 3);
        View penuh = baris(pilih, "Khatulistiwa Trans");
        assertEquals(pilih.getString(R.string.habis), ((TextView) penuh.findViewById(R.id.sisa_kursi)).getText().toString());
        penuh.performClick();
        assertEquals(pilih.getString(R.string.kursi_habis), pesanDialog());

        View kurang = baris(pilih, "Kapuas Travel");
        // The seat cell shows the remaining count followed by the kurang text, here "2 ". A tap
        // must be refused with the kursi_kurang dialog and must open no next screen.
        assertEquals("2 " + pilih.getString(R.string.kurang), ((TextView) kurang.findViewById(R.id.sisa_kursi)).getText().toString());
        kurang.performClick();
        assertEquals(pilih.getString(R.string.kursi_kurang), pesanDialog());
        assertNull(shadowOf(pilih).getNextStartedActivity());

        // Pelangi Travel leaves within the hour today: its row is greyed and does not take taps,
        // and a tap that still reaches it (a list shown earlier) is refused.
        PilihOperatorTaxiActivity hariIni = jadwal(0, 1);
        View segera = baris(hariIni, "Pelangi Travel");
        assertFalse(segera.isEnabled());
        // performClick runs the click listener even on a disabled view, which is how this tap
        // still reaches the refusal.
        segera.performClick();
        // Unlike the other dialogs, this message is a literal string and not a resource.
        assertEquals("Taksi yang anda pilih sudah tidak tersedia.", pesanDialog());
        assertNull(shadowOf(hariIni).getNextStartedActivity());
    }

    @Test
    public void aTurnedScreenListsTheSameSchedules() throws Exception {
        PilihOperatorTaxiActivity pilih = jadwal(1, 1);
        List<String> operator = kolom(pilih, R.id.tv_nama_operator_taxi);
        // A second screen is built from the same intent and then recreated, which destroys it and
        // builds it again. It must come back listing the same operator names, in the same order,
        // as the first screen.
        ActivityController<PilihOperatorTaxiActivity> controller = Robolectric.buildActivity(PilihOperatorTaxiActivity.class, pilih.getIntent()).setup();
        controller.recreate();
        waitFor(() -> kolom(controller.get(), R.id.tv_nama_operator_taxi).equals(operator));
    }

    @Test
    public void leavingBeforeTheSchedulesOrAFilterAnswer() throws Exception {
        PilihOperatorTaxiActivity pilih = jadwal(1, 1);
        // Going by the test's name, the whole lifecycle through destroy runs before the schedules
        // answer.
        answersAfter(() -> Robolectric.buildActivity(PilihOperatorTaxiActivity.class, pilih.getIntent()).setup().pause().stop().destroy());

        // Only the filter endpoint is cut, so the first load still fills four rows. The filter
        // request is then made and the screen destroyed inside a single answersAfter block.
        server.setDown("filter_taxi.php", true);
        ActivityController<PilihOperatorTaxiActivity> lagi = Robolectric.buildActivity(PilihOperatorTaxiActivity.class, pilih.getIntent()).setup();
        LinearLayout div = lagi.get().findViewById(R.id.div);
        waitFor(() -> div.getChildCount() == 4);
        answersAfter(() -> {
            lagi.get().findViewById(R.id.operator_card_filter).performClick();
            klik(lagi.get().getWindow().getDecorView(), lagi.get().getString(R.string.harga_termurah));
            lagi.pause().stop().destroy();
        });
    }

    @Test
    public void anExpiredSessionEndsTheWaitWithTheErrorText() throws Exception {
        PilihOperatorTaxiActivity pilih = jadwal(1, 1);
        // The stored TOKEN is replaced before a fresh screen is built, so that screen's first
        // request carries the replaced token. The wait then expects the progress view hidden and
        // the error text shown.
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").commit();
        PilihOperatorTaxiActivity lagi = Robolectric.buildActivity(PilihOperatorTaxiActivity.class, pilih.getIntent()).setup().get();
        View progress = lagi.findViewById(R.id.progress_operator);
        TextView error = lagi.findViewById(R.id.error_msg);
        waitFor(() -> progress.getVisibility() == View.GONE && error.getVisibility() == View.VISIBLE);

        lagi.findViewById(R.id.operator_card_filter).performClick();
        klik(lagi.getWindow().getDecorView(), lagi.getString(R.string.harga_termurah));
        // A filter applied after the failed load must also end with the data_taksi_kosong text,
        // with the progress view still hidden.
        waitFor(() -> error.getText().toString().equals(lagi.getString(R.string.data_taksi_kosong)));
        assertEquals(View.GONE, progress.getVisibility());
    }
}
