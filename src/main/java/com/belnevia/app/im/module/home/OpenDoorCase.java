/*
 * Drives a tap-to-open-door flow for a FragmentActivity: it checks owner certification, fetches
 * door authorisation from ZyRepository (falling back to cached keys when offline or slow), then
 * makes sure Bluetooth is on and coarse location is granted before asking OpenDoorManager to open.
 * The outcome comes back asynchronously through the OpenDoorCallback methods, which hide the
 * shared loading dialog and show a toast, a settings prompt or the advert dialog. The owning
 * activity's lifecycle ties it together: resume retries a deferred permission request, and destroy
 * hides the loading dialog, unregisters the callback and disposes pending requests.
 */
package com.belnevia.app.im.module.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import norrira.com.cn.deling.bean.KeyInfo;
import norrira.com.cn.deling.constant.SpConstant;

import com.blankj.utilcode.util.ActivityUtils;
import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.activity.DoorOpenApplyActivity;
import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.base.BaseAlertDialogBuilder;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.RxFunction;
import com.belnevia.app.im.common.WebPages;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.ZyRepository;
import com.belnevia.app.im.data.bean.zy.door.DoorAuthInfo;
import com.belnevia.app.im.data.bean.zy.door.OpenDoorInfo;
import com.belnevia.app.im.door.OpenDoorManager;
import com.belnevia.app.im.module.Dialogs;
import com.belnevia.app.im.module.dialog.DialogManager;
import com.belnevia.app.im.module.home.dlg.OpenDoorAdDialog;
import com.belnevia.app.im.module.home.dlg.OpenDoorSettingDlg;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.belnevia.app.im.util.ActivityResultUtil;
import com.belnevia.app.im.util.AppUtil;
import com.belnevia.app.im.util.CLog;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.JhProgressDialog;
import com.belnevia.app.im.view.OwnerCertificationDialog;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class OpenDoorCase implements LifecycleObserver, OpenDoorManager.OpenDoorCallback {
    private static final String TAG = OpenDoorCase.class.getSimpleName();
    /**
     * Host activity used for dialogs, starting activities and permission requests, and whose
     * lifecycle state decides when a permission request may be shown.
     */
    FragmentActivity mContext;
    private OpenDoorAdDialog mOpenDoorAdDialog;
    /**
     * Both registrations happen here and are undone only in destroy, so the open callback stays
     * registered until the activity reaches ON_DESTROY.
     */
    public OpenDoorCase(FragmentActivity activity) {
        mContext = activity;
        mContext.getLifecycle().addObserver(this);
        OpenDoorManager.registerOpenCallback(this);
    }

    /**
     * Set when a location permission request had to wait because the activity was not resumed;
     * openDoor clears it so an older deferred request does not fire after a new attempt.
     */
    private boolean requestPermissionOnResume;
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // Retries the deferred check once, then clears the flag so later resumes do nothing until
        // another deferral.
        if (requestPermissionOnResume) {
            openDoorCheckPermission();
            requestPermissionOnResume = false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy() {
        hideLoading();
        OpenDoorManager.unregisterOpenCallback(this);
        // After this, any new subscription added to the disposed composite is disposed straight
        // away, so a later call to openDoor or showSetting gets no result.
        mCompositeDisposable.dispose();
    }

    /**
     * One progress dialog is created lazily and reused; each showLoading only changes its tips,
     * and hideLoading does nothing before the first show.
     */
    private JhProgressDialog loadingDlg;
    private void showLoading(String tips) {
        if (loadingDlg == null) {
            loadingDlg = Dialogs.progressDlg(mContext, tips, false);
        }
        loadingDlg.setTips(tips);
        loadingDlg.show();
    }

    private void hideLoading() {
        if (loadingDlg != null) {
            loadingDlg.dismiss();
        }
    }


    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Asks for Bluetooth and coarse location up front only when OpenDoorManager allows opening
     * anywhere and BLE is supported; the grant and denial handlers are empty, so nothing here
     * continues into an open.
     */
    public void checkConfigWhenOpenDoorAny() {
        if (OpenDoorManager.canOpenEveryWhere() && OpenDoorManager.isSupportBLE() ) {
            if (!OpenDoorManager.isBluetoothEnabled()) {
                Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                mContext.startActivityForResult(enableBTIntent, 1);
            }
            // 检查定位权限
            if (!AndPermission.hasPermissions(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                AndPermission.with(mContext)
                        .runtime()
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .onGranted(list -> {
                        })
                        .rationale((context, list, executor) -> executor.execute())
                        .onDenied(list -> {
                        })
                        .start();
            }
        }
    }

    /**
     * A fetch happens when refresh is set or no keys are cached; either way the flow continues
     * with the Bluetooth check. Clearing the deferred flag drops any permission request still
     * waiting for a resume.
     */
    public void openDoor(boolean refresh) {
        requestPermissionOnResume = false;
        if (refresh || !OpenDoorManager.hasKeyInfo()) {
            reqDoorData(true, () -> openDoorCheckBTEnabled());
        } else {
            openDoorCheckBTEnabled();
        }
    }

    public void showSetting() {
        // The settings dialog opens only after the same certification check and data fetch as
        // opening, so it works on fresh door data.
        reqDoorData(true, () -> new OpenDoorSettingDlg(mContext).show());
    }

    public void toVisitorCode() {
        // Passes needNetwork false, so neither the offline shortcut nor the timeout applies: once
        // certified, the request is always sent and a failure only shows an error toast.
        reqDoorData(false, () -> {
            KeyInfo genCodeKey = OpenDoorManager.getGenCodeKey();
            // Without a key that can generate codes the user gets a no-permission toast and no
            // page opens.
            if (genCodeKey == null) {
                ToastOfJH.show("对不起，您没有开门权限");
                return;
            }
            String url = WebPages.visitorCode(AppSetting.getInstance().getLoginToken(), SpConstant.getUserId(), genCodeKey.getPid() );
            WebViewActivityBelnevia.openUrl(mContext, url);
        });
    }

    /**
     * In milliseconds and applied only when cached keys exist; for example, a response taking 3.5
     * s raises TimeoutException and the cached keys are used instead.
     */
    private static final long REQUEST_DATA_TIMEOUT = 3000;
    /**
     * Runs runnable once door data allows it. Uncertified users get the certification dialog and
     * runnable never runs. With needNetwork set and no network, it runs at once only if keys are
     * cached, otherwise a network toast is shown. In every other case it fetches OpenDoorInfo,
     * observed on the main thread behind a wait dialog.
     */
    private void reqDoorData(boolean needNetwork, Runnable runnable) {
        if (!AppSetting.getInstance().isCertification()) {
            showCertificationDialog();
            return;
        }
        if (needNetwork && !ClientInfo.isNetOk(BelneViaApplication.getInstance())) {
            if (AppSetting.getInstance().isCertification() && OpenDoorManager.hasKeyInfo()) {
                CLog.d(TAG, "无网环境，执行离线开门" );
                runnable.run();
            } else {
                CLog.d(TAG, "无网环境，没有缓存，开门失败" );
                ToastOfJH.show("网络不佳，请检查您的网络状况");
            }
        } else {
            String userPhone = AppSetting.getInstance().getUserPhone();
            String houseId = AppSetting.getInstance().getHouseId();
            // 已有缓存钥匙时，请求超时则使用缓存开门
            boolean overTimeMode = OpenDoorManager.hasKeyInfo() && needNetwork;
            Observable<OpenDoorInfo> observable = ZyRepository.get().getOpenDoorInfo(userPhone, houseId);
            if (overTimeMode) {
                observable = observable.timeout(REQUEST_DATA_TIMEOUT, TimeUnit.MILLISECONDS);
            }
            observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxFunction.showWaitDlg(mContext, true))
                    .doOnSubscribe(disposable -> mCompositeDisposable.add(disposable))
                    .subscribe(new BaseObserver<OpenDoorInfo>() {
                        @Override
                        public void onNext(OpenDoorInfo res) {
                            super.onNext(res);
                            if (res.doorAuthInfo.openDoorAble) {
                                // Authorised users still need key info present after the response;
                                // otherwise the building is reported as not supporting phone
                                // opening.
                                if (OpenDoorManager.hasKeyInfo()) {
                                    runnable.run();
                                } else {
                                    ToastOfJH.show("您所在的楼栋暂不支持手机开门");
                                }
                            } else {
                                // A pending application with status DSH reopens the apply screen
                                // in applied mode; any other case offers the application dialog.
                                if (res.doorAuthInfo.houseKeyApplyDto != null && "DSH".equals(res.doorAuthInfo.houseKeyApplyDto.status)) {
                                    OpenDoorCase.this.toApplyOpenAuth(res.doorAuthInfo.houseKeyApplyDto, true);
                                } else {
                                    OpenDoorCase.this.showAuthDlg();
                                }
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            super.handleError(e);
                            // Only timeout mode falls back to the cache; other errors, or any
                            // error when no keys were cached, show the server message or the
                            // default one.
                            if (overTimeMode && (isNetError(e) || e instanceof TimeoutException)) {
                                CLog.d(OpenDoorCase.TAG, "请求开门数据超时，使用缓存" );
                                runnable.run();
                            } else {
                                ToastOfJH.show(getErrorMessage(e, "获取数据失败"));
                            }
                        }
                    });
        }
    }
    /**
     * 0x100 is 256; the result callback ignores any other request code.
     */
    private static final int REQ_BT_CODE = 0x100;
    /**
     * Second step of opening: without BLE support it stops with a toast; with Bluetooth on it goes
     * straight to the permission check; otherwise it asks the system to enable Bluetooth and
     * continues only if the user accepts.
     */
    private void openDoorCheckBTEnabled() {
        if (!OpenDoorManager.isSupportBLE()) {
            CLog.d(TAG, "手机不支持蓝牙，无法开门" );
            ToastOfJH.show("您的手机不支持ble,无法使用手机开门");
            return;
        }
        if (OpenDoorManager.isBluetoothEnabled()) {
            CLog.d(TAG, "蓝牙已开启，请求定位权限" );
            openDoorCheckPermission();
        } else {
            CLog.d(TAG, "蓝牙未开启，请求打开蓝牙" );
            try {
                // Loading stays up while the enable prompt is shown; it is hidden here on refusal,
                // and after acceptance it stays up into the later steps.
                showLoading("等待开启蓝牙");
                ActivityResultUtil.startActivityForResult(mContext, new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQ_BT_CODE,
                        (requestCode, resultCode, data) -> {
                            if (requestCode == REQ_BT_CODE) {
                                if (resultCode == Activity.RESULT_OK) {
                                    CLog.d(TAG, "用户点击打开蓝牙" );
                                    openDoorCheckPermission();
                                } else {
                                    CLog.d(TAG, "用户取消打开蓝牙" );
                                    hideLoading();
                                    ToastOfJH.show("蓝牙未开启");
                                }
                            }
                        });
            } catch (Throwable ignore) {
                // If the enable request cannot be started, the user is sent to the Bluetooth
                // settings screen to switch it on by hand.
                CLog.d(TAG, "蓝牙打开请求失败" );
                hideLoading();
                ToastOfJH.show("应用无法打开蓝牙，请进入蓝牙设置中手动开启");
                mContext.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        }
    }

    /**
     * Third step: with coarse location granted it proceeds to open; if not, it asks for the
     * permission only while the activity is resumed, otherwise it defers the request to onResume.
     */
    private void openDoorCheckPermission() {
        if (AndPermission.hasPermissions(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            openDoorCheckLocationEnable();
        } else {
            // 界面不在前台时，等到 onResume 再申请权限
            if (!mContext.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                requestPermissionOnResume = true;
            } else {
                showLoading("等待定位权限");
                AndPermission.with(mContext)
                        .runtime()
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .onGranted(list -> {
                            openDoorCheckLocationEnable();
                        })
                        .onDenied(list -> {
                            hideLoading();
                            // A permanently denied permission cannot be asked for again, so a
                            // non-cancelable dialog points to the app settings; a plain denial
                            // just shows a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                Dialog dialog = new BaseAlertDialogBuilder(mContext)
                                        .setMessage("需要定位权限才能正常开门，请进入应用设置授予应用权限")
                                        .setPositiveButton("进入设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                AndPermission.with(mContext)
                                                        .runtime()
                                                        .setting()
                                                        .start(0);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            } else {
                                ToastOfJH.show("您已拒绝授予应用定位权限，无法开门");
                            }
                        })
                        .rationale((context, list, executor) -> executor.execute())
                        .start();
            }

        }
    }



    private void openDoorCheckLocationEnable() {
        startOpenDoor();
    }
    private void startOpenDoor() {
        // Only one open may run at a time; when one starts, the loading dialog stays up until
        // onSuccess or onFailed hides it.
        if (OpenDoorManager.isOpening()) {
            ToastOfJH.show("上一次开门正在进行中");
        } else {
            showLoading("正在开门");
            OpenDoorManager.openByClick();
        }


    }


    private void showCertificationDialog() {
        // Shown to uncertified users; confirming leads to building selection.
        new OwnerCertificationDialog(mContext, new OwnerCertificationDialog.OnOkClickListener() {
            @Override
            public void onOkListener() {
                mContext.startActivity(new Intent(mContext, SelectBuildingActivity.class));
            }
        }).show();
    }

    private void showAuthDlg() {
        // Offered when the server disallows opening and no DSH application exists; accepting
        // starts the apply screen without extras.
        DialogUtil.showDialog(mContext, "手机开门认证", "家属或租客需要向业主申请认证权限后方可使用", "申请使用", "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(new Intent(mContext, DoorOpenApplyActivity.class));
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void toApplyOpenAuth(DoorAuthInfo.KeyApplyInfo keyApply, boolean isApplied) {
        // Hands the pending application and the isApplied flag to the apply screen as extras.
        Intent intent = new Intent(mContext, DoorOpenApplyActivity.class);
        intent.putExtra("houseKeyApply", keyApply);
        intent.putExtra("isApplied", isApplied);
        mContext.startActivity(intent);
    }

    private void showAdDialog() {

        // A dialog already showing is dismissed and the same instance shown again through
        // DialogManager; otherwise a new one is created each time.
        if (mOpenDoorAdDialog != null && mOpenDoorAdDialog.isShowing()) {
            mOpenDoorAdDialog.dismiss();
        } else {
            mOpenDoorAdDialog = new OpenDoorAdDialog(mContext);
        }
        DialogManager.get().show(mOpenDoorAdDialog);

    }

    @Override
    public void onSuccess(int mode) {
        // Every success hides the loading dialog and shows the advert dialog; only background
        // shake opens skip the success toast.
        hideLoading();
        if (mode != OpenDoorManager.MODE_SHAKE_BACKGROUND) {
            ToastOfJH.show("开门成功");
        }
        showAdDialog();
    }

    @Override
    public void onFailed(int errCode, String msg) {
        // Loading is always hidden; codes not listed below show nothing. Code 5 shows the message
        // when location services are on, otherwise a dialog offering the location settings.
        hideLoading();
        switch (errCode) {
            case 4:
                ToastOfJH.show("设备连接失败");
                break;
            case 5:
                if (AppUtil.isLocationEnabled()) {
                    ToastOfJH.show(msg);
                } else {
                    DialogUtil.showDialog(mContext,
                            "",
                            "未检测到蓝牙信号，部分手机需要开启定位服务才能正常扫描蓝牙，请您打开定位服务后再次尝试",
                            "去开启", "取消",
                            (dialog, which) -> {
                                //跳往系统 GPS 设置界面
                                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                                ActivityUtils.startActivity(mContext, intent);
                            }, (dialog, which) -> {
                                dialog.cancel();
                            });
                }
                break;
            case 1:
            case 3:
            case 6:
            case 9:
                ToastOfJH.show(msg);
                break;
            case -1:
                ToastOfJH.show("没有定位权限，无法开门");
                break;
            case 0:
                ToastOfJH.show("蓝牙未开启");
                break;
            case -2:
                ToastOfJH.show("开门超时，请重试");
                break;
        }
    }
}
