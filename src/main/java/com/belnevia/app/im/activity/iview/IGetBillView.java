package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.GetBillItem;

/**
 * 获取账单列表
 */
public interface IGetBillView {
    /**
     * Success passes one GetBillItem; failure passes a BelneviaError.
     */
    void onGetBillSuccess(GetBillItem getBillItem);

    void onGetBillFail(BelneviaError error);
}
