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

/**
 * Tab order is fixed: 0 order history, 1 CAR, 2 RIDE, 3 FOOD, 4 points history, 5 top-up history.
 * The tab titles set up elsewhere must follow this order.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                FragmentHistoryOrder tab1 = new FragmentHistoryOrder();
                return tab1;

            case 1:
                FragmentRiwayatOrderCar tab2 = new FragmentRiwayatOrderCar("CAR");
                return tab2;

            case 2:
                FragmentRiwayatOrderRide tab3 = new FragmentRiwayatOrderRide("RIDE");
                return tab3;
            case 3:
                RiwayatOrderFoodFragment tab4 = new RiwayatOrderFoodFragment("FOOD");
                return tab4;

            case 4:
                HistoryPoin tab5 = new HistoryPoin();
                return tab5;

            case 5:
                RiwayatTopUpFragment tab6 = new RiwayatTopUpFragment();
                return tab6;


            default:
                // Positions past 5 have no fragment, so NumOfTabs must be at most 6.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
