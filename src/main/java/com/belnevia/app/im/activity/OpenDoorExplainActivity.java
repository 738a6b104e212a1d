/*
 * Shows the door-opening help screen: fixed text from its layout under a title bar whose back
 * arrow closes it.
 */
package com.belnevia.app.im.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.view.TitleBar;

/**
 * 开门说明：说明文字写在布局里
 */
public class OpenDoorExplainActivity extends BaseActivity2 {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTitleBar is used right after super.onCreate, so it has to be bound by then.
        mTitleBar.setOnNavigationClickListener(v -> finish());
        mTitleBar.setTitle("开门说明");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_open_door_explain;
    }
}
