/*
 * Passes an order number to the pay result model and, as the model's listener, relays its success
 * or failure callback unchanged to the view.
 */
package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.IpayResultView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PayResultEntity;
import com.belnevia.app.im.model.IPayResultModel;
import com.belnevia.app.im.model.impl.PayResultModel;

public class PayResultPresenter implements IPayResultModel.OnPayResultListener {
    IPayResultModel mModel;
    IpayResultView mView;

    public PayResultPresenter(IpayResultView view) {
        mView = view;
        // The model gets this presenter as its listener, so its results come back through the two
        // overrides below.
        mModel = new PayResultModel(this);
    }

    public void getPayResult(String orderNo) {
        mModel.getPayResult(orderNo);
    }

    @Override
    public void onPayResultSuccess(PayResultEntity entity) {
        mView.onPayResultSuccess(entity);
    }

    @Override
    public void onPayResultFail(BelneviaError e) {
        mView.onPayResultFail(e);
    }
}
