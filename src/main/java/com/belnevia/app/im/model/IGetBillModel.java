/*
 * Declares a fetch of one bill by id, answered with a GetBillItem or a BelneviaError through the
 * listener.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.GetBillItem;

public interface IGetBillModel {
    void getBill(String billId);

    interface OnGetBillListener {
        void onGetBillSuccess(GetBillItem getBillItem);
        void onGetBillFail(BelneviaError error);
    }
}
