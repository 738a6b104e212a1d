/*
 * Declares two calls that share one listener: booking a door pickup, which answers with an order
 * id, and loading order details as an ExpressOrderInfo.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ExpressOrderInfo;

/**
 * 物流上门快递
 */

public interface IExpressToDoorModel {
    void requestBookingExpress(String type, String bookingTime, String remark);

    interface onExpressToDoorListener {
        void onBookingDoorSuccess(String ordreId);
        void onBookingDoorFail(BelneviaError error);

        void onGetExpressUpDoorSuccess(ExpressOrderInfo expressOrderInfo);
        void onGetExpressUpDoorFail(BelneviaError error);
    }

    /**
     * Its results arrive on onGetExpressUpDoorSuccess or onGetExpressUpDoorFail, not on the
     * booking callbacks.
     */
    void getExpressDoorInfo(boolean isCurrentOrder, String orderId);
}
