/*
 * Fetches the member list of one house and removes a single member through two POST endpoints,
 * reporting each outcome to the IHouseMemberView. Both requests follow one pattern: show loading,
 * send the parameters, then on any response hide loading first and call exactly one success or
 * error method on the view. A body that hasError flags reaches the view with the base-class
 * getError() result, while a Volley failure is wrapped by BelneviaError.getNetworkError.
 */
package com.belnevia.app.im.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IHouseMemberView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseMemberInfo;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.VolleyUtil;
import com.belnevia.app.im.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class HouseMemberPresenter extends BaseModel{
	private static final String URL_GET_HOUSE_MEMBERS = BASE_URL + "/house/listUsersByHouseId";
	private static final String URL_REMOVE_HOUSE_USER = BASE_URL + "/house/removeUserByHouseUserId";
	
	IHouseMemberView mView;

	public HouseMemberPresenter(IHouseMemberView pView){
		this.mView = pView;
	}
	
	public void getHouseMemberInfo(){
		
		// The house id is read from the view when the call is made, so the view must already hold
		// the house it displays.
		String houseId = mView.getHouseId();
		HashMap<String, String> params = new HashMap<String, String>();
		// Only the first page of at most 100 members is requested, so a larger house gets a
		// cut-off list.
		params.put("numPerPage", "100");
		params.put("pageNum", "1");
		// String concatenation turns a null id into the text "null" instead of throwing.
		params.put("houseId", "" + houseId);
		
		mView.showLoading();
		VolleyUtil.syncRequest(new BasePostRequest(URL_GET_HOUSE_MEMBERS, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String pT) {
						mView.hiddenLoading();
						if (hasError(pT)) {
							mView.onGetHouseMembersError(getError());
							return;
						}
						ArrayList<HouseMemberInfo> members = JsonUtil.parseJson2List(pT, HouseMemberInfo.class);
						mView.onGetHouseMembers(members);
					}
				}, 
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError pError) {
						mView.hiddenLoading();
						mView.onGetHouseMembersError(BelneviaError.getNetworkError(pError));
					}
				}, params));
		
	
	}
		
	/**
	 * The id names the link between a user and the house. A successful response carries no payload
	 * and only triggers onRemoveMember().
	 */
	public void removeMember(String houseUserId){
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("houseUserId", "" + houseUserId);
		
		mView.showLoading();
		VolleyUtil.syncRequest(new BasePostRequest(URL_REMOVE_HOUSE_USER, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String pT) {
						mView.hiddenLoading();
						if (hasError(pT)) {
							mView.onRemoveMemberError(getError());
							return;
						}
						
						mView.onRemoveMember();
					}
				}, 
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError pError) {
						mView.hiddenLoading();
						mView.onRemoveMemberError(BelneviaError.getNetworkError(pError));
					}
				}, params));
		
	}
}
