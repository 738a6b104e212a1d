/*
 * Drives two models. FloorModel loads a community's car-park floors filtered by a status string.
 * ParkPlaceModel takes a house id and a floor list and reports the matching places. The presenter
 * keeps no copy of the floors, so the caller must pass the list back into getParkPlacesByFloor.
 * All four callbacks go straight to the view.
 */
package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.ISelectFloorView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IFloorModel;
import com.belnevia.app.im.model.IParkPlaceModel;
import com.belnevia.app.im.model.impl.FloorModel;
import com.belnevia.app.im.model.impl.ParkPlaceModel;

import java.util.List;

/**
 * Loads the car-park floors of a community, then picks the places of one floor out of them.
 */
public class SelectParkPlacePresenter implements IFloorModel.OnGetAllFloorsListener,
        IParkPlaceModel.OnGetParkPlaceListener {

    private ISelectFloorView mView;
    private IFloorModel mFloorModel;
    private IParkPlaceModel mParkPlaceModel;

    public SelectParkPlacePresenter(ISelectFloorView view) {
        mView = view;
        // Both models take this presenter as their listener, so results come back through the
        // on-methods below.
        mFloorModel = new FloorModel(this);
        mParkPlaceModel = new ParkPlaceModel(this);
    }

    /**
     * @param status FOR_RENT, HAS_RENT or CAR_MANAGE
     */
    public void getFloors(String communityId, String status) {
        // status is forwarded without checking, so only the documented values are meaningful here.
        mFloorModel.getAllFloors(communityId, status);
    }

    public void getParkPlacesByFloor(String houseId, List<IFloorModel.FloorInfo> floors) {
        // The floor list comes from the caller, not from state held here.
        mParkPlaceModel.getParkPlacesByFloor(houseId, floors);
    }

    @Override
    public void onGetFloor(List<IFloorModel.FloorInfo> floorInfos) {
        mView.onGetFloor(floorInfos);
    }

    @Override
    public void onGetFloorError(BelneviaError error) {
        // Floor failures and place failures have separate callbacks, so the view can tell which
        // step failed.
        mView.onGetFloorError(error);
    }

    @Override
    public void onGetParkPlace(List<IParkPlaceModel.ParkPlaceInfo> parkPlaceInfos) {
        mView.onGetParkPlace(parkPlaceInfos);
    }

    @Override
    public void onGetParkPlaceError(BelneviaError error) {
        mView.onGetParkPlaceError(error);
    }
}
