/*
 * Reports that the user is online by posting the platform to the online-count endpoint. The
 * response is only checked with hasError and otherwise ignored, as is any network error.
 */
package com.belnevia.app.im.newway;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;

import java.util.HashMap;

public class StatisticsModel extends BaseModel {

    private String OnLineUrl;

    public StatisticsModel() {
        OnLineUrl = BASE_URL + "/count/userOnLine";
    }

    public void lineStatistics() {
        HashMap<String, String> params = new HashMap<>();
        // BasePostRequest also writes "platform" = "android", so this entry ends up with the same
        // value.
        params.put("platform", "android");
        BasePostRequest request = new BasePostRequest(OnLineUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            return;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, params);
        // Handed to BaseModel's syncRequest for execution.
        syncRequest(request);
    }
}
