package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.IUserInfoView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.model.IBindInviteCodeModel;
import com.belnevia.app.im.model.IUserInfoModel;
import com.belnevia.app.im.model.impl.BindInviteCodeModel;
import com.belnevia.app.im.model.impl.UserInfoModel;

/**
 * Loads the user's profile and binds an invitation code.
 */
public class UserInfoPresenter implements IUserInfoModel.OnUserInfoListener, IBindInviteCodeModel.OnBindListener {

    private IUserInfoView mView;
    private IUserInfoModel mUserInfoModel;
    private IBindInviteCodeModel mBindInviteCodeModel;

    public UserInfoPresenter(IUserInfoView view) {
        mView = view;
        mUserInfoModel = new UserInfoModel(this);
        mBindInviteCodeModel = new BindInviteCodeModel(this);
    }

    public void getUserInfo() {
        mUserInfoModel.getUserInfo();
    }

    public void bindInviteCode(String inviteCode) {
        mBindInviteCodeModel.bindCode(inviteCode);
    }

    @Override
    public void onGetUserInfoSuccess(BelneviaUser belneviaUser) {
        mView.onGetUserInfoSuccess(belneviaUser);
    }

    @Override
    public void onGetUserInfoFail(BelneviaError error) {
        mView.onGetUserInfoFail(error);
    }

    @Override
    public void onSetSmsStatusSuccess(boolean status) {
        mView.onSetSmsStatusSuccess(status);
    }

    @Override
    public void onSetSmsStatusFail(BelneviaError error) {
        mView.onSetSmsStatusFail(error);
    }

    @Override
    public void onBindCodeSuccess() {
        mView.onBindInviteCodeSuccss();
    }

    @Override
    public void onBindCodeFail(BelneviaError error) {
        mView.onBindInviteCodeFail(error);
    }
}
