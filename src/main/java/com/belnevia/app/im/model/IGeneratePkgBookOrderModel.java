/*
 * Places a package booking order from an address ID and a package ID. The success callback
 * receives a PkgBookOrderItem, and the failure callback receives a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PkgBookOrderItem;

/**
 * @类描述：包裹预约下单操作
 */
public interface IGeneratePkgBookOrderModel {

    void generatePkgBookOrder(String addressId, String pkgId);

    interface OnGeneratePkgBookOrderListener {

        void onGeneratePkgBookOrderSuccess(PkgBookOrderItem item);

        void onGeneratePkgBookOrderFail(BelneviaError mError);

    }

}
