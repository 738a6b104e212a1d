/*
 * Covers two separate requests, committing a property order and loading a bill detail, each with
 * its own success and failure callback.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PropertyMonthItem;
import com.belnevia.app.im.entity.PropertyOrder;

public interface IPropertyOrderView {
    void onCommitSuccess(PropertyOrder propertyOrder);
    void onCommitFail(BelneviaError error);

    void onBillDetailSuccess(PropertyMonthItem propertyMonthItem);
    void onBillDetailFail( BelneviaError error);
}
