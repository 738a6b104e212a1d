/*
 * Declares three void requests for the home screen: messages, services for a community ID, and
 * site info for a category ID. One shared listener carries the results of all three.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaMessage;
import com.belnevia.app.im.entity.BelneviaService;
import com.belnevia.app.im.entity.ESite;

import java.util.List;

public interface IHomeModel {

    void getHomeMessage();

    void getServiceList(String communityId);

    void getSiteInfo(String categoryId);

    /**
     * Declares a success and failure pair for each of the three requests, so any implementer must
     * supply all six callbacks.
     */
    interface HomeListener {
        void onLoadMessageSuccess(List<BelneviaMessage> messages);
        void onLoadMessageFail(BelneviaError error);

        void onLoadServiceSuccess(List<BelneviaService> services);
        void onLoadServiceFail(BelneviaError error);

        void onSiteInfoSuccess(ESite site);
        void onSiteInfoFail(BelneviaError error);
    }

}
