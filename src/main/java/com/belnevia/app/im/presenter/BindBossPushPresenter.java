/*
 * Binds this device's JPush registration id and the current community id on the boss server,
 * retrying a limited number of times. running and success act as a small state machine: register
 * starts a round only when neither is set, each attempt runs mRegisterRunnable, and failures go
 * through retry. destroy cancels everything and clears the state, and rebind is destroy followed
 * by register. On success MainPresenter is asked to resume JPush.
 */
package com.belnevia.app.im.presenter;

import cn.jpush.android.api.JPushInterface;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.module.main.MainPresenter;
import com.belnevia.app.im.util.CLog;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.UIThread;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class BindBossPushPresenter {

    private static final String TAG = "BindBossPushPresenter";
    /**
     * Counts retries after the first attempt. mRetryTime goes from 0 to 6 with one delayed post
     * per step, then retry gives up, so a round makes at most seven attempts.
     */
    private static final int MAX_RETRY_TIME = 6;
    private int mRetryTime = 0;
    private MainPresenter mMainPresenter;
    private Disposable mDisposable;
    /**
     * running blocks overlapping rounds and success blocks any new round after a bind; only
     * destroy clears both.
     */
    private boolean running = false;
    private boolean success = false;

    public BindBossPushPresenter(MainPresenter mainPresenter) {
        mMainPresenter = mainPresenter;
    }

    /**
     * destroy runs first so success and running are cleared; otherwise register would return at
     * once after an earlier bind.
     */
    public void rebind() {
        destroy();
        register();
    }

    public void register() {
        if (running || success) {
            return;
        }
        running = true;
        // Resets the retry budget so each new round gets a full set of attempts.
        mRetryTime = 0;
        UIThread.getInstance().post(mRegisterRunnable);
    }

    private void retry() {
        if (mRetryTime < MAX_RETRY_TIME) {
            mRetryTime++;
            // Retries are spaced 1000 ms apart, while the first attempt in register is posted with
            // no delay.
            UIThread.getInstance().post(mRegisterRunnable, 1000);
        } else {
            CLog.i(TAG,"绑定boss推送失败");
            // Clearing running after the last retry lets a later register call start a fresh
            // round.
            running = false;
        }
    }

    public void destroy() {
        // Cancelling the queued runnable and disposing the current subscription stops both the
        // next attempt and any reply that would otherwise still set success.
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
            // A blank registration id counts as a failed attempt and uses up the retry budget.
            if (StringUtils.isBlank(registrationId)) {
                //获取不到推送id
                CLog.e(TAG,"获取不到极光推送id");
                retry();
                return;
            }
            String communityId = AppSetting.getInstance().getCommunityId();
            // A null community id ends the attempt with no retry and leaves running set, so
            // register stays a no-op until destroy or rebind.
            if (communityId == null) {
                //小区id为null
                CLog.e(TAG,"小区id为null");
                return;
            }
            registerServer(registrationId, communityId);
        }
    };

    private void registerServer(String registrationId, String communityId) {
        BossRepository.get()
                .regPush(registrationId, communityId)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mMainPresenter.<String>disposeOnDestroy())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Disposes any earlier subscription, so only the newest request can still
                        // report back and change the flags.
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(String string) {
                        super.onNext(string);
                        // Any emitted value counts as a successful bind, because the response
                        // string is not inspected.
                        running = false;
                        success = true;
                        CLog.e(TAG,"绑定boss推送成功");
                        mMainPresenter.tryResumeJPush();
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // Errors, after BaseObserver's own handling, use the same retry budget as
                        // a missing registration id.
                        retry();
                    }
                });
    }

    public boolean isSuccess() {
        return success;
    }
}
