/*
 * Makes one house the user's default on the server and, once the server accepts, hands it to
 * AppSetting.setDefaultHouse. If that changes the stored house id, house-scoped cached values are
 * cleared and a null PropertyInfoEvent and a HouseChangeEvent are posted on the default EventBus
 * so that other screens can react. The view sees showLoading, then hiddenLoading followed by
 * either onSetDefaultSuccess or onSetDefaultFailed.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IHouseSetDefaultView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.door.OpenDoorManager;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.event.HouseChangeEvent;
import com.belnevia.app.im.event.PropertyInfoEvent;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.VolleyUtil;
import com.belnevia.app.im.util.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class HouseSetDefaultPresenter extends BaseModel {

	private static final String URL_SET_DEFAULT_HOUSE = BASE_URL + "/house/setDefaultHouse";
	IHouseSetDefaultView mView;

	public HouseSetDefaultPresenter(Context pContext, IHouseSetDefaultView pView) {
		mView = pView;
	}

	public void setDefaultHouse(final HouseInfoObject house) {

		HashMap<String, String> params = new HashMap<String, String>();
		// The house must be non-null and a login must exist, because assetId and the login phone
		// are read before the request is built.
		params.put("assetId", "" + house.assetId);
		params.put("userPhone", "" + AppSetting.getInstance().getLoginInfo().getUserPhone());

		mView.showLoading();
		VolleyUtil.syncRequest(new BasePostRequest(URL_SET_DEFAULT_HOUSE, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String pT) {
						mView.hiddenLoading();
						if (hasError(pT)) {
							mView.onSetDefaultFailed(getError());
							return;
						}
						
						// The old id must be read before setDefaultHouse, or the comparison below
						// would see the new id on both sides. For example, an old id of "12" and a
						// new id of "15" triggers the reset, while re-selecting "12" skips it.
						String oldHouseId  = AppSetting.getInstance().getHouseId();
						
						AppSetting.getInstance().setDefaultHouse(house);
						
						if (!StringUtils.isEquals(oldHouseId, AppSetting.getInstance().getHouseId())) {
							AppSetting.getInstance().setSitePhone(null);
							AppSetting.getInstance().setExpressServicePhone(null);
							AppSetting.getInstance().setProviderId(null);
							EventBus.getDefault().post(new PropertyInfoEvent(null));
							EventBus.getDefault().post(new HouseChangeEvent());
							
							// Door-opening info is tied to the previous house, so it is dropped
							// together with the other cached values.
							OpenDoorManager.clearOpenInfo();
						}
						
						mView.onSetDefaultSuccess();
					}
				}, 
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError pError) {
						mView.hiddenLoading();
						mView.onSetDefaultFailed(BelneviaError.getNetworkError(pError));
					}
				}, params));

	}
}
