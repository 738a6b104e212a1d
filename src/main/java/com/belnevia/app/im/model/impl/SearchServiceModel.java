/*
 * Searches houses by name within the current community, a page at a time with a fixed 20 per page.
 * It passes a parsed HouseInfo or an error to the listener given at construction.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfo;
import com.belnevia.app.im.model.ISearchServiceModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchServiceModel extends BaseModel implements ISearchServiceModel {

    private static final String URL_SEARCH_SERVICE = BASE_URL + "/house/getHouseUserByPageForC";
    OnSearchServiceListener mListener;
    final int NUM_PER_PAGE = 20;

    public SearchServiceModel(OnSearchServiceListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void searchService(String houseName, int pageNum) {

        Map<String, String> map = new HashMap<>();
        map.put("houseName", houseName);
        // Numbers are sent as decimal strings; for pageNum 3 the form carries pageNum "3" and
        // numPerPage "20".
        map.put("numPerPage", NUM_PER_PAGE + "");
        map.put("pageNum", pageNum + "");

        // The community id comes from AppSetting's temporary address at call time. If
        // getTempAddress returns null, this line throws before any request is sent.
        map.put("communityId", AppSetting.getInstance().getTempAddress().communityId);

        syncRequest(new BasePostRequest(URL_SEARCH_SERVICE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (hasError(response)) {
                    mListener.onSearchServiceError(getError());
                    return;
                }

                HouseInfo info = JsonUtil.parseJsonObj(response, HouseInfo.class);
                mListener.onHouseInfoSearch(info);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Any Volley failure is reported as the shared network error rather than its own
                // message.
                mListener.onSearchServiceError(BelneviaError.getNetworkError());
            }
        }, map));
    }
}
