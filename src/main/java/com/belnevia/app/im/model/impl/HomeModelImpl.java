/*
 * Loads three pieces of home screen data: the service tree for a community, the home messages and
 * the site maintenance info. Each public method builds its own BasePostRequest against one of the
 * three URL fields and passes it to syncRequest. All three report to the single HomeListener given
 * in the constructor through separate success and fail callbacks. The calls share no state besides
 * that listener, so they can be issued in any order. Server errors are detected with hasError,
 * while transport failures carry Volley's message instead of the generic network error.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaMessage;
import com.belnevia.app.im.entity.BelneviaService;
import com.belnevia.app.im.entity.ESite;
import com.belnevia.app.im.model.IHomeModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

public class HomeModelImpl extends BaseModel implements IHomeModel {
    /**
     * Shared by all three requests; each callback calls a different method on it, so one listener
     * can tell the responses apart.
     */
    private HomeListener listener;

    /**
     * These URLs are instance fields built from BASE_URL when the object is created; each names
     * the endpoint for one public method.
     */
    private String url = BASE_URL + "/provider/findTreeServiceItem";

    private String msg_url = BASE_URL + "/homePage/msg";

    private String siteUrl = BASE_URL + "/provider/getSiteMaintainInfoByApp";


    public HomeModelImpl(HomeListener listener) {
        this.listener = listener;
    }

    @Override
    public void getServiceList(String communityId) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put("communityId", communityId);

        BasePostRequest request = new BasePostRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            listener.onLoadServiceFail(getError());
                        } else {
                            // The body is mapped to a list of BelneviaService for the listener.
                            List<BelneviaService> belneviaServices = JsonUtil.parseJson2List(response, BelneviaService.class);
                            listener.onLoadServiceSuccess(belneviaServices);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Here a transport failure passes Volley's own message into a new
                        // BelneviaError instead of the generic network error used elsewhere; that
                        // message may be null.
                        listener.onLoadServiceFail(new BelneviaError(error.getMessage()));
                    }
                }, mParams);


        // Nothing is sent until syncRequest receives the request.
        syncRequest(request);
    }

    @Override
    public void getHomeMessage() {
        // The map stays empty because home messages are requested without a community, unlike the
        // other two calls.
        HashMap<String, String> mParams = new HashMap<String, String>();
        BasePostRequest request = new BasePostRequest(msg_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            listener.onLoadMessageFail(getError());
                        } else {
                            List<BelneviaMessage> belneviaMessages = JsonUtil.parseJson2List(response, BelneviaMessage.class);
                            listener.onLoadMessageSuccess(belneviaMessages);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onLoadMessageFail(new BelneviaError(error.getMessage()));

                    }
                }, mParams);
        syncRequest(request);
    }

    @Override
    public void getSiteInfo(String communityId) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put("communityId", communityId);

        BasePostRequest request = new BasePostRequest(siteUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            listener.onSiteInfoFail(getError());
                        } else {
                            // Site info is a single object, so parseJsonObj is used here rather
                            // than the list parser.
                            ESite site = JsonUtil.parseJsonObj(response, ESite.class);
                            listener.onSiteInfoSuccess(site);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onSiteInfoFail(new BelneviaError(error.getMessage()));
                    }
                }, mParams);
        syncRequest(request);
    }
}
