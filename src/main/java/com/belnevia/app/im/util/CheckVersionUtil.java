/*
 * Registered as a process-wide activity lifecycle listener, it checks for a newer app version each
 * time an activity resumes and shows a single update dialog on the top activity. The first check
 * sends a version request, stores the answer in mVersion and reuses it afterwards. dialogHasShown
 * stops further checks once the dialog has been shown, the version is not newer, or the server
 * reports a business error. Tracking created activities lets the cache and the flag reset when the
 * last one is destroyed, so a new launch in the same process checks again. offerUpdate sends a
 * user-triggered check through the same dialog path.
 */
package com.belnevia.app.im.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.belnevia.app.im.AppManager;
import com.belnevia.app.im.activity.BaseActivity;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.exception.BossApiException;
import com.belnevia.app.im.entity.Version;
import com.belnevia.app.im.module.IntentHandler;
import com.belnevia.app.im.module.splash.SplashActivity;
import com.belnevia.app.im.network.DownloadService;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CheckVersionUtil implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities created and not yet destroyed; when this becomes empty every screen is gone,
     * which triggers onAllDestroyed.
     */
    private List<Activity> mActivities = new ArrayList<>();

    /**
     * Once true, checkAppVersion does nothing until onAllDestroyed clears it; offerUpdate does not
     * look at this flag.
     */
    private boolean dialogHasShown = false;

    private Version mVersion;

    private CheckVersionUtil() {
    }

    private static CheckVersionUtil sInstance;

    /**
     * Must run before offerUpdate, which returns false while the singleton is null.
     */
    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(sInstance = new CheckVersionUtil());
    }

    /**
     * A check the user asked for (presenter/UpdatePresenter): a newer version gets the update
     * dialog on the top activity; false when the version is not newer.
     */
    public static boolean offerUpdate(Version version) {
        // Example: server code 12 against installed 10 goes on to the dialog; 10 against 10
        // returns false without touching the cached version or the flag.
        if (sInstance == null || version.getVersionCode() <= ClientInfo.getAppVersionCode(AppManager.get().getTopActivity())) {
            return false;
        }
        sInstance.onCheckResponse(version);
        return true;
    }

    private Disposable mDisposable;

    /**
     * Runs on every resume, so the in-flight check below stops resumes during a pending request
     * from starting a second one.
     */
    private void checkAppVersion() {
        if (dialogHasShown) return;

        // With a cached version only the dialog step is retried, which matters when an earlier top
        // activity could not host the dialog.
        if (mVersion != null) {
            // cache version
            onCheckResponse(mVersion);
        } else {
            // check version request
            if (mDisposable != null && !mDisposable.isDisposed()) {
                return;
            }
            // Results are delivered on the main thread because onCheckResponse reads the top
            // activity and builds a dialog.
            BossRepository.get().getVersion()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        // Runs after completion, error or disposal and clears the handle, so the
                        // in-flight check above allows a later request.
                        if (mDisposable != null) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                    })
                    .subscribe(new Observer<Version>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Replacing any previous handle keeps only one live subscription
                            // tracked.
                            if (mDisposable != null) {
                                mDisposable.dispose();
                            }
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(Version version) {
                            onCheckResponse(version);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 接口返回业务错误时, 不再提示更新
                            if (e instanceof BossApiException) {
                                // Other errors, such as network failures, leave the flag false, so
                                // the next resume sends the request again.
                                dialogHasShown = true;
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    private boolean canShowDialog(Activity activity) {
        return (activity instanceof BaseActivity || activity instanceof BaseActivity2)
                && !activity.isFinishing() && !(activity instanceof SplashActivity);
    }

    private void onCheckResponse(Version version) {
        mVersion = version;
        // The installed version code is read through the current top activity.
        Activity topActivity = AppManager.get().getTopActivity();
        if (version.getVersionCode() > ClientInfo.getAppVersionCode(topActivity)) {
            // Returning before the flag is set keeps the cached version for the next resume, e.g.
            // once the splash screen gives way to a base activity.
            if (!canShowDialog(topActivity)) {
                return;
            }
            // Set before the dialog is built so later resumes of any activity do not stack a
            // second dialog.
            dialogHasShown = true;

            String plan = "";
            // Only the two known plan values add a suffix to the title; any other value leaves the
            // title bare.
            switch (version.getUpdatePlan()) {
                case "FORCE_UPDATE":
                    plan = " (强制更新）";
                    break;
                case "PROMPT_UPDATE":
                    plan = " (提示更新）";
                    break;
                default:
            }
            AlertDialog dialog = DialogUtil.createUpdateDlg(topActivity,
                    "发现新版本" + plan,
                    "最新版本：" + version.getVersionName()
                            + "\n新版本大小：" + version.getFileSize()
                            + "\n\n更新内容：\n" + version.getDescription(),
                    "立即下载",
                    "以后再说",
                    (di, which) -> {
                        // Without a download URL the user only gets a toast, and the app is not
                        // closed even under a forced plan.
                        if (!StringUtils.isBlank(version.getDownloadUrl())) {
                            Intent intent = new Intent(topActivity, DownloadService.class);
                            intent.putExtra("downloadUrl", version.getDownloadUrl());
                            topActivity.startService(intent);
                            // Under a forced update the app's activities are closed after the
                            // download service has been started.
                            if ("FORCE_UPDATE".equals(version.getUpdatePlan())) {
                                IntentHandler.finishAllActivity(topActivity);
                            }
                            di.dismiss();
                        } else {
                            ToastOfJH.show(topActivity, "无下载地址");
                        }
                    }, (di, which) -> {
                        // Declining a forced update also closes the app's activities, so the old
                        // version cannot go on being used.
                        if ("FORCE_UPDATE".equals(version.getUpdatePlan())) {
                            IntentHandler.finishAllActivity(topActivity);
                        }
                        di.dismiss();
                    });
            // A forced dialog cannot be dismissed with back or an outside tap, which leaves only
            // its two buttons.
            if ("FORCE_UPDATE".equals(version.getUpdatePlan())) {
                // do not dismiss when touch outside
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                dialog.setCancelable(true);
            }
            dialog.show();
        } else {
            // A version that is not newer ends checking for this session, just as a shown dialog
            // does.
            dialogHasShown = true;
        }
    }

    /**
     * Disposing any pending request and clearing the cache and the flag means the next resumed
     * activity fetches the version again.
     */
    private void onAllDestroyed() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        mVersion = null;
        dialogHasShown = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        checkAppVersion();
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
        if (mActivities.isEmpty()) {
            onAllDestroyed();
        }
    }
}
