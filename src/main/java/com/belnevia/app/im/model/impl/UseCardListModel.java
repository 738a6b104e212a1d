/*
 * Loads one page of the user's card list and reports it to the listener given at construction.
 * Unlike the other list models here, the page number and page size come from the caller's
 * ListCardRequest instead of a constant. Errors go to the fail callback. A parsed ListCardUsed
 * goes to the success callback for page 1, or to the more callback otherwise. The request is
 * handed to syncRequest.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ListCardRequest;
import com.belnevia.app.im.model.IUseCardListModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class UseCardListModel extends BaseModel implements IUseCardListModel {

    private static final String LIST_CARD_USED_URL = BASE_URL + "/myCard/userCardList";
    private OnListCardUsedListener mListener;

    public UseCardListModel(OnListCardUsedListener pListener) {
        mListener = pListener;
    }

    @Override
    public void loadListCardUsed(final ListCardRequest params) {
        HashMap<String, String> lParams = new HashMap<>();
        // The "" + concatenation turns the integer page values into strings for the form map.
        lParams.put("pageNum", "" + params.getPageNum());
        lParams.put("numPerPage", "" + params.getNumPerPage());
        BasePostRequest request = new BasePostRequest(LIST_CARD_USED_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mListener.onLoadListCardUsedFail(getError());
                } else {
                    ListCardUsed list = JsonUtil.parseJsonObj(response, ListCardUsed.class);
                    // The page number is read from params again when the response arrives, not
                    // captured when the request is sent. Page 1 goes to onLoadListCardUsedSuccess,
                    // and any other page goes to onLoadListCardUsedMore.
                    if (1 == params.getPageNum()) {
                        mListener.onLoadListCardUsedSuccess(list);
                    } else {
                        mListener.onLoadListCardUsedMore(list);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onLoadListCardUsedFail(BelneviaError.getNetworkError());
            }
        }, lParams);
        syncRequest(request);
    }

}
