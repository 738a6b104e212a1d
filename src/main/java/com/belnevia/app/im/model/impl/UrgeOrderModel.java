/*
 * Sends a parameterless request to urge an order and tells the listener set in the constructor
 * whether it worked. The response is not parsed. A body flagged by hasError reports getError(), a
 * transport failure reports the generic network error, and anything else counts as success.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IUrgeOrderModel;
import com.belnevia.app.im.network.BasePostRequest;

public class UrgeOrderModel extends BaseModel implements IUrgeOrderModel {
    private static final String URGE_ORDER_URL = BASE_URL + "/express/client/urgeOrder";
    private OnUrgeOrderListener mListener;

    public UrgeOrderModel(OnUrgeOrderListener pListener) {
        mListener = pListener;
    }

    @Override
    public void urgeOrder() {

        BasePostRequest request = new BasePostRequest(URGE_ORDER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mListener.onUrgeOrderFail(getError());
                } else {
                    // Success reports no data; only the hasError check looks at the body.
                    mListener.onUrgeOrderSuccess();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onUrgeOrderFail(BelneviaError.getNetworkError());
            }
        }, null);
        syncRequest(request);
    }
}
