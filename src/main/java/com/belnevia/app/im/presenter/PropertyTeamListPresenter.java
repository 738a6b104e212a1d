/*
 * Loads the community's property teams one page at a time. getTeamList reads the community ID from
 * the attached view and posts the page size, page number and that ID. It then routes the parsed
 * TeamInfo list to the first-page or next-page callback. The view can be detached and reattached.
 * Every entry point and callback checks for a null view first, so a response that arrives after
 * detachView is ignored.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IPropertyTeamListView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.TeamInfo;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.VolleyUtil;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.util.ArrayList;
import java.util.HashMap;

public class PropertyTeamListPresenter extends BaseModel {

    /**
     * Sent as the page size with every request.
     */
    final int NUM_PER_PAGE = 10;
    Context mContext;
    private static final String URL_GET_TEAMS = BASE_URL + "/team/listTeamAndMembers";
    IPropertyTeamListView mView;

    public PropertyTeamListPresenter(Context context, IPropertyTeamListView view) {
        mContext = context;
        mView = view;
    }

    public void attachView(IPropertyTeamListView view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public void getTeamList() {
        getTeamList(1);
    }

    /**
     * @param pPageNum 当前页号
     */
    public void getTeamList(final int pPageNum) {
        if (null == mView)
            return;

        String siteId = mView.getCommunityId();
        // A blank ID stops here with a toast. No request is sent and hiddenLoading is not called.
        if (StringUtils.isBlank(siteId)) {
            ToastOfJH.show(mContext, "请提供CommunityId");
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("numPerPage", NUM_PER_PAGE + "");
        param.put("pageNum", pPageNum + "");
        param.put("communityId", siteId + "");

        BasePostRequest request = new BasePostRequest(URL_GET_TEAMS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (null == mView)
                            return;

                        mView.hiddenLoading();
                        if (hasError(response)) {
                            mView.onGetTeamListError(getError());
                            return;
                        }

                        // The whole response body is parsed as the TeamInfo array.
                        ArrayList<TeamInfo> list = JsonUtil.parseJson2List(response, TeamInfo.class);
                        // Page 1 goes to onGetTeamList and any other page number to
                        // onGetTeamListMore. For example, getTeamList() asks for page 1.
                        if (1 == pPageNum)
                            mView.onGetTeamList(list);
                        else
                            mView.onGetTeamListMore(list);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null == mView)
                    return;

                mView.hiddenLoading();
                mView.onGetTeamListError(BelneviaError.getNetworkError(error));
            }
        }, param);
        VolleyUtil.syncRequest(request);
    }
}
