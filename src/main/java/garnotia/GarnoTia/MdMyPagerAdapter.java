package garnotia.GarnoTia;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class MdMyPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    public MdMyPagerAdapter(FragmentManager fm, int NoOfTabs) {
        super(fm);
        this.mNumOfTabs = NoOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                ClientDetailsView tab1 = new ClientDetailsView();
                fragment = (tab1);
                break;

            case 1:
                ClientActivityAction tab2 = new ClientActivityAction();
                fragment = (tab2);
                break;

            case 2:
                ClientOrderActivity tab3 = new ClientOrderActivity();
                fragment = (tab3);
                break;

            case 3:
                ActivityDetailsView tab4 = new ActivityDetailsView();
                fragment = (tab4);
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
