/*
 * Creates an order from a list of WaterCard items. The listener's success callback receives the
 * order number as a String, and its failure callback receives a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.WaterCard;

import java.util.List;

public interface ICreatWaterCardOrderModel {
    void creatOrder(List<WaterCard> list);

    interface creatOrderListener {
        void onCreatSuccess(String orderNo);

        void onCreatFail(BelneviaError error);
    }
}
