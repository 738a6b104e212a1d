/*
 * Submits a BookingItem as an order, and the call returns nothing. OnBookingOrderListener declares
 * a success callback that carries no data and a failure callback that carries a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BookingItem;
import com.belnevia.app.im.entity.BelneviaError;

public interface IBookingOrderModel {

    void bookingOrder(BookingItem bookingItem);

    interface OnBookingOrderListener {

        void onBookingOrderSuccess();

        void onBookingOrderFail(BelneviaError error);

    }

}
