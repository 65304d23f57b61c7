/*
 * Feeds a two-page ViewPager. Position 0 builds a FirstFragment and position 1 builds a
 * SecondFragment, each through newInstance with a fixed label string.
 */
package in.telvanix.telvanix_freeversion.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.telvanix.telvanix_freeversion.fragment_ret_cust.FirstFragment;
import in.telvanix.telvanix_freeversion.fragment_ret_cust.SecondFragment;

public class MyPagerAdapter extends FragmentPagerAdapter {


    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return FirstFragment.newInstance("FirstFragment, Instance 1");
            case 1:
                return SecondFragment.newInstance("SecondFragment, Instance 1");
            // Any other position falls back to a FirstFragment, although getCount keeps the pager
            // to positions 0 and 1.
            default:
                return FirstFragment.newInstance("FirstFragment, Instance 1");

        }


    }

    @Override
    public int getCount() {
        // This count must match the cases handled in getItem.
        return 2;
    }
}
