/*
 * Tests the intercity taxi booking form. It covers what the form shows and how the booker,
 * passenger names and addresses are filled in. It also checks the order in which each missing item
 * is refused, and the branch that skips the seat map when more than three seats are booked. Each
 * step goes through the shared flow helpers. Screens started for a result are run by hasil, which
 * hands their result back to the form. The last test checks that the booker form keeps what was
 * saved.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IsiDataTaxiActivityTest extends TaksiFlow {

    /**
     * A refusal must show the given toast and start no screen; the null check catches a form that
     * both warns and moves on.
     */
    private void lanjutkanDitolak(IsiDataTaxiActivity isi, String pesan) {
        isi.findViewById(R.id.linear_pesan_lanjutkan).performClick();
        assertEquals(pesan, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(isi).getNextStartedActivity());
    }

    @Test
    public void theFormShowsTheTripAndTotalTakesBookerNamesAndAddressesThenGoesToTheSeatMap() throws Exception {
        // Tomorrow's Borneo Express schedule for two seats.
        IsiDataTaxiActivity isi = isiData("Borneo Express", 2);
        assertEquals("Pontianak", tulisan(isi, R.id.tv_pesan_kota_asal));
        assertEquals("Borneo Express", tulisan(isi, R.id.tv_pesan_armada));
        assertEquals("08:00", tulisan(isi, R.id.tv_pesan_detail_jam_berangkat));
        // The total is 2 seats x 150000 = 300000.
        assertEquals(Data.convertRupiah(300000), tulisan(isi, R.id.tv_pesan_total_biaya));

        // Leaving from Pontianak, the pickup is the airport and cannot be changed.
        assertEquals("Bandara Internasional Supadio Pontianak", tulisan(isi, R.id.isidata_tv_tempatpenjemputan));
        isi.findViewById(R.id.isidata_tv_tempatpenjemputan).performClick();
        // Tapping the fixed pickup only shows a message dialog; the null check confirms no address
        // screen opens.
        assertEquals(isi.getString(R.string.pesan_isi_otomatis_penjemputan), pesanDialog());
        assertNull(shadowOf(isi).getNextStartedActivity());

        isi.findViewById(R.id.tv_pesan_edit_username).performClick();
        // Only the phone is typed; name and email already come from the logged-in account, as the
        // checks below show.
        hasil(isi, DataPemesanTaxiActivity.class, data -> {
            ((EditText) data.findViewById(R.id.edt_nohp)).setText("0811223344");
            data.findViewById(R.id.save).performClick();
        });
        assertEquals("Budi Santoso", tulisan(isi, R.id.tv_pesan_username));
        assertEquals("0811223344", tulisan(isi, R.id.tv_pesan_nomor_telpon));
        assertEquals("budi@contoh.id", tulisan(isi, R.id.tv_pesan_email));

        // The first name goes through the add row; the second goes through the empty row that
        // adding creates.
        namaPenumpang(isi, 1, "Budi Santoso");
        namaPenumpang(isi, 2, "Sari Santoso");
        alamatPenurunan(isi, "Jl. Niaga No. 8, Singkawang");
        assertEquals("Jl. Niaga No. 8, Singkawang", tulisan(isi, R.id.isidata_tv_tempatpenurunan));
        ((CheckBox) isi.findViewById(R.id.isidata_cb_syarat_ketentuan)).setChecked(true);
        isi.findViewById(R.id.linear_pesan_lanjutkan).performClick();

        assertEquals(PilihKursiActivity.class.getName(), shadowOf(isi).getNextStartedActivity().getComponent().getClassName());
        // The passenger names are stored as the string form of a list, in the order they were
        // entered.
        assertEquals("[Budi Santoso, Sari Santoso]",
                app.getSharedPreferences("TAXI", Context.MODE_PRIVATE).getString(Config.NAMA_PENUMPANG_KURSI, ""));
    }

    @Test
    public void eachMissingItemIsRefusedWithItsMessageInTheCodesOrder() throws Exception {
        // Blanking the account name leaves the booker data incomplete, which is the first thing
        // the form checks.
        server.account().users.get("USR0001").nama = "";
        // This time the trip runs Singkawang to Pontianak for one seat, so the airport rule
        // applies to drop-off instead of pickup.
        IsiDataTaxiActivity isi = isiData(jadwal("Singkawang", "Pontianak", 1, 1), "Borneo Express");
        lanjutkanDitolak(isi, "Lengkapi data terlebih dahulu");
        assertEquals(View.VISIBLE, isi.findViewById(R.id.img_notice_empty).getVisibility());

        isi.findViewById(R.id.tv_pesan_edit_username).performClick();
        hasil(isi, DataPemesanTaxiActivity.class, data -> {
            EditText email = data.findViewById(R.id.edt_email);
            EditText nama = data.findViewById(R.id.edt_nama_lengkap);
            EditText telpon = data.findViewById(R.id.edt_nohp);
            email.setText("");
            nama.setText("");
            telpon.setText("");
            // All three fields start empty; each save flags the first field still empty, in the
            // order email, name, phone. That field is then filled so the next save moves on to the
            // following one.
            for (EditText kosong : Arrays.asList(email, nama, telpon)) {
                data.findViewById(R.id.save).performClick();
                assertEquals("Tidak boleh kosong", kosong.getError().toString());
                // A failed save must keep the booker screen open.
                assertTrue(!data.isFinishing());
                kosong.setText(kosong == email ? "budi@contoh.id" : kosong == nama ? "Budi" : "0811223344");
            }
            data.findViewById(R.id.save).performClick();
        });
        assertEquals("Budi", tulisan(isi, R.id.tv_pesan_username));

        // Once the booker is complete, the next refusal is the missing passenger name.
        lanjutkanDitolak(isi, isi.getString(R.string.nama_penumpang_kosong));
        namaPenumpang(isi, 1, "");
        // An empty name in the dialog is refused with its own toast rather than accepted.
        assertEquals(isi.getString(R.string.error_data_kosong), ShadowToast.getTextOfLatestToast());
        namaPenumpang(isi, 1, "Budi");

        // Going to Pontianak, the drop-off is the airport; the pickup must be given.
        assertEquals("Bandara Internasional Supadio Pontianak", tulisan(isi, R.id.isidata_tv_tempatpenurunan));
        // The drop-off is fixed to the airport, so the missing pickup is what is refused next.
        lanjutkanDitolak(isi, isi.getString(R.string.tempat_penjemputan_kosong));
        isi.findViewById(R.id.isidata_tv_tempatpenjemputan).performClick();
        hasil(isi, TambahAlamatActivity.class, ta -> {
            // The address screen refuses an empty address with a field error before the address is
            // typed.
            ta.findViewById(R.id.ta_btn_simpan).performClick();
            assertEquals("Tidak boleh kosong", ((EditText) ta.findViewById(R.id.ta_edt_alamat)).getError().toString());
            ((EditText) ta.findViewById(R.id.ta_edt_alamat)).setText("Jl. Diponegoro No. 12, Singkawang");
            ta.findViewById(R.id.ta_btn_simpan).performClick();
        });
        // With every field filled, only the unchecked terms box remains to refuse.
        lanjutkanDitolak(isi, isi.getString(R.string.belum_menyetujui_syarat_ketentuan));

        ((CheckBox) isi.findViewById(R.id.isidata_cb_syarat_ketentuan)).setChecked(true);
        isi.findViewById(R.id.linear_pesan_lanjutkan).performClick();
        assertEquals(PilihKursiActivity.class.getName(), shadowOf(isi).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With four passengers the form skips the seat map and opens the bank transfer screen.
     */
    @Test
    public void moreThanThreePassengersGetTheFirstSeatsAndGoToTheTransferBanks() throws Exception {
        IsiDataTaxiActivity isi = isiData("Pelangi Travel", 4);
        for (int i = 1; i <= 4; i++) {
            namaPenumpang(isi, i, "Penumpang " + i);
        }
        alamatPenurunan(isi, "Jl. Niaga No. 8, Singkawang");
        ((CheckBox) isi.findViewById(R.id.isidata_cb_syarat_ketentuan)).setChecked(true);
        isi.findViewById(R.id.linear_pesan_lanjutkan).performClick();

        MetodeTransferActivity bank = lanjut(isi, MetodeTransferActivity.class);
        assertEquals("taksi", bank.getIntent().getStringExtra("mode"));
        SharedPreferences sp = app.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        // Seats seat1 to seat4 are assigned in number order without a seat map, and stored for the
        // payment step.
        assertEquals(Arrays.asList("seat1", "seat2", "seat3", "seat4"), Config.getarraykursi(app));
        // The same status value is stored when seats are confirmed on the seat map, so payment
        // treats both paths alike.
        assertEquals("selesai_pilkur", sp.getString("STATUS_PAYMENT", ""));
    }

    @Test
    public void theBookerFormShowsWhatWasSavedWhenOpenedAgain() throws Exception {
        login();
        // Built without an intent, so the form must fill itself from what was saved before.
        DataPemesanTaxiActivity data = Robolectric.buildActivity(DataPemesanTaxiActivity.class).setup().get();
        ((EditText) data.findViewById(R.id.edt_nomor_ktp)).setText("6171012345678901");
        ((EditText) data.findViewById(R.id.edt_nama_lengkap)).setText("Budi S.");
        ((EditText) data.findViewById(R.id.edt_nohp)).setText("0811223344");
        data.findViewById(R.id.save).performClick();

        // A fresh instance must show the KTP number, name and phone saved by the first one.
        DataPemesanTaxiActivity lagi = Robolectric.buildActivity(DataPemesanTaxiActivity.class).setup().get();
        assertEquals("6171012345678901", tulisan(lagi, R.id.edt_nomor_ktp));
        assertEquals("Budi S.", tulisan(lagi, R.id.edt_nama_lengkap));
        assertEquals("0811223344", tulisan(lagi, R.id.edt_nohp));
        // The email was never typed, so it comes from the account.
        assertEquals("budi@contoh.id", tulisan(lagi, R.id.edt_email));
    }
}
