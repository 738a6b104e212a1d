/*
 * Loads one page of the card list from listCardByPage and routes the result according to which
 * page was asked for. loadListCard turns the paging numbers into form fields. The response
 * callback reads the same request object to decide which success callback gets the page. Errors in
 * the body or in transport go to onLoadListCardFail.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ListCardRequest;
import com.belnevia.app.im.model.IListCardModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class ListCardModel extends BaseModel implements IListCardModel {

    private static final String LIST_CARD_URL = ListCardModel.BASE_URL + "/myCard/listCardByPage";
    private OnListCardListener mListener;

    public ListCardModel(OnListCardListener pListener) {
        super();
        this.mListener = pListener;
    }

    @Override
    public void loadListCard(final ListCardRequest params) {

        HashMap<String, String> lParams = new HashMap<String, String>();
        // Appending "" turns the numbers into strings, so page 2 is sent as "2".
        lParams.put("pageNum", params.getPageNum() + "");
        lParams.put("numPerPage", params.getNumPerPage() + "");

        BasePostRequest request = new BasePostRequest(LIST_CARD_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mListener.onLoadListCardFail(getError());
                        } else {
                            ListCard list = JsonUtil.parseJsonObj(response, ListCard.class);
                            // Page 1 counts as a fresh load and goes to onLoadListCardSuccess; any
                            // other page, such as 3, is passed to onLoadListCardMore.
                            if (1 == params.getPageNum()) {
                                mListener.onLoadListCardSuccess(list);
                            } else {
                                mListener.onLoadListCardMore(list);
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onLoadListCardFail(BelneviaError.getNetworkError());
                    }
                }, lParams);

        syncRequest(request);
    }
}
