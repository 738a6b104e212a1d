/*
 * Passes the owner lookup and the identity claim straight to a VerifyOwnerModel and relays the
 * model's results unchanged to the IVerifyOwnerView. The presenter registers itself as the model's
 * OnVerifyListener, so answers reach the view through the four callback overrides rather than as
 * return values. Neither request method returns anything; the view learns the outcome only when
 * the model calls back.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.belnevia.app.im.activity.iview.IVerifyOwnerView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BuildOwner;
import com.belnevia.app.im.model.IVerifyOwnerModel;
import com.belnevia.app.im.model.impl.VerifyOwnerModel;

import java.util.ArrayList;

/**
 * Loads the owners of a house and sends the user's identity claim for it.
 */
public class VerifyOwnerPresenter implements IVerifyOwnerModel.OnVerifyListener {

    private IVerifyOwnerView mView;
    private IVerifyOwnerModel mModel;

    public VerifyOwnerPresenter(Context context, IVerifyOwnerView view) {
        mView = view;
        // The model reports back to this presenter, which is why the presenter implements the
        // listener interface.
        mModel = new VerifyOwnerModel(this);
    }

    public void getBuildingOwner(String houseId) {
        mModel.getBuildingOwner(houseId);
    }

    /**
     * The arguments go out as houseId, userPhone, userName, userIdentity, ownerPhone, userCardid.
     */
    public void verifyOwner(String houseId, String userPhone, String userName, String ownerType,
                            String ownerPhone, String userCardId) {
        mModel.verifyOwner(houseId, userPhone, userName, ownerType, ownerPhone, userCardId);
    }

    /**
     * Success carries no data; the view gets only the signal.
     */
    @Override
    public void onVerifySuccess() {
        mView.onVerifySuccess();
    }

    @Override
    public void onVerifyFail(BelneviaError error) {
        mView.onVerifyFail(error);
    }

    @Override
    public void onOwnerResultSuccess(ArrayList<BuildOwner> result) {
        mView.onOwnerResultSuccess(result);
    }

    @Override
    public void onOwnerResultFail(BelneviaError error) {
        mView.onOwnerResultFail(error);
    }
}
