/*
 * Declares a pay-mark request for one order id, answered with a PayMarkItem or a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PayMarkItem;

public interface IPayMarkModel {
    void payMark(String orderId);

    interface OnPayMarkListener{
        void onPayMarkSuccess(PayMarkItem markItem);

        void onPayMarkFail(BelneviaError error);
    }
}
