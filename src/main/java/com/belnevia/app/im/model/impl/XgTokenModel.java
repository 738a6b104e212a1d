/*
 * Posts an XG token to the user-edit endpoint and tells the OnXgTokenListener given at
 * construction whether the call worked.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.network.BasePostRequest;

import java.util.HashMap;

/**
 * 绑定xgToken与userId
 *
 */
public class XgTokenModel extends BaseModel {
    private static final String URL_SET_XG_TOKEN = BASE_URL + "/user/editUserXGToken";
    /**
     * Package-private and set only by the constructor; setXgToken calls it from both response
     * paths.
     */
    OnXgTokenListener mListener;
    public void setXgToken(String pXgToken) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("xgToken", pXgToken);
        BasePostRequest lBasePostRequest = new BasePostRequest(URL_SET_XG_TOKEN, new Response.Listener<String>() {
            @Override
            public void onResponse(String pS) {
                // An error body yields onSetXgTokenError with getError()'s value; otherwise
                // onSetXgToken fires with no data.
                if (hasError(pS)) {
                    mListener.onSetXgTokenError(getError());
                }else{
                    mListener.onSetXgToken();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError pError) {
                mListener.onSetXgTokenError(BelneviaError.getNetworkError());
            }
        }, lParams);
        syncRequest(lBasePostRequest);
    }

    public XgTokenModel(OnXgTokenListener pListener) {
        mListener = pListener;
    }
    /**
     * Callback pair for setXgToken: one of the two methods runs for each response or network
     * failure.
     */
    public interface OnXgTokenListener {
        void onSetXgToken();
        void onSetXgTokenError(BelneviaError error);
    }

}
