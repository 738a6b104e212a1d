/*
 * Declares the home-screen loads: messages, three service-list variants per community, goods and
 * site info. One HomeListener answers all of them, with a success and a failure callback for each
 * load.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaMessage;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.entity.ESite;
import com.belnevia.app.im.newway.goods.GoodsListEvent;

import java.util.List;

public interface IHomeModelV2 {
    void getHomeMessage();

    void getServiceList(String communityId);

    void getServiceListNew(String communityId);

    void getServiceListAll(String communityId);

    void getGoodsList(String communityId);

    /**
     * Takes a site id rather than a community id, and its answer is an ESite.
     */
    void getSiteInfo(String siteId);

    /**
     * The interface has no default methods, so an implementer must provide every callback, even
     * for loads it never starts.
     */
    interface HomeListener {
        void onLoadMessageSuccess(List<BelneviaMessage> data);

        void onLoadMessageFail(BelneviaError error);

        /**
         * This callback gets only the nested service list, not the whole BelneviaServiceNew object.
         */
        void onLoadServiceSuccess(List<BelneviaServiceNew.BelneviaService> data);

        void onLoadServiceFail(BelneviaError error);

        /**
         * Two callback pairs take a whole BelneviaServiceNew, onLoadServiceNew and
         * onLoadServiceListAll, so a listener can tell those loads apart only by which pair fires.
         */
        void onLoadServiceNewSuccess(BelneviaServiceNew data);

        void onLoadServiceNewFail(BelneviaError error);

        void onSiteInfoSuccess(ESite site);

        void onSiteInfoFail(BelneviaError error);

        void onLoadServiceListAllSuccess(BelneviaServiceNew data);

        void onLoadServiceListAllFail(BelneviaError error);

        /**
         * Goods arrive wrapped in a GoodsListEvent rather than as a plain list.
         */
        void onLoadGoodsListSuccess(GoodsListEvent event);

        void onLoadGoodsListFail(BelneviaError error);
    }
}
