package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

public interface ISelectParkPlaceModel {
    void selectParkPlace(String parkPlaceId);

    /**
     * Success carries no data; failure carries a BelneviaError.
     */
    public interface SwitchParkPlaceListener {

        void onSwitchParkPlaceSuccess();
        void onSwitchParkPlaceFail(BelneviaError error);
    }
}
