/*
 * Receives the default delivery address as a HouseInfoObject, or the error that prevented loading
 * it.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;

public interface IGetDefDeliveryInfoView {

    void onGetDefDeliveryInfo(HouseInfoObject houseInfo);
    void onGetDefDeliveryInfoError(BelneviaError error);
}
