/*
 * Fetches the user's vouchers with one form POST and passes the parsed list, or an error, to the
 * VoucherListener given at construction. Bodies without an error are parsed as a JSON array of
 * Voucher, and network failures become the shared network error.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.Voucher;
import com.belnevia.app.im.model.IVoucherModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 我的优惠券，已使用，已过期
 *
 */
public class VoucherModel extends BaseModel<Voucher> implements IVoucherModel {

    private IVoucherModel.VoucherListener listener;

    public VoucherModel(IVoucherModel.VoucherListener detailModelListener) {
        listener = detailModelListener;
    }
    private static final String URL =  BASE_URL+"/voucher/listUserVouchers";
    @Override
    public void getMyVoucher(boolean isValid, String orderId) {

        HashMap<String,String> params = new HashMap<>();
        // Both filters are sent only when isValid is true; with false the request goes out with an
        // empty parameter map and orderId is not sent.
        if (isValid) {
            params.put("isValid", String.valueOf(isValid));
            params.put("orderId", String.valueOf(orderId));
        }
        BasePostRequest request = new BasePostRequest(URL, new Response.Listener<String>() {


            @Override
            public void onResponse(String pS) {
                if (hasError(pS)) {
                    listener.onVoucherFail(getError());
                } else {
                    List<Voucher> voucherList = JsonUtil.parseJson2List(pS, Voucher.class);
                    listener.onVoucherSuccess(voucherList);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError pError) {
                // Any Volley failure is reported as the same network error, without the
                // VolleyError's cause.
                listener.onVoucherFail(BelneviaError.getNetworkError());
            }
        },params);
        syncRequest(request);
    }

}
