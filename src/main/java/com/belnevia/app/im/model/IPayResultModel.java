/*
 * Declares a query for the payment outcome of one order id, answered with a PayResultEntity or a
 * BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PayResultEntity;

public interface IPayResultModel {
    void getPayResult(String orderId);

    interface OnPayResultListener {
        void onPayResultSuccess(PayResultEntity resultItem);
        void onPayResultFail(BelneviaError error);
    }
}
