/*
 * Sends a pay-mark request for one order through PayMarkModel, with this presenter registered as
 * the model's listener, and forwards the resulting PayMarkItem or error unchanged to the
 * IPayMarkView.
 */
package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.IPayMarkView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PayMarkItem;
import com.belnevia.app.im.model.IPayMarkModel;
import com.belnevia.app.im.model.impl.PayMarkModel;

public class PayMarkPresenter implements IPayMarkModel.OnPayMarkListener {
	
	IPayMarkView mView;
	IPayMarkModel mModel;
	
	public PayMarkPresenter(IPayMarkView pView){
		this.mView = pView;
		mModel = new PayMarkModel(this);
    }
	
	public void payMark(String orderId) {
		mModel.payMark(orderId);
    }

	@Override
	public void onPayMarkSuccess(PayMarkItem info) {
		mView.onPayMarkSuccess(info);
	}

	@Override
	public void onPayMarkFail(BelneviaError error) {
		mView.onPayMarkFail(error);
	}

}
