/*
 * Declares a fetch of payable property items for the given houses between a start and an end
 * string, with its own listener.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PropertyPayEntity;

public interface IPropertyPayModel {

    /**
     * The two constants name the common and advance payment kinds as plain strings.
     */
    public static final String PAYMENT_TYPE_COMMON = "COMMON";//普通缴费
    public static final String PAYMENT_TYPE_ADVANCE = "ADVANCE";//缴纳未来费用

    void getPayList(String houseIDs, String start, String end);

    interface OnPayListListener {
        void onSuccess(PropertyPayEntity entity);

        void onFail(BelneviaError error);
    }
}
