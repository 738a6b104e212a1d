/*
 * Two calls share OnUserInfoListener. getUserInfo is answered by a BelneviaUser or a
 * BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaUser;

public interface IUserInfoModel {

    void getUserInfo();

    /**
     * @m 包裹短信提醒
     */

    void setSmsStatus(boolean status);

    interface OnUserInfoListener {

        void onGetUserInfoSuccess(BelneviaUser belneviaUser);

        void onGetUserInfoFail(BelneviaError error);

        /**
         * @m 短信设置
         */
        void onSetSmsStatusSuccess(boolean status);

        /**
         * This failure callback belongs to setSmsStatus, whose success callback takes back a
         * boolean status, so implementers handle four callbacks in total.
         */
        void onSetSmsStatusFail(BelneviaError error);
    }

}
