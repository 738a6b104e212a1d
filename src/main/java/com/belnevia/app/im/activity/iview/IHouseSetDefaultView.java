package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;

/**
 * Success passes nothing back; failure comes with a BelneviaError.
 */
public interface IHouseSetDefaultView extends ILoadingView {
    void onSetDefaultSuccess();

    void onSetDefaultFailed(BelneviaError error);
}
