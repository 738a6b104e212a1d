/*
 * Creates a water-card purchase order and posts it to the order-creation endpoint. The selected
 * cards are encoded into one siteCardIds string and combined with the community id of the stored
 * temp address. The listener from the constructor receives onCreatSuccess with the raw response
 * body, or onCreatFail with getError or the shared network error. The URL, the parameters and the
 * formatted response are all logged under the devlog tag.
 */
package com.belnevia.app.im.model.impl;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.WaterCard;
import com.belnevia.app.im.model.ICreatWaterCardOrderModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

public class CreatWaterCardOrderModel extends BaseModel implements ICreatWaterCardOrderModel {
    private static final int PAGE_SIZE = 10;
    private static final String CREAT_ORDER = BASE_URL + "/buyCard/createOrder";

    private creatOrderListener mListener;

    public CreatWaterCardOrderModel(creatOrderListener listener) {
        mListener = listener;
    }

    @Override
    public void creatOrder(List<WaterCard> cardList) {
        Log.d("devlog", "===请求URL===" + CREAT_ORDER);
        // The community comes from the globally stored temp address in AppSetting, not from a
        // method argument.
        String communityId = AppSetting.getInstance().getTempAddress().communityId;
        String cardIds = creatCardIds(cardList);
        HashMap<String, String> lParams = new HashMap<String, String>();
        lParams.put("communityId", communityId);
        lParams.put("siteCardIds", cardIds);

        Log.d("devlog", "===请求参数===\n" +
                lParams.toString()
        );

        BasePostRequest request = new BasePostRequest(CREAT_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The formatted text is used only for logging; the unformatted response is
                        // what hasError checks and what the listener receives.
                        Log.d("devlog", "===返回参数(JSON)===\n" + JsonUtil.format(response.toString()));

                        if (hasError(response)) {
                            mListener.onCreatFail(getError());
                        } else {
                            mListener.onCreatSuccess(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onCreatFail(BelneviaError.getNetworkError());
                    }
                }, lParams);

        syncRequest(request);
    }

    // 拼接成 "卡ID_数量,卡ID_数量" 的形式
    private String creatCardIds(List<WaterCard> cardList) {
        // Starting from "" means an empty list sends an empty siteCardIds value. For example,
        // cards with siteCardId 7 and selectCount 2, then siteCardId 9 and selectCount 1, give
        // "7_2,9_1".
        String cardIds = "";
        for (int i = 0; i < cardList.size(); i++) {
            WaterCard card = cardList.get(i);
            // The first card is written without a leading comma, so commas appear only between
            // entries and never at either end.
            if (i == 0) {
                cardIds = card.getSiteCardId() + "_" + card.selectCount;
            } else {
                cardIds = cardIds + "," + card.getSiteCardId() + "_" + card.selectCount;
            }
        }

        return cardIds;
    }
}
