/*
 * Loads home-screen data: a service tree, home messages, a community's provider services and a
 * goods list. Each comes from a POST whose result goes to the one HomeListener. The four requests
 * follow the same path: a hasError check, JSON parsing, then a success callback. Volley failures
 * are wrapped as a BelneviaError built from the exception message rather than the generic network
 * error. Two requests read the default house from AppSetting to fill in parameters. Two wrap the
 * bare JSON body in an object so it parses into a wrapper type.
 */
package com.belnevia.app.im.model.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaMessage;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.model.IHomeModelV2;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.newway.goods.GoodsListEvent;
import com.belnevia.app.im.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeModelImplV2 extends BaseModel implements IHomeModelV2 {

    /**
     * This static field is declared here, so it hides the inherited name of the same spelling, and
     * the goods URL below is built from this value.
     */
    public static String BASE_URL_New = "https://api.property.example";
    private String url = BASE_URL + "/provider/findTreeServiceItem";
    private String msg_url = BASE_URL + "/homePage/msg";
    private String siteUrl = BASE_URL + "/provider/getSiteMaintainInfoByApp";
    private String serviceUrl = BASE_URL + "/providerService/findProviderServiceByCommunityId";
    private HomeListener listener;

    public HomeModelImplV2(HomeListener listener) {
        this.listener = listener;
    }

    @Override
    public void getServiceList(String communityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("communityId", communityId);
        // houseId is always sent: the default house's assetId when a default house exists and the
        // id is not empty, otherwise an empty string.
        if (AppSetting.getInstance().getDefaultHouse() != null && !TextUtils.isEmpty(AppSetting.getInstance().getDefaultHouse().assetId)) {
            params.put("houseId", AppSetting.getInstance().getDefaultHouse().assetId);
        } else {
            params.put("houseId", "");
        }
        BasePostRequest request = new BasePostRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    listener.onLoadServiceFail(getError());
                    return;
                }

                // The body is read as a JSON array of the nested BelneviaService type, not as the
                // BelneviaServiceNew wrapper that getServiceListAll returns.
                ArrayList<BelneviaServiceNew.BelneviaService> serviceList = JsonUtil.parseJson2List(response,
                        BelneviaServiceNew.BelneviaService.class);
                listener.onLoadServiceSuccess(serviceList);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onLoadServiceFail(new BelneviaError(error.getMessage()));
            }
        }, params);
        syncRequest(request);
    }

    @Override
    public void getSiteInfo(String communityId) {
    }

    @Override
    public void getHomeMessage() {
        // No parameters are sent; the empty map is still passed so this request is built like the
        // others.
        HashMap<String, String> params = new HashMap<>();
        BasePostRequest request = new BasePostRequest(msg_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    listener.onLoadMessageFail(getError());
                    return;
                }

                ArrayList<BelneviaMessage> messageList = JsonUtil.parseJson2List(response,
                        BelneviaMessage.class);
                listener.onLoadMessageSuccess(messageList);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onLoadMessageFail(new BelneviaError(error.getMessage()));
            }
        }, params);
        syncRequest(request);
    }

    @Override
    public void getServiceListNew(String communityId) {
    }

    @Override
    public void getServiceListAll(String communityId) {
        HashMap<String, String> params = new HashMap<>();
        // Only communityId is sent, with no houseId, unlike getServiceList.
        params.put("communityId", communityId);
        BasePostRequest request = new BasePostRequest(serviceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    listener.onLoadServiceListAllFail(getError());
                    return;
                }
                // The body is a bare value that BelneviaServiceNew expects under "data", so [{...}]
                // becomes {"data":[{...}]}.
                String str = "{\"data\":" + response + "}"; //再套一层，解析
                BelneviaServiceNew data = JsonUtil.parseJsonObj(str, BelneviaServiceNew.class);
                listener.onLoadServiceListAllSuccess(data);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onLoadServiceListAllFail(new BelneviaError(error.getMessage()));
            }
        }, params);
        syncRequest(request);
    }

    @Override
    public void getGoodsList(String communityId) {
        HashMap<String, String> params = new HashMap<>();
        // Prefers the default house's communityId. With no default house or an empty id, it falls
        // back to the temporary address, so the communityId argument is never read.
        if (AppSetting.getInstance().getDefaultHouse() != null
                && !TextUtils.isEmpty(AppSetting.getInstance().getDefaultHouse().communityId)) {
            params.put("communityId", AppSetting.getInstance().getDefaultHouse().communityId);
        } else {
            params.put("communityId", AppSetting.getInstance().getTempAddress().communityId);
        }

        BasePostRequest request = new BasePostRequest(BASE_URL_New + "/gtw/goods/listGoodsForApp", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    listener.onLoadGoodsListFail(getError());
                    return;
                }
                // An empty body becomes an empty list rather than invalid JSON: "" gives
                // {"list":[]}, while [{...}] gives {"list":[{...}]}, so the array is read under
                // the key list.
                if (response.isEmpty())
                    response = "{\"list\":[]}"; //再套一层，解析
                else
                    response = "{\"list\":" + response + "}"; //再套一层，解析

                GoodsListEvent data = JsonUtil.parseJsonObj(response, GoodsListEvent.class);
                listener.onLoadGoodsListSuccess(data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onLoadGoodsListFail(new BelneviaError(error.getMessage()));
            }
        }, params);
        syncRequest(request);
    }
}
