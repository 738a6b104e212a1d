/*
 * Declares a building selection by house id and an int apply position, answered with a
 * SelectBuildingResult or a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.SelectBuildingResult;

public interface ISelectBuildingModel {

    void selectBuilding(String houseId, int applyPosition);

    interface OnSelectResultListener {
        void onSelectResultSuccess(SelectBuildingResult selectBuildingResult);

        void onSelectResultFail(BelneviaError error);
    }
}
