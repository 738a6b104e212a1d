/*
 * Forwards order commits and bill detail lookups to the property order model. As its listener, it
 * relays each success or failure callback unchanged to the view.
 */
package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.IPropertyOrderView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PropertyFeeItem;
import com.belnevia.app.im.entity.PropertyMonthItem;
import com.belnevia.app.im.entity.PropertyOrder;
import com.belnevia.app.im.model.IPropertyOrderModel;
import com.belnevia.app.im.model.impl.PropertyOrderModel;

import java.util.List;

public class PropertyOrderPersenter implements IPropertyOrderModel.OnCommitResultListener {
    IPropertyOrderModel mModel;
    IPropertyOrderView mView;

    public PropertyOrderPersenter(IPropertyOrderView view) {
        mView = view;
        // Passing this presenter to the model wires up the four callbacks below. Each one maps to
        // the view method of the same name.
        mModel = new PropertyOrderModel(this);
    }

    /**
     * The order number and the selected fee items go to the model as given; nothing is checked
     * here.
     */
    public void commitOrder(String orderNo, List<PropertyFeeItem> list) {
        mModel.commitOrder(orderNo, list);
    }

    public void getBillDetail(String ids, String orderNo) {
        mModel.getBillDetail(ids, orderNo);
    }

    @Override
    public void onCommitSuccess(PropertyOrder order) {
        mView.onCommitSuccess(order);
    }

    @Override
    public void onCommitFail(BelneviaError e) {
        mView.onCommitFail(e);
    }

    @Override
    public void onBillDetailSuccess(PropertyMonthItem item) {
        mView.onBillDetailSuccess(item);
    }

    @Override
    public void onBillDetailFail(BelneviaError e) {
        mView.onBillDetailFail(e);
    }
}
