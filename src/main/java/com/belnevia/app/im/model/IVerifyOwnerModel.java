/*
 * Two requests share OnVerifyListener: verifyOwner, which takes six Strings (building, unit,
 * community, room, phone and name), and getBuildingOwner, which takes a community.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BuildOwner;
import com.belnevia.app.im.entity.BelneviaError;

import java.util.ArrayList;

public interface IVerifyOwnerModel {

    void verifyOwner(String buildingId, String unitNo, String communityId, String roomNo, String phone, String name);

    void getBuildingOwner(String community);

    interface OnVerifyListener {

        void onVerifySuccess();

        void onVerifyFail(BelneviaError error);


        /**
         * This success callback answers getBuildingOwner with an ArrayList of BuildOwner, while
         * onVerifySuccess carries no data.
         */
        void onOwnerResultSuccess(ArrayList<BuildOwner> result);

        void onOwnerResultFail(BelneviaError error);

    }

}
