package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PayResultEntity;

/**
 * Receives the pay-success page of an order, or the error.
 */
public interface IpayResultView {
    void onPayResultSuccess(PayResultEntity entity);

    void onPayResultFail(BelneviaError error);
}
