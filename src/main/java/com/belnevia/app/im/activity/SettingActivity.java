/*
 * Offers the settings actions: about, update check, and logout. findViews must run before init,
 * which attaches this activity as click listener to the views it found. Logout asks for
 * confirmation, then goes through LogoutPresenter. On success onLogout stops both push services,
 * broadcasts finish, clears the user and message caches, posts LoginOutSuccessEvent and navigates
 * away; on failure the user may force the same local cleanup.
 */
package com.belnevia.app.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.ILogoutView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.db.MessageDao;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.event.LoginOutSuccessEvent;
import com.belnevia.app.im.presenter.LogoutPresenter;
import com.belnevia.app.im.presenter.UpdatePresenter;
import com.belnevia.app.im.util.BelneviaNavUtils;
import com.belnevia.app.im.util.DialogUtil;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener, ILogoutView {

    View mMsgSubscribeBtn;
    View mAboutBtn;
    View mUpdateBtn;
    private TextView mSettingsExitTv;

    UpdatePresenter mUpdatePresenter;
    LogoutPresenter mLogoutPresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        findViews();
        init();
    }

    private void findViews(){
        mMsgSubscribeBtn = findViewById(R.id.setting_msgSubscribeBtn);
        mAboutBtn = findViewById(R.id.setting_aboutBtn);
        mUpdateBtn = findViewById(R.id.setting_updateBtn);
        mSettingsExitTv = (TextView) findViewById(R.id.settings_exit_tv);
    }

    private void init(){
        initToolbar();
        mMsgSubscribeBtn.setOnClickListener(this);
        mAboutBtn.setOnClickListener(this);
        mUpdateBtn.setOnClickListener(this);
        mSettingsExitTv.setOnClickListener(this);
        mSettingsExitTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG );  //下划线
        mUpdatePresenter = new UpdatePresenter(this);
        mLogoutPresenter = new LogoutPresenter(this, this);
    }

    private void initToolbar(){
        setToolBarTitle("设置");
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One listener serves every view, chosen by id; an id with no matching case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_aboutBtn:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.setting_updateBtn:
                mUpdatePresenter.checkAppVesion(true);
                break;
            case R.id.settings_exit_tv:
                // Confirming sends the logout request and unregisters the XG push client right
                // away, before the server replies; cancelling only closes the dialog.
                DialogUtil.showDialog(mActivity, "你确定要退出吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                        XGPushManager.unregisterPush(getApplicationContext());
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    void logout() {
        mLogoutPresenter.logout();
    }

    /**
     * Runs after a successful logout and also from the forced path in onLogoutFail. Push is
     * stopped and the finish broadcast sent before the caches are cleared, and
     * LoginOutSuccessEvent is posted only after clearing, so its listeners see the emptied state.
     */
    @Override
    public void onLogout() {
        //注销推送
        XGPushManager.unregisterPush(this);
        JPushInterface.stopPush(getApplicationContext());
        //退出主页
        getApplication().sendBroadcast(new Intent("finish"));
        //清除登录缓存
        AppSetting.getInstance().cleanUserCache();
        //清除消息缓存
        MessageDao.getInstance().deleteAllMessage();
        //清除完成，通知其他页面
        EventBus.getDefault().post(new LoginOutSuccessEvent());
        BelneviaNavUtils.navigateToPage(mActivity, -65530);
    }

    /**
     * Shows the server's message and offers to force logout: accepting runs onLogout, which clears
     * local state even though the server call failed.
     */
    @Override
    public void onLogoutFail(BelneviaError pError) {
        DialogUtil.showDialog(this, pError.message + "\r\n强制退出？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onLogout();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
