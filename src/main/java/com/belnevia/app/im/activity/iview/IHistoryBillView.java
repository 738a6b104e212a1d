/*
 * Receives the list of paid bills or an error, with loading indicators inherited from
 * ILoadingView.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PaidBillBean;

import java.util.ArrayList;

public interface IHistoryBillView extends ILoadingView{
    void onGetPaidBill(ArrayList<PaidBillBean> paidBillBeanList);
    void onGetPaidBillError(BelneviaError error);
}
