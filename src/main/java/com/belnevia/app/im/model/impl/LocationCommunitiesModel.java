/*
 * Finds communities near a coordinate. Longitude and latitude are posted as decimal strings, and
 * the JSON array that comes back is parsed into UserAddress entries for the listener. Bodies
 * flagged by hasError pass getError's result on, while Volley failures report the generic network
 * error.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.model.ILocationCommunitiesModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationCommunitiesModel extends BaseModel implements ILocationCommunitiesModel {

    private static final String URL_LOCATION_COMMUNITIES =
            BASE_URL + "/community/locationCommunitys";
    private OnLocationCommunitiesListener mListener;

    public LocationCommunitiesModel(OnLocationCommunitiesListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void locationCommunities(double longitude, double latitude) {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf uses Java's double text form, so 121.5 is sent as "121.5", while a value
        // as small as 0.0001 appears as "1.0E-4".
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        BasePostRequest request = new BasePostRequest(URL_LOCATION_COMMUNITIES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The check runs before parsing so an error body never reaches
                        // parseJson2List.
                        if (hasError(response)) {
                            mListener.onLocationCommunitiesFail(getError());
                            return;
                        }

                        ArrayList<UserAddress> list = JsonUtil.parseJson2List(response,
                                UserAddress.class);
                        mListener.onLocationCommunitiesSuccess(list);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onLocationCommunitiesFail(BelneviaError.getNetworkError());

            }
        }, params);
        syncRequest(request);
    }
}
