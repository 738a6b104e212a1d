/*
 * Posts a community id as currentCommunityId to the /user/switchCommunity endpoint. It reports a
 * bare success or a failure to the SwitchParkPlaceListener given at construction, without parsing
 * the reply body.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.ISelectParkPlaceModel;
import com.belnevia.app.im.network.BasePostRequest;

import java.util.HashMap;

public class SelectParkPlaceModel extends BaseModel implements ISelectParkPlaceModel {

    /**
     * This is a per-instance, non-final field rather than a constant, and it is read when the
     * request is built.
     */
    private String url = BASE_URL + "/user/switchCommunity";
    private SwitchParkPlaceListener listener;

    public SelectParkPlaceModel(SwitchParkPlaceListener listener) {
        this.listener = listener;
    }


    @Override
    public void selectParkPlace(String communityId) {

        HashMap<String, String> data = new HashMap<>();
        data.put("currentCommunityId", communityId);

        syncRequest(new BasePostRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(hasError(response)) {
                    listener.onSwitchParkPlaceFail(getError());
                    return;
                }

                // Success carries nothing from the reply body.
                listener.onSwitchParkPlaceSuccess();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The failure wraps Volley's message text, which can be null, rather than the
                // shared network error.
                listener.onSwitchParkPlaceFail(new BelneviaError(error.getMessage()));
            }
        }, data));
    }
}
