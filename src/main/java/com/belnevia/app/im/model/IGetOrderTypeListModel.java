/*
 * Requests the order type configuration and takes no arguments. GetOrderTypeListListener declares
 * a success callback that takes a List of OrderTypeListItem and a failure callback that takes a
 * BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OrderTypeListItem;

import java.util.List;

/**
 * @类描述：订单配置表
 */
public interface IGetOrderTypeListModel {

    void getOrderTypeList();

    interface GetOrderTypeListListener {

        void onGetOrderTypeListSuccess(List<OrderTypeListItem> datasList);

        void onGetOrderTypeListFail(BelneviaError error);

    }

}
