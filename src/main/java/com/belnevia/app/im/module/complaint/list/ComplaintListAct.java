/*
 * Shows complaint records as five tabs, each a ComplaintListFragment filtered by one RepairStatus,
 * under a title bar whose navigation button closes the screen. The ViewPager gets its adapter
 * first, and then the SlidingTabLayout is linked to it so the tabs take their labels from
 * getPageTitle.
 */
package com.belnevia.app.im.module.complaint.list;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.base.BaseFragmentPageAdapter;
import com.belnevia.app.im.entity.RepairStatus;
import com.belnevia.app.im.view.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;

public class ComplaintListAct extends BaseActivity2 {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("诉求记录");
        mTitleBar.setOnNavigationClickListener(v -> finish());
        mViewPager.setAdapter(new InnerAdapter(getSupportFragmentManager()));
        // Must come after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public int getLayout() {
        return R.layout.titlebar_tab_view_pager;
    }

    private static class InnerAdapter extends BaseFragmentPageAdapter {
        /**
         * TITLES and STATUS are parallel: index i names the tab and picks its filter. getCount
         * uses TITLES.length, so both arrays must keep the same length and order.
         */
        private static final String[] TITLES = {"全部", "待受理", "处理中", "待验收", "订单完成"};
        private static final RepairStatus[] STATUS = {
            RepairStatus.ALL,
            RepairStatus.WAIT_FOR_PROCESS,
            RepairStatus.PROCESSING,
            RepairStatus.WAITFORCHECK,
            RepairStatus.COMPLETED,
        };

        public InnerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment for each position. For example, position 2 gives a list of
            // PROCESSING records under the third title.
            return ComplaintListFragment.newInstance(STATUS[position]);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }
}
