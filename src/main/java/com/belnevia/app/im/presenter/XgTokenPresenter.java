package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.IXgTokenView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.impl.XgTokenModel;

/**
 * Sends the push token of this device to the server.
 */
public class XgTokenPresenter implements XgTokenModel.OnXgTokenListener {

    private IXgTokenView mView;
    private XgTokenModel mModel;

    public XgTokenPresenter(IXgTokenView view) {
        mView = view;
        mModel = new XgTokenModel(this);
    }

    public void setXgToken(String xgToken) {
        mModel.setXgToken(xgToken);
    }

    @Override
    public void onSetXgToken() {
        mView.onSetXgToken();
    }

    @Override
    public void onSetXgTokenError(BelneviaError error) {
        mView.onSetXgTokenError(error);
    }
}
