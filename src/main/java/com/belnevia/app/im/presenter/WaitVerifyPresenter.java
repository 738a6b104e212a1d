/*
 * Forwards refreshOwner requests to a BuildingOwnerModel and hands its callbacks, the refreshed
 * OwnerIdentity or an error, to the IRefreshOwnerView unchanged.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.belnevia.app.im.activity.iview.IRefreshOwnerView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OwnerIdentity;
import com.belnevia.app.im.model.IBuildingOwnerModel;
import com.belnevia.app.im.model.impl.BuildingOwnerModel;

/**
 * Asks again for the user's identity on a house while the owner's check is pending.
 */
public class WaitVerifyPresenter implements IBuildingOwnerModel.OnOwnerResultListener {

    private IRefreshOwnerView mView;
    private IBuildingOwnerModel mModel;

    public WaitVerifyPresenter(Context context, IRefreshOwnerView view) {
        mView = view;
        // The model receives this presenter as its listener, so refresh results come back through
        // the two overrides below.
        mModel = new BuildingOwnerModel(this);
    }

    public void refreshOwner(String houseId, String userPhone) {
        mModel.refreshOwner(houseId, userPhone);
    }

    @Override
    public void onOwnerRefreshSuccess(OwnerIdentity ownerIdentity) {
        mView.onOwnerRefreshSuccess(ownerIdentity);
    }

    @Override
    public void onOwnerRefreshFail(BelneviaError error) {
        mView.onOwnerRefreshFail(error);
    }
}
