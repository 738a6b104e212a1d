/*
 * Loads the express-parcel summary for the current community and passes it to
 * LoadExpressMsgListener. The community id comes from the temp address held in AppSetting. With no
 * address stored, the method fails at once without sending a request. Otherwise the outcome is a
 * server error from getError, a single BelneviaExpress parsed by JsonUtil, or the shared network
 * error on a Volley failure.
 */
package com.belnevia.app.im.model.impl;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaExpress;
import com.belnevia.app.im.model.IExpressMsgModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class ExpressMsgModelmpl extends BaseModel implements IExpressMsgModel {
	private static final String URL = BASE_URL + "/expressUserController/findExpressCount";
	private LoadExpressMsgListener mListener;

	public ExpressMsgModelmpl(LoadExpressMsgListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public void loadExpressMsg() {

		HashMap<String, String> param = new HashMap<>();
		// Without a stored temp address the load is reported to the listener as failed.
		if (AppSetting.getInstance().getTempAddress() == null) {
			// This case reuses the network error object, so listeners cannot tell a missing
			// address apart from a real transport failure.
			mListener.onLoadExpressFail(BelneviaError.getNetworkError());
			return;
		}
		// getTempAddress is read a second time here; the check just above ensured it was not null.
		param.put("communityId", AppSetting.getInstance().getTempAddress().communityId);

		BasePostRequest postRequest = new BasePostRequest(URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				// The full raw response is written at error log level before it is inspected.
				Log.e("loadExpressMsg \u5feb\u9012\u6d88\u606f", response);


				if (hasError(response)) {
					mListener.onLoadExpressFail(getError());
				} else {
					// The body is parsed as a single BelneviaExpress object.
					BelneviaExpress belneviaExpresses = JsonUtil.parseJsonObj(response, BelneviaExpress.class);
					mListener.onLoadExpressOK(belneviaExpresses);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mListener.onLoadExpressFail(BelneviaError.getNetworkError());
			}
		}, param);

		syncRequest(postRequest);
	}
}
