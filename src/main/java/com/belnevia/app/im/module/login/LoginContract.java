/*
 * Defines the two sides of the login screen. P takes the user's requests for a code, a login or
 * privacy confirmation. V receives the countdown, success, autofilled-code and privacy-navigation
 * callbacks.
 */
package com.belnevia.app.im.module.login;

import com.belnevia.app.im.base.IPresenter;
import com.belnevia.app.im.base.IView;

public interface LoginContract {
    interface P extends IPresenter<V> {
        void getCode(String phone, boolean isVoice);
        void login(String phone,String code);
        void privacyAuth();
    }

    interface V extends IView {
        void setCountDownMill(int sec);
        void onCountDownFinish();
        void onSendCodeSuccess(String msg);
        void onLoginSuccess();

        void showCode(String code);

        void gotoPrivacy(String phone);
    }
}
