/*
 * Fetches the result of one order's payment by posting the order id together with the stored login
 * and server tokens. It then passes either a parsed PayResultEntity or an error to the
 * OnPayResultListener given at construction.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PayResultEntity;
import com.belnevia.app.im.model.IPayResultModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class PayResultModel extends BaseModel implements IPayResultModel {

    private static final String TO_SUCCESS_URL = BASE_URL + "/app/pay/toSuccessPage";
    private OnPayResultListener mListener;

    public PayResultModel(OnPayResultListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void getPayResult(String orderId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Both tokens are read from the AppSetting singleton at call time, so a call made after
        // the tokens change sends the new values.
        params.put("login", AppSetting.getInstance().getLoginToken());
        params.put("token", AppSetting.getInstance().getServerToken());

        BasePostRequest request = new BasePostRequest(
                TO_SUCCESS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // On a flagged reply the parse below is skipped and the listener gets
                        // getError's value, so each response fires exactly one callback.
                        if (hasError(response)) {
                            mListener.onPayResultFail(getError());
                            return;
                        }

                        PayResultEntity entity = JsonUtil.parseJsonObj(response, PayResultEntity.class);

                        mListener.onPayResultSuccess(entity);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Any Volley failure becomes the shared network error, whatever its cause.
                        mListener.onPayResultFail(BelneviaError.getNetworkError());
                    }
                },
                params
        );

        this.syncRequest(request);
    }
}
