/*
 * Hosts a tabbed pager of collected-package lists, plus a button that dials a service phone
 * number. MyCollectingPkgListManagerAdapter supplies the pages and their titles, and
 * CustomPagerSlidingTabStrip is bound to the same pager. The activity registers with EventBus in
 * createActivityView and unregisters in onDestroy. Between these calls, a FinishEvent closes the
 * screen and a RefreshCollectingPkgTabTitleEvent rewrites the first two tab titles with counts.
 */
package com.belnevia.app.im.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.MyCollectingPkgListManagerAdapter;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.entity.event.RefreshCollectingPkgTabTitleEvent;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.CustomPagerSlidingTabStrip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectingPkgListActivity extends BaseActivity
{
    /**
     * Intent extra key for the toolbar title; when the extra is absent, a default title is used.
     */
    public final static  String ARG_TITLE = "title";
    private MyCollectingPkgListManagerAdapter mCollectingPkgListAdapter;
    private ViewPager mCollectingPkgListViewPager;
    private CustomPagerSlidingTabStrip tabs;

    @Override
    public void createActivityView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_my_collecting_pkg_list);
        EventBus.getDefault().register(this);
        findViews();
        init();
    }

    /**
     * The number comes from AppSetting at call time. If it is null or empty, a toast is shown and
     * nothing is dialled.
     */
    void   callService()
     {
        String servicePhone = AppSetting.getInstance().getExpressServicePhone();
        if(TextUtils.isEmpty(servicePhone))
        {
            ToastOfJH.show("未获取到服务电话，请稍后再试");

            return;
        }
        PhoneUtils.dial(mActivity,servicePhone);
    }
    @Override
    protected void onDestroy() {

        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void findViews()
    {
        mCollectingPkgListViewPager = findViewById(R.id.my_collecting_pkg_list_viewPager);
    }

    private void init()
    {
        initToolbar();

        mCollectingPkgListAdapter = new MyCollectingPkgListManagerAdapter(getSupportFragmentManager());
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        mCollectingPkgListViewPager.setOffscreenPageLimit(2);
        mCollectingPkgListViewPager.setAdapter(mCollectingPkgListAdapter);

        tabs = findViewById(R.id.my_collecting_pkg_list_tabs);

        findViewById(R.id.ll_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callService();
            }
        });
        // The strip is bound only after the pager has its adapter, because the strip reads the tab
        // titles and count from that adapter.
        tabs.setViewPager(mCollectingPkgListViewPager);
    }
    private void initToolbar() {

        if(getIntent().getStringExtra(ARG_TITLE)!=null)
        {
            setToolBarTitle(getIntent().getStringExtra(ARG_TITLE));
        }
        else
        {
            setToolBarTitle("送件上门");
        }



       getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
       });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( FinishEvent event){
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCollectingPkgTabTitleEvent event ) {


        // The titles are written straight into the adapter's TITLES array. A zero count shows the
        // bare label, while a count of 3 gives "待签收(3)"; tabs.notifyDataSetChanged then redraws
        // the strip.
        if( event.getMyCollectingPkgListEntity().unsignedPageTotal==0)
        {
            mCollectingPkgListAdapter.TITLES[0]  = "待签收";
        }
        else
        {
            mCollectingPkgListAdapter.TITLES[0]  ="待签收" + "("+event.getMyCollectingPkgListEntity().unsignedPageTotal + ")";
        }
        if(event.getMyCollectingPkgListEntity().signedPageTotal==0)
        {
            mCollectingPkgListAdapter.TITLES[1]  = "已签收";
        }
        else
        {

            mCollectingPkgListAdapter.TITLES[1]  ="已签收" + "("+event.getMyCollectingPkgListEntity().signedPageTotal + ")";
        }
        tabs.notifyDataSetChanged();

    }

    /**
     * super is not called, so the framework's view and fragment state is not written into
     * outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {   //不保存实例状态
    }

}
