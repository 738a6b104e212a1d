/*
 * Loads card listings by page number. loadCardDataListener declares a plain callback and a More
 * callback, both taking a WaterCardListEntity, plus a failure callback that takes a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.WaterCardListEntity;

/**
 * @类描述：获取售卡列表数据
 */
public interface IWaterCardListModel {

    void loadCardData(int page);

    interface loadCardDataListener {
        void onLoadSuccess(WaterCardListEntity list);

        void onLoadMore(WaterCardListEntity list);

        void onLoadFail(BelneviaError error);
    }
}
