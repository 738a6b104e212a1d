/*
 * Refreshes the user's owner identity for a house and reports the resulting OwnerIdentity to the
 * listener given at construction. refreshOwner posts the house id and phone number and runs the
 * body through hasError. On success the whole body is parsed into OwnerIdentity; server errors
 * come from getError and transport errors become the generic network error.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OwnerIdentity;
import com.belnevia.app.im.model.IBuildingOwnerModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class BuildingOwnerModel extends BaseModel implements IBuildingOwnerModel {

    /**
     * Fixed from BASE_URL at class load, so a later change to BASE_URL does not move this
     * endpoint.
     */
    private static final String REFRESH_OWNER = BASE_URL + "/house/refreshUserIdentity";

    private OnOwnerResultListener mListener;

    public BuildingOwnerModel(OnOwnerResultListener listener) {
        this.mListener = listener;
    }

    @Override
    public void refreshOwner(String houseId, String userPhone) {

        // Both values go in as given; HashMap accepts nulls, so a null houseId or userPhone is
        // stored as a null entry.
        Map<String, String> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("userPhone", userPhone);


        BasePostRequest request = new BasePostRequest(REFRESH_OWNER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mListener.onOwnerRefreshFail(getError());
                } else {

                    OwnerIdentity ownerIdentity = JsonUtil.parseJsonObj(response, OwnerIdentity.class);
                    mListener.onOwnerRefreshSuccess(ownerIdentity);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onOwnerRefreshFail(BelneviaError.getNetworkError());
            }
        }, params);

        syncRequest(request);

    }
}
