package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.function.Consumer;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The intercity taxi booking as a user runs it, step by step from the Home tile, for the tests of
 * its screens. The seed's route Pontianak - Singkawang has four operators; tomorrow Borneo Express
 * has seat1 and seat2 taken, Khatulistiwa Trans is full and Kapuas Travel has two seats left.
 */
public abstract class TaksiFlow extends AppTest {

    /** Lays the window out as a phone screen would (tall enough for every row). */
    public static View tataLetak(View dalam) {
        View root = dalam.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return root;
    }

    /** The shown text view with exactly that text, or null. */
    public static TextView teks(View v, String teks) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(teks)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = teks(((ViewGroup) v).getChildAt(i), teks);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The text a text view of the screen shows. */
    public static String tulisan(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the text shows in the window of the view, then taps it (or the row holding it). */
    public static void klik(View dalam, String teks) {
        waitFor(() -> teks(tataLetak(dalam), teks) != null);
        View v = teks(tataLetak(dalam), teks);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    public static View layar(Activity activity) {
        return tataLetak(activity.getWindow().getDecorView());
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest support AlertDialog. */
    public static String pesanDialog() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a button of the latest AlertDialog (support or platform). */
    public static void tombolDialog(int which) {
        Dialog d = dialog();
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the given one started, shown. */
    public static <T extends Activity> T lanjut(Activity dari, Class<T> kelas) {
        Intent intent = shadowOf(dari).getNextStartedActivity();
        assertEquals(kelas.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(kelas, intent).setup().get();
    }

    /** Runs the screen the given one started for a result, as `isi` fills it, and hands its result back. */
    public static <T extends Activity> T hasil(Activity dari, Class<T> kelas, Consumer<T> isi) {
        Intent intent = shadowOf(dari).getNextStartedActivity();
        assertEquals(kelas.getName(), intent.getComponent().getClassName());
        T anak = Robolectric.buildActivity(kelas, intent).setup().get();
        isi.accept(anak);
        shadowOf(dari).receiveResult(intent, shadowOf(anak).getResultCode(), shadowOf(anak).getResultIntent());
        return anak;
    }

    protected HomeActivity home() throws Exception {
        login();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** From the Home tile: the search screen. */
    protected CariTaksiActivity cari() throws Exception {
        HomeActivity home = home();
        layar(home).findViewById(R.id.linear_home_taksi).performClick();
        return lanjut(home, CariTaksiActivity.class);
    }

    /** Picks a city in the dialog list the label opens. */
    public static void pilihKota(CariTaksiActivity cari, int label, String kota) {
        cari.findViewById(label).performClick();
        klik(dialog().getWindow().getDecorView(), kota);
    }

    public static void pilihTanggal(CariTaksiActivity cari, LocalDate tanggal) {
        cari.findViewById(R.id.cari_tv_tanggal).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(tanggal.getYear(), tanggal.getMonthValue() - 1, tanggal.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Searches the schedules from one city to another, `hari` days from today, for `kursi` seats. */
    protected PilihOperatorTaxiActivity jadwal(String asal, String tujuan, int hari, int kursi) throws Exception {
        CariTaksiActivity cari = cari();
        pilihKota(cari, R.id.cari_tv_kota_asal, asal);
        pilihKota(cari, R.id.cari_tv_kota_tujuan, tujuan);
        pilihTanggal(cari, LocalDate.now().plusDays(hari));
        ((Spinner) cari.findViewById(R.id.cari_spinner_kursi)).setSelection(kursi - 1);
        cari.findViewById(R.id.cari_btn_cari).performClick();
        PilihOperatorTaxiActivity pilih = lanjut(cari, PilihOperatorTaxiActivity.class);
        LinearLayout div = pilih.findViewById(R.id.div);
        waitFor(() -> div.getChildCount() > 0);
        return pilih;
    }

    protected PilihOperatorTaxiActivity jadwal(int hari, int kursi) throws Exception {
        return jadwal("Pontianak", "Singkawang", hari, kursi);
    }

    /** The tappable schedule row of that operator. */
    public static View baris(PilihOperatorTaxiActivity pilih, String operator) {
        View v = teks(layar(pilih), operator);
        while (v.getId() != R.id.main_pilihoperator) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The booking form of tomorrow's Pontianak - Singkawang schedule of that operator, for `kursi` seats. */
    protected IsiDataTaxiActivity isiData(String operator, int kursi) throws Exception {
        return isiData(jadwal(1, kursi), operator);
    }

    public static IsiDataTaxiActivity isiData(PilihOperatorTaxiActivity pilih, String operator) {
        baris(pilih, operator).performClick();
        return lanjut(pilih, IsiDataTaxiActivity.class);
    }

    /** Enters a passenger name in the form's name dialog (the add row first, then the empty rows). */
    public static void namaPenumpang(IsiDataTaxiActivity isi, int ke, String nama) {
        if (ke == 1) {
            layar(isi).findViewById(R.id.isidata_rela_tambahke_penumpang).performClick();
        } else {
            klik(isi.getWindow().getDecorView(), isi.getString(R.string._masukan_nama) + " " + ke);
        }
        ((EditText) dialog().findViewById(R.id.edt_name_human_for_seat)).setText(nama);
        tombolDialog(DialogInterface.BUTTON_POSITIVE);
    }

    public static void alamatPenurunan(IsiDataTaxiActivity isi, String alamat) {
        isi.findViewById(R.id.isidata_tv_tempatpenurunan).performClick();
        hasil(isi, TambahAlamatActivity.class, ta -> {
            ((EditText) ta.findViewById(R.id.ta_edt_alamat)).setText(alamat);
            ta.findViewById(R.id.ta_btn_simpan).performClick();
        });
    }

    /** Tomorrow's Borneo Express for the passengers named, the form filled: the seat map. */
    protected PilihKursiActivity petaKursi(String... penumpang) throws Exception {
        IsiDataTaxiActivity isi = isiData("Borneo Express", penumpang.length);
        for (int i = 0; i < penumpang.length; i++) {
            namaPenumpang(isi, i + 1, penumpang[i]);
        }
        alamatPenurunan(isi, "Jl. Niaga No. 8, Singkawang");
        ((CheckBox) isi.findViewById(R.id.isidata_cb_syarat_ketentuan)).setChecked(true);
        isi.findViewById(R.id.linear_pesan_lanjutkan).performClick();
        PilihKursiActivity kursi = lanjut(isi, PilihKursiActivity.class);
        waitFor(() -> !dialog().isShowing());
        return kursi;
    }

    public static View kursi(PilihKursiActivity peta, int nomor) {
        return peta.findViewById(peta.getResources().getIdentifier("lin_seat" + nomor, "id", peta.getPackageName()));
    }

    /** Picks the seats and confirms them: the payment method screen. */
    protected PilihMetodeBayarTaksiLuarKotaActivity metodeBayar(int... nomor) throws Exception {
        PilihKursiActivity peta = petaKursi(nomor.length == 1 ? new String[]{"Budi Santoso"} : new String[]{"Budi Santoso", "Sari Santoso"});
        for (int n : nomor) {
            kursi(peta, n).performClick();
        }
        peta.findViewById(R.id.send_request).performClick();
        tombolDialog(DialogInterface.BUTTON_POSITIVE);
        return lanjut(peta, PilihMetodeBayarTaksiLuarKotaActivity.class);
    }
}
