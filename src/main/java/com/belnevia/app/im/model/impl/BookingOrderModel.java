/*
 * Submits a service booking by flattening a BookingItem into form fields and posting them to the
 * booking endpoint. The listener passed at construction receives onBookingOrderSuccess, or
 * onBookingOrderFail with either the server error from getError or the shared network error on a
 * Volley failure. Some fields are sent only when not blank, and the rest are always sent.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BookingItem;
import com.belnevia.app.im.model.IBookingOrderModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.StringUtils;

import java.util.HashMap;

public class BookingOrderModel extends BaseModel implements IBookingOrderModel {

	//订货接口
	private static final String BOOKING_ORDER_URL=BASE_URL+"/order/app/book";

	private OnBookingOrderListener mListener;

	public BookingOrderModel(OnBookingOrderListener pListener) {
		mListener = pListener;
	}

	@Override
	public void bookingOrder(BookingItem bookingItem) {
		// sourceType, orderType, userName, mobile, address, date, time and serviceId are put as
		// they are, even when null or empty. Every other field is added only when
		// StringUtils.isBlank returns false.
		HashMap<String, String> lParams = new HashMap<String, String>();

		if (!StringUtils.isBlank(bookingItem.communityId)) {
			// The server key here is community_id with an underscore, unlike the camelCase keys
			// used for every other field in this request.
			lParams.put("community_id", bookingItem.communityId);
		}
		if (!StringUtils.isBlank(bookingItem.payMode)) {
			lParams.put("payMode", bookingItem.payMode);
		}
		lParams.put("sourceType", bookingItem.sourceType);
		if (!StringUtils.isBlank(bookingItem.sourceCode)) {
			lParams.put("sourceCode", bookingItem.sourceCode);
		}
		lParams.put("orderType",bookingItem.orderType);

		lParams.put("userName",bookingItem.userName);
		lParams.put("mobile",bookingItem.mobile);
		lParams.put("address",bookingItem.address);
		lParams.put("date",bookingItem.date);
		lParams.put("time",bookingItem.time);

		lParams.put("serviceId",bookingItem.serviceId);
		if (!StringUtils.isBlank(bookingItem.serviceName)) {
			lParams.put("serviceName", bookingItem.serviceName);
		}

		if (!StringUtils.isBlank(bookingItem.serviceType)) {
			lParams.put("serviceType", bookingItem.serviceType);
		}

		if (!StringUtils.isBlank(bookingItem.providerId)) {
			lParams.put("providerId", bookingItem.providerId);
		}

		if (!StringUtils.isBlank(bookingItem.providerName)) {
			lParams.put("providerName", bookingItem.providerName);
		}

		if (!StringUtils.isBlank(bookingItem.serviceIntroduction)) {
			lParams.put("serviceIntroduction", bookingItem.serviceIntroduction);
		}

		if (!StringUtils.isBlank(bookingItem.userMemo)) {
			lParams.put("userMemo", bookingItem.userMemo);
		}



		BasePostRequest request = new BasePostRequest(BOOKING_ORDER_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (hasError(response)) {
							mListener.onBookingOrderFail(getError());
						} else {
							mListener.onBookingOrderSuccess();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mListener.onBookingOrderFail(BelneviaError.getNetworkError());
					}
				}, lParams);

		syncRequest(request);

	}

}
