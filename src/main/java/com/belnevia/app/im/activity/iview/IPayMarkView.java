/*
 * Receives a PayMarkItem when the pay-mark request succeeds, or a BelneviaError.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PayMarkItem;

public interface IPayMarkView {
    void onPayMarkSuccess(PayMarkItem payMarkItem);
    void onPayMarkFail(BelneviaError error);
}
