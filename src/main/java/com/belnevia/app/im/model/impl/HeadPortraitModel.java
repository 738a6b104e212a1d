/*
 * Uploads an image file as a multipart POST and returns the server's photo URL to the listener.
 * The login token travels in the query string, and the file is attached under the part name
 * "file". The request is sent once with a 15-second timeout through syncMuliPartRequest.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IHeadPortraitModel;
import com.belnevia.app.im.network.MultiPartStringRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.io.File;

public class HeadPortraitModel extends BaseModel implements IHeadPortraitModel{

	private OnUploadHeadListener mListener;
	private static final String UPLOAD_HEAD_URL = BASE_URL
			+ "/user/uploadUserPhoto";

	public HeadPortraitModel(OnUploadHeadListener listener) {
		mListener = listener;
	}

	@Override
	public void uploadHeadPortrait(String bitmap) {
		MultiPartStringRequest muliPartRequest = new MultiPartStringRequest(
				Request.Method.POST, UPLOAD_HEAD_URL + "?login="
						+ AppSetting.getInstance().getLoginToken(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (hasError(response)) {
							mListener.onUploadHeadFail(getError());
							return;
						}

						// A body without photoUrl still counts as success and yields an empty
						// string.
						String photoUrl = JsonUtil.getString(response, "photoUrl",
								"");
						mListener.onUploadHeadSuccess(photoUrl);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mListener.onUploadHeadFail(BelneviaError
								.getNetworkError());
						error.printStackTrace();
					}
				});
		// The bitmap argument is used as a file path and wrapped in a File here.
		muliPartRequest.addFileUpload("file", new File(bitmap));
		// A 15000 ms timeout with zero retries means a slow upload fails after one attempt instead
		// of being sent again.
		muliPartRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		syncMuliPartRequest(muliPartRequest);
	}
}
