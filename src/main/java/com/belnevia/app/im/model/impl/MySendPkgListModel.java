/*
 * Fetches one page of the user's sent packages, optionally filtered by status, and passes the
 * outcome to the listener given at construction. getMySendPkgList adds paging parameters with a
 * fixed size of ten and maps the type to a status. It then hands the request to syncRequest.
 * Failures from hasError or from the transport go to the fail callback. A parsed
 * MySendPkgListEntity is routed by page number to either the first-page or the more callback.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MySendPkgListEntity;
import com.belnevia.app.im.model.IMySendPkgListModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class MySendPkgListModel extends BaseModel implements IMySendPkgListModel {
    private static final String GET_MY_SEND_PKG_LIST = BASE_URL + "/send/userShippment";
    private static final int PAGE_SIZE = 10;
    private GetMySendPkgListListener mListener;

    public MySendPkgListModel(GetMySendPkgListListener pListener) {
        mListener = pListener;
    }

    @Override
    public void getMySendPkgList(final int pageNum, int type) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("pageNum", String.valueOf(pageNum));
        lParams.put("numPerPage", String.valueOf(PAGE_SIZE));
        // type 1 sends status UNSEND and type 2 sends SEND. Any other value, such as 0, adds no
        // status key at all. This differs from the received-package list, which still sends an
        // empty flag.
        switch (type) {
            case 1:
                lParams.put("status", "UNSEND");
                break;
            case 2:
                lParams.put("status", "SEND");
                break;
        }
        BasePostRequest request = new BasePostRequest(GET_MY_SEND_PKG_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mListener.onGetMySendPkgListFail(getError());
                } else {
                    MySendPkgListEntity mySendPkgListEntity = JsonUtil.parseJsonObj(response, MySendPkgListEntity.class);
                    // Page 1 replaces the list. Every other page number, even 0, is delivered as
                    // additional items.
                    if (1 == pageNum) {
                        mListener.onGetMySendPkgList(mySendPkgListEntity);
                    } else {
                        mListener.onGetMySendPkgListMore(mySendPkgListEntity);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onGetMySendPkgListFail(BelneviaError.getNetworkError());
            }
        }, lParams);

        syncRequest(request);
    }
}
