/*
 * Fetches one page of packages received by the user, filtered by a comment flag, and reports the
 * result to the listener passed to the constructor. findUserPkgReceive turns the integer type into
 * a flag string and adds paging with a fixed page size. It then posts the request through
 * syncRequest. Error responses and transport failures both go to the fail callback. A parsed
 * MyPkgListEntity goes to the first-page callback or the more callback, depending on pageNum.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MyPkgListEntity;
import com.belnevia.app.im.model.IMyPkgListModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class MyPkgListModel extends BaseModel implements IMyPkgListModel {
    private static final int PAGE_SIZE = 10;
    private static final String FIND_USER_PKG_RECEIVE = BASE_URL + "/expressBusinessController/findUserPkgReceive";

    private FindUserPkgReceiveListener mListener;

    public MyPkgListModel(FindUserPkgReceiveListener pListener) {
        mListener = pListener;
    }

    @Override
    public void findUserPkgReceive(final int pageNum, int type) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("pageNum", String.valueOf(pageNum));
        lParams.put("numPerPage", String.valueOf(PAGE_SIZE));
        String typeStr = "";
        // type 0 maps to NUCOMMENT and type 1 maps to COMMENT. Any other value leaves typeStr
        // empty, and that empty string is still sent as userCommentFlag.
        switch (type) {
            case 0:
                typeStr = "NUCOMMENT";
                break;
            case 1:
                typeStr = "COMMENT";
                break;
        }
        lParams.put("userCommentFlag", typeStr);
        BasePostRequest request = new BasePostRequest(FIND_USER_PKG_RECEIVE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mListener.onFindUserPkgReceiveFail(getError());
                } else {
                    MyPkgListEntity myPkgListEntity = JsonUtil.parseJsonObj(response, MyPkgListEntity.class);
                    // pageNum is final so this callback can read it. A value of 1 selects the
                    // first-page callback; for example, pageNum 3 goes to
                    // onFindUserPkgReceiveMore.
                    if (1 == pageNum) {
                        mListener.onFindUserPkgReceive(myPkgListEntity);
                    } else {
                        mListener.onFindUserPkgReceiveMore(myPkgListEntity);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onFindUserPkgReceiveFail(BelneviaError.getNetworkError());
            }
        }, lParams);

        syncRequest(request);
    }
}
