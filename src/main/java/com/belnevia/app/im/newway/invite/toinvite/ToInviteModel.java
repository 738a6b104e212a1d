/*
 * Issues the two invite-page POST requests, one for the invited-friends list and one for share
 * data, and reports each result to a single ToInviteListener. A failure, whether a network error
 * or a response flagged by hasError, is reported as null instead of data.
 */
package com.belnevia.app.im.newway.invite.toinvite;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 好友邀请页面数据访问
 * 两个网络访问：好友邀请列表、分享数据
 * 在本页面进行网络访问数据创建entity，然后通过回调提供显示
 */
public class ToInviteModel extends BaseModel {

    /**
     * Both URLs are built from BASE_URL once, in the constructor.
     */
    private String urlList;
    private String urlShare;

    /**
     * Must be set before either request is made, because every callback calls it without a check.
     */
    private ToInviteListener mListener;

    public ToInviteModel() {
        urlList = BASE_URL + "/promotion/getMyInvitationList";
        urlShare = BASE_URL + "/responser/getShareInfo";
    }

    public void setListener(ToInviteListener listener) {
        mListener = listener;
    }


    // 好友邀请列表
    public void inviteList() {
        // Left empty, but BasePostRequest still adds the base client fields to it.
        HashMap<String, String> params = new HashMap<>();

        BasePostRequest request = new BasePostRequest(
                urlList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mListener.onInviteList(null);
                            return;
                        }
                        // Entries are parsed directly as decorators, so the activity can place
                        // them in its row list. Their type is not set here.
                        ArrayList<ToInviteEntityDecorator> list = JsonUtil.parseJson2List(response, ToInviteEntityDecorator.class);
                        mListener.onInviteList(list);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onInviteList(null);
                    }
                },
                params);

        syncRequest(request);
    }

    // 分享信息
    public void inviteShare() {
        HashMap<String, String> params = new HashMap<>();

        BasePostRequest request = new BasePostRequest(
                urlShare,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mListener.onInviteShare(null);
                            return;
                        }
                        ToInviteShareEntity entity = JsonUtil.parseJsonObj(response, ToInviteShareEntity.class);
                        // Any url parsed from the response is replaced by BASE_URL +
                        // "/h5/index.html". The activity later appends the invite code to it.
                        entity.url = BASE_URL + "/h5/index.html";
                        mListener.onInviteShare(entity);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onInviteShare(null);
                    }
                },
                params);

        syncRequest(request);
    }


    /**
     * Callback interface, implemented by ToInviteActivity, that receives both results.
     */
    interface ToInviteListener {
        void onInviteList(ArrayList<ToInviteEntityDecorator> list);
        void onInviteShare(ToInviteShareEntity entity);
    }

}
