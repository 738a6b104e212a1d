/*
 * Loads property data for a community ID and a phone number. MainListener declares a success
 * callback that takes a MainEntity and a failure callback that takes a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MainEntity;

public interface IMainModel {

    void getPropertyData(String communityId, String phone);

    interface MainListener {
        void onLoadPropertySuccess(MainEntity entity);

        void onLoadPropertyFail(BelneviaError error);
    }

}
