/*
 * Fetches one page of the user's orders, ten per page, optionally narrowed by bizId and orderType,
 * and parses the body into OrderListEntity. Page 1 goes to onGetOrderList and every other page to
 * onGetOrderListMore, so the listener can tell a first load from a further page.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OrderListEntity;
import com.belnevia.app.im.model.IOrderListModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;

import java.util.HashMap;

public class OrderListModel extends BaseModel implements IOrderListModel {

    private static final int PAGE_SIZE = 10;
    private static final String GET_ORDER_LIST = BASE_URL_New + "/gtw/order/app/myOrderList";
    private GetOrderListListener mListener;

    public OrderListModel(GetOrderListListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void getOrderList(int pageNum, String bizId, String orderType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("numPerPage", String.valueOf(PAGE_SIZE));
        // A filter that StringUtils.isBlank rejects is left out of the map entirely instead of
        // being sent as an empty value.
        if (!StringUtils.isBlank(bizId)) {
            params.put("bizId", bizId);
        }
        if (!StringUtils.isBlank(orderType)) {
            params.put("orderType", orderType);
        }
        BasePostRequest request = new BasePostRequest(GET_ORDER_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        if (hasError(result)) {
                            mListener.onGetOrderListFail(getError());
                            return;
                        }
                        OrderListEntity entity =
                                JsonUtil.parseJsonObj(result, OrderListEntity.class);

                        // Only an exact 1 counts as the first page. For example, pageNum 2 with
                        // the same filters goes to onGetOrderListMore.
                        if (1 == pageNum) {
                            mListener.onGetOrderList(entity);
                        } else {
                            mListener.onGetOrderListMore(entity);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures report the generic network error whatever the page, so the
                // failure carries no page number.
                mListener.onGetOrderListFail(BelneviaError.getNetworkError());
            }
        }, params);

        syncRequest(request);
    }
}
