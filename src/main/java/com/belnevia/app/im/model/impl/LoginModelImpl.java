/*
 * Signs a user in either with a password or with a verification code and reports a LoginInfo or an
 * error to the listener set in the constructor. The two methods post to different URLs with
 * different fields but handle responses the same way. A flagged error body goes to onLoginFail
 * with getError(), and any Volley failure goes to onLoginFail with the generic network error. A
 * normal body is parsed into LoginInfo for onLoginSuccess. Only the code login also sends the
 * device's push registration ID.
 */
package com.belnevia.app.im.model.impl;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.LoginInfo;
import com.belnevia.app.im.model.IloginModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class LoginModelImpl extends BaseModel implements IloginModel {

    private static final String LOGIN_CODE_URL = LoginModelImpl.BASE_URL + "/user/checkNum";
    private static final String LOGIN_PSW_URL = LoginModelImpl.BASE_URL + "/usr/checkNum";
    /**
     * Holds the result listener that both login methods report to.
     */
    private OnLoginListener iloginModel;

    public LoginModelImpl(OnLoginListener iloginModel) {
        this.iloginModel = iloginModel;
    }

    @Override
    public void login(String mobilePhone, String passWord) {

        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put("mobile", mobilePhone);
        // The password is sent under the key "psw" exactly as passed in; this method does not
        // change it.
        mParams.put("psw", passWord);

        BasePostRequest request = new BasePostRequest(LOGIN_PSW_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            iloginModel.onLoginFail(getError());
                        } else {
                            LoginInfo loginInfo = JsonUtil.parseJsonObj(response, LoginInfo.class);
                            iloginModel.onLoginSuccess(loginInfo);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iloginModel.onLoginFail(BelneviaError.getNetworkError());
                    }
                }, mParams);

        syncRequest(request);
    }


    @Override
    public void loginByCode(String mobilePhone, String code) {

        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put("mobile", mobilePhone);
        // String.valueOf leaves a String code unchanged, except that a null code becomes the text
        // "null".
        mParams.put("validatecode", String.valueOf(code));
        // The application's JPush registration ID is sent under the key xgToken; if
        // getRegistrationID returns null, String.valueOf sends the text "null" instead.
        mParams.put("xgToken", String.valueOf(JPushInterface.getRegistrationID(BelneViaApplication.getInstance())));

        BasePostRequest request = new BasePostRequest(LOGIN_CODE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            iloginModel.onLoginFail(getError());
                        } else {
                            LoginInfo loginInfo = JsonUtil.parseJsonObj(response, LoginInfo.class);
                            iloginModel.onLoginSuccess(loginInfo);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iloginModel.onLoginFail(BelneviaError.getNetworkError());
                    }
                }, mParams);

        syncRequest(request);
    }


}
