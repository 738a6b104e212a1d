/*
 * Shows community complaints as tabbed pages: a ViewPager filled by MyComplaintTabAdapter through
 * the support fragment manager, with a CustomPagerSlidingTabStrip tied to that pager.
 */
package com.belnevia.app.im.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.MyComplaintTabAdapter;
import com.belnevia.app.im.view.CustomPagerSlidingTabStrip;

public class MyComplaintActivity extends BaseActivity {

    @Bind(R.id.my_complaint_viewPager)
    ViewPager mPkgListViewPager;
    private MyComplaintTabAdapter mPkgListAdapter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_complaint);

        init();
    }

    private void init() {
        // Binding must follow setContentView and come before mPkgListViewPager is used, otherwise
        // the field is still null.
        ButterKnife.bind(this);
        setToolBarTitle("社区投诉");
        setToolBarCloseOnNevigationClick(true);

        mPkgListAdapter = new MyComplaintTabAdapter(getSupportFragmentManager());
        mPkgListViewPager.setAdapter(mPkgListAdapter);
        CustomPagerSlidingTabStrip tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.my_complaint_tabStrip);
        // The strip is given the pager only after the adapter has been set on it.
        tabs.setViewPager(mPkgListViewPager);
    }
}
