/*
 * Fetches the current user's profile and updates the user's SMS-receiving setting, sending the
 * stored login token with each request. getUserInfo parses the response into a BelneviaUser and
 * fills in a missing user id from the user AppSetting already holds. It then stores the result as
 * the cached user before notifying the listener. setSmsStatus sends the requested flag and reports
 * back the flag it reads from the response. Both methods send error responses to their own fail
 * callbacks, and transport failures to the generic network error, all on the one listener passed
 * to the constructor.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.model.IUserInfoModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;

import java.util.HashMap;

public class UserInfoModel extends BaseModel implements IUserInfoModel {
    private static final String USER_INFO_URL = BASE_URL + "/user/userCenter";
    private static final String USER_SMS_STATUS_URL = BASE_URL + "/user/updateReceiveSmsStatus";
    private OnUserInfoListener mListener;

    public UserInfoModel(OnUserInfoListener pListener) {
        mListener = pListener;
    }

    @Override
    public void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        // The login token is read from AppSetting at call time and sent under the key login.
        String token = AppSetting.getInstance().getLoginToken();
        map.put("login", token);

        BasePostRequest request = new BasePostRequest(USER_INFO_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mListener.onGetUserInfoFail(getError());
                        } else {
                            BelneviaUser belneviaUser = JsonUtil.parseJsonObj(response, BelneviaUser.class);
                            // A body that passes the error check but parses to null is reported
                            // with the generic network error.
                            if (belneviaUser == null) {
                                mListener.onGetUserInfoFail(BelneviaError.getNetworkError());
                            } else {
                                // When the response has a blank userId, the id from the user
                                // already held by AppSetting is copied in. This keeps the cached
                                // user's id intact.
                                if (StringUtils.isBlank(belneviaUser.getUserId())) {
                                    BelneviaUser user = AppSetting.getInstance().getBelneviaUser();
                                    belneviaUser.setUserId(user.getUserId());
                                }
                                // The cache is updated before the listener is notified, so a
                                // listener that reads AppSetting sees the new user.
                                AppSetting.getInstance().setCacheUser(belneviaUser);
                                mListener.onGetUserInfoSuccess(belneviaUser);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onGetUserInfoFail(BelneviaError.getNetworkError());
            }
        }, map);

        syncRequest(request);
    }

    @Override
    public void setSmsStatus(final boolean status) {
        HashMap<String, String> map = new HashMap<>();
        String token = AppSetting.getInstance().getLoginToken();
        map.put("login", token);
        // The boolean is sent as the text "true" or "false".
        map.put("isReceiveSms", String.valueOf(status));
        BasePostRequest request = new BasePostRequest(USER_SMS_STATUS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mListener.onSetSmsStatusFail(getError());
                        } else {
                            // This local status shadows the parameter, so success reports what the
                            // response says rather than the value requested. It is true whenever
                            // the body contains the text true anywhere.
                            boolean status = response.contains("true");
                            mListener.onSetSmsStatusSuccess(status);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onSetSmsStatusFail(BelneviaError.getNetworkError());
            }
        }, map);
        syncRequest(request);
    }


}
