/*
 * Loads the main page data for a community from goHomePage and passes the parsed MainEntity or an
 * error to the MainListener set in the constructor. getPropertyData sends the community together
 * with the caller-supplied xgToken. An error body is reported through getError, and a transport
 * failure through a BelneviaError made from Volley's message.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MainEntity;
import com.belnevia.app.im.model.IMainModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class MainModelImpl extends BaseModel implements IMainModel {
    private MainListener listener;

    /**
     * Instance field, so the URL is built from BASE_URL when each model object is created.
     */
    private String url = BASE_URL + "/provider/goHomePage";

    public MainModelImpl(MainListener listener) {
        this.listener = listener;
    }


    @Override
    public void getPropertyData(String communityId, String xgToken) {

        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put("communityId", communityId);
        // The token comes from the caller here, unlike code login, which reads the push
        // registration ID itself.
        mParams.put("xgToken", xgToken);

        BasePostRequest request = new BasePostRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            listener.onLoadPropertyFail(getError());
                        } else {
                            MainEntity mainEntity = JsonUtil.parseJsonObj(response, MainEntity.class);
                            listener.onLoadPropertySuccess(mainEntity);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley's message is passed through into the BelneviaError rather than the
                        // generic network error.
                        listener.onLoadPropertyFail(new BelneviaError(error.getMessage()));
                    }
                }, mParams);

        syncRequest(request);
    }
}
