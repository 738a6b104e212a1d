package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.IUserInfoView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.event.LoginOutSuccessEvent;
import com.belnevia.app.im.entity.event.LoginSuccessEvent;
import com.belnevia.app.im.entity.event.OwnerVerifyEvent;
import com.belnevia.app.im.entity.event.RefreshSitePhoneEvent;
import com.belnevia.app.im.entity.event.UpdateUserInfoEvent;
import com.belnevia.app.im.presenter.CertificationDialogPresenter;
import com.belnevia.app.im.presenter.UserInfoPresenter;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.BelneviaNavUtils;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.ToastUtils;
import com.belnevia.app.im.util.viewuitil.SimpleImageView;
import com.belnevia.app.im.view.widget.BadgeView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

/**
 * Profile page. It draws the user stored in AppSetting, refreshes it through UserInfoPresenter,
 * and redraws on EventBus events.
 */
public class MineActivity extends BaseActivity implements View.OnClickListener, IUserInfoView {
    @Bind(R.id.mine_headPortraitImg)
    SimpleDraweeView mHeadPortraitImg;
    @Bind(R.id.mine_titleTxt)
    TextView mUserNameTxt;
    @Bind(R.id.mine_sitePhoneNumber)
    TextView mSitePhoneNumberTxt;
    @Bind(R.id.mine_msgNumTv)
    TextView mMsgNumTxt;
    @Bind(R.id.mine_messageIcon)
    View mMessageIcon;

    String mSitePhoneNumber;// 物业电话
    UserInfoPresenter userInfoPresenter;
    BadgeView mBadgeViewMessage;// 消息小红点

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine);
        // Fields must be bound before anything below touches them.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the onEvent methods receive only events
        // posted in between.
        EventBus.getDefault().register(this);
        userInfoPresenter = new UserInfoPresenter(this);
        // A fresh fetch happens only when online and logged in; otherwise the stored state,
        // logged-out included, is drawn at once.
        if (ClientInfo.isNetOk(mActivity) && AppSetting.getInstance().isLogin()) {
            userInfoPresenter.getUserInfo();
        } else {
            updateViewByUserInfo();
        }
        initToolbar();
    }

    private void initToolbar() {
        setToolBarTitle("我的");
        setToolBarCloseOnNevigationClick(true);
    }

    private void initSimpleDraweeViewSetting(int drawableResId, SimpleDraweeView simpleDraweeView) {
        // Gives a circular avatar with a centered placeholder and a 300 ms fade.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources()).setFadeDuration(300)
                .setPlaceholderImage(getResources().getDrawable(drawableResId), ScalingUtils.ScaleType.FIT_CENTER)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).setRoundingParams(new RoundingParams().setRoundAsCircle(true)).build();
        simpleDraweeView.setHierarchy(hierarchy);
    }

    private void updateViewByUserInfo() {
        if (AppSetting.getInstance().isLogin()) {
            BelneviaUser mUser = AppSetting.getInstance().getBelneviaUser();
            // A blank user name falls back to the mobile number.
            if (!StringUtils.isBlank(mUser.userName)) {
                mUserNameTxt.setText(mUser.userName);
            } else {
                mUserNameTxt.setText(mUser.mobile);
            }
            initSimpleDraweeViewSetting(R.drawable.ic_default_head, mHeadPortraitImg);
            SimpleImageView.load(mUser.photoUrl, mHeadPortraitImg);
            if (!StringUtils.isBlank(String.valueOf(mUser.unReadMsgTotal)) && mUser.unReadMsgTotal > 0) {
                // Counts above 99 show "99+"; for example 100 shows "99+" and 99 shows "99".
                if (mUser.unReadMsgTotal > 99) {
                    mMsgNumTxt.setText("99+");
                } else {
                    mMsgNumTxt.setText(String.valueOf(mUser.unReadMsgTotal));
                }
                mMsgNumTxt.setVisibility(View.INVISIBLE);
            } else {
                mMsgNumTxt.setVisibility(View.INVISIBLE);
            }
            // The badge is created once and reused on later redraws.
            if (mBadgeViewMessage == null) {
                mBadgeViewMessage = new BadgeView(this);
                mBadgeViewMessage.showNumber(false, 8);
            }
            mBadgeViewMessage.showNumber(false);
            mBadgeViewMessage.setTargetView(mMessageIcon);
            // The badge takes the raw unread total, not the capped text.
            mBadgeViewMessage.setBadgeCount(mUser.unReadMsgTotal);
        } else {
            mUserNameTxt.setText("点击登录");
            mMsgNumTxt.setVisibility(View.INVISIBLE);
            initSimpleDraweeViewSetting(R.drawable.ic_default_head, mHeadPortraitImg);
            // Clearing the URI leaves only the placeholder avatar.
            mHeadPortraitImg.setImageURI(null);
        }
        // This activity is itself subscribed, so its RefreshSitePhoneEvent handler reloads the
        // site phone from AppSetting.
        EventBus.getDefault().post(new RefreshSitePhoneEvent());
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onBackPressed(View pView) {
        this.onBackPressed();
    }

    @OnClick(
            {R.id.ming_myPaidBtn, R.id.ming_myRepairBtn, R.id.ming_myComplaintBtn, R.id.mine_housesLayout, R.id.mine_sitePhoneNumberLayout, R.id.mine_messageLayout,
                    R.id.mine_feedbackLayout, R.id.mine_settingsLayout, R.id.mine_mainHeaderImage})
    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            //登陆后点击后进入用户信息页面
            case R.id.mine_mainHeaderImage:
                BelneviaNavUtils.navigateToPage(mActivity, -65531);
                break;
            //我的缴费
            case R.id.ming_myPaidBtn:
                Intent intent = new Intent(mActivity, HistoryBillActivity.class);
                startActivity(intent);
                break;
            //我的报修列表
            case R.id.ming_myRepairBtn:
                Intent repairIntent = new Intent(mActivity, MyRepairActivity.class);
                startActivity(repairIntent);
                break;
            //我的投诉建议
            case R.id.ming_myComplaintBtn:
                Intent complaintIntent = new Intent(mActivity, MyComplaintActivity.class);
                startActivity(complaintIntent);
                break;
            //我的资产
            case R.id.mine_housesLayout:
                BelneviaNavUtils.navigateToPage(mActivity, -65527);
                break;
            //我的消息
            case R.id.mine_messageLayout:
                // The message list requires certification; otherwise the certification dialog is
                // shown instead. The badge is cleared locally before leaving.
                if (AppSetting.getInstance().isCertification()) {
                    if (mBadgeViewMessage != null) {
                        mBadgeViewMessage.setBadgeCount(0);
                    }
                    BelneviaNavUtils.navigateToPage(mActivity, -65532);
                } else {
                    new CertificationDialogPresenter(this).showCertificationDialog();
                }
                break;
            //意见反馈页
            case R.id.mine_feedbackLayout:
                BelneviaNavUtils.navigateToPage(mActivity, -65526);
                break;
            //拨打电话给物业
            case R.id.mine_sitePhoneNumberLayout:
                // Dials only once a site phone has been loaded by the RefreshSitePhoneEvent
                // handler.
                if (!StringUtils.isBlank(mSitePhoneNumber)) {
                    PhoneUtils.dail(mActivity, mSitePhoneNumber);
                }
                break;
            //设置页
            case R.id.mine_settingsLayout:
                BelneviaNavUtils.navigateToPage(mActivity, -65525);
                break;
            default:
                break;
        }
    }

    public void onEvent(UpdateUserInfoEvent pEvent) {
        userInfoPresenter.getUserInfo();
    }

    public void onEvent(RefreshSitePhoneEvent pEvent) {
        // The field is overwritten even when blank, which stops dialing; the label keeps its
        // previous text in that case.
        mSitePhoneNumber = AppSetting.getInstance().getSitePhone();
        if (!StringUtils.isBlank(mSitePhoneNumber)) {
            mSitePhoneNumberTxt.setText(mSitePhoneNumber);
        }
    }

    /*登录后更新用户信息*/
    public void onEvent(LoginSuccessEvent pEvent) {
        userInfoPresenter.getUserInfo();
    }

    /**
     * Logout redraws from stored state without a network call.
     */
    public void onEvent(LoginOutSuccessEvent pEvent) {
        updateViewByUserInfo();
    }

    public void onEvent(OwnerVerifyEvent event) {
        finish();
    }

    @Override
    public void onGetUserInfoSuccess(BelneviaUser belneviaUser) {
        // Draws from AppSetting; the belneviaUser argument is not read.
        updateViewByUserInfo();
    }

    @Override
    public void onBindInviteCodeSuccss() {
    }

    @Override
    public void onBindInviteCodeFail(BelneviaError belneviaError) {
    }

    @Override
    public void onSetSmsStatusSuccess(boolean status) {
    }

    @Override
    public void onSetSmsStatusFail(BelneviaError belneviaError) {
    }

    @Override
    public void onGetUserInfoFail(BelneviaError belneviaError) {
        // The fixed text is passed along with the error for the toast.
        ToastUtils.ToastError(mActivity, belneviaError, "获取用户信息失败");
    }
}
