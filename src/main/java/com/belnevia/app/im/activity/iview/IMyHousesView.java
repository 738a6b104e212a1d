/*
 * Receives houses as a HouseInfoObject list or an error, with inherited loading indicators.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;

import java.util.List;

public interface IMyHousesView extends ILoadingView {
    void onGetMyHouses(List<HouseInfoObject> houses);

    void onGetMyHousesError(BelneviaError error);
}
