package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OwnerIdentity;

/**
 * Success passes an OwnerIdentity; failure passes a BelneviaError.
 */
public interface IRefreshOwnerView {
    void onOwnerRefreshSuccess(OwnerIdentity houses);
    void onOwnerRefreshFail(BelneviaError error);
}
