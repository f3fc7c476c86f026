/*
 * Shows two notification tabs on a ViewPager. Position 0 is InformasiNotifikasiFragment under
 * "Informasi", and position 1 is LogNotifikasiFragment under "Aktivitas". The tab strip takes its
 * tabs and titles from the adapter through setupWithViewPager.
 */
package id.can.web.bos_mobile.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import id.can.web.bos_mobile.Fragment.notifikasi.InformasiNotifikasiFragment;
import id.can.web.bos_mobile.Fragment.notifikasi.LogNotifikasiFragment;
import id.can.web.bos_mobile.R;

/**
 * The notification lists, opened from the home screen: information (INFORM) and activity (LOGS).
 */
public class NotifikasiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_pager);
        setTitle("Notifikasi");
        TabLayout tab = findViewById(R.id.tabpager_tab);
        ViewPager vp = findViewById(R.id.tabpager_vp);
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the activity log, and getCount limits positions
                // to 0 and 1. FragmentPagerAdapter calls this only when its fragment for that
                // position does not exist yet.
                return position == 0 ? new InformasiNotifikasiFragment() : new LogNotifikasiFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Informasi" : "Aktivitas";
            }
        });
        tab.setupWithViewPager(vp);
    }
}
