/*
 * Requests one page of message-center entries for a given business type and reports the result to
 * the listener passed to the constructor. getMsgCenterList builds form parameters with a fixed
 * page size and wraps them in a BasePostRequest with success and error callbacks. It then passes
 * that request to syncRequest. A response flagged by hasError, or a transport failure, goes to the
 * fail callback. Otherwise the body is parsed into MsgCenterListEntity and sent to either the
 * first-page callback or the more callback, depending on the page number.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MsgCenterListEntity;
import com.belnevia.app.im.model.IMsgCenterListModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class MsgCenterListModel extends BaseModel implements IMsgCenterListModel {
    /**
     * Values intended for the bizType argument; the request sends whatever string the caller
     * passes.
     */
    public static final String BIZ_TYPE_SYS_MESSAGE = "SYS_MESSAGE";
    public static final String BIZ_TYPE_SYS_MESSAGE_PERSONAL = "SYS_MESSAGE_PERSONAL";
    public static final String BIZ_TYPE_COMMUNITY_BULLETIN = "COMMUNITY_BULLETIN";
    private static final String GET_MSG_CENTER_LIST = BASE_URL + "/message/center/getMsgListByApp";
    private static final int PAGE_SIZE = 20;
    private GetMsgCenterListListener mListener;

    public MsgCenterListModel(GetMsgCenterListListener pListener) {
        mListener = pListener;
    }

    @Override
    public void getMsgCenterList(final int pageNum, String bizType) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("pageNum", String.valueOf(pageNum));
        lParams.put("numPerPage", String.valueOf(PAGE_SIZE));
        // String.valueOf on a null bizType sends the text "null" instead of leaving the key out.
        lParams.put("bizType", String.valueOf(bizType));
        BasePostRequest request = new BasePostRequest(GET_MSG_CENTER_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    // getError() is read only after hasError has returned true for this same
                    // response.
                    mListener.onGetMsgCenterListFail(getError());
                } else {
                    MsgCenterListEntity msgCenterListEntity = JsonUtil.parseJsonObj(response, MsgCenterListEntity.class);
                    // Only page 1 counts as a fresh load. Any other number, including 0, is
                    // treated as appending more items; for example, pageNum 2 goes to
                    // onGetMsgCenterListMore.
                    if (1 == pageNum) {
                        mListener.onGetMsgCenterList(msgCenterListEntity);
                    } else {
                        mListener.onGetMsgCenterListMore(msgCenterListEntity);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onGetMsgCenterListFail(BelneviaError.getNetworkError());
            }
        }, lParams);

        syncRequest(request);
    }
}
