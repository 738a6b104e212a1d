/*
 * Fetches a house's property payment list for a year through the payment model and relays the
 * model's success or failure to the view.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.belnevia.app.im.activity.iview.IPropertyPayListView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PropertyPayEntity;
import com.belnevia.app.im.model.IPropertyPayModel;
import com.belnevia.app.im.model.impl.PropertyPayModel;

public class PropertyPayListPresenter implements IPropertyPayModel.OnPayListListener {
    IPropertyPayModel mModel;
    IPropertyPayListView mView;
    Context mContext;

    public PropertyPayListPresenter(IPropertyPayListView view, Context context) {
        mView = view;
        mContext = context;
        mModel = new PropertyPayModel(this);
    }

    public void getPayList(String houseId, String year) {
        // Passes a null status to the three-argument form.
        getPayList(houseId, year, null);
    }

    public void getPayList(String houseId, String year, String status) {
        mModel.getPayList(houseId, year, status);
    }

    @Override
    public void onSuccess(PropertyPayEntity entity) {
        mView.onSuccess(entity);
    }

    @Override
    public void onFail(BelneviaError e) {
        mView.onFail(e);
    }
}
