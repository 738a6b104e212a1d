/*
 * Declares a paged order fetch filtered by order type and status strings; unlike the package list
 * it takes no page size, and first and later pages report to separate callbacks.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OrderListEntity;

public interface IOrderListModel {

    void getOrderList(int page, String orderType, String orderStatus);

    public interface GetOrderListListener {

        void onGetOrderList(OrderListEntity entity);

        void onGetOrderListMore(OrderListEntity entity);

        void onGetOrderListFail(BelneviaError error);

    }
}
