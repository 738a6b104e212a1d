/*
 * Picks one house's parking places from a floor list that is already loaded, without a network
 * call. The first FloorInfo whose houseId equals the given id has its leafList sent to
 * onGetParkPlace.
 */
package com.belnevia.app.im.model.impl;

import android.text.TextUtils;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IFloorModel;
import com.belnevia.app.im.model.IParkPlaceModel;

import java.util.List;

public class ParkPlaceModel extends BaseModel implements IParkPlaceModel {

    private OnGetParkPlaceListener mListener;
    private static final String GET_COMMUNITY_URL = BASE_URL + "/user/getCommunity";

    public ParkPlaceModel(OnGetParkPlaceListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void getParkPlacesByFloor(String houseId, List<IFloorModel.FloorInfo> floors) {

        // A null or empty list returns with no callback at all.
        if (floors == null || floors.size() <= 0)
            return;

        for (IFloorModel.FloorInfo info : floors) {
            if (!TextUtils.isEmpty(info.houseId) && info.houseId.equals(houseId)) {
                mListener.onGetParkPlace(info.leafList);
                return;
            }
        }
        // Reached only when no entry matches, and the listener then gets the generic network
        // error.
        mListener.onGetParkPlaceError(BelneviaError.getNetworkError());
    }
}
