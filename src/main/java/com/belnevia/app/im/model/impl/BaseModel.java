/*
 * Shared base for the request models: it holds the server base URLs, hands Volley requests to
 * VolleyUtil and interprets response bodies. Subclasses call hasError inside their response
 * listener and then getError, which parses the body that hasError saved in the response field. The
 * two calls therefore belong in that order on the same instance.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Request;
import com.belnevia.app.im.common.StatusCode;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.event.TokenOutOfDateEvent;
import com.belnevia.app.im.network.MultiPartStringRequest;
import com.belnevia.app.im.network.VolleyUtil;
import com.belnevia.app.im.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseModel<T> {


    public static String BASE_URL = "https://api.backend.example/imapi";

    public static String BASE_URL_New = "https://api.backend.example";

    public static final int TOKEN_OUT_OF_DATE = -99;

    protected String response;

    public boolean syncRequest(Request request) {

        return VolleyUtil.syncRequest(request);
    }

    public void cancelRequest(Object object) {
        VolleyUtil.cancel(object);
    }

    public boolean syncMuliPartRequest(MultiPartStringRequest request) {

        return VolleyUtil.syncMultiPartRequest(request);
    }


    /**
     * Only a body whose code reads as the fallback -99 counts as success; any other code, for
     * example 7, returns true. Codes that StatusCode marks as token-expired also broadcast a
     * TokenOutOfDateEvent carrying the body's message, with an empty string passed as its
     * fallback.
     */
    protected boolean hasError(String response) {

        this.response = response;

        int code = JsonUtil.getInt(response, "code", TOKEN_OUT_OF_DATE);

        if (code == TOKEN_OUT_OF_DATE) {
            return false;
        } else {

            if (StatusCode.AppErrorCode.isTokenExpired(code)) {

                EventBus.getDefault().post(new TokenOutOfDateEvent(JsonUtil.getString(response, "message", "")));
            }

            return true;

        }
    }

    /**
     * Parses whatever body the most recent hasError call stored, so calling it first would parse a
     * stale or null response.
     */
    protected BelneviaError getError() {
        return JsonUtil.parseJsonObj(this.response, BelneviaError.class);
    }


}
