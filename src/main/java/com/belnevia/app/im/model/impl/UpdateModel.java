/*
 * Asks the server for Android version information and reports either the parsed Version or an
 * error to the listener given at construction. checkAppVesion sends a request with no parameters
 * through syncRequest. A response flagged by hasError yields getError(), a transport failure
 * yields the generic network error, and a normal body is parsed into a Version.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.Version;
import com.belnevia.app.im.model.IUpdateModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

public class UpdateModel extends BaseModel implements IUpdateModel {

    private static final String UPDATE_URL = BASE_URL + "/base/checkAndroidVersion";

    private CheckListener mListener;

    public UpdateModel(CheckListener pListener) {
        mListener = pListener;
    }

    @Override
    public void checkAppVesion() {
        BasePostRequest request = new BasePostRequest(UPDATE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mListener.onCheckFail(getError());
                } else {
                    // The whole response body is parsed directly into a Version and passed on
                    // without further checks.
                    Version version = JsonUtil.parseJsonObj(response, Version.class);
                    mListener.onCheckResponse(version);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onCheckFail(BelneviaError.getNetworkError());
            }
        }, null);
        syncRequest(request);
    }

}
