/*
 * Lists the staff of a team within a site page by page, and lets the user like or unlike a staff
 * member. Both requests read their inputs and post them through VolleyUtil. They report to the
 * view only when it is not null. Before handing over a result, a BaseModel error or a network
 * error, they hide the loading indicator.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IPropertyTeamStaffView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.TeamMember;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.VolleyUtil;
import com.belnevia.app.im.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PropertyTeamStaffPresenter extends BaseModel {

    final int NUM_PER_PAGE = 10;
    Context mContext;
    private static final String URL_GET_STAFF = BASE_URL + "/responser/listAllResponserBySiteId";
    private static final String URL_SUPPORT_STAFF = BASE_URL + "/responser/likeResponser";
    IPropertyTeamStaffView mView;

    public PropertyTeamStaffPresenter(Context context, IPropertyTeamStaffView view) {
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

        // Neither ID is checked. Because an empty string is appended, a null ID is sent as the
        // text null.
        String siteId = mView.getSiteId();
        String teamId = mView.getTeamId();
        HashMap<String, String> param = new HashMap<>();
        param.put("numPerPage", NUM_PER_PAGE + "");
        param.put("pageNum", pPageNum + "");
        param.put("siteId", siteId + "");
        param.put("teamId", teamId + "");

        BasePostRequest request = new BasePostRequest(URL_GET_STAFF,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (null == mView)
                            return;

                        mView.hiddenLoading();
                        if (hasError(response)) {
                            mView.onGetTeamStaffError(getError());
                            return;
                        }

                        // Here the staff array sits under recordList in the response, so it is
                        // pulled out before parsing.
                        String jsonArrayStr = JsonUtil.getJsonArrayStr(response, "recordList");
                        ArrayList<TeamMember> list = JsonUtil.parseJson2List(jsonArrayStr, TeamMember.class);
                        // Page 1 goes to onGetTeamStaff and later pages go to onGetTeamStaffMore.
                        if (1 == pPageNum)
                            mView.onGetTeamStaff(list);
                        else
                            mView.onGetTeamStaffMore(list);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null == mView)
                    return;

                mView.hiddenLoading();
                mView.onGetTeamStaffError(BelneviaError.getNetworkError(error));
            }
        }, param);
        VolleyUtil.syncRequest(request);
    }

    /**
     * @param responserId
     * @param isLike      点赞或取消赞 true: 点赞
     */
    public void supportStaff(String responserId, boolean isLike) {
        // With a null view the method returns early and no request is sent.
        if (null == mView)
            return;

        HashMap<String, String> param = new HashMap<>();
        param.put("responserId", responserId + "");
        // Sent as the text true or false: true likes the staff member, false removes the like.
        param.put("isLike", isLike + "");

        BasePostRequest request = new BasePostRequest(URL_SUPPORT_STAFF,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (null == mView)
                            return;

                        mView.hiddenLoading();
                        if (hasError(response)) {
                            mView.onSupportStaffError(getError());
                            return;
                        }

                        // The updated like count from the response, or 0 if the total field is
                        // absent.
                        int total = JsonUtil.getInt(response, "total", 0);
                        mView.onSupportStaffSuccess(total);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null == mView)
                    return;

                mView.hiddenLoading();
                mView.onSupportStaffError(BelneviaError.getNetworkError(error));
            }
        }, param);

        VolleyUtil.syncRequest(request);
    }
}
