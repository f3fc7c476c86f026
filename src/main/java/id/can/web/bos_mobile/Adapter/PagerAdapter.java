/*
 * Supplies the pages of a ViewPager by building a new fragment for each position from 0 to 5.
 * Positions 1 to 3 pass the strings "CAR", "RIDE" and "FOOD" to their fragments. The page count
 * comes from the constructor, and FragmentStatePagerAdapter calls getItem whenever it needs a
 * page's fragment.
 */
package id.can.web.bos_mobile.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import id.can.web.bos_mobile.Fragment.FragmentHistoryOrder;
import id.can.web.bos_mobile.Fragment.FragmentRiwayatOrderCar;
import id.can.web.bos_mobile.Fragment.FragmentRiwayatOrderRide;
import id.can.web.bos_mobile.Fragment.HistoryPoin;
import id.can.web.bos_mobile.Fragment.RiwayatOrderFoodFragment;
import id.can.web.bos_mobile.Fragment.RiwayatTopUpFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Returned by getCount. Any value above 6 makes getItem return null for the extra pages.
     */
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            // A new instance is built on every call, so no fragment object is reused across calls.
            case 0:
                return new FragmentHistoryOrder();

            case 1:
                return new FragmentRiwayatOrderCar("CAR");

            case 2:
                return new FragmentRiwayatOrderRide("RIDE");
            case 3:
                return new RiwayatOrderFoodFragment("FOOD");

            case 4:
                return new HistoryPoin();

            case 5:
                return new RiwayatTopUpFragment();


            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
