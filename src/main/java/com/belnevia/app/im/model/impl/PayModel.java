/*
 * Starts payment for an existing order by posting to one order-payment endpoint, either for WeChat
 * Pay or for Alipay, and reports the outcome to the IPayListener given at construction. Both
 * methods build the same form from PayParam and differ in payCode and in what they return. The
 * WeChat branch parses the reply into the SDK's PayReq, and the Alipay branch passes the reply
 * string through unchanged.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PayParam;
import com.belnevia.app.im.model.IPayModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.AppLog;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

public class PayModel extends BaseModel implements IPayModel {


    public static final String ERROR_CODE_ZERO_PAY_SUCCESS = "100000001";

    /**
     * Both methods use this endpoint, so the server tells the two payment channels apart by the
     * payCode field alone.
     */
    private static final String url= BASE_URL + "/app/pay/orderPayment.do";

    private IPayListener listener;

    public PayModel(IPayListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestWeixinPay(PayParam param) {

        Map<String, String> map = new HashMap<>();
        map.put("orderId", param.getPayId());
        map.put("payCode", "APP_WEIXIN_PAY");

        // The optional ids and the remark are added only when StringUtils.isBlank returns false,
        // so absent values are left out of the form rather than sent. For example, a param holding
        // only a voucher id yields three keys: orderId, payCode and voucherRecordId.
        if (!StringUtils.isBlank(param.getVoucherRecordId()))
            map.put("voucherRecordId", param.getVoucherRecordId());

        if (!StringUtils.isBlank(param.getPkgDetailRecordId()))
            map.put("pkgDetailRecordId", param.getPkgDetailRecordId());

        if (!StringUtils.isBlank(param.getAfterSalesRemark()))
            map.put("userMemo", param.getAfterSalesRemark());

        syncRequest(new BasePostRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AppLog.e("response=%s", response);

                // The failure passed on is whatever getError returns right after hasError, so keep
                // these two calls together and in this order.
                if (hasError(response)) {
                    listener.onWexinPayFail(getError());
                    return;
                }

                // The JSON reply is mapped onto PayReq, so the caller receives that object instead
                // of the raw text.
                PayReq req = JsonUtil.parseJsonObj(response, PayReq.class);

                listener.onWexinPaySuccess(req);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A transport failure is reported with the shared network error, and the
                // VolleyError's own details are dropped.
                listener.onWexinPayFail(BelneviaError.getNetworkError());
            }
        }, map));
    }

    @Override
    public void requestAlipay(PayParam param) {

        Map<String, String> map = new HashMap<>();
        map.put("orderId", param.getPayId());
        map.put("payCode", "ALI_APP_PAY");

        if (!StringUtils.isBlank(param.getVoucherRecordId()))
            map.put("voucherRecordId", param.getVoucherRecordId());

        if (!StringUtils.isBlank(param.getPkgDetailRecordId()))
            map.put("pkgDetailRecordId", param.getPkgDetailRecordId());

        if (!StringUtils.isBlank(param.getAfterSalesRemark()))
            map.put("userMemo", param.getAfterSalesRemark());

        syncRequest(new BasePostRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (hasError(response)) {
                    listener.onAliPayFail(getError());
                    return;
                }

                //返回内容为字符串，直接使用
                listener.onAliPaySuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onAliPayFail(BelneviaError.getNetworkError());
            }
        }, map));
    }
}
