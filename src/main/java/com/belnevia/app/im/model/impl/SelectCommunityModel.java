/*
 * Switches the user's current community by posting its id to the server. It reports a plain
 * success or a failure to the SwitchCommunityListener given at construction, and no reply body is
 * parsed.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.ISelectCommunityModel;
import com.belnevia.app.im.network.BasePostRequest;

import java.util.HashMap;

public class SelectCommunityModel extends BaseModel implements ISelectCommunityModel {

    private String url = BASE_URL + "/user/switchCommunity";
    private SwitchCommunityListener listener;

    public SelectCommunityModel(SwitchCommunityListener listener) {
        this.listener = listener;
    }


    @Override
    public void selectCommunity(String communityId) {

        HashMap<String, String> data = new HashMap<>();
        data.put("currentCommunityId", communityId);

        syncRequest(new BasePostRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(hasError(response)) {
                    listener.onSwitchCommunityFail(getError());
                    return;
                }

                // Success carries no data from the reply; the body is only checked by hasError.
                listener.onSwitchCommunitySuccess();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The failure here is built from Volley's own message text, which can be null,
                // instead of the shared network error.
                listener.onSwitchCommunityFail(new BelneviaError(error.getMessage()));
            }
        }, data));
    }
}
