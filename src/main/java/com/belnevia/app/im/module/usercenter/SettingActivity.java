/*
 * Shows the settings screen with about, check-update and logout entries, all sent to one onClick
 * handler. Logout asks for confirmation, then calls the server logout with the push registration
 * ID. Success posts TokenOutOfDateEvent, and on failure a second dialog offers to post the same
 * event anyway. The update check goes to an UpdatePresenter created in init.
 */
package com.belnevia.app.im.module.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.AboutActivity;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.RxFunction;
import com.belnevia.app.im.data.CloudRepository;
import com.belnevia.app.im.data.bean.cloud.CloudResp;
import com.belnevia.app.im.entity.event.TokenOutOfDateEvent;
import com.belnevia.app.im.presenter.UpdatePresenter;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.view.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity2 {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    UpdatePresenter mUpdatePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init relies on mTitleBar and mTvLogout already being bound, so it must run after
        // super.onCreate.
        init();
    }

    private void init() {
        mTitleBar.setOnNavigationClickListener(v -> finish());
        mTitleBar.setTitle("设置");

        // Sets the underline flag on the logout text so it reads as a link.
        mTvLogout.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        mUpdatePresenter = new UpdatePresenter(this);
    }

    @OnClick({R.id.btn_about, R.id.btn_check_update, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_check_update:
                mUpdatePresenter.checkAppVesion();
                break;
            case R.id.tv_logout:
                // The first listener is the confirm action and the second only dismisses, so
                // nothing is sent unless the user confirms.
                DialogUtil.showDialog(mActivity, "你确定要退出吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    void logout() {
        // The push registration ID is sent with the logout request.
        CloudRepository.get().logout(JPushInterface.getRegistrationID(mActivity))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxFunction.showWaitDlg(mActivity, true))
                .subscribe(new BaseObserver<CloudResp<String>>() {
                    @Override
                    public void onNext(CloudResp<String> value) {
                        super.onNext(value);
                        // A null message is passed, unlike the splash screen's expired-token
                        // event, which carries text.
                        EventBus.getDefault().post(new TokenOutOfDateEvent(null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error text falls back to the given default when no message can be
                        // read from the exception, and the user is asked whether to log out
                        // anyway.
                        DialogUtil.showDialog(mActivity, getErrorMessage(e, "退出失败") + "\r\n强制退出？",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Confirming posts the same event as the success path,
                                        // even though the server call failed.
                                        EventBus.getDefault().post(new TokenOutOfDateEvent(null));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }
}
