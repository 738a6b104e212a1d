/*
 * Shows community bulletins by pointing the layout's MessageListFragment at the COMMUNITY_BULLETIN
 * business type and, on each opening, telling RedPointPresenter to consume the red point for that
 * same type.
 */
package com.belnevia.app.im.activity;

import android.os.Bundle;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.fragment.MessageListFragment;
import com.belnevia.app.im.presenter.RedPointPresenter;

/**
 * 社区公告
 *
 */
public class CommunityBulletinActivity extends BaseActivity {

    MessageListFragment mMessageListFragment;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_bulletin);

        init();
    }

    private void init() {
        setToolBarTitle("小区公告");
        setToolBarCloseOnNevigationClick(true);
        // The fragment is declared in the layout, so it can only be found after setContentView has
        // run.
        mMessageListFragment = (MessageListFragment) getSupportFragmentManager().findFragmentById(R.id.message_list_fragment);
        mMessageListFragment.setBizType("COMMUNITY_BULLETIN");

        new RedPointPresenter(this).consumeRedPoint("COMMUNITY_BULLETIN");
    }
}
