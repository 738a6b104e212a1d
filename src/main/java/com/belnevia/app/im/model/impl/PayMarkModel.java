/*
 * Posts a trade number to the pay-mark endpoint and passes the parsed PayMarkItem to the listener,
 * or an error. The error is getError's result when hasError flags the body, or the generic network
 * error when Volley fails.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PayMarkItem;
import com.belnevia.app.im.model.IPayMarkModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class PayMarkModel extends BaseModel implements IPayMarkModel {

    private static final String PAY_MARK_URL = BASE_URL + "/app/pay/payMark";

    private OnPayMarkListener mListener;

    public PayMarkModel(OnPayMarkListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void payMark(String outTradeNo) {
        HashMap<String , String> params = new HashMap<>();
        // outTradeNo is sent under the key orderId, the same key GetBillModel uses.
        params.put("orderId", outTradeNo);
        BasePostRequest request = new BasePostRequest(PAY_MARK_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (hasError(response)) {
                            mListener.onPayMarkFail(getError());
                            // Returning here means an error body is never parsed into a
                            // PayMarkItem and only the failure callback runs.
                            return;
                        }

                        PayMarkItem item = JsonUtil.parseJsonObj(response, PayMarkItem.class);

                        mListener.onPayMarkSuccess(item);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onPayMarkFail(BelneviaError.getNetworkError());
            }
        }, params);
        syncRequest(request);
    }
}
