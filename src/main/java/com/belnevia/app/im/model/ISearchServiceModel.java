/*
 * Declares a keyword search with an int type; the listener can receive a BelneviaService list, a
 * single HouseInfo or a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaService;
import com.belnevia.app.im.entity.HouseInfo;

import java.util.List;

public interface ISearchServiceModel {

    void searchService(String keyword, int type);

    interface OnSearchServiceListener{

        void onSearchService(List<BelneviaService> list);

        void onHouseInfoSearch(HouseInfo info);

        void onSearchServiceError(BelneviaError error);
    }
}
