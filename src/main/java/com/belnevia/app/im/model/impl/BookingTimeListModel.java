/*
 * Fetches the list of bookable time slots with a POST that has no parameters and hands the parsed
 * result to the listener from the constructor. A response flagged by hasError yields
 * onBookingTimeListFail with getError. Otherwise the body is parsed as a JSON array of
 * BookingTimeItem, and Volley failures yield the shared network error.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BookingTimeItem;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IBookingTimeListModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.List;

public class BookingTimeListModel extends BaseModel implements IBookingTimeListModel {

	//预定时间点接口
	private static final String LIST_TIME_URL=BASE_URL+"/order/app/listTime";

	private OnBookingTimeListListener mListener;

	public BookingTimeListModel(OnBookingTimeListListener pListener) {
		mListener = pListener;
	}

	@Override
	public void bookingTimeList() {
		// The parameter map is null, so the request carries no community or service identifiers.
		BasePostRequest request = new BasePostRequest(LIST_TIME_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (hasError(response)) {
							mListener.onBookingTimeListFail(getError());
						} else {
							// The listener receives already-parsed BookingTimeItem objects, never
							// the raw JSON text.
							List<BookingTimeItem> bookingTimeList = JsonUtil.parseJson2List(response, BookingTimeItem.class);
							mListener.onBookingTimeListSuccess(bookingTimeList);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mListener.onBookingTimeListFail(BelneviaError.getNetworkError());
					}
				}, null);

		syncRequest(request);
	}

}
