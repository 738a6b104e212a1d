/*
 * Posts a parcel booking for a chosen date and time slot to the generatePkgBookOrder endpoint and
 * reports the outcome to the listener given at construction. generatePkgBookOrder builds the form
 * fields, wraps them with two callbacks in a BasePostRequest and hands the request to syncRequest.
 * An error body or a transport failure goes to onGeneratePkgBookOrderFail; a normal response is
 * parsed into a PkgBookOrderItem for onGeneratePkgBookOrderSuccess.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PkgBookOrderItem;
import com.belnevia.app.im.model.IGeneratePkgBookOrderModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class GeneratePkgBookOrderModel extends BaseModel implements IGeneratePkgBookOrderModel {

    private static final String GENERATE_PKG_BOOK_ORDER_URL = GeneratePkgBookOrderModel.BASE_URL + "/express/client/generatePkgBookOrder";
    private OnGeneratePkgBookOrderListener mListener;

    public GeneratePkgBookOrderModel(OnGeneratePkgBookOrderListener pListener) {
        super();
        this.mListener = pListener;
    }

    @Override
    public void generatePkgBookOrder(String bookDate,String bookTimeLine) {
        HashMap<String, String> lParams = new HashMap<String, String>();
        lParams.put("bookDate", bookDate);
        lParams.put("bookTimeLine", bookTimeLine);
        // The community comes from the address held in AppSetting, not from the caller;
        // getTempAddress() must return non-null here or this line throws NullPointerException
        // before any request exists.
        lParams.put("communityId", AppSetting.getInstance().getTempAddress().communityId);

        BasePostRequest request = new BasePostRequest(GENERATE_PKG_BOOK_ORDER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // getError() is read only after hasError has flagged this response.
                        if (hasError(response)) {
                            mListener.onGeneratePkgBookOrderFail(getError());
                        } else {
                            PkgBookOrderItem pkgBookOrderItem = JsonUtil.parseJsonObj(response, PkgBookOrderItem.class);
                            mListener.onGeneratePkgBookOrderSuccess(pkgBookOrderItem);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onGeneratePkgBookOrderFail(BelneviaError.getNetworkError());
                    }
                }, lParams);

        syncRequest(request);
    }
}
