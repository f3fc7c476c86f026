/*
 * Hides the action bar and places ProfilFragment directly in the window's content area, with no
 * layout of its own.
 */
package id.can.web.bos_mobile.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import id.can.web.bos_mobile.Fragment.ProfilFragment;

/**
 * The account screen, opened from the settings: it holds ProfilFragment.
 */
public class ProfilActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ProfilFragment())
                    .commit();
        }
    }
}
