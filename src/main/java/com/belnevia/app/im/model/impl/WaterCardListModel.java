/*
 * Loads one page of water cards for the community of the current temporary address and reports it
 * to the loadCardDataListener passed in. Each call posts the community id, page number, a fixed
 * page size and a business id, then parses a body without an error into a single
 * WaterCardListEntity. The page number decides which callback receives that entity, so the
 * listener can tell a first load from a further page.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaService;
import com.belnevia.app.im.entity.WaterCardListEntity;
import com.belnevia.app.im.model.IWaterCardListModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;

import java.util.HashMap;

/**
 * 水卡列表Model
 *
 */
public class WaterCardListModel extends BaseModel implements IWaterCardListModel{

    private static final String BUY_WATER_CARD = BASE_URL+"/buyCard/listCardByPage";
    private static final int PAGE_SIZE = 10;
    private loadCardDataListener mListener;
    public WaterCardListModel(loadCardDataListener pListener) {
        mListener = pListener;
    }
    @Override
    public void loadCardData(final int pageNum) {
        String communityId = AppSetting.getInstance().getTempAddress().communityId;
        HashMap<String,String> lParams = new HashMap<>();
        lParams.put("communityId",communityId);
        lParams.put("pageNum",String.valueOf(pageNum));
        // bizId is always present in the request. A blank BelneviaService.BIZID is sent as the empty
        // string rather than omitted.
        if (!StringUtils.isBlank(BelneviaService.BIZID)) {
            lParams.put("bizId",BelneviaService.BIZID);
        }else{
            lParams.put("bizId","");
        }
        // Sent on every call, so each request asks for PAGE_SIZE entries per page; with pageNum 3
        // the map carries pageNum=3 and numPerPage=10.
        lParams.put("numPerPage", String.valueOf(PAGE_SIZE));
        BasePostRequest request = new BasePostRequest(BUY_WATER_CARD, new Response.Listener<String>() {
            @Override
            public void onResponse(String pS) {
                if (hasError(pS)) {
                    mListener.onLoadFail(getError());
                } else {
                    WaterCardListEntity waterCardListEntity = JsonUtil.parseJsonObj(pS, WaterCardListEntity.class);
                    // Only page 1 counts as a fresh load; any other value, including 0 or a
                    // negative number, goes to onLoadMore.
                    if (1 == pageNum) {
                        mListener.onLoadSuccess(waterCardListEntity);
                    } else {
                        mListener.onLoadMore(waterCardListEntity);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError pError) {
                mListener.onLoadFail(BelneviaError.getNetworkError());
            }
        }, lParams);
        syncRequest(request);
    }
}
