package garnotia.GarnoTia;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Maps pager positions to four fragment classes, creating a new fragment on each request, and
 * reports the tab count given to the constructor; FragmentStatePagerAdapter saves and destroys
 * those fragments as pages leave view.
 */
class MdMyPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    public MdMyPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Only positions 0 to 3 yield a fragment; any other position returns null.
        switch (position) {
            case 0:
                fragment = new ClientDetailsView();
                break;

            case 1:
                fragment = new ClientActivityAction();
                break;

            case 2:
                fragment = new ClientOrderActivity();
                break;

            case 3:
                fragment = new ActivityDetailsView();
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
