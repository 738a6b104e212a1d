/*
 * Fetches the bill for an order to check whether payment went through, reporting a GetBillItem or
 * an error through the nested CheckPayResultListener. checkPayResult posts the order id along with
 * the login and server tokens, which no other BasePostRequest caller here adds itself. The body
 * goes through hasError, then either getError or a parse into GetBillItem.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.GetBillItem;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class CheckPayResultModel extends BaseModel{

    private static final String TO_SUCCESS_URL = BASE_URL + "/order/app/getBill";

    private CheckPayResultListener mListener;

    public CheckPayResultModel(CheckPayResultListener listener) {
        this.mListener = listener;
    }

    public void checkPayResult(String orderId) {

        Map<String ,String> params = new HashMap<>();
        params.put("orderId",orderId);
        // Both tokens are read from AppSetting at call time, so a login change between calls is
        // picked up by the next request.
        params.put("login",AppSetting.getInstance().getLoginToken());
        params.put("token",AppSetting.getInstance().getServerToken());


        BasePostRequest request = new BasePostRequest(TO_SUCCESS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(hasError(response)){
                    mListener.checkPayResultFail(getError());
                }else{
                    GetBillItem getBillItem = JsonUtil.parseJsonObj(response,GetBillItem.class);
                    mListener.checkPayResultSuccess(getBillItem);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures become the generic network error rather than the Volley
                // message.
                mListener.checkPayResultFail(BelneviaError.getNetworkError());
            }
        },params);

        syncRequest(request);

    }

    /**
     * Each response path calls one of these two methods: the parsed bill on success, a server or
     * network error otherwise.
     */
    public interface CheckPayResultListener{

        void checkPayResultSuccess(GetBillItem getBillItem);

        void checkPayResultFail(BelneviaError error);

    }

}
