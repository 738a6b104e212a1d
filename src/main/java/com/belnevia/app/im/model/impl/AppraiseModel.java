/*
 * Posts a user comment with a numeric rating to the order comment endpoint and reports the outcome
 * to the listener given at construction. appraise builds the form fields and hands the request to
 * VolleyUtil through BaseModel.syncRequest. The response body is checked with hasError, and a
 * failure carries either the server's parsed error or the transport error's message.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IAppraiseModel;
import com.belnevia.app.im.network.BasePostRequest;

import java.util.HashMap;
import java.util.Map;

public class AppraiseModel extends BaseModel implements IAppraiseModel {


    public String url = BASE_URL + "/order/app/userComment";

    private OnAppraiseLisenter listener;

    public AppraiseModel(OnAppraiseLisenter listener) {
        this.listener = listener;
    }


    @Override
    public void appraise(String extId, String type, String content, int level) {

        // The int level is sent as its decimal string, so a level of 5 goes out as "5", and the
        // caller's type argument is sent under the key commentType.
        Map<String, String> params = new HashMap<>();
        params.put("content",content);
        params.put("level",String.valueOf(level));
        params.put("extId",extId);
        params.put("commentType",type);

        Request request = new BasePostRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Success passes no data to the listener; only the outcome of hasError decides
                // which callback runs.
                if (hasError(response)) {
                    listener.onAppraiseFail(getError());
                } else {
                    listener.onAppraiseSuccess();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures wrap the Volley error's own message, which can be null,
                // instead of the generic network error the other models use.
                listener.onAppraiseFail(new BelneviaError(error.getMessage()));
            }
        }, params);

        syncRequest(request);

    }



}
