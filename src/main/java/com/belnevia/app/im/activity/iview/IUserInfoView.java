package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaUser;

/**
 * User profile loading, invitation-code binding and the SMS reminder setting.
 */
public interface IUserInfoView {
    void onGetUserInfoSuccess(BelneviaUser belneviaUser);

    void onGetUserInfoFail(BelneviaError error);

    void onBindInviteCodeSuccss();

    void onBindInviteCodeFail(BelneviaError error);

    void onSetSmsStatusSuccess(boolean status);

    void onSetSmsStatusFail(BelneviaError error);
}
