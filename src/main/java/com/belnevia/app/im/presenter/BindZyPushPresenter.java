/*
 * Binds this device's JPush registration id to the user's phone number on the Zy platform. It
 * keeps the same running and success state, the same seven-attempt, 1000 ms retry round, and the
 * same register and destroy pairing as BindBossPushPresenter. Unlike that class, it needs no
 * community id and has no rebind, and a reply counts only when its ZyResp reports success.
 */
package com.belnevia.app.im.presenter;

import cn.jpush.android.api.JPushInterface;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.ZyRepository;
import com.belnevia.app.im.data.bean.zy.ZyResp;
import com.belnevia.app.im.module.main.MainPresenter;
import com.belnevia.app.im.util.CLog;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.UIThread;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class BindZyPushPresenter {

    private static final String TAG = "BindZyPushPresenter";
    private static final int MAX_RETRY_TIME = 6;
    private int mRetryTime = 0;
    private MainPresenter mMainPresenter;
    private Disposable mDisposable;
    private boolean running = false;
    /**
     * Set only after a successful reply and cleared only by destroy; while true, register does
     * nothing.
     */
    private boolean success = false;

    public BindZyPushPresenter(MainPresenter mainPresenter) {
        mMainPresenter = mainPresenter;
    }

    /**
     * Returns at once while a round is running or after a bind has succeeded; call destroy first
     * to force a new bind.
     */
    public void register() {
        if (running || success) {
            return;
        }
        running = true;
        mRetryTime = 0;
        UIThread.getInstance().post(mRegisterRunnable);
    }

    /**
     * At most six retries follow the first attempt, posted 1000 ms apart; after that running is
     * cleared so register can start again.
     */
    private void retry() {
        if (mRetryTime < MAX_RETRY_TIME) {
            mRetryTime++;
            UIThread.getInstance().post(mRegisterRunnable, 1000);
        } else {
            CLog.i(TAG, "绑定云平台推送失败");
            running = false;
        }
    }

    public void destroy() {
        // Cancels the queued attempt and the in-flight subscription, then resets the flags and
        // counter to their starting values.
        UIThread.getInstance().cancel(mRegisterRunnable);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        running = false;
        success = false;
        mRetryTime = 0;
    }

    private final Runnable mRegisterRunnable = new Runnable() {
        @Override
        public void run() {
            String registrationId = JPushInterface.getRegistrationID(BelneViaApplication.getInstance());
            // A blank registration id uses one retry from the budget and sends no request.
            if (StringUtils.isBlank(registrationId)) {
                //获取不到推送id
                retry();
                CLog.e(TAG, "获取不到极光推送id");
                return;
            }
            registerServer(registrationId);
        }
    };

    private void registerServer(String registrationId) {
        ZyRepository.get()
                .regJPush(AppSetting.getInstance().getUserPhone(), registrationId)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mMainPresenter.<ZyResp>disposeOnDestroy())
                .subscribe(new BaseObserver<ZyResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Only the newest subscription is kept, so an older reply cannot change
                        // the flags after a newer attempt has started.
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(ZyResp zyResp) {
                        super.onNext(zyResp);
                        // A reply whose isSuccess is false is retried the same way as a network
                        // error.
                        if (zyResp.isSuccess()) {
                            running = false;
                            success = true;
                            CLog.d(TAG, "云平台绑定推送成功");
                            mMainPresenter.tryResumeJPush();
                        } else {
                            retry();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        retry();
                    }
                });
    }

    public boolean isSuccess() {
        return success;
    }
}
