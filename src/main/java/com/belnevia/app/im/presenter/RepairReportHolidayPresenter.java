/*
 * Fetches the list of repair responders and hands it to the view. A loading indicator is shown
 * while the request runs and hidden on either outcome.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IRepairReportHolidayView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.TeamMember;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.VolleyUtil;
import com.belnevia.app.im.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RepairReportHolidayPresenter extends BaseModel {

    final int NUM_PER_PAGE = 10;
    Context mContext;
    private static final String URL_GET_STAFF = BASE_URL + "/homeRepair/listResponser";
    IRepairReportHolidayView mView;

    public RepairReportHolidayPresenter(Context context, IRepairReportHolidayView view) {
        mContext = context;
        mView = view;
    }


    public void getStaff() {
        getStaff(1);
    }

    /**
     * @param pPageNum 当前页号
     */
    public void getStaff(final int pPageNum) {
        if (null == mView)
            return;

        // The map stays empty, so the request carries neither a page number nor a page size.
        // pPageNum matters only for the branch below.
        HashMap<String, String> param = new HashMap<>();

        BasePostRequest request = new BasePostRequest(URL_GET_STAFF,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (null == mView)
                            return;

                        mView.hiddenLoading();
                        if (hasError(response)) {
                            mView.onGetStaffError(getError());
                            return;
                        }

                        // The response body itself is the TeamMember array, with no recordList
                        // wrapper.
                        ArrayList<TeamMember> list = JsonUtil.parseJson2List(response, TeamMember.class);
                        // Both branches call onGetStaff, so every page reaches the view the same
                        // way.
                        if (1 == pPageNum)
                            mView.onGetStaff(list);
                        else
                            mView.onGetStaff(list);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null == mView)
                    return;

                mView.hiddenLoading();
                mView.onGetStaffError(BelneviaError.getNetworkError(error));
            }
        }, param);
        // Shown just before sending, so that both callbacks above can hide it.
        mView.showLoading();
        VolleyUtil.syncRequest(request);
    }
}
