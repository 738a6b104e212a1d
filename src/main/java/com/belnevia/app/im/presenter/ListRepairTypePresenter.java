/*
 * Loads the business types used as repair or complaint categories for a community and hands them
 * to the IListRepairTypeView. One POST carries the kind and the community id. A good body is
 * parsed into RepairType objects for onListRepairType. A server-flagged error or a network failure
 * goes to onListRepairTypeError, and hiddenLoading is called first in every case.
 */
package com.belnevia.app.im.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IListRepairTypeView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.RepairType;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.VolleyUtil;
import com.belnevia.app.im.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ListRepairTypePresenter extends BaseModel {
	
	/**
	 * These are the accepted values for the repairType argument of getRepairTypes.
	 */
	public static final String TYPE_PUBLIC_REPAIR = "PUBLIC_REPAIR";
	public static final String TYPE_HOME_REPAIR = "HOME_REPAIR";
	public static final String TYPE_COMPLAINT = "COMMUNITY_COMPLAINT";
	
	private static final String URL_GET_REPAIR_TYPE = BASE_URL + "/biz/listBizByType";
	IListRepairTypeView mView;

	public ListRepairTypePresenter(IListRepairTypeView pView) {
		mView = pView;
	}

	public void getRepairTypes(String repairType, String communityId) {
		mView.showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("repairType", repairType);
		// A null community id is sent as an empty string, but repairType is put into the map
		// exactly as given.
		params.put("communityId", (communityId == null) ? "" : communityId);
		
		VolleyUtil.syncRequest(new BasePostRequest(URL_GET_REPAIR_TYPE, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String pT) {
						mView.hiddenLoading();
						if (hasError(pT)) {
							mView.onListRepairTypeError(getError());
							return;
						}
						// The whole response body is parsed as a JSON array of RepairType.
						ArrayList<RepairType> types = JsonUtil.parseJson2List(pT, RepairType.class);
						mView.onListRepairType(types);
					}
				}, 
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError pError) {
						mView.hiddenLoading();
						mView.onListRepairTypeError(BelneviaError.getNetworkError(pError));
					}
				}, params));
	}
}
