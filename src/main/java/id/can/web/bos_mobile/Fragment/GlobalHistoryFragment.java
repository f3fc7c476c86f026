/*
 * Builds a tab strip and a ViewPager from the tab_pager layout and links them both ways. Swiping a
 * page moves the selected tab, and tapping a tab turns the page.
 */
package id.can.web.bos_mobile.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.can.web.bos_mobile.Adapter.PagerAdapter;
import id.can.web.bos_mobile.R;

/**
 * The History tab: the six history lists of PagerAdapter, each in a tab of its own.
 */
public class GlobalHistoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_pager, container, false);
        TabLayout tab = rootView.findViewById(R.id.tabpager_tab);
        ViewPager vp = rootView.findViewById(R.id.tabpager_vp);
        // The titles follow PagerAdapter's fixed order.
        tab.addTab(tab.newTab().setText("Taksi Luar Kota"));
        tab.addTab(tab.newTab().setText("Car"));
        tab.addTab(tab.newTab().setText("Ride"));
        tab.addTab(tab.newTab().setText("Food"));
        tab.addTab(tab.newTab().setText("Poin"));
        tab.addTab(tab.newTab().setText("Top Up"));
        // The page count is read from the tabs added above, so adding or removing a tab changes
        // how many pages PagerAdapter is asked for. The child fragment manager is used because the
        // pages live inside this fragment.
        vp.setAdapter(new PagerAdapter(getChildFragmentManager(), tab.getTabCount()));
        // The two listeners keep the tab strip and the pager in step in both directions.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        return rootView;
    }
}
