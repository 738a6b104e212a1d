/*
 * Sends a Volley POST whose form parameters are the caller's map plus a fixed set of client
 * fields: device id, OS, model, channel, platform, app version, API version and login token. These
 * fields are added when Volley asks for the parameters. Each request uses a 60-second timeout and
 * no retries.
 */
package com.belnevia.app.im.network;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.util.ClientInfo;

import java.util.HashMap;
import java.util.Map;

public class BasePostRequest extends CustomStringRequest{
	/**
	 * Timeout in milliseconds, used by the constructor's retry policy and by getRetryPolicy.
	 */
	private final int SOCKET_TIMEOUT = 60000;

	private Map<String, String> mParams;

	public BasePostRequest(String url,
                           Response.Listener<String> listioner,
                           Response.ErrorListener errorListener,
                           Map<String, String> params) {
		super(Method.POST, url, listioner, errorListener);
		// A null map becomes an empty one. Otherwise the caller's own map is kept, so the base
		// fields are later written into that same map.
		mParams = params == null ? new HashMap<String, String>() : params;
		// Volley DefaultRetryPolicy arguments: 60000 ms initial timeout, 0 retries, backoff
		// multiplier 1.0.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(SOCKET_TIMEOUT, 0, 1.0f);
		setRetryPolicy(retryPolicy);
	}

	@Override
	protected Map<String, String> getParams()  {
		// Base keys are put after the caller's keys, so a caller entry with the same name, such as
		// "platform", is overwritten.
		Map<String, String> params = addBaseParams(mParams);
		return params;
	}

	private Map<String, String> addBaseParams(Map<String, String> params) {
		BelneViaApplication app = BelneViaApplication.getInstance();
		String mimei = ClientInfo.getUniqueId(app);
		// An empty device id is sent as "-" instead of an empty value.
		if (TextUtils.isEmpty(mimei))
			mimei = "-";

		String osInfo = ClientInfo.getOSInfo(app);
		String model = ClientInfo.getModel(app);

		String channel = ClientInfo.getApplicationMetaData(app, "UMENG_CHANNEL");
		String version = ClientInfo.getAppVersion(app);

		params.put("imei", mimei);
		params.put("osInfo", osInfo);
		params.put("model", model);
		params.put("channel", channel);
		params.put("platform", "android");
		params.put("currentVer", version);
		params.put("apiVersion", "1.3.0");
		params.put("login", AppSetting.getInstance().getLoginToken());
		return params;
	}

	@Override
	public RetryPolicy getRetryPolicy() {
		// Builds a new policy with the same values on every call, rather than returning the one
		// set in the constructor.
		return new DefaultRetryPolicy(SOCKET_TIMEOUT, 0, 1.0f);
	}
}
