/*
 * Supplies the five tabs of the repair list pager, each holding a MyRepairListFragment filtered by
 * one RepairStatus. It adds an AFFIRMED_ORDER tab that the complaint pager does not have. TITLES
 * and FRAGMENTS are parallel arrays indexed by page position.
 */
package com.belnevia.app.im.activity.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belnevia.app.im.activity.fragment.MyRepairListFragment;
import com.belnevia.app.im.entity.RepairStatus;

public class MyRepairTabAdapter extends FragmentPagerAdapter {
    private final String[] TITLES = {"全部", "待受理", "处理中", "确认中", "已完成"};

    private final MyRepairListFragment[] FRAGMENTS = new MyRepairListFragment[]{
            new MyRepairListFragment(),
            new MyRepairListFragment(),
            new MyRepairListFragment(),
            new MyRepairListFragment(),
            new MyRepairListFragment()
    };

    /**
     * Index i of FRAGMENTS gets the status for tab i; for example, position 3 is AFFIRMED_ORDER.
     * getCount comes from TITLES.length, so both arrays must keep the same length of five.
     */
    public MyRepairTabAdapter(FragmentManager fm) {
        super(fm);

        FRAGMENTS[0].setStatus(RepairStatus.ALL);
        FRAGMENTS[1].setStatus(RepairStatus.WAIT_FOR_PROCESS);
        FRAGMENTS[2].setStatus(RepairStatus.PROCESSING);
        FRAGMENTS[3].setStatus(RepairStatus.AFFIRMED_ORDER);
        FRAGMENTS[4].setStatus(RepairStatus.COMPLETED);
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
