/*
 * Fetches one page of ticket records for a community, optionally narrowed to one order, and
 * reports the result to the listener set in the constructor. getTickets builds the form parameters
 * and attaches success and error callbacks. It then passes the request to syncRequest. An error
 * response or a network failure reaches the fail callback. A parsed TicketsListEntity is sent to
 * the first-page or more callback based on pageNum.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.TicketsListEntity;
import com.belnevia.app.im.model.ITicketsModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;

import java.util.HashMap;

public class TicketsModel extends BaseModel implements ITicketsModel {


    private static final String GET_TICKETS_URL =
            BASE_URL + "/vip/pageListDetailRecord";

    private static final int PAGE_SIZE = 10;

    private OnGetTicketsListener mListener;

    public TicketsModel(OnGetTicketsListener pListener) {
        mListener = pListener;
    }

    @Override
    public void getTickets(String orderId, String communityId, final int pageNum) {
        HashMap<String, String> lParams = new HashMap<>();
        // A blank orderId leaves the orderId key out entirely, so only communityId and the paging
        // values are sent.
        if (!StringUtils.isBlank(orderId)) {
            lParams.put("orderId", orderId);
        }
        // communityId is added without any check, unlike orderId.
        lParams.put("communityId", communityId);
        lParams.put("pageNum", String.valueOf(pageNum));
        lParams.put("numPerPage", String.valueOf(PAGE_SIZE));

        BasePostRequest request = new BasePostRequest(GET_TICKETS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mListener.onGetTicketsFail(getError());
                } else {
                    TicketsListEntity ticketsListEntity = JsonUtil.parseJsonObj(response, TicketsListEntity.class);
                    // pageNum 1 is a fresh load. Any other value is handed to onGetTicketsMore as
                    // an additional page.
                    if (1 == pageNum) {
                        mListener.onGetTickets(ticketsListEntity);
                    } else {
                        mListener.onGetTicketsMore(ticketsListEntity);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onGetTicketsFail(BelneviaError.getNetworkError());
            }
        }, lParams);

        syncRequest(request);

    }
}
