/*
 * Resolves a longitude and latitude to a community address by posting them to locationCommunity,
 * then reports the parsed UserAddress or an error to the listener set in the constructor. Error
 * bodies are passed on with the BelneviaError from getError. Any Volley failure is replaced by the
 * generic network error.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.model.ILocationCommunityModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class LocationCommunityModel extends BaseModel implements ILocationCommunityModel {

    private static final String URL_LOCATION_COMMUNITY_ADDRESS = LocationCommunityModel.BASE_URL + "/community/locationCommunity";

    private OnLocationCommunityListener mListener;

    public LocationCommunityModel(OnLocationCommunityListener pListener) {
        super();
        this.mListener = pListener;
    }

    @Override
    public void locationCommunity(double longitude,double latitude) {
        HashMap<String, String> lParams = new HashMap<String, String>();
        // String.valueOf gives Java's double text, so 121.47 is sent as "121.47"; very small or
        // very large magnitudes switch to exponent form such as "1.0E-4".
        lParams.put("longitude", String.valueOf(longitude));
        lParams.put("latitude", String.valueOf(latitude));

        BasePostRequest request = new BasePostRequest(URL_LOCATION_COMMUNITY_ADDRESS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mListener.onLocationCommunityFail(getError());
                        } else {
                            // The body is a single address object, parsed straight into
                            // UserAddress.
                            UserAddress userAddress = JsonUtil.parseJsonObj(response, UserAddress.class);
                            mListener.onLocationCommunitySuccess(userAddress);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onLocationCommunityFail(BelneviaError.getNetworkError());
                    }
                }, lParams);

        syncRequest(request);
    }
}
