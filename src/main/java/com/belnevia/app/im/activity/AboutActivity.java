/*
 * Shows the about screen: a title bar whose back arrow closes it, the app name from resources, and
 * a version line built from ClientInfo.getAppVersion.
 */
package com.belnevia.app.im.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.view.TitleBar;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity2 {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used right after super.onCreate, so they must be set by then;
        // AboutActivity_ViewBinding fills them from the window.
        mTitleBar.setOnNavigationClickListener(v -> finish());
        mTitleBar.setTitle("关于我们");
        mTvAppName.setText(R.string.app_name);
        // The version text is the label plus "V" plus the version, so a version 2.3.1 ends in
        // V2.3.1.
        mTvVersion.setText("版本 V" + ClientInfo.getAppVersion(this));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }
}
