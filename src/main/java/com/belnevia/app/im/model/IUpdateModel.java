/*
 * Checks the app version and takes no arguments. CheckListener receives a Version on response or a
 * BelneviaError on failure.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.Version;

public interface IUpdateModel {
    void checkAppVesion();

    interface CheckListener {

        void onCheckResponse(Version version);

        void onCheckFail(BelneviaError error);

    }
}
