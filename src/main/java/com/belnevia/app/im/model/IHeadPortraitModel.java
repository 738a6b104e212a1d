/*
 * Declares an avatar upload from a file given as a String; success returns a path string.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

public interface IHeadPortraitModel {

    void uploadHeadPortrait(String file);

    interface OnUploadHeadListener {
        void onUploadHeadSuccess(String path);
        void onUploadHeadFail(BelneviaError error);
    }
}
