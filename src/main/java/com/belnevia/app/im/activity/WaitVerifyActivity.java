/*
 * Waiting screen for an owner-verification request. It shows the owner's masked phone from the
 * intent, and on each refresh tap asks WaitVerifyPresenter for the house's owner identity. The
 * answer decides whether to close with an OwnerVerifyEvent carrying a verify type, keep waiting
 * with a toast, or show the empty-owner dialog. Every way out posts FinishEvent over EventBus
 * before finishing, and the back paths also post DeliveryInfoUpdatedEvent.
 */
package com.belnevia.app.im.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.IRefreshOwnerView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OwnerIdentity;
import com.belnevia.app.im.entity.event.DeliveryInfoUpdatedEvent;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.entity.event.OwnerVerifyEvent;
import com.belnevia.app.im.presenter.WaitVerifyPresenter;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.OwnerEmptyDialog;

import org.greenrobot.eventbus.EventBus;

public class WaitVerifyActivity extends BaseActivity implements IRefreshOwnerView {
    @BindView(R.id.wv_tip)
    TextView mTipTv;
    @BindView(R.id.wv_refresh_btn)
    Button mCommitBtn;

    public static final String OWNER_PHONE = "owner_phone";
    public static final String HOUSE_ID = "house_id";

    private WaitVerifyPresenter mPresenter;
    /**
     * Owner phone and house id default to empty strings, so a refresh without the extras sends an
     * empty house id.
     */
    private String mOwnerPhone = "", mUserPhone,mHouseId="";

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wait_verify);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initIntent();
        initToolbar();
        mPresenter = new WaitVerifyPresenter(this, this);
        // The logged-in user's phone is sent with each refresh and compared with the owner phone
        // in the reply.
        mUserPhone = AppSetting.getInstance().getLoginInfo().getUserPhone();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // The house id is only read when OWNER_PHONE is present; otherwise the tip keeps its
        // layout text.
        if (intent != null && intent.hasExtra(OWNER_PHONE)) {
            mOwnerPhone = intent.getStringExtra(OWNER_PHONE);
            mHouseId = intent.getStringExtra(HOUSE_ID);
            String privacyPhone = StringUtils.getPrivacyPhone(mOwnerPhone);
            String tip = getString(R.string.wv_tip);
            // The wv_tip string must hold one format slot, filled with the masked phone.
            mTipTv.setText(String.format(tip, privacyPhone));
        }
    }

    private void initToolbar() {
        setToolBarTitle(getString(R.string.wv_title));
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reBackEvent();
            }
        });
    }

    @Override
    public void onBackPressed() {
        reBackEvent();
    }

    /**
     * Toolbar back and system back both go through here, so listeners always get both events
     * before the screen closes.
     */
    private void reBackEvent() {
        EventBus.getDefault().post(new FinishEvent());
        EventBus.getDefault().post(new DeliveryInfoUpdatedEvent());
        finish();
    }

    @OnClick(R.id.wv_refresh_btn)
    public void refreshOwner() {
        showLoading();
        mPresenter.refreshOwner(mHouseId, mUserPhone);
    }

    private void showEmptyOwner() {
        Dialog dialog = new OwnerEmptyDialog(this, AppSetting.getInstance().getSitePhone());
        // The verify result is only posted when the dialog is dismissed, not when it is shown.
        dialog.setOnDismissListener(dialogInterface -> {
            verifyFinish(SelectBuildingActivity.VERIFY_TYPE_EMPTY);
        });
        dialog.show();
    }

    private void verifyFinish(int position) {
        // The event carries the chosen verify type; FinishEvent follows so other screens listening
        // for it close too.
        OwnerVerifyEvent event = new OwnerVerifyEvent(position);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new FinishEvent());
        finish();
    }

    @Override
    public void onOwnerRefreshSuccess(OwnerIdentity ownerIdentity) {
        hiddenLoading();
        // A null identity means no owner was found. A reply whose owner phone equals the user's
        // phone finishes as owner. Identity "OTHER" keeps the screen open with a toast that
        // depends on whether the status is "VERIFY". Any other identity finishes with the verify
        // type.
        if (ownerIdentity != null) {
            if (ownerIdentity.getOwnerPhone() != null && ownerIdentity.getOwnerPhone().equals(mUserPhone)) {
                verifyFinish(SelectBuildingActivity.VERIFY_TYPE_OWNER);
            } else if (ownerIdentity.getUserIdentity().equals("OTHER")) {
                if (ownerIdentity.getStatus().equals("VERIFY")) {
                    ToastOfJH.show("正在验证中，请耐心等待业主确认");
                } else {
                    ToastOfJH.show("还未提交申请，请重新申请");
                }
            } else {
                verifyFinish(SelectBuildingActivity.VERIFY_TYPE_VERIFY);
            }
        } else {
            showEmptyOwner();
        }
    }

    @Override
    public void onOwnerRefreshFail(BelneviaError belneviaError) {
        hiddenLoading();
        // The screen stays open after a failure, so the user can tap refresh again.
        ToastOfJH.show(belneviaError.getError());
    }
}
