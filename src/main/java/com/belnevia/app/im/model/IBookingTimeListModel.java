/*
 * Requests the bookable time list and takes no input. OnBookingTimeListListener declares a success
 * callback that takes a List of BookingTimeItem and a failure callback that takes a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BookingTimeItem;
import com.belnevia.app.im.entity.BelneviaError;

import java.util.List;

/**
 * @类描述：可预约时间(客服端)
 */
public interface IBookingTimeListModel {

    void bookingTimeList();

    interface OnBookingTimeListListener {

        void onBookingTimeListSuccess(List<BookingTimeItem> datasList);

        void onBookingTimeListFail(BelneviaError error);

    }

}
