/*
 * Shows the privacy terms in a web view and records agreement for the phone number passed in
 * ARG_PHONE. Agree sends updatePrivacyStatus to the cloud service and, on success, finishes with
 * RESULT_OK, which LoginActivity turns into a completed login. Cancel finishes without a result.
 * Back presses are swallowed, so only these two buttons leave the screen.
 */
package com.belnevia.app.im.module.login;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.RxFunction;
import com.belnevia.app.im.data.CloudRepository;
import com.belnevia.app.im.data.bean.cloud.CloudResp;
import com.belnevia.app.im.module.web.JHWebLayout;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.TitleBar;
import com.trello.rxlifecycle3.RxLifecycle;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PrivacyAct extends BaseActivity2 {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.web_layout)
    JHWebLayout mWebLayout;

    /**
     * Phone number from the launching intent. It is required: onCreate finishes the screen without
     * it.
     */
    private String mUserPhone;

    public static final String ARG_PHONE = "phone";

    @Override
    public int getLayout() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUserPhone = getIntent().getStringExtra(ARG_PHONE);

        // The screen also closes when restored from saved state, so it works only on a fresh
        // launch.
        if (savedInstanceState !=null || TextUtils.isEmpty(mUserPhone)){
            finish();
            return;
        }

        mTitleBar.setTitle("隐私条款");
        mTitleBar.setNavigationIcon(0);

        mWebLayout.getWebView().loadUrl("https://api.app.example/imapi/h5/privacyPolicy.html");
    }

    /**
     * The empty body disables the back key.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Finishes with the default RESULT_CANCELED, so LoginActivity does not call privacyAuth.
     */
    @OnClick(R.id.tv_cancel)
    void onCancel(){
        finish();
    }

    @OnClick(R.id.tv_agree)
    void onAgree(){
        // A wait dialog shows while the request runs, and the subscription is dropped at
        // ON_DESTROY. On error a toast appears and the screen stays open so the user can try
        // again.
        CloudRepository.get().updatePrivacyStatus(mUserPhone)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxFunction.showWaitDlg(this,true))
                .compose(RxLifecycle.bindUntilEvent(getLifecycleEventProvider().lifecycle(), Lifecycle.Event.ON_DESTROY))
                .subscribe(new BaseObserver<CloudResp<String>>() {
                    @Override
                    public void onNext(CloudResp<String> stringCloudResp) {
                        super.onNext(stringCloudResp);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        ToastOfJH.show(getErrorMessage(throwable,"请求失败"));
                    }
                });
    }


}
