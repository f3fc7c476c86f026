/*
 * One Robolectric test walks through the app-rating popup that HomeActivity shows when it starts
 * with tampilpopup set. The test rates, continues, goes to the store page, and then confirms the
 * popup never shows again.
 */
package id.can.web.bos_mobile.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.can.web.bos_mobile.AppTest;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {

    private HomeActivity setelahOrder() {
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("tampilpopup", true)).setup().get();
    }

    @Test
    public void afterAnOrderTheAppAsksForARatingAndSendsTheUserToTheStoreOnce() throws Exception {
        login();
        HomeActivity home = setelahOrder();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        TextView lanjut = popup.findViewById(R.id.dialogratingapp_tv_aksiiya);
        lanjut.performClick();
        // Continuing with no stars set gives a toast and keeps the popup on its first step.
        assertEquals("Silahkan masukan rating", ShadowToast.getTextOfLatestToast());

        ((RatingBar) popup.findViewById(R.id.dialogratingapp_ratbar_1)).setRating(4);
        lanjut.performClick();
        // With 4 stars the message changes and the decline action appears.
        assertEquals(home.getString(R.string.berbagi_pengalaman), ((TextView) popup.findViewById(R.id.dialogratingapp_tv_pesan)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.dialogratingapp_tv_aksitidak).getVisibility());
        lanjut.performClick();
        // The second continue stores the shown flag in the TAXI prefs, opens the store page for
        // this package and closes the popup.
        assertTrue(app.getSharedPreferences("TAXI", Context.MODE_PRIVATE).getBoolean(Config.tampilkanpopupratingapp, false));
        assertEquals("market://details?id=id.can.web.bos_mobile", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(popup.isShowing());

        setelahOrder();
        // With the flag stored, a new HomeActivity opens no dialog, so the latest dialog is still
        // the old one.
        assertEquals(popup, ShadowDialog.getLatestDialog());
    }
}
