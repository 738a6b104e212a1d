/*
 * Fetches the houses linked to the logged-in user's phone, passes them to
 * AppSetting.setDefaultHouse and reports them to the IMyHousesView. Despite its name,
 * getDeliveryAddresses requests this house list. When the refresh changes the current house id,
 * cached house values are cleared, a null PropertyInfoEvent and a HouseChangeEvent are posted and
 * door-opening info is dropped.
 */
package com.belnevia.app.im.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IMyHousesView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.door.OpenDoorManager;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.LoginInfo;
import com.belnevia.app.im.event.HouseChangeEvent;
import com.belnevia.app.im.event.PropertyInfoEvent;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.VolleyUtil;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MyHousesPresenter extends BaseModel {
	private static final String URL_MY_HOUSES = BASE_URL + "/house/listHouseByPhone";
	
	IMyHousesView mView;

	public MyHousesPresenter(IMyHousesView pView){
		mView = pView;
	}
	
	public void getDeliveryAddresses(){
		// Shows the loading indicator by default.
		getDeliveryAddresses(true);
	}
	
	public void getDeliveryAddresses(final boolean pShowLoading){
		LoginInfo info = AppSetting.getInstance().getLoginInfo();
		// Without a login there is no phone to query, so the call returns silently: no loading is
		// shown and the view gets no callback.
		if (info == null) {
			return;
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("numPerPage", "100");
		params.put("pageNum", "1");
		params.put("userPhone", "" + info.getUserPhone());
		
		// pShowLoading is final so the callbacks can read it and hide loading only when this call
		// showed it.
		if (pShowLoading) {
			mView.showLoading();
		}
		VolleyUtil.syncRequest(new BasePostRequest(URL_MY_HOUSES, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String pT) {
						if (pShowLoading) {
							mView.hiddenLoading();
						}
						if (hasError(pT)) {
							mView.onGetMyHousesError(getError());
							return;
						}
						// The houses are read from the recordList field rather than the top-level
						// body. Only page 1, with at most 100 houses, is requested.
						ArrayList<HouseInfoObject> houses = JsonUtil.parseJson2List(JsonUtil
								.getJson2String(pT, "recordList"), HouseInfoObject.class);
						// This is read before setDefaultHouse so that a change of the current
						// house can be detected. If the id stays the same, the view gets the list
						// with no reset.
						String oldHouseId = AppSetting.getInstance().getHouseId();
						
						AppSetting.getInstance().setDefaultHouse(houses);
						
						if (!StringUtils.isEquals(oldHouseId, AppSetting.getInstance().getHouseId())) {
							AppSetting.getInstance().setSitePhone(null);
							AppSetting.getInstance().setExpressServicePhone(null);
							AppSetting.getInstance().setProviderId(null);
							EventBus.getDefault().post(new PropertyInfoEvent(null));
							EventBus.getDefault().post(new HouseChangeEvent());
							OpenDoorManager.clearOpenInfo();
						}
						
						mView.onGetMyHouses(houses);
					}
				}, 
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError pError) {
						if (pShowLoading) {
							mView.hiddenLoading();
						}
						mView.onGetMyHousesError(BelneviaError.getNetworkError(pError));
					}
				}, params));
	}
}
