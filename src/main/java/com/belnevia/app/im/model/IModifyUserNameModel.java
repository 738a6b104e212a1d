/*
 * Sends a new user name and returns nothing. The listener declares a success callback with no data
 * and a failure callback with a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

public interface IModifyUserNameModel {

    void modifyUserName(String userName);

    interface OnModifyUserNameListener {

        void onModifyUserNameSuccess();

        void onModifyUserNameFail(BelneviaError error);

    }

}
