/*
 * Notifies the gotoOpenim endpoint that a chat is being opened for a provider service in a
 * community, then tells the listener whether it worked. The success callback carries no data, so
 * callers only learn that the server accepted the call. Server errors and network failures both
 * arrive through onGotoOpenimFail.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IGotoOpenimModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.StringUtils;

import java.util.HashMap;

public class GotoOpenimModel extends BaseModel implements IGotoOpenimModel {

    private static final String GO_TO_OPEN_IM_URL = GotoOpenimModel.BASE_URL + "/standardItemAppMenu/gotoOpenim";
    private OnGotoOpenimListener mListener;

    public GotoOpenimModel(OnGotoOpenimListener pListener) {
        super();
        this.mListener = pListener;
    }

    @Override
    public void gotoOpenim(String keyword,String providerServiceId,String communityId) {
        HashMap<String, String> lParams = new HashMap<String, String>();
        // A blank keyword is left out of the form entirely rather than sent empty, so the server
        // receives no keyword field at all.
        if (!StringUtils.isBlank(keyword)){
            lParams.put("keyword",keyword);
        }
        // These two are put even when null, since HashMap accepts null values.
        lParams.put("providerServiceId", providerServiceId);
        lParams.put("communityId",communityId);

        BasePostRequest request = new BasePostRequest(GO_TO_OPEN_IM_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mListener.onGotoOpenimFail(getError());
                        } else {
                            mListener.onGotoOpenimSuccess();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onGotoOpenimFail(BelneviaError.getNetworkError());
                    }
                }, lParams);

        syncRequest(request);
    }
}
