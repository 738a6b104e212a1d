/*
 * Declares a fetch of floors under a parent id in a community; the same listener can receive
 * floors, park places or an error.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

import java.util.List;

public interface IFloorModel {

    void getAllFloors(String communityId, String parentId);

    interface OnGetAllFloorsListener {
        void onGetFloor(List<FloorInfo> floorInfos);

        void onGetFloorError(BelneviaError error);

        void onGetParkPlace(List<IParkPlaceModel.ParkPlaceInfo> parkPlaceInfos);
    }

    class FloorInfo {
        public String houseId;
        public String houseName;
        public String parentId;
        public String parentResName;
        /**
         * Nests ParkPlaceInfo records under a floor, which ties this type to IParkPlaceModel.
         */
        public List<IParkPlaceModel.ParkPlaceInfo> leafList;
    }
}
