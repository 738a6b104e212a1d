/*
 * Requests one page of records from getEntrySlipPage, filtered by status and by an applicant-name
 * fragment, with ten records per page. The two shorter overloads always ask for page 1, and one of
 * them can show the loading indicator first. The three-argument form takes any page number. The
 * response goes to onGetComplaint for page 1 and to onGetComplaintMore for any later page, so the
 * view can tell a fresh list from further pages.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IDischargedListView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.DischardgedListResult;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.VolleyUtil;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class DischargedListPresenter extends BaseModel {

    private static final String URL_GET_COMPLAINT = BASE_URL + "/house/slip/getEntrySlipPage";
    IDischargedListView mView;
    Context mContext;
    /**
     * Sent as numPerPage on every request, so page N covers records 10*(N-1)+1 to 10*N.
     */
    final int NUM_PER_PAGE = 10;

    public DischargedListPresenter(Context context, IDischargedListView view) {
        mContext = context;
        mView = view;
    }



    public void getDischargeds(String status, String applyerNameLike) {
        getDischargeds(status,false,applyerNameLike);
    }

    public void getDischargeds(String status, boolean showLoading, String applyerNameLike) {
        if (showLoading) mView.showLoading();
        getDischargeds(1, status, applyerNameLike);
    }

    public void getDischargeds(final int pPageNum, String status, String applyerNameLike) {

        HashMap<String, String> param = new HashMap<>();
        param.put("numPerPage", NUM_PER_PAGE + "");
        param.put("pageNum", pPageNum + "");
        // Joining with "" means a null status is sent as the text "null" rather than being left
        // out.
        param.put("status",status+"");
        // A null or empty name filter is sent as an empty string, so the key is always present.
        if(TextUtils.isEmpty(applyerNameLike)){
            param.put("applyerNameLike","");
        }else{
            param.put("applyerNameLike",applyerNameLike);
        }

        BasePostRequest basePostRequest = new BasePostRequest(URL_GET_COMPLAINT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mView.hiddenLoading();
                if (hasError(response)) {
                    mView.onGetComplaintError(getError());
                    return;
                }
                DischardgedListResult dischardgedListResult = JsonUtil.parseJsonObj(response, DischardgedListResult.class);
                // pPageNum is final so this anonymous listener can read it and choose between the
                // first-page and more-pages callbacks.
                if (pPageNum == 1) {
                    mView.onGetComplaint(dischardgedListResult);
                } else {
                    mView.onGetComplaintMore(dischardgedListResult);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mView.hiddenLoading();
                mView.onGetComplaintError(BelneviaError.getNetworkError(volleyError));
            }
        }, param);

        VolleyUtil.syncRequest(basePostRequest);
    }
}
