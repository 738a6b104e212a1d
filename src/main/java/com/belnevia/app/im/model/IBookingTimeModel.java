/*
 * Declares a fetch of bookable courier time slots that takes no arguments; the listener gets one
 * ExpressBookingTime on success or a BelneviaError on failure.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ExpressBookingTime;

/**
 * 获取可选快递时间列表
 */

public interface IBookingTimeModel {
    void getBookingTimeList();

    interface OnBookingTimeListener {
        void onGetBookingTimeFail(BelneviaError error);

        void onGetBookingTimeSuccess(ExpressBookingTime expressBookingTime);
    }

}
