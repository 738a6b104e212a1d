/*
 * Supplies search keywords and receives matching services or an error, while a separate callback
 * delivers a HouseInfo.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaService;
import com.belnevia.app.im.entity.HouseInfo;

import java.util.List;

public interface ISearchServiceView extends ILoadingView {

    String getKeywords();

    void onSearchService(List<BelneviaService> services);
    void onSearchServiceError(BelneviaError error);
    void onHouseInfoSearch(HouseInfo houseInfo);
}
