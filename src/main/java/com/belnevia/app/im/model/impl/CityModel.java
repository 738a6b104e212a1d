/*
 * Loads the full city list and passes it to the listener given at construction as an ArrayList of
 * CityInfo. getAllCities posts with no parameters, checks the body with hasError and parses it as
 * a list. Server errors come from getError, and transport errors become the generic network error.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.ICityModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.ArrayList;

public class CityModel extends BaseModel implements ICityModel {

    private static final String GET_ALL_CITY_URL = BASE_URL + "/user/getAllCity";

    private OnGetAllCitiesListener mListener;

    public CityModel(OnGetAllCitiesListener listener) {
        this.mListener = listener;
    }

    @Override
    public void getAllCities() {

        // Null is passed as the parameter map since the endpoint takes no form fields.
        BasePostRequest request = new BasePostRequest(GET_ALL_CITY_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mListener.onGetCityError(getError());
                } else {
                    // The body is parsed as a list of CityInfo, so onGetCity receives the list
                    // JsonUtil builds.
                    ArrayList<CityInfo> list = JsonUtil.parseJson2List(response,CityInfo.class);
                    mListener.onGetCity(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onGetCityError(BelneviaError.getNetworkError());
            }
        }, null);

        syncRequest(request);

    }
}
