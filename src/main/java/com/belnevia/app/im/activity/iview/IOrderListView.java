/*
 * Order list contract for a pull-to-refresh ListView: first and further pages come through
 * separate callbacks, and one failure callback carries a BelneviaError.
 */
package com.belnevia.app.im.activity.iview;

import android.widget.ListView;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OrderListEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface IOrderListView extends PullToRefreshBase.OnRefreshListener<ListView> {
    void onGetOrderList(OrderListEntity result);

    void onGetOrderListMore(OrderListEntity result);

    void onGetOrderListFail(BelneviaError error);
}
