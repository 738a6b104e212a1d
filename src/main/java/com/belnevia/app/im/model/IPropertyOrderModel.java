/*
 * Declares property-fee order creation from a house id and a list of fee items, plus a bill detail
 * lookup for one month; both report through one listener.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PropertyFeeItem;
import com.belnevia.app.im.entity.PropertyMonthItem;
import com.belnevia.app.im.entity.PropertyOrder;

import java.util.List;

/**
 * 创建物业费订单 数据交互
 */
public interface IPropertyOrderModel {
    void commitOrder(String houseId, List<PropertyFeeItem> list);

    /**
     * Its answer comes on the onBillDetail callback pair as a PropertyMonthItem, not on the commit
     * pair.
     */
    void getBillDetail(String houseId, String billMonth);

    interface OnCommitResultListener {
        void onCommitSuccess(PropertyOrder order);

        void onCommitFail(BelneviaError error);

        void onBillDetailSuccess(PropertyMonthItem calaulMonthItem);
        void onBillDetailFail(BelneviaError error);
    }
}
