/*
 * Loads the user info notes for the current community and passes the parsed UserInfoNotes to the
 * listener given at construction. getRemarkList reads the community id from AppSetting's temporary
 * address, posts it and checks the body with hasError. Server errors come from getError, and
 * transport errors become the generic network error.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserInfoNotes;
import com.belnevia.app.im.model.IExpressRemarkModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ExpressRemarkModel extends BaseModel implements IExpressRemarkModel {

    /**
     * Fixed from BASE_URL_New at class load.
     */
    private static final String URL = BASE_URL_New + "/gtw/send/userInfoNotes";

    /**
     * Public and non-final; callbacks read this field when a response arrives, so reassigning it
     * redirects responses still pending.
     */
    public OnRemarkListener remarkListener;

    public ExpressRemarkModel(OnRemarkListener listener) {
        this.remarkListener = listener;
    }


    @Override
    public void getRemarkList() {

        Map<String, String> params = new HashMap<>();
        // With no temporary address, communityId is sent as an empty string rather than left out.
        params.put("communityId", AppSetting.getInstance().getTempAddress() != null ?
                AppSetting.getInstance().getTempAddress().communityId : "");

        BasePostRequest request = new BasePostRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    remarkListener.onGetRemarkFail(getError());
                } else {

                    UserInfoNotes userInfoNotes = JsonUtil.parseJsonObj(response, UserInfoNotes.class);

                    remarkListener.onGetRemarkSuccess(userInfoNotes);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error's details are dropped in favour of the generic network error.
                remarkListener.onGetRemarkFail(BelneviaError.getNetworkError());
            }
        }, params);

        syncRequest(request);
    }
}
