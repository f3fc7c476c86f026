/*
 * Pager adapter that reports the page count given to its constructor, keeps a mode string, and
 * returns null from getItem for every position.
 */
package id.can.web.bos_mobile.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerRestoAdapter extends FragmentStatePagerAdapter {
    String kategori_menu="kategori_food";
    int mNumOfTabs;

    public PagerRestoAdapter(FragmentManager fm, int NumOfTabs,String mode) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        kategori_menu = mode;
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
