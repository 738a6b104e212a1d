/*
 * Supplies the four tabs of the complaint list pager, each holding a MyComplaintListFragment
 * filtered by one RepairStatus. TITLES and FRAGMENTS are parallel arrays: position i shows
 * TITLES[i] and returns FRAGMENTS[i].
 */
package com.belnevia.app.im.activity.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belnevia.app.im.activity.fragment.MyComplaintListFragment;
import com.belnevia.app.im.entity.RepairStatus;

public class MyComplaintTabAdapter extends FragmentPagerAdapter {
    private final String[] TITLES = {"全部", "待受理", "处理中", "已完成"};

    /**
     * All four fragments are created when the adapter is constructed, and the same instances are
     * returned every time getItem is called.
     */
    private final MyComplaintListFragment[] FRAGMENTS = new MyComplaintListFragment[]{
            new MyComplaintListFragment(),
            new MyComplaintListFragment(),
            new MyComplaintListFragment(),
            new MyComplaintListFragment()
    };

    /**
     * These status assignments must stay in the same order as TITLES. getCount uses TITLES.length,
     * so adding a title without a fragment would make getItem go out of bounds.
     */
    public MyComplaintTabAdapter(FragmentManager fm) {
        super(fm);


        FRAGMENTS[0].setStatus(RepairStatus.ALL);
        FRAGMENTS[1].setStatus(RepairStatus.WAIT_FOR_PROCESS);
        FRAGMENTS[2].setStatus(RepairStatus.PROCESSING);
        FRAGMENTS[3].setStatus(RepairStatus.COMPLETED);
    }

    @Override
    public Fragment getItem(int position) {
        return FRAGMENTS[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

}
