/*
 * Loads the user's orders filtered by order type and status through OrderListModel, which reports
 * back to this presenter as its listener. A first load is fixed to page 1, while later pages take
 * an explicit page number. The model's first-page, more-page and failure callbacks are each
 * forwarded unchanged to the IOrderListView.
 */
package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.IOrderListView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OrderListEntity;
import com.belnevia.app.im.model.IOrderListModel;
import com.belnevia.app.im.model.impl.OrderListModel;

public class OrderListPresenter implements IOrderListModel.GetOrderListListener {

	IOrderListView mView;
	IOrderListModel mModel;

	public OrderListPresenter(IOrderListView pView) {
		mView = pView;
		mModel = new OrderListModel(this);
	}

	/**
	 * Page 1 is used for the initial load or a refresh.
	 */
	public void onGetOrderList(String orderType, String orderStatus) {
		mModel.getOrderList(1, orderType, orderStatus);
	}
	
	public void onGetOrderListMore(int pageNum, String orderType, String orderStatus) {
		mModel.getOrderList(pageNum, orderType, orderStatus);
	}

	@Override
	public void onGetOrderList(OrderListEntity orderLists) {
		mView.onGetOrderList(orderLists);
	}
	
	@Override
	public void onGetOrderListMore(OrderListEntity orderLists) {
		mView.onGetOrderListMore(orderLists);
	}

	@Override
	public void onGetOrderListFail(BelneviaError pError) {
		mView.onGetOrderListFail(pError);
	}

}
