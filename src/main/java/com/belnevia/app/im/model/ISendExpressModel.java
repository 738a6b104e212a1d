/*
 * Declares a send-parcel post made of seven String fields; success returns an express id, and
 * failure returns a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

public interface ISendExpressModel {

    void postExpress(String type, String name, String expressCompany, String phone, String expressNo, String value, String phoneAreaValue);

    interface OnSendExpressListener {

        void onPostExpressSuccess(String expressId);

        void onPostExpressFail(BelneviaError error);
    }
}
