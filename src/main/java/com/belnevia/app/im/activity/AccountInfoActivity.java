/*
 * Shows the signed-in user's account details and lets them change the head portrait, open the name
 * editor, and bind an invitation code. On creation it loads user info through UserInfoPresenter,
 * whose callbacks fill mUser and the views; the account actions do nothing until mUser is set.
 * Head portrait changes run as a chain of activity results handed to HeadPortraitPresenter, ending
 * in an upload whose success reloads user info. It subscribes to EventBus between creation and
 * destruction so a rename elsewhere triggers the same reload, and each reload also posts
 * UpdateUserInfoEvent for other subscribers.
 */
package com.belnevia.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.IHeadPortraitView;
import com.belnevia.app.im.activity.iview.IUserInfoView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.event.RefreshAccountInfoEvent;
import com.belnevia.app.im.entity.event.UpdateUserInfoEvent;
import com.belnevia.app.im.presenter.HeadPortraitPresenter;
import com.belnevia.app.im.presenter.UserInfoPresenter;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.util.InputManagerUtils;
import com.belnevia.app.im.util.PictureUtil;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.ToastUtils;
import com.belnevia.app.im.util.viewuitil.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.io.File;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener,IHeadPortraitView,IUserInfoView {
    View mSetHeadPortraitBtn;
    View mSetUserNameBtn;
    View mInviteLL;
    SimpleDraweeView mHeadPortraitImg;
    TextView mUserNameTxt;
    TextView mUserPhoneTxt;
    HeadPortraitPresenter mHeadPortraitPresenter;
    private UserInfoPresenter userInfoPresenter;
    /**
     * Stays null until the first successful user info callback; onClick checks it so no account
     * action runs before the account is loaded.
     */
    BelneviaUser mUser;
    /**
     * The invitation dialog last shown; the bind callbacks use it to dismiss the dialog or show
     * its error tip.
     */
    Dialog dialog;
    TextView mInviteTv;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_info);
        // Views must be looked up after setContentView and before init, which attaches listeners
        // to them.
        findViews();
        init();
        // Registering lets onEvent receive RefreshAccountInfoEvent; the matching unregister in
        // onDestroy stops events reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void findViews() {
        mSetHeadPortraitBtn = findViewById(R.id.account_info_headPortraitBtn);
        mSetUserNameBtn = findViewById(R.id.account_info_userNameBtn);
        mInviteLL = findViewById(R.id.invite_ll);
        mHeadPortraitImg = (SimpleDraweeView) findViewById(R.id.account_info_headPortraitImg);
        mUserNameTxt = (TextView) findViewById(R.id.account_info_userNameTxt);
        mUserPhoneTxt = (TextView) findViewById(R.id.account_info_userPhoneTxt);
        mInviteTv = (TextView) findViewById(R.id.invate_tv);
    }

    private void init() {
        // initialize toolbar
        initToolbar();
        mHeadPortraitPresenter = new HeadPortraitPresenter(this, this);
        // 初始化p层
        userInfoPresenter = new UserInfoPresenter(this);
        // Starts the load whose result arrives in onGetUserInfoSuccess or onGetUserInfoFail;
        // clicks before then are ignored because mUser is still null.
        userInfoPresenter.getUserInfo();
        mSetHeadPortraitBtn.setOnClickListener(this);
        mSetUserNameBtn.setOnClickListener(this);
        mInviteLL.setOnClickListener(this);
    }

    private void initToolbar() {
        setToolBarTitle("账号信息");
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(mUser != null){
            switch (v.getId()) {
                case R.id.account_info_headPortraitBtn:
                    mHeadPortraitPresenter.takePhoto();
                    break;
                case R.id.account_info_userNameBtn:
                    Intent intent = new Intent(mActivity, AccountInfoEditNameActivity.class);
                    // The current name is passed only when not blank, so the editor opens empty
                    // otherwise.
                    if(!StringUtils.isBlank(mUser.userName)){
                        intent.putExtra(AccountInfoEditNameActivity.PARAM_USER_NAME, mUser.userName);
                    }
                    startActivity(intent);
                    break;
                case R.id.invite_ll:
                    // The dialog opens only when the cached user has no invitation code; once a
                    // code exists, taps on this row do nothing.
                    if (StringUtils.isBlank(getBelneviaUser().getInvitationCode())) {
                        View dialogview = ViewUtils.getItemView(mActivity, R.layout.dialog_invite);
                        final EditText invteEt = (EditText) dialogview.findViewById(R.id.invite_code_et);
                        Button cancelBtn = (Button) dialogview.findViewById(R.id.invite_cancel_btn);
                        final Button okBtn = (Button) dialogview.findViewById(R.id.invite_ok_btn);
                        dialog = DialogUtil.showDialog(mActivity, dialogview);
                        InputManagerUtils.showSoftInput(invteEt);
                        // OK starts disabled and the watcher below enables it only while the
                        // trimmed input is non-empty, so a blank code cannot be submitted.
                        okBtn.setEnabled(false);
                        invteEt.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String inputContent = invteEt.getText().toString().trim();
                                if (TextUtils.isEmpty(inputContent)) {
                                    okBtn.setEnabled(false);
                                } else {
                                    okBtn.setEnabled(true);
                                }
                            }
                        });

                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // The dialog stays open after submitting; it is closed by
                        // onBindInviteCodeSuccss or shows its error tip in onBindInviteCodeFail.
                        // The untrimmed text is what gets sent.
                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtils.isBlank(invteEt.getText().toString())) {
                                    userInfoPresenter.bindInviteCode(invteEt.getText().toString());
                                }

                            }
                        });
                    }
                    break;
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored. Request code 1 asks the presenter to crop, 2
        // shows progress and uploads the cropped picture, and 3 turns the returned content URI
        // into a file path and crops that file.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mHeadPortraitPresenter.cropImageUri(1);
                    break;
                case 2:
                    showProgressDialog();
                    mHeadPortraitPresenter.uploadHeadPortrait();
                    return;
                case 3:
                    mHeadPortraitPresenter.cropImageUri(Uri.fromFile(new File(PictureUtil.getPath(getApplicationContext(), intent.getData()))), 3);
                    break;
            }
        }
    }

    @Override
    public void onUploadHeadSuccess(String pUrl) {
        dismissProgressDialog();
        refreshUserInfo();
    }

    @Override
    public void onUploadHeadFail(BelneviaError belneviaError) {
        dismissProgressDialog();
        ToastUtils.ToastError(this, belneviaError,getString(R.string.net_error));
    }

    @Override
    public void onGetUserInfoSuccess(BelneviaUser belneviaUser) {
        // A non-null result replaces the cached user; mUser is then always read back from
        // AppSetting, so a null result leaves the previously cached user on screen.
        if (belneviaUser != null) {
            AppSetting.getInstance().setCacheUser(belneviaUser);
        }
        mUser = AppSetting.getInstance().getBelneviaUser();
        // A blank photo URL leaves whatever image the view already shows.
        if (!StringUtils.isBlank(mUser.photoUrl)) {
            mHeadPortraitImg.setImageURI(Uri.parse(mUser.photoUrl));
        }
        mUserNameTxt.setText(mUser.userName);
        mUserPhoneTxt.setText(mUser.mobile);
        // The invite row switches to the confirmation text only once the user has a code.
        if(!StringUtils.isBlank(getBelneviaUser().getInvitationCode())){
            mInviteTv.setText("您的邀请码已生效");
        }
    }

    @Override
    public void onGetUserInfoFail(BelneviaError belneviaError) {
        hiddenLoading();
        ToastUtils.ToastError(mActivity, belneviaError, "获取用户信息失败");

    }

    @Override
    public void onBindInviteCodeSuccss() {
        // Only acts when a dialog was shown: it reloads user info so the new code is picked up,
        // then closes the dialog.
        if(dialog != null){
            refreshUserInfo();
            dialog.dismiss();
        }
    }

    @Override
    public void onBindInviteCodeFail(BelneviaError belneviaError) {
        // Keeps the dialog open and reveals its error tip so the user can correct the code and
        // retry.
        TextView tipTv = (TextView) dialog.findViewById(R.id.error_tips_tv);
        tipTv.setVisibility(View.VISIBLE);
    }

    /**
     * 用户昵称修改成功时，刷新界面
     *
     * @param pEvent
     */
    public void onEvent(RefreshAccountInfoEvent pEvent) {
        // Posted by AccountInfoEditNameActivity after a successful rename; EventBus delivers it
        // here by the onEvent method name, and it reloads the shown user.
        refreshUserInfo();
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Runs the same load as on creation, so the view callbacks repaint everything; the event
        // tells other subscribers that user data changed.
        userInfoPresenter.getUserInfo();
        // 通知刷新用户信息
        EventBus.getDefault().post(new UpdateUserInfoEvent());
    }

    /**
     * Required by IUserInfoView; this screen takes no action on SMS status results.
     */
    @Override
    public void onSetSmsStatusSuccess(boolean status) {

    }

    @Override
    public void onSetSmsStatusFail(BelneviaError belneviaError) {

    }
}
