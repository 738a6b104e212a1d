/*
 * Fetches the user's default delivery address with an empty parameter set and gives the parsed
 * HouseInfoObject, or an error, to the view. No loading indicator is shown or hidden here, so any
 * progress display is left to the caller. Errors reported by the server and failures at network
 * level both arrive at the same view method, onGetDefDeliveryInfoError, so the view handles them
 * in one place.
 */
package com.belnevia.app.im.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IGetDefDeliveryInfoView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.VolleyUtil;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class GetDefDeliveryInfoPresenter extends BaseModel{

    private static final String URL_GET_DEF_DELIVERY_ADDRESS=BASE_URL+"/userAddressController/getDefaultUserAddress";
    IGetDefDeliveryInfoView mView;

    public GetDefDeliveryInfoPresenter(IGetDefDeliveryInfoView view){
        mView=view;
    }

    public void getDefDeliveryInfo(){

        // The request carries no fields of its own; the map is still passed because the request
        // constructor takes one.
        HashMap<String, String> params = new HashMap<>();

        BasePostRequest basePostRequest = new BasePostRequest(URL_GET_DEF_DELIVERY_ADDRESS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mView.onGetDefDeliveryInfoError(getError());
                    return;
                }
                // The whole response body is parsed as a single address object, with no unwrapping
                // step here.
                HouseInfoObject info = JsonUtil.parseJsonObj(response,HouseInfoObject.class);
                mView.onGetDefDeliveryInfo(info);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mView.onGetDefDeliveryInfoError(BelneviaError.getNetworkError(volleyError));
            }
        }, params);


        VolleyUtil.syncRequest(basePostRequest);
    }
}
