/*
 * View side of deleting a delivery address: supplies the address id, then hears success or
 * failure.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;

public interface IDeliveryAddressDeleteView extends ILoadingView {
    String getOriginDeliveryInfoId();

    void onDeleteDeliveryInfo();

    void onDeleteDeliveryInfoError(BelneviaError error);
}
