package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;

/**
 * Success hands back headBase64 as a string; failure passes a BelneviaError.
 */
public interface IHeadPortraitView {
    void onUploadHeadSuccess(String headBase64);
    void onUploadHeadFail(BelneviaError error);
}
