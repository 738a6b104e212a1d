/*
 * Wraps three card-based ordering endpoints: listing effective cards, listing available delivery
 * times, and creating an order paid with cards. Each method builds a form-parameter map, posts it
 * through BasePostRequest and routes the reply to the single OnBookGoodsListener fixed at
 * construction. A reply that hasError flags goes to the matching Fail callback with getError.
 * Otherwise the body is passed on raw for order creation, or parsed with JsonUtil into a
 * DeliveryInfo or a list of Card for the other two calls. Volley transport failures map to the
 * shared network error in all three methods.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.CreateSkuOrderByCardRequest;
import com.belnevia.app.im.model.IBookGoodsModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class BookGoodsModel extends BaseModel implements IBookGoodsModel {

	//查询有效卡列表
	private static final String LIST_EFFECTIVE_CARD_URL=BASE_URL+"/skuByCard/listEffectiveCard";
	//查询有效送货时间
	private static final String LISTEFFECTIVE_TIME_URL=BASE_URL+"/skuByCard/listEffectiveTime";
	//订货
	private static final String CREATE_SKUORDER_BY_CARD_URL=BASE_URL+"/skuByCard/createSkuOrderByCard";


	private OnBookGoodsListener mListener;

	public BookGoodsModel(OnBookGoodsListener pListener) {
		mListener = pListener;
	}

	@Override
	public void createSkuOrderByCard(CreateSkuOrderByCardRequest params) {
		// Every field of the request object is copied without a blank check, so a null getter
		// still produces its key, unlike the filtered list calls below.
		HashMap<String, String> lParams = new HashMap<String, String>();

		lParams.put("communityId", params.getCommunityId());
		lParams.put("userCardIds", params.getUserCardIds());
		lParams.put("userName", params.getUserName());
		lParams.put("userPhone", params.getUserPhone());
		lParams.put("address", params.getAddress());
		lParams.put("remark", params.getRemark());
		lParams.put("bookDate", params.getBookDate());
		lParams.put("bookTime", params.getBookTime());

		BasePostRequest request = new BasePostRequest(CREATE_SKUORDER_BY_CARD_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (hasError(response)) {
							mListener.createSkuOrderByCardFail(getError());
						} else {
							// The raw response string is handed on unparsed, leaving its
							// interpretation to the listener.
							mListener.createSkuOrderByCardSuccess(response);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mListener.createSkuOrderByCardFail(BelneviaError.getNetworkError());
					}
				}, lParams);

		syncRequest(request);
	}

	@Override
	public void listEffectiveTime(String communityId) {
		// communityId is added only when not blank, so a null or blank id posts an empty map.
		HashMap<String, String> lParams = new HashMap<String, String>();

		if (!StringUtils.isBlank(communityId)) {
			lParams.put("communityId", communityId);
		}

		BasePostRequest request = new BasePostRequest(LISTEFFECTIVE_TIME_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (hasError(response)) {
							mListener.listEffectiveTimeFail(getError());
						} else {
							// A successful body is parsed as one DeliveryInfo object, not as a
							// list.
							DeliveryInfo deliveryInfo = JsonUtil.parseJsonObj(response, DeliveryInfo.class);

							mListener.listEffectiveTimeSuccess(deliveryInfo);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mListener.listEffectiveTimeFail(BelneviaError.getNetworkError());
					}
				}, lParams);

		syncRequest(request);
	}

	@Override
	public void listEffectiveCard(String communityId, String bizId) {
		// communityId and bizId are each added independently only when not blank, so either, both
		// or neither key may be sent.
		HashMap<String, String> lParams = new HashMap<String, String>();

		if (!StringUtils.isBlank(communityId)) {
			lParams.put("communityId", communityId);
		}

		if (!StringUtils.isBlank(bizId)) {
			lParams.put("bizId", bizId);
		}

		BasePostRequest request = new BasePostRequest(LIST_EFFECTIVE_CARD_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (hasError(response)) {
							mListener.listEffectiveCardFail(getError());
						} else {
							// The body is parsed as a JSON array into a list of Card before the
							// success callback fires.
							List<Card> cards = JsonUtil.parseJson2List(response, Card.class);
							mListener.listEffectiveCardSuccess(cards);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mListener.listEffectiveCardFail(BelneviaError.getNetworkError());
					}
				}, lParams);

		syncRequest(request);
	}

}
