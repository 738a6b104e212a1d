/*
 * Profile tab showing the user's photo, name and phone, key and coupon counts, unpaid amount,
 * default house, invite code, and site phone. Requests go through mPresenter (getUserInfo,
 * refreshHouseName, bindInviteCode), and the show* overrides only write results into views,
 * caching the user in mUser. initData loads once, and every later return to the tab through
 * onActive reloads the same data. Clicks open other screens, web pages or dialogs. The site phone
 * is read from AppSetting directly, not through the presenter.
 */
package com.belnevia.app.im.module.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.MyHousesActivity;
import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.base.BaseAlertDialogBuilder;
import com.belnevia.app.im.base.LazyMvpFragment;
import com.belnevia.app.im.common.WebPages;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.module.dialog.DialogManager;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.msgcenter.MsgActivity;
import com.belnevia.app.im.module.mykey.MyKeyListActivity;
import com.belnevia.app.im.module.usercenter.account.AccountInfoAct;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.viewuitil.SimpleImageView;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.OwnerCertificationDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renrorex.lib.StatusBarHelper;

import java.util.Locale;

/**
 * 我的（首页第4个tab）
 */
public class UserFragment extends LazyMvpFragment<UserCenterContract.P> implements UserCenterContract.V {

    @BindView(R.id.ll_header)
    LinearLayout mLlHeader;
    @BindView(R.id.sdv_head)
    SimpleDraweeView mSdvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_house_name)
    TextView mTvHouseName;
    @BindView(R.id.tv_key_count)
    TextView mTvKeyCount;
    @BindView(R.id.tv_coupon_count)
    TextView mTvCouponCount;
    @BindView(R.id.tv_unpaid_amount)
    TextView mTvUnpaidAmount;
    @BindView(R.id.tv_invite_code)
    TextView mTvInviteCode;
    @BindView(R.id.tv_site_phone)
    TextView mTvSitePhone;

    /**
     * Last user passed to showUserInfo, or null before the first reply. toMyCoupon and the invite
     * click both depend on it.
     */
    private BelneviaUser mUser;
    /**
     * Rebuilt on every showInviteDialog; kept so showBindSuccess can dismiss the open one.
     */
    private AlertDialog mInviteDialog;
    /**
     * Built once on first need and reused on every later show.
     */
    private OwnerCertificationDialog mCertificationDialog;

    @Override
    protected UserCenterContract.P createPresenter() {
        return new UserCenterPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user;
    }

    /**
     * Runs each time the tab becomes active. The status bar is made transparent with light icons,
     * and the header is padded below it. The refresh is skipped when isFirst is true so it does
     * not repeat initData's loading.
     */
    @Override
    protected void onActive(boolean isFirst) {
        super.onActive(isFirst);
        StatusBarHelper.with(getActivity())
                .setLayoutBelowStatusBar(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setLightIcon()
                .setPaddingTop(mLlHeader);
        // 物业电话随房屋变化，每次回到此页重新读取
        String sitePhone = AppSetting.getInstance().getSitePhone();
        mTvSitePhone.setText(TextUtils.isEmpty(sitePhone) ? "" : sitePhone);
        // 首次由initData加载，之后每次回到此页刷新（缴费、领券后数量会变化）
        if (!isFirst) {
            mPresenter.getUserInfo();
            mPresenter.refreshHouseName();
        }
    }

    /**
     * First load of the tab; later loads happen in onActive.
     */
    @Override
    public void initData() {
        mPresenter.getUserInfo();
        mPresenter.refreshHouseName();
    }

    /**
     * Caches the user for click handling. The name falls back to the mobile number when userName
     * is empty. An empty invitation code shows "未绑定" (not bound), and only then does the invite
     * row open the bind dialog.
     */
    @Override
    public void showUserInfo(BelneviaUser data) {
        mUser = data;
        SimpleImageView.load(data.photoUrl, mSdvHead);
        mTvName.setText(TextUtils.isEmpty(data.userName) ? data.mobile : data.userName);
        mTvPhone.setText(data.mobile);
        // 已绑定邀请码时只显示，不能再次绑定
        if (TextUtils.isEmpty(data.getInvitationCode())) {
            mTvInviteCode.setText("未绑定");
        } else {
            mTvInviteCode.setText(data.getInvitationCode());
        }
    }

    @Override
    public void showKeyCount(int i) {
        mTvKeyCount.setText(String.valueOf(i));
    }

    @Override
    public void showCouponCount(int i) {
        mTvCouponCount.setText(String.valueOf(i));
    }

    @Override
    public void showHouseName(String name) {
        // An empty or null name shows "暂无默认房屋" (no default house).
        mTvHouseName.setText(TextUtils.isEmpty(name) ? "暂无默认房屋" : name);
    }

    @Override
    public void showUnpaidAmount(Double amount) {
        // Always two decimals: 12.5 gives "12.50", and null gives "0.00". Locale.CHINA keeps "."
        // as the decimal separator.
        mTvUnpaidAmount.setText(String.format(Locale.CHINA, "%.2f", amount == null ? 0d : amount));
    }

    /**
     * Closes the dialog only when one was created; the toast shows either way.
     */
    @Override
    public void showBindSuccess() {
        if (mInviteDialog != null) {
            mInviteDialog.dismiss();
        }
        ToastOfJH.show("绑定成功");
    }

    /**
     * One handler for all clickable rows, dispatched by view id. A click on an id not listed does
     * nothing.
     */
    @OnClick({R.id.ll_header, R.id.ll_keys, R.id.ll_coupons, R.id.ll_unpaid, R.id.ll_my_houses,
            R.id.ll_msg, R.id.ll_invite, R.id.ll_site_phone, R.id.ll_feedback, R.id.ll_setting})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header:
                startActivity(new Intent(getActivity(), AccountInfoAct.class));
                break;
            case R.id.ll_keys:
                startActivity(new Intent(getActivity(), MyKeyListActivity.class));
                break;
            case R.id.ll_coupons:
                toMyCoupon();
                break;
            // Switches to index 1 of the host; this does nothing when the fragment is not hosted
            // by MainActivity.
            case R.id.ll_unpaid:
                // 缴费页是首页第2个tab，由MainActivity判断能否缴费
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).switchPage(1);
                }
                break;
            case R.id.ll_my_houses:
                startActivity(new Intent(getActivity(), MyHousesActivity.class));
                break;
            // Opens messages only for certified users; otherwise it shows the certification
            // dialog.
            case R.id.ll_msg:
                if (AppSetting.getInstance().isCertification()) {
                    startActivity(new Intent(getActivity(), MsgActivity.class));
                } else {
                    showCertificationDialog();
                }
                break;
            // Does nothing until user info has arrived or once a code is bound.
            case R.id.ll_invite:
                if (mUser != null && TextUtils.isEmpty(mUser.getInvitationCode())) {
                    showInviteDialog();
                }
                break;
            case R.id.ll_site_phone:
                PhoneUtils.dial(getActivity(), AppSetting.getInstance().getSitePhone());
                break;
            case R.id.ll_feedback:
                // The feedback page link is built from the login token and the current community
                // id.
                WebViewActivity.openUrl(getActivity(), WebPages.feedBack(AppSetting.getInstance().getLoginToken(),
                        AppSetting.getInstance().getCommunityId()));
                break;
            case R.id.ll_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    /**
     * Falls back to the user stored in AppSetting when showUserInfo has not run yet. A missing
     * user, id or mobile is passed as "" instead of null.
     */
    private void toMyCoupon() {
        BelneviaUser user = mUser != null ? mUser : AppSetting.getInstance().getBelneviaUser();
        String userId = user == null || TextUtils.isEmpty(user.getUserId()) ? "" : user.getUserId();
        String mobile = user == null || TextUtils.isEmpty(user.getMobile()) ? "" : user.getMobile();
        WebViewActivity.openUrl(getActivity(), WebPages.myCoupon(AppSetting.getInstance().getLoginToken(),
                userId, mobile, AppSetting.getInstance().getHouseId(), AppSetting.getInstance().getCommunityId()));
    }

    /**
     * Its confirm action opens SelectBuildingActivity, and DialogManager does the showing.
     */
    private void showCertificationDialog() {
        if (mCertificationDialog == null) {
            mCertificationDialog = new OwnerCertificationDialog(getContext(),
                    () -> startActivity(new Intent(getContext(), SelectBuildingActivity.class)));
        }
        DialogManager.get().show(mCertificationDialog);
    }

    /**
     * A new dialog and EditText are made each time. The positive button's listener is replaced
     * after show(), because getButton returns null before the dialog is shown. Replacing it also
     * stops the default dismiss on click. An empty or whitespace-only code shows a toast and is
     * not sent to the presenter.
     */
    private void showInviteDialog() {
        EditText editText = new EditText(getContext());
        editText.setHint("请输入邀请码");
        editText.setSingleLine(true);
        mInviteDialog = new BaseAlertDialogBuilder(getContext())
                .setTitle("绑定邀请码")
                .setView(editText)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        mInviteDialog.show();
        // 绑定成功后才关闭对话框，失败时保留输入
        mInviteDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String code = editText.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastOfJH.show("请输入邀请码");
                return;
            }
            mPresenter.bindInviteCode(code);
        });
    }
}
