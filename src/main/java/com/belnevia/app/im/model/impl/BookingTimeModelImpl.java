/*
 * Requests the available express booking times and hands the parsed ExpressBookingTime to the
 * listener given at construction. getBookingTimeList posts to a gateway endpoint under
 * BASE_URL_New and checks the body with hasError. On success the whole body is parsed into
 * ExpressBookingTime.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ExpressBookingTime;
import com.belnevia.app.im.model.IBookingTimeModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

public class BookingTimeModelImpl extends BaseModel implements IBookingTimeModel {

    /**
     * Built from BASE_URL_New when the class loads, so later changes to that static field do not
     * reach this constant.
     */
    private static final String url = BASE_URL_New + "/gtw/send/getBookTime";

    private OnBookingTimeListener onBookingTimeListener;

    public BookingTimeModelImpl(OnBookingTimeListener onBookingTimeListener) {
        this.onBookingTimeListener = onBookingTimeListener;
    }

    @Override
    public void getBookingTimeList() {

        // Null is passed as the parameter map because this endpoint takes no form fields.
        BasePostRequest basePostRequest = new BasePostRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    onBookingTimeListener.onGetBookingTimeFail(getError());
                } else {

                    ExpressBookingTime expressBookingTime = JsonUtil.parseJsonObj(response, ExpressBookingTime.class);

                    onBookingTimeListener.onGetBookingTimeSuccess(expressBookingTime);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures become the generic network error; the Volley error's details
                // are dropped.
                onBookingTimeListener.onGetBookingTimeFail(BelneviaError.getNetworkError());
            }
        }, null);

        syncRequest(basePostRequest);
    }
}
