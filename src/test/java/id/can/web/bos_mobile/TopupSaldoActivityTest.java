/*
 * Drives a balance top-up through Robolectric-built screens. The flow goes from the home balance
 * through the transfer-method list into the top-up form. The form is checked for its validation
 * toast, the formatted amount, the copy-to-clipboard taps and the proof-of-payment picker. After
 * the send, the test reads what the server recorded, confirms that top-up on the server side and
 * waits for the home balance to include it. The second test shows an amount beyond the int range,
 * reopens the form to see it kept, and checks that a send refused for a bad token ends with an
 * error toast and no open dialog.
 */
package id.can.web.bos_mobile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Activity.taksiluarkota.MetodeTransferActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class TopupSaldoActivityTest extends AppTest {

    /**
     * Reads the text of the first item of the primary clip, so call it only right after a copy tap
     * has put something there.
     */
    private String clip() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void aTopUpFromHomeWaitsForTheAdminAndThenRaisesTheBalance() throws Exception {
        login();
        // The form's proof-of-payment picker can use the camera or storage, so these permissions
        // are granted before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView saldo = home.findViewById(R.id.tv_home_saldo);
        // Rp150.000 is the account's starting balance, which the server still reports until the
        // top-up is confirmed.
        waitFor(() -> saldo.getText().toString().equals("Rp150.000"));

        home.findViewById(R.id.btn_topup).performClick();
        MetodeTransferActivity bank = Layar.buka(home, MetodeTransferActivity.class);
        // Taps the clickable area of the first bank row, which opens the top-up form.
        Layar.klikBaris(bank.findViewById(R.id.rc), 0, R.id.divKlik);
        TopupSaldoActivity topup = Layar.buka(bank, TopupSaldoActivity.class);

        EditText jumlah = topup.findViewById(R.id.topupactivity_edt_jumlahtopup);
        jumlah.setText("50000");
        ((EditText) topup.findViewById(R.id.topupactivity_edt_atasnama)).setText("Budi Santoso");
        // Only the amount and the name are filled; the bank and the account number are still
        // empty, so the form refuses with a toast.
        topup.findViewById(R.id.topupactivity_btn_topup).performClick();
        assertEquals("Lengkapi data terlebih dahulu", ShadowToast.getTextOfLatestToast());

        ((Spinner) topup.findViewById(R.id.topupactivity_spinner_bank)).setSelection(1);
        ((EditText) topup.findViewById(R.id.topupactivity_edt_norek)).setText("1122334455");
        // With the spinner's second entry selected and an account number typed, the tap is
        // accepted and the payment details show 50000 as "Rp50.000,00".
        topup.findViewById(R.id.topupactivity_btn_topup).performClick();
        assertEquals("Rp50.000,00", ((TextView) topup.findViewById(R.id.dbactivity_tv_jumlah_bayar_2)).getText().toString());
        // The two copy taps put the destination account and the raw, unformatted amount on the
        // clipboard.
        topup.findViewById(R.id.db_tv_salin_rek_2).performClick();
        assertEquals("0123-01-000456-30-1", clip());
        topup.findViewById(R.id.db_tv_salin_jml_transfer).performClick();
        assertEquals("50000", clip());

        topup.findViewById(R.id.topup_btn_kirim).performClick();
        // A send without a chosen image is refused before anything goes to the server.
        assertEquals(topup.getString(R.string.bukti_pembayaran_kosong), ShadowToast.getTextOfLatestToast());
        topup.findViewById(R.id.btn_chose_image).performClick();
        Dialog pilih = ShadowDialog.getLatestDialog();
        pilih.findViewById(R.id.dialog_layout_galery).performClick();
        // The gallery option of the chooser dialog starts an ACTION_GET_CONTENT intent, which the
        // test answers with RESULT_OK and an image uri in place of a real gallery.
        Intent galeri = shadowOf(topup).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, galeri.getAction());
        shadowOf(topup).receiveResult(galeri, Activity.RESULT_OK, new Intent().setData(Layar.gambar(app)));
        topup.findViewById(R.id.topup_btn_kirim).performClick();
        // The send is asynchronous, and the form closes itself only after the server accepts the
        // upload.
        waitFor(topup::isFinishing);
        assertEquals("Bukti transfer terkirim, top up menunggu konfirmasi admin", ShadowToast.getTextOfLatestToast());

        // The first top-up the server holds carries the form's values, has the WAITING_CONFIRM
        // status, and names in HSD_BUKTI a proof file the server stored.
        Map<String, Object> dikirim = server.account().topups.get(0);
        assertEquals("50000", dikirim.get("HSD_NOMINAL"));
        assertEquals("BNI", dikirim.get("HSD_BANK_ASAL"));
        assertEquals("1122334455", dikirim.get("HSD_NO_REK"));
        assertEquals("Budi Santoso", dikirim.get("HSD_ATAS_NAMA"));
        assertEquals("WAITING_CONFIRM", dikirim.get("THS_STATUS"));
        assertNotNull(server.file("admin/gambar/topup/" + dikirim.get("HSD_BUKTI")));

        // Sending alone does not change the balance; only the admin confirmation does, after which
        // a reload shows 150000 + 50000 = Rp200.000.
        assertEquals(150000, server.account().users.get("USR0001").saldo);
        server.account().konfirmasiTopup((String) dikirim.get("HSD_ID"));
        home.findViewById(R.id.img_reload).performClick();
        waitFor(() -> saldo.getText().toString().equals("Rp200.000"));
    }

    @Test
    public void anAmountOverTwoBillionIsShownAndReopenedAndASendRefusedByTheServerEndsTheLoading() throws Exception {
        login();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TopupSaldoActivity topup = Robolectric.buildActivity(TopupSaldoActivity.class).setup().get();
        ((EditText) topup.findViewById(R.id.topupactivity_edt_jumlahtopup)).setText("3000000000");
        ((EditText) topup.findViewById(R.id.topupactivity_edt_atasnama)).setText("Budi Santoso");
        ((EditText) topup.findViewById(R.id.topupactivity_edt_norek)).setText("1122334455");
        topup.findViewById(R.id.topupactivity_btn_topup).performClick();
        assertEquals("Rp3.000.000.000,00", ((TextView) topup.findViewById(R.id.dbactivity_tv_jumlah_bayar_2)).getText().toString());

        TopupSaldoActivity lagi = Robolectric.buildActivity(TopupSaldoActivity.class).setup().get();
        // A second, freshly built form shows the same amount, so the pending top-up is restored on
        // reopening rather than kept only in the first instance.
        assertEquals("Rp3.000.000.000,00", ((TextView) lagi.findViewById(R.id.dbactivity_tv_jumlah_bayar_2)).getText().toString());
        lagi.findViewById(R.id.btn_chose_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout_galery).performClick();
        shadowOf(lagi).receiveResult(shadowOf(lagi).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Layar.gambar(app)));
        // Overwriting the stored TOKEN makes the server refuse the next request.
        app.getSharedPreferences("TAXI", 0).edit().putString("TOKEN", "kedaluwarsa").commit();
        lagi.findViewById(R.id.topup_btn_kirim).performClick();
        waitFor(() -> lagi.getString(R.string.error_get_data).equals(ShadowToast.getTextOfLatestToast()));
        // Once the error toast is up, the latest dialog must no longer be showing; a loading
        // dialog left open would fail here.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
