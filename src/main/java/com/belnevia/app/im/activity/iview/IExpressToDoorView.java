/*
 * Supplies booking and booking-date text for an express request, and receives its code or error, a
 * chosen time with its id, and order info.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ExpressOrderInfo;

public interface  IExpressToDoorView {
    String getBookingText();

    String getBookingDateText();

    void onPostExpreessSuccess(String code);
    void onPostExpreessFail(BelneviaError error);

    void onSelectTimeSuccess(String book, String bookId);

    void onGetOrderInfo(ExpressOrderInfo info);
}
