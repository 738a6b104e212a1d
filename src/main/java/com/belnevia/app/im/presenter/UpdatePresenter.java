/*
 * Runs one version request per checkAppVesion call on behalf of an activity, which hosts the wait
 * dialog and the toasts.
 */
package com.belnevia.app.im.presenter;

import android.app.Activity;

import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.RxFunction;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.entity.Version;
import com.belnevia.app.im.util.CheckVersionUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The version check the user asks for (settings): Boss checkAndroidVersion, then the update dialog
 * of util/CheckVersionUtil for a newer version, else "当前已是最新版本".
 */
public class UpdatePresenter {

    private final Activity mActivity;

    public UpdatePresenter(Activity activity) {
        mActivity = activity;
    }

    public void checkAppVesion() {
        // The result moves to the main thread before the wait-dialog transformer, so onNext and
        // handleError, which show toasts, run on the main thread.
        BossRepository.get().getVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxFunction.showWaitDlg(mActivity))
                .subscribe(new BaseObserver<Version>() {
                    @Override
                    public void onNext(Version version) {
                        // Only a false result from offerUpdate leads to the up-to-date toast.
                        if (!CheckVersionUtil.offerUpdate(version)) {
                            ToastOfJH.show(mActivity, "当前已是最新版本");
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // getErrorMessage from BaseObserver picks the text, with the fixed
                        // check-failed message as its fallback.
                        ToastOfJH.show(mActivity, getErrorMessage(e, "检查更新失败"));
                    }
                });
    }
}
