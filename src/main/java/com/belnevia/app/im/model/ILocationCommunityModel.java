/*
 * Takes a latitude and a longitude as doubles. OnLocationCommunityListener declares a success
 * callback that takes a UserAddress and a failure callback that takes a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserAddress;

/**
 * @类描述：根据经纬度定位
 */
public interface ILocationCommunityModel {

    void locationCommunity(double mLatitude, double mLongitude);

    interface OnLocationCommunityListener {

        void onLocationCommunitySuccess(UserAddress item);

        void onLocationCommunityFail(BelneviaError error);

    }

}
