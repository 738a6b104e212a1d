/*
 * Declares a fetch of the parking places in a community from a list of floors, given in the
 * FloorInfo shape that IFloorModel returns, with an error path carrying a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

import java.util.List;

public interface IParkPlaceModel {

    void getParkPlacesByFloor(String communityId, List<IFloorModel.FloorInfo> floors);

    interface OnGetParkPlaceListener {
        void onGetParkPlace(List<ParkPlaceInfo> parkPlaceInfos);

        void onGetParkPlaceError(BelneviaError error);
    }

    /**
     * Holds a place's identity, its parent resource, its card and plate numbers, and a charge end
     * time kept as a raw String.
     */
    class ParkPlaceInfo {
        public String houseId;
        public String houseName;
        public String parentResName;
        public String parentId;
        public String resName;
        public String carCardNo;
        public String chargeableEndTime;
        public String plateNo;
    }
}
