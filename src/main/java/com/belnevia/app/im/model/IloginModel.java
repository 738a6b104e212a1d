/*
 * Two login paths, phone with password or phone with code, share OnLoginListener, which receives
 * LoginInfo on success or a BelneviaError on failure.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.LoginInfo;

public interface IloginModel {

    void login(String userPhone,String userPass);

    void loginByCode(String userPhone,String userCode);

    interface OnLoginListener {
        void onLoginSuccess(LoginInfo info);
        void onLoginFail(BelneviaError error);
    }

}
