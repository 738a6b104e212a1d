/*
 * Pages through the user's collected parcels for the community in the temporary address, ten per
 * page, filtered by a numeric type mapped to a text code. The page number decides the callback for
 * the parsed MyCollectingPkgListEntity. Page 1 goes to onGetMyCollectingPkgList and any other page
 * to onGetMyCollectingPkgListMore.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MyCollectingPkgListEntity;
import com.belnevia.app.im.model.IMyCollectingPkgListModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class MyCollectingPkgListModel extends BaseModel implements
        IMyCollectingPkgListModel {

    /**
     * Sent as numPerPage. With page 1 as the first page, as the callback split below assumes, page
     * 3 covers entries 21 to 30.
     */
    private static final int PAGE_SIZE = 10;
    private static final String GET_MY_COLLECTING_PKG_LIST = BASE_URL_New +
            "/gtw/expressUserController/findExpressCollection";
    private GetMyCollectingPkgListListener mListener;

    public MyCollectingPkgListModel(GetMyCollectingPkgListListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void getMyCollectingPkgList(int pageNum, int type) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("pageNum", String.valueOf(pageNum));
        params.put("numPerPage", String.valueOf(PAGE_SIZE));
        // The community comes from AppSetting's temporary address, not from an argument.
        params.put("communityId", AppSetting.getInstance().getTempAddress().communityId);
        String tempType = "";
        // 0 maps to ALL, 1 to UNSIGNED and 2 to SIGNED. Any other value leaves type as an empty
        // string, which is still sent.
        switch (type) {
            case 1:
                tempType = "UNSIGNED";
                break;
            case 2:
                tempType = "SIGNED";
                break;
            case 0:
                tempType = "ALL";
                break;
        }
        params.put("type", tempType);

        BasePostRequest request = new BasePostRequest(GET_MY_COLLECTING_PKG_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        if (hasError(result)) {
                            mListener.onGetMyCollectingPkgListFail(getError());
                            return;
                        }

                        MyCollectingPkgListEntity entity = JsonUtil.parseJsonObj(result,
                                MyCollectingPkgListEntity.class);
                        // The anonymous listener can read pageNum because it is never reassigned.
                        // A page number of 0 or below also goes to the More callback.
                        if (1 == pageNum) {
                            mListener.onGetMyCollectingPkgList(entity);
                        } else {
                            mListener.onGetMyCollectingPkgListMore(entity);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onGetMyCollectingPkgListFail(BelneviaError.getNetworkError());
            }
        }, params);

        syncRequest(request);
    }

}
