/*
 * Loads the user's complaints ten per page, filtered by repair status, and reports them to the
 * IMyComplaintView. The two convenience overloads fix the page at 1, and the one taking a flag may
 * show loading first. All three end in one POST whose response leads to a first-page callback, a
 * next-page callback or an error.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IMyComplaintView;
import com.belnevia.app.im.entity.ComplaintListEntity;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.VolleyUtil;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class MyComplaintPresenter extends BaseModel {
	private static final String URL_GET_COMPLAINT = BASE_URL + "/homeRepair/listComplaintByPage";

	final int NUM_PER_PAGE = 10;

	IMyComplaintView mView;
	Context mContext;

	public MyComplaintPresenter(Context pContext, IMyComplaintView pView) {
		mContext = pContext;
		mView = pView;
	}

	public void getComplaints(String repairStatus) {
		// Starts at page 1 without showing loading.
		getComplaints(repairStatus, false);
	}

	public void getComplaints(String repairStatus, boolean showLoading) {
		if (showLoading) {
			mView.showLoading();
		}

		final int pageNum = 1;
		getComplaints(pageNum, repairStatus);
	}

	public void getComplaints(final int pPageNum, String repairStatus) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("numPerPage", "" + NUM_PER_PAGE);
		params.put("pageNum", "" + pPageNum);
		// A null status is sent as the text "null" because of the string concatenation.
		params.put("repairStatus", "" + repairStatus);

		VolleyUtil.syncRequest(new BasePostRequest(URL_GET_COMPLAINT, new Response.Listener<String>() {

			@Override
			public void onResponse(String pT) {
				// Loading is hidden on every response, even when the request was started without
				// showLoading.
				mView.hiddenLoading();
				if (hasError(pT)) {
					mView.onGetComplaintError(getError());
					return;
				}
				ComplaintListEntity entity = JsonUtil.parseJsonObj(pT, ComplaintListEntity.class);
				// Page 1 means a fresh list, and any other page is appended. For example, pPageNum
				// 3 goes to onGetComplaintMore.
				if (1 == pPageNum) {
					mView.onGetComplaint(entity);
				} else {
					mView.onGetComplaintMore(entity);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError pError) {
				mView.hiddenLoading();
				mView.onGetComplaintError(BelneviaError.getNetworkError(pError));
			}
		}, params));
	}

}
