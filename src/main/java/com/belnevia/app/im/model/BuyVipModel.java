/*
 * buyVip takes an order ID and returns nothing. BuyVipListener declares a success callback and a
 * failure callback that takes a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

public interface BuyVipModel {
    void buyVip(String orderID);

    interface BuyVipListener{
        void onBuySuccess();

        void onBuyFail(BelneviaError error);
    }

}
