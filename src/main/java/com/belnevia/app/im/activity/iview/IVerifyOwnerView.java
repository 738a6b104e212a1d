package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BuildOwner;

import java.util.ArrayList;

/**
 * Owners of a house, and the result of the owner verification.
 */
public interface IVerifyOwnerView {
    void onOwnerResultSuccess(ArrayList<BuildOwner> ownerResult);

    void onOwnerResultFail(BelneviaError error);

    void onVerifySuccess();

    void onVerifyFail(BelneviaError error);
}
