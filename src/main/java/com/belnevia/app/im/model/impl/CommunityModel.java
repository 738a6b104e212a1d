/*
 * Loads the communities of one city and passes them to the listener given at construction as an
 * ArrayList of CommunityInfo. getCommunitiesByCity posts the city id, checks the body with
 * hasError and parses it as a list. Server errors come from getError, and transport errors become
 * the generic network error.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.ICommunityModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommunityModel extends BaseModel implements ICommunityModel {

    private static final String GET_COMMUNITY_URL = BASE_URL + "/user/getCommunity";

    private OnGetCommunityListener mListener;

    public CommunityModel(OnGetCommunityListener listener) {
        this.mListener = listener;
    }


    @Override
    public void getCommunitiesByCity(String cityId) {

        Map<String, String> params = new HashMap<>();
        // The map holds exactly this one entry; a null cityId is stored as a null value.
        params.put("cityId", cityId);

        BasePostRequest request = new BasePostRequest(GET_COMMUNITY_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (hasError(response)) {
                    mListener.onGetCommunityError(getError());
                } else {

                    // Parsed as a list, so the listener gets a collection of CommunityInfo rather
                    // than a single object.
                    ArrayList<CommunityInfo> list = JsonUtil.parseJson2List(response, CommunityInfo.class);
                    mListener.onGetCommunity(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onGetCommunityError(BelneviaError.getNetworkError());
            }
        }, params);

        syncRequest(request);

    }

}
