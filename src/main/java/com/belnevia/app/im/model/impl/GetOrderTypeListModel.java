/*
 * Fetches the order types from the orderTypeSelectList endpoint and hands them to the listener
 * given at construction. getOrderTypeList takes no input. An error in the body or a network
 * failure ends in onGetOrderTypeListFail; otherwise the body is parsed into a list of
 * OrderTypeListItem for onGetOrderTypeListSuccess.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OrderTypeListItem;
import com.belnevia.app.im.model.IGetOrderTypeListModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.List;

public class GetOrderTypeListModel extends BaseModel implements IGetOrderTypeListModel {
    private static final String GET_ORDER_TYPE_LIST = BASE_URL+"/order/orderTypeSelectList";
    private GetOrderTypeListListener mListener;

    public GetOrderTypeListModel(GetOrderTypeListListener pListener) {
        super();
        this.mListener = pListener;
    }

    @Override
    public void getOrderTypeList() {
        // null is passed as the final argument where the other models pass a parameter map, so
        // this model supplies no form fields.
        BasePostRequest request = new BasePostRequest(GET_ORDER_TYPE_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mListener.onGetOrderTypeListFail(getError());
                        } else {
                            // parseJson2List maps the response to a list rather than to one
                            // object.
                            List<OrderTypeListItem> orderTypeListItemList = JsonUtil.parseJson2List(response,OrderTypeListItem.class);
                            mListener.onGetOrderTypeListSuccess(orderTypeListItemList);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onGetOrderTypeListFail(BelneviaError.getNetworkError());
                    }
                }, null);
        syncRequest(request);
    }
}
