/*
 * Declares a lookup of communities near a latitude and longitude, answered with a list of
 * UserAddress entries or a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserAddress;

import java.util.List;

public interface ILocationCommunitiesModel {

    void locationCommunities(double latitude, double longitude);

    interface OnLocationCommunitiesListener {

        void onLocationCommunitiesSuccess(List<UserAddress> data);

        void onLocationCommunitiesFail(BelneviaError error);
    }
}
