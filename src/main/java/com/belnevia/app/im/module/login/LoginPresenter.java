/*
 * Runs the SMS-code login flow for a LoginContract.V. getCode validates the number and asks the
 * cloud service for a text or voice code. On success it starts a 60-second countdown that reports
 * to the view every second and, if READ_SMS is granted, watches the SMS provider for a four-digit
 * code. login checks the network, the phone number and the code. It then either saves the login
 * info and token, or, when the privacy status is not Y, parks the result in mTempLoginInfoExt and
 * sends the user to the privacy screen; privacyAuth commits that parked result later. destroy
 * unregisters the observer and cancels the timer.
 */
package com.belnevia.app.im.module.login;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.BasePresenter;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.CloudRepository;
import com.belnevia.app.im.data.HttpRepo;
import com.belnevia.app.im.data.bean.cloud.CloudResp;
import com.belnevia.app.im.entity.LoginInfo;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.CountDownTimerCompat;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.ValidateUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginPresenter extends BasePresenter<LoginContract.V> implements LoginContract.P{

    /**
     * Countdown for the latest code request. A new one is created on each successful send.
     */
    private LocalCountDownTimer mLocalCountDownTimer;
    /**
     * Stops the SMS observer from being registered more than once across repeated code requests.
     */
    private boolean mRegisterSmsObserver = false;
    private static final String TAG = "LoginPresenter";
    /**
     * Takes the first run of four digits as the code. For example, code 5821 valid 5 minutes
     * yields 5821, and a longer number such as 123456 yields 1234, because find stops at the first
     * four digits.
     */
    private static final Pattern CODE_REGEX = Pattern.compile("[0-9]{4}");
    /**
     * Login result waiting for privacy agreement. It is set only when the status is not Y and
     * cleared at the start of each login.
     */
    private LoginInfo.LoginInfoExt mTempLoginInfoExt;

    @Override
    public void destroy() {
        getApp().getContentResolver().unregisterContentObserver(mContentObserver);

        if (mLocalCountDownTimer != null)
            mLocalCountDownTimer.cancel();

        super.destroy();
    }

    @Override
    public void getCode(String phone, boolean isVoice) {

        // An invalid number stops here with a toast, and no request is sent.
        if (!ValidateUtil.isMobileNO(phone)) {
            ToastOfJH.show("请输入正确的手机号码");
            return;
        }

        // Results are handled on the main thread. The view shows a loading indicator while the
        // request runs, and the subscription is disposed when the presenter is destroyed.
        CloudRepository.get().sendCode(phone,isVoice)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().showLoading(true))
                .compose(disposeOnDestroy())
                .subscribe(new BaseObserver<CloudResp<Object>>() {
                    @Override
                    public void onNext(CloudResp<Object> objectHttpResponse) {
                        super.onNext(objectHttpResponse);

                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the get-code view enabled.
                        mLocalCountDownTimer = new LocalCountDownTimer();
                        mLocalCountDownTimer.start();

                        if (isVoice){
                            getView().onSendCodeSuccess("验证码已发送, 请注意接听");
                        }else {
                            getView().onSendCodeSuccess(getView().getContext().getString(R.string.db_valid_code_get_success));
                        }

                        // SMS watching starts only after a code has been sent, which is also when
                        // the READ_SMS permission is first requested.
                        registerSmsObserver();
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        ToastOfJH.show(getErrorMessage(throwable,"验证码发送失败"));
                    }
                });
    }

    /**
     * Requests READ_SMS at runtime. The rationale callback continues the request straight away,
     * and a denial is ignored, which leaves manual entry. The observer is registered on the
     * application's resolver with descendants included, so changes under any sms sub-URI notify
     * it.
     */
    private void registerSmsObserver(){
        AndPermission.with(((Activity) getView()))
                .runtime()
                .permission("android.permission.READ_SMS")
                .onGranted(data -> {
                    if (!mRegisterSmsObserver) {
                        getApp().getContentResolver()
                                .registerContentObserver(
                                        Uri.parse("content://sms"), true, mContentObserver);

                        mRegisterSmsObserver = true;
                    }
                })
                .rationale((context, data, executor) -> executor.execute())
                .onDenied(data ->{})
                .start();
    }

    @Override
    public void login(String phone,String code) {
        // Checks run in order: network, phone format, then a non-empty code. The first failure
        // shows a toast and returns.
        if (!ClientInfo.isNetOk(getView().getContext())){
            ToastOfJH.show(getView().getContext().getString(R.string.net_error));
            return;
        }

        if (!ValidateUtil.isMobileNO(phone)) {
            ToastOfJH.show("请输入正确的手机号码");
            return;
        }

        if (StringUtils.isEmpty(code)){
            ToastOfJH.show("请输入短信验证码");
            return;
        }

        // Cleared so that a pending result from an earlier attempt cannot be committed by
        // privacyAuth.
        mTempLoginInfoExt = null;
        HttpRepo.login(phone, code)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().showLoading(true))
                .compose(disposeOnDestroy())
                .subscribe(new BaseObserver<LoginInfo.LoginInfoExt>() {
                    @Override
                    public void onNext(LoginInfo.LoginInfoExt loginInfoExt) {
                        super.onNext(loginInfoExt);
                        /*
                        * 已登陆， 未同意隐私政策， 需要先同意隐私政策
                        * */
                        if (!"Y".equals(loginInfoExt.getPrivacyStatus())){
                            // Any status other than Y, including null, holds back the credentials
                            // until the privacy screen reports agreement.
                            mTempLoginInfoExt = loginInfoExt;
                            getView().gotoPrivacy(phone);
                        }else {
                            // Login info and token are stored before onLoginSuccess navigates
                            // away.
                            AppSetting.getInstance().setLoginInfo(loginInfoExt.getLoginInfo());
                            AppSetting.getInstance().setLoginToken(loginInfoExt.getCloudToken());
                            getView().onLoginSuccess();
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        ToastOfJH.show(getErrorMessage(throwable,"登录失败"));
                    }
                });
    }

    @Override
    public void privacyAuth() {
        // Returns silently when no login is pending, for example when the privacy result arrives
        // without a deferred login before it.
        if (mTempLoginInfoExt == null){
            return;
        }

        AppSetting.getInstance().setLoginInfo(mTempLoginInfoExt.getLoginInfo());
        AppSetting.getInstance().setLoginToken(mTempLoginInfoExt.getCloudToken());
        getView().onLoginSuccess();
    }

    /**
     * 自动获取验证码
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {

        // Runs on the main looper. It queries unread inbox messages newest first and looks only at
        // the first row. The body must contain the fixed marker text before the four-digit pattern
        // is applied, so unrelated messages are skipped.
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Cursor cursor = getApp().getContentResolver()
                    .query(Uri.parse("content://sms/inbox"), null, "read=?", new String[]{"0"}, "date DESC");

            if (cursor != null && cursor.moveToNext()) {
                String smsContent = cursor.getString(cursor.getColumnIndex("body"));
                if (smsContent.contains("示例物业")) {

                    Matcher matcher = CODE_REGEX.matcher(smsContent);
                    if (matcher.find()) {
                        String code = matcher.group();
                        getView().showCode(code);
                    }
                }
            }

            // The cursor is closed on every path, including when it had no rows.
            if (cursor != null) {
                cursor.close();
            }
        }
    };

    /**
     * Counts down 60 seconds in 1-second ticks. onTick reports whole seconds left, so 59400 ms
     * remaining becomes 59 through integer division.
     */
    private class LocalCountDownTimer extends CountDownTimerCompat{

        public LocalCountDownTimer() {
            super(60 * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getView().setCountDownMill((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            getView().onCountDownFinish();
        }
    }
}
