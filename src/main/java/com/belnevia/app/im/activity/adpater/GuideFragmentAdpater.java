/*
 * Serves a supplied list of fragments to a pager. The page count is the list size, and each
 * position returns the fragment at that index.
 */
package com.belnevia.app.im.activity.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class GuideFragmentAdpater extends FragmentPagerAdapter{
    private List<Fragment> guideFragmentList;

    public GuideFragmentAdpater(FragmentManager fm,List<Fragment> guideFragmentList) {
        super(fm);
        this.guideFragmentList = guideFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return guideFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return guideFragmentList.size();
    }
}
