/*
 * Supplies delivery address data and its original id, and receives separate result callbacks for
 * creating one, which returns a house id, and for updating one.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;

public interface IDeliveryAddressEditView extends ILoadingView {
    HouseInfoObject getDeliveryInfo();

    String getOriginDeliveryInfoId();

    void onNewDeliveryInfo(String houseId);
    void onNewDeliveryInfoError(BelneviaError error);

    void onUpdateDeliveryInfo();
    void onUpdateDeliveryInfoError(BelneviaError error);
}
