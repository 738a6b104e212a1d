/*
 * Hosts the repair-report tabs: a ViewPager fed by RepairReportTabAdapter and linked to a tab
 * strip, plus a container where other code can stack views through addView and removeView.
 * mAddedViews records those views in the order they were added, and the back button removes them
 * newest first before it lets the activity close.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.RepairReportTabAdapter;
import com.belnevia.app.im.view.CustomPagerSlidingTabStrip;

import java.util.ArrayList;

public class RepairReportActivity extends BaseActivity{

    @Bind(R.id.repair_report_viewPager)
    ViewPager mPkgListViewPager;

    @Bind(R.id.repair_report_addViewContainer)
    ViewGroup mAddViewContainer;

    private RepairReportTabAdapter mPkgListAdapter;

    private ArrayList<View> mAddedViews = new ArrayList<>();

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_report);
        init();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binding comes first because the adapter and tab strip attach to the bound pager; the tab
     * strip itself is looked up directly rather than bound.
     */
    private void init(){
        ButterKnife.bind(this);
        initToolbar();
        mPkgListAdapter = new RepairReportTabAdapter(getSupportFragmentManager());
        mPkgListViewPager.setAdapter(mPkgListAdapter);
        final CustomPagerSlidingTabStrip tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.repair_report_tabStrip);
        tabs.setViewPager(mPkgListViewPager);
    }

    private void initToolbar(){
        setToolBarTitle("报修");
        setToolBarCloseOnNevigationClick(true);
        setRightTv("提示");
        setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTips();
            }
        });
    }

    private void showTips(){
        startActivity(new Intent(this, RepairReportTipsActivity.class));
    }

    /**
     * Keeps the list and the container in step, so onBackPressed can find the newest view.
     */
    public void addView(View pView){
        mAddedViews.add(pView);
        mAddViewContainer.addView(pView);
    }

    public void removeView(View pView){
        mAddedViews.remove(pView);
        mAddViewContainer.removeView(pView);
    }

    /**
     * Takes the most recently added view off mAddedViews and detaches it from the container; only
     * when none remain does back fall through to the default handling. With two added views, two
     * presses remove them and a third closes the activity.
     */
    @Override
    public void onBackPressed() {
        int addedViewSize = mAddedViews.size();
        if(addedViewSize > 0){
            removeView(mAddedViews.remove(addedViewSize - 1));
        }else{
            super.onBackPressed();
        }
    }
}
