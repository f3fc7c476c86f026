/*
 * Builds four tabs and a ViewPager fed by MainPagerAdapter, then links them both ways: swiping
 * moves the selected tab, and selecting a tab moves the pager. Two action-bar items start
 * NotifikasiActivity and Pengaturan1Activity. A true "tampilpopup" extra shows PopupRating during
 * onCreate.
 */
package id.can.web.bos_mobile.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import id.can.web.bos_mobile.Adapter.MainPagerAdapter;
import id.can.web.bos_mobile.Helper.PopupRating;
import id.can.web.bos_mobile.R;

/**
 * The main screen: the Home, Deals, History and FAQ tabs. The action bar opens the notifications
 * and the settings. Started with the boolean extra "tampilpopup" after a finished order, it asks
 * for an app rating.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Menu item ids are assigned in onCreateOptionsMenu and matched in onOptionsItemSelected; they
     * only need to differ from each other.
     */
    private static final int MENU_NOTIFIKASI = 1;
    private static final int MENU_PENGATURAN = 2;

    private TabLayout homeTab;
    private ViewPager homeVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        homeTab = findViewById(R.id.home_tab);
        homeVp = findViewById(R.id.home_vp);

        // The titles follow MainPagerAdapter's order: Home, Deals, History, FAQ.
        homeTab.addTab(homeTab.newTab().setText("Home"));
        homeTab.addTab(homeTab.newTab().setText("Deals"));
        homeTab.addTab(homeTab.newTab().setText("Riwayat"));
        homeTab.addTab(homeTab.newTab().setText("FAQ"));
        // The page count is taken from the tabs just added, so it is 4 and matches the four
        // titles.
        homeVp.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), homeTab.getTabCount()));
        // The two listeners keep pager and tabs in step. Dropping either one lets the tab
        // highlight and the visible page drift apart.
        homeVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(homeTab));
        homeTab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(homeVp));

        if (getIntent().getBooleanExtra("tampilpopup", false)) {
            // The popup is built for its effect alone; no reference to it is kept.
            new PopupRating(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_NOTIFIKASI, Menu.NONE, "Notifikasi").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, MENU_PENGATURAN, Menu.NONE, "Pengaturan").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_NOTIFIKASI) {
            startActivity(new Intent(this, NotifikasiActivity.class));
            return true;
        } else if (item.getItemId() == MENU_PENGATURAN) {
            startActivity(new Intent(this, Pengaturan1Activity.class));
            return true;
        }
        // Any other item id falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
