/*
 * Requests one bill by order id and hands the listener either a parsed GetBillItem or an error.
 * The error is getError's result when hasError flags the body, or the generic network error when
 * Volley fails.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.GetBillItem;
import com.belnevia.app.im.model.IGetBillModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class GetBillModel extends BaseModel implements IGetBillModel {

    private static final String GET_BILL_URL = BASE_URL + "/order/app/getBill";

    private OnGetBillListener mListener;

    public GetBillModel(OnGetBillListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void getBill(String orderId) {
        HashMap<String , String> params = new HashMap<>();
        params.put("orderId", orderId);
        BasePostRequest request = new BasePostRequest(GET_BILL_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (hasError(response)) {
                            mListener.onGetBillFail(getError());
                            // The early return keeps an error body from being parsed as a bill, so
                            // only one listener callback runs per response.
                            return;
                        }

                        // The whole response body is mapped onto GetBillItem as a single JSON
                        // object.
                        GetBillItem item = JsonUtil.parseJsonObj(response, GetBillItem.class);

                        mListener.onGetBillSuccess(item);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onGetBillFail(BelneviaError.getNetworkError());
            }
        }, params);
        syncRequest(request);
    }
}
