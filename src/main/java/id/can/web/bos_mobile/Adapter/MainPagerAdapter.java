/*
 * Supplies the main screen's tab pages to a ViewPager: getItem builds a fragment for a position
 * and getCount reports how many tabs the constructor was given. FragmentStatePagerAdapter calls
 * getItem whenever a page must be created, and each call here returns a new instance.
 */
package id.can.web.bos_mobile.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import id.can.web.bos_mobile.Fragment.DealsFragment;
import id.can.web.bos_mobile.Fragment.FAQKategoriFragment;
import id.can.web.bos_mobile.Fragment.GlobalHistoryFragment;
import id.can.web.bos_mobile.Fragment.HomeFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count from the constructor; getItem handles four positions, so a count above four shows
     * extra HomeFragment pages.
     */
    int mNumOfTabs;
    public MainPagerAdapter(FragmentManager fm,int NumofTabs) {
        super(fm);
        this.mNumOfTabs = NumofTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions 0 to 3 give HomeFragment, DealsFragment, GlobalHistoryFragment and
        // FAQKategoriFragment; any other position, e.g. 4, falls to default and gets a
        // HomeFragment.
        Fragment returnFragment;
            switch (position)
            {
                case 0:
                    returnFragment = new HomeFragment();
                    break;
                case 1:
                    returnFragment = new DealsFragment();
                    break;
                case 2:
                    returnFragment = new GlobalHistoryFragment();
                    break;
                case 3:
                    returnFragment = new FAQKategoriFragment();
                    break;
                default:
                    returnFragment = new Fragment();

                    if (position == 0) {
                        returnFragment = new HomeFragment();
                    } else if (position == 1) {
                        returnFragment = new DealsFragment();
                    } else if (position == 2) {
                        returnFragment = new GlobalHistoryFragment();
                    } else if (position == 3) {
                        returnFragment = new FAQKategoriFragment();
                    }else {
                        returnFragment = new HomeFragment();
                    }
                    break;
            }

        return returnFragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
