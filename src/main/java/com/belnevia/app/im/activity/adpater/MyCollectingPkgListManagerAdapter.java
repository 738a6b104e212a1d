/*
 * Supplies a two-tab pager with a not-signed fragment and a signed fragment, titled by the
 * matching TITLES entries.
 */
package com.belnevia.app.im.activity.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belnevia.app.im.activity.fragment.MyCollectingPkgListNotSignedFragment;
import com.belnevia.app.im.activity.fragment.MyCollectingPkgListSignedFragment;

public class MyCollectingPkgListManagerAdapter extends FragmentPagerAdapter {
    /**
     * Both fragments are built once with the adapter, and getItem returns these same instances.
     * Index order must match TITLES.
     */
    private final Fragment[] FRAGMENTS = new Fragment[]{new MyCollectingPkgListNotSignedFragment(), new MyCollectingPkgListSignedFragment()};
    public String[] TITLES = new String[]{"待签收", "已签收"};

    public MyCollectingPkgListManagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FRAGMENTS[position];
    }

    @Override
    public int getCount() {
        // The page count comes from TITLES, so TITLES and FRAGMENTS must stay the same length.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
