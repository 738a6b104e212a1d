/*
 * Posts a logout request carrying the push registration ID and reports the outcome to the view. It
 * extends BaseModel for BASE_URL and for hasError and getError, which turn a delivered response
 * into success or failure.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.ILogoutView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.VolleyUtil;

import java.util.HashMap;

public class LogoutPresenter extends BaseModel {

	private static final String URL_LOGOUT = BASE_URL + "/user/logout";

	Context mContext;
	ILogoutView mView;

	public LogoutPresenter(Context pContext, ILogoutView pView){
		mContext = pContext;
		mView = pView;
	}

	public void logout(){
		HashMap<String, String> lParams = new HashMap<String, String>();
		lParams.put("xgToken", JPushInterface.getRegistrationID(mContext));
		BasePostRequest request = new BasePostRequest(URL_LOGOUT, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				mView.hiddenLoading();
				// A delivered reply can still carry an error. Both this branch and a network
				// failure hide the loading before reporting.
				if (hasError(response)){
					mView.onLogoutFail(getError());
				}else {
					mView.onLogout();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mView.hiddenLoading();
				mView.onLogoutFail(BelneviaError.getNetworkError(error));
			}
		}, lParams);
		VolleyUtil.syncRequest(request);
	}

}
