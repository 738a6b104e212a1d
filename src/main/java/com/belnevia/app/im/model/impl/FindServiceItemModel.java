/*
 * Queries the service items for a provider service within a community at a given node level, then
 * hands the parsed list to the listener from the constructor. A response flagged by hasError leads
 * to onFindServiceItemFail with getError, and a Volley failure leads to the same callback with the
 * shared network error. Any other body is parsed as a JSON array of ServiceItem.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ServiceItem;
import com.belnevia.app.im.model.IFindServiceItemModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

public class FindServiceItemModel extends BaseModel implements IFindServiceItemModel {

	//查询服务项列表
	private static final String FIND_SERVICE_ITEM_URL=BASE_URL+"/provider/appServiceItem";

	private OnFindServiceItemListener mListener;

	public FindServiceItemModel(OnFindServiceItemListener pListener) {
		mListener = pListener;
	}

	@Override
	public void findServiceItem(String communityId, String nodeLevel, String providerServiceId) {
		HashMap<String, String> lParams = new HashMap<String, String>();

		// All three arguments are put as given with no blank checks, so null values still create
		// their keys.
		lParams.put("communityId", communityId);
		lParams.put("nodeLevel", nodeLevel);
		lParams.put("providerServiceId", providerServiceId);

		BasePostRequest request = new BasePostRequest(FIND_SERVICE_ITEM_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (hasError(response)) {
							mListener.onFindServiceItemFail(getError());
						} else {
							// Parsing happens before the listener is called, so the success
							// callback sees only ServiceItem objects, never the raw JSON.
							List<ServiceItem> serviceItemList = JsonUtil.parseJson2List(response, ServiceItem.class);
							mListener.onFindServiceItemSuccess(serviceItemList);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mListener.onFindServiceItemFail(BelneviaError.getNetworkError());
					}
				}, lParams);

		syncRequest(request);
	}

}
