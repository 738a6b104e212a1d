/*
 * Shows the message center as swipeable tabs. createActivityView sets the layout, and init then
 * binds the pager with ButterKnife, fills it from MyMessageTabAdapter on the support fragment
 * manager, links the tab strip to it and consumes the "MESSAGE" red point. The static
 * showMsgCenterList methods start this activity with a type string under PARAM_DEFAULT_TYPE.
 */
package com.belnevia.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.MyMessageTabAdapter;
import com.belnevia.app.im.presenter.RedPointPresenter;
import com.belnevia.app.im.view.CustomPagerSlidingTabStrip;

public class MsgCenterListActivity extends BaseActivity {
    @Bind(R.id.my_message_viewPager)
    ViewPager mMessageListViewPager;
    private MyMessageTabAdapter mMessageListAdapter;

    public static final String PARAM_DEFAULT_TYPE = "DEFAULT_TYPE";
    public static final String TYPE_SYS_MESSAGE_PERSONAL = "SYS_MESSAGE_PERSONAL";
    public static final String TYPE_SYS_MESSAGE = "SYS_MESSAGE";

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        // The layout has to be set before init, because ButterKnife.bind looks up the pager in it.
        setContentView(R.layout.activity_msg_center_list);
        init();
    }

    private void init(){
        ButterKnife.bind(this);
        setToolBarTitle("我的消息");
        setToolBarCloseOnNevigationClick(true);
        mMessageListAdapter = new MyMessageTabAdapter(getSupportFragmentManager());
        mMessageListViewPager.setAdapter(mMessageListAdapter);
        CustomPagerSlidingTabStrip tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.my_message_tabStrip);
        tabs.setViewPager(mMessageListViewPager);
        new RedPointPresenter(this).consumeRedPoint("MESSAGE");
    }

    /**
     * 以 TYPE_SYS_MESSAGE 类型打开消息中心
     * @param pContext
     */
    public static void showMsgCenterList(Context pContext) {
        showMsgCenterList(pContext, TYPE_SYS_MESSAGE);
    }

    /**
     * 以指定类型打开消息中心
     * @param pContext
     * @param pShowType
     */
    public static void showMsgCenterList(Context pContext, String pShowType) {
        Intent intent = new Intent(pContext, MsgCenterListActivity.class);
        intent.putExtra(PARAM_DEFAULT_TYPE, pShowType);
        // On many Android versions a non-Activity Context here needs FLAG_ACTIVITY_NEW_TASK, which
        // this intent does not set.
        pContext.startActivity(intent);
    }


}
