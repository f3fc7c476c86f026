package id.can.web.bos_mobile.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import id.can.web.bos_mobile.Activity.ActivityEditProfil;
import id.can.web.bos_mobile.Activity.Pengaturan1Activity;
import id.can.web.bos_mobile.Activity.ProfilActivity;
import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Layar;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import standin.AccountApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfilFragmentTest extends AppTest {

    /**
     * profil returns the controller rather than the activity, so that tests can drive pause,
     * resume and destroy.
     */
    private ActivityController<ProfilActivity> profil() throws Exception {
        login();
        Pengaturan1Activity menu = Robolectric.buildActivity(Pengaturan1Activity.class).setup().get();
        menu.findViewById(R.id.p1_lin_akun).performClick();
        // getNextStartedActivity takes the intent that the account row started and removes it from
        // the queue, so it can be read only once.
        return Robolectric.buildActivity(ProfilActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    private String teks(Activity layar, int id) {
        return ((TextView) layar.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndSavesItsEdits() throws Exception {
        ActivityController<ProfilActivity> controller = profil();
        ProfilActivity profil = controller.get();
        assertEquals("Budi Santoso", teks(profil, R.id.edt_nama_lengkap));
        assertEquals("budi@contoh.id", teks(profil, R.id.edt_email));
        assertEquals("081234567890", teks(profil, R.id.edt_notlp));
        assertEquals("Laki - Laki", teks(profil, R.id.edt_kel));

        // The edit icon must start ActivityEditProfil; Layar.buka checks the class and sets that
        // screen up.
        profil.findViewById(R.id.img_edit_profil).performClick();
        ActivityEditProfil edit = Layar.buka(profil, ActivityEditProfil.class);
        EditText nama = edit.findViewById(R.id.editprofil_edt_nama);
        // An empty name must put the "Tidak boleh kosong" error on the field while the screen
        // stays open.
        nama.setText("");
        edit.findViewById(R.id.editprofil_btn_simpan).performClick();
        assertEquals("Tidak boleh kosong", nama.getError().toString());
        nama.setText("Budi S. Wijaya");
        ((EditText) edit.findViewById(R.id.editprofil_edt_email)).setText("budi.contoh.id");
        edit.findViewById(R.id.editprofil_btn_simpan).performClick();
        waitFor(() -> "Data profil tidak valid".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) edit.findViewById(R.id.editprofil_edt_email)).setText("budi.wijaya@contoh.id");
        ((EditText) edit.findViewById(R.id.editprofil_edt_nohp)).setText("089876543210");
        edit.findViewById(R.id.editprofil_btn_simpan).performClick();
        // A valid save is confirmed by the edit screen finishing.
        waitFor(edit::isFinishing);

        AccountApi.User akun = server.account().users.get("USR0001");
        assertEquals("Budi S. Wijaya", akun.nama);
        assertEquals("budi.wijaya@contoh.id", akun.email);
        // Pausing and resuming must bring the edits onto the profile screen. The phone number is
        // checked only there.
        controller.pause().resume();
        assertEquals("Budi S. Wijaya", teks(profil, R.id.edt_nama_lengkap));
        assertEquals("budi.wijaya@contoh.id", teks(profil, R.id.edt_email));
        assertEquals("089876543210", teks(profil, R.id.edt_notlp));
    }

    @Test
    public void aPhotoFromTheGalleryBecomesTheAvatar() throws Exception {
        ProfilActivity profil = profil().get();
        // The avatar tap must ask for ACTION_GET_CONTENT. The result handed back carries the Uri
        // of the 40 by 30 PNG from Layar.gambar.
        profil.findViewById(R.id.edit_img_profil).performClick();
        Intent galeri = shadowOf(profil).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, galeri.getAction());
        shadowOf(profil).receiveResult(galeri, Activity.RESULT_OK, new Intent().setData(Layar.gambar(app)));
        SharedPreferences sp = app.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        // The FOTO preference must come to hold URL_IMAGE_PROFIL plus a name starting with
        // "USR0001_". That name must equal the one the server stored, and the file must exist
        // under the server's profile image path.
        waitFor(() -> sp.getString("FOTO", "").startsWith(ClientServer.URL_IMAGE_PROFIL + "USR0001_"));
        String foto = server.account().users.get("USR0001").foto;
        assertEquals(ClientServer.URL_IMAGE_PROFIL + foto, sp.getString("FOTO", ""));
        assertNotNull(server.file("travel_api/apilist/modelapi/image/profile/" + foto));
    }

    @Test
    public void logoutEndsTheSessionOfTheSignedInUser() throws Exception {
        ProfilActivity profil = profil().get();
        String token = app.getSharedPreferences("TAXI", Context.MODE_PRIVATE).getString("TOKEN", "");
        // Tapping tv_simpan_editprofil here logs out, and the screen finishes.
        profil.findViewById(R.id.tv_simpan_editprofil).performClick();
        waitFor(profil::isFinishing);
        // The token read before logout is checked with cek_token. An "error" of true in the JSON
        // answer shows that the session has ended.
        String jawab = ClientServer.getInstanceRetrofit().cek_token("USR0001", token).execute().body().string();
        assertTrue(new JSONObject(jawab).getBoolean("error"));
    }

    @Test
    public void aLogoutWithoutNetworkAsksOnceAndLeavingBeforeTheAnswerIsHarmless() throws Exception {
        ActivityController<ProfilActivity> controller = profil();
        ProfilActivity profil = controller.get();
        // With the logout endpoint cut, a single tap must raise the network toast once. The main
        // looper is then idled for about a second in 10 ms steps, and it must still be exactly one
        // toast with the screen still open.
        server.setDown("logout_api.php", true);
        profil.findViewById(R.id.tv_simpan_editprofil).performClick();
        waitFor(() -> "Periksa kembali jaringan anda".equals(ShadowToast.getTextOfLatestToast()));
        long akhir = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < akhir) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(profil.isFinishing());

        // The endpoint is restored, then the screen is tapped and destroyed inside one
        // answersAfter block.
        server.setDown("logout_api.php", false);
        answersAfter(() -> {
            profil.findViewById(R.id.tv_simpan_editprofil).performClick();
            controller.pause().stop().destroy();
        });
    }
}
