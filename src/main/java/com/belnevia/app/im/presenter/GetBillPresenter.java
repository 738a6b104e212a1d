/*
 * Passes bill requests from the screen to GetBillModel and relays the results. getBill forwards
 * the id to the model, and the model reports back through this class's listener methods, which
 * hand the item or the error straight to the view unchanged.
 */
package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.IGetBillView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.GetBillItem;
import com.belnevia.app.im.model.IGetBillModel;
import com.belnevia.app.im.model.impl.GetBillModel;

public class GetBillPresenter implements IGetBillModel.OnGetBillListener {

    IGetBillModel mModel;
    IGetBillView mView;

    public GetBillPresenter(IGetBillView pIGetBillView) {
        mView = pIGetBillView;
        // The model is given this presenter so its results come back through the two overrides.
        mModel = new GetBillModel(this);
    }


    public void getBill(String billID) {
        mModel.getBill(billID);
    }

    @Override
    public void onGetBillSuccess(GetBillItem pBillItem) {
        mView.onGetBillSuccess(pBillItem);
    }

    @Override
    public void onGetBillFail(BelneviaError pError) {
        mView.onGetBillFail(pError);
    }
}
