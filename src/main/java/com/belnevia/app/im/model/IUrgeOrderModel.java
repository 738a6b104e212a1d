/*
 * Sends an urge request and takes no arguments. OnUrgeOrderListener declares a success callback
 * with no data and a failure callback with a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

public interface IUrgeOrderModel {

    void urgeOrder();

    interface OnUrgeOrderListener {

        void onUrgeOrderSuccess();

        void onUrgeOrderFail(BelneviaError mError);

    }

}
