package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IFloorModel;
import com.belnevia.app.im.model.IParkPlaceModel;

import java.util.List;

/**
 * Car-park floors, then the parking places of one floor, and the result of choosing a place.
 */
public interface ISelectFloorView {
    void onGetFloor(List<IFloorModel.FloorInfo> floors);

    void onGetFloorError(BelneviaError error);

    void onGetParkPlace(List<IParkPlaceModel.ParkPlaceInfo> parkPlaceInfos);

    void onGetParkPlaceError(BelneviaError error);

    void onSwitchParkPlaceOk();

    void onSwitchParkPlaceFail(BelneviaError error);
}
