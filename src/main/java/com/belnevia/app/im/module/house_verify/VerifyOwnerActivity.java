/*
 * Collects an identity, a name and the last digits of an owner's phone for a house, and hands them
 * to VerifyOwnerPresenter to verify. onCreate registers with EventBus, builds the title bar and
 * state layout, then reads the house id and asks the presenter for owner data. The presenter
 * answers through the V callbacks, which fill in the phone prefix, the hotline text or an
 * empty-owner dialog. Success posts OwnerVerifyEvent and FinishEvent and closes the screen.
 */
package com.belnevia.app.im.module.house_verify;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.base.BaseDialog;
import com.belnevia.app.im.base.MvpActivity;
import com.belnevia.app.im.base.state.MyStateView;
import com.belnevia.app.im.base.state.StateView;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.entity.event.OwnerVerifyEvent;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.OwnerEmptyDialog;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.statelayout.StateLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyOwnerActivity extends MvpActivity<VerifyOwnerContact.P> implements VerifyOwnerContact.V {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rg_type)
    RadioGroup mRgType;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_phone_front)
    TextView mTvPhoneFront;
    @BindView(R.id.et_phone_after)
    EditText mEtPhoneAfter;
    @BindView(R.id.btn_change_phone)
    Button mBtnChangePhone;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.tv_call_site)
    TextView mTvCallSite;


    private String mHouseId;

    /**
     * Wraps the content view so loading, error and reload states can cover it; it is created in
     * initView and must exist before getStateView is first called.
     */
    private StateLayout mStateLayout;

    private StateView mStateView;

    public static final String OWNER_HOUSE_ID = "owner_house_id";
    public static final String OWNER_HOUSE_NAME = "owner_house_name";

    @Override
    protected VerifyOwnerContact.P createPresenter() {
        return new VerifyOwnerPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // initView must run before initData, because the presenter's fetch calls getStateView,
        // which builds on the StateLayout attached here.
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        mHouseId = getIntent().getStringExtra(OWNER_HOUSE_ID);
        // Without a house id nothing can be loaded or submitted, so the screen shows a toast and
        // closes instead of calling the presenter.
        if (TextUtils.isEmpty(mHouseId)) {
            ToastOfJH.show(this, "请选择你所在的楼栋");
            finish();
        } else {
            mPresenter.getHouseOwnerInfo(mHouseId);
        }
    }

    private void initView() {
        mTitleBar.setOnNavigationClickListener(v -> finish());
        mTitleBar.setTitle(R.string.owner_certification);
        mStateLayout = StateLayout.attach(findViewById(R.id.content));
        // Retry re-fetches owner data for the same house; the presenter clears its previous
        // results first, so repeated reloads do not pile up phone numbers.
        mStateLayout.setOnReloadListener(() -> mPresenter.getHouseOwnerInfo(mHouseId));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_verify_owner;
    }

    /**
     * FinishEvent reaches every FinishEvent subscriber, including this activity's own onEvent,
     * after the result code has been posted for listeners.
     */
    private void verifyFinish(int resultCode) {
        OwnerVerifyEvent verifyEvent = new OwnerVerifyEvent(resultCode);
        EventBus.getDefault().post(verifyEvent);
        EventBus.getDefault().post(new FinishEvent());
        finish();
    }

    @Override
    public void showSitePhone(String sitePhone) {
        // The hotline prompt is always shown; the number is appended only when non-empty, as a
        // tappable span that dials it.
        SpannableStringBuilder builder = new SpannableStringBuilder("如以上预留手机号与实际不相符，请致电客服热线: ");
        if (!TextUtils.isEmpty(sitePhone)) {
            SpannableString s1 = new SpannableString(sitePhone);
            s1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    PhoneUtils.dial(mActivity, sitePhone);
                }
            }, 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(s1);
        }
        // A ClickableSpan receives taps only when its TextView uses LinkMovementMethod.
        mTvCallSite.setMovementMethod(LinkMovementMethod.getInstance());
        mTvCallSite.setText(builder);
    }

    @Override
    public void showEmptyOwner(String sitePhone) {
        Dialog ownerEmptyDialog = new OwnerEmptyDialog(this, sitePhone);
        // With no owner phone on record verification cannot proceed, so closing the dialog also
        // closes the screen.
        ownerEmptyDialog.setOnDismissListener(dialog -> finish());
        ownerEmptyDialog.show();
    }

    @Override
    public void showOwnerPhone(String phone) {
        // Receives the first seven characters of the owner's phone, or an empty string; submit
        // later reads this text back as the phone prefix.
        mTvPhoneFront.setText(phone);
    }

    @Override
    public void setMoreEnable(boolean isEnable) {
        mBtnChangePhone.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_ok)
    void onClickSubmit() {
        // Stays null when neither radio button is checked, and the presenter then rejects the
        // submit and asks for an identity.
        String identity = null;
        if (mRgType.getCheckedRadioButtonId() == R.id.rb_family) {
            identity = "FAMILY";
        } else if (mRgType.getCheckedRadioButtonId() == R.id.rb_zuke) {
            identity = "TENANT";
        }
        // The prefix is read from the displayed text, so the bound phone is whichever owner number
        // is shown plus the digits typed after it.
        mPresenter.submit(mHouseId, mEtName.getText().toString(), mTvPhoneFront.getText().toString(), mEtPhoneAfter.getText().toString(), identity);
    }

    @Override
    public void showVerifyFailMsg(String errorMsg) {
        // Server rejection messages appear in this dialog; its close button only dismisses it,
        // leaving the form open for another attempt.
        BaseDialog dialog = new BaseDialog(mActivity);
        dialog.setContentView(R.layout.dialog_with_phone);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(errorMsg);
        dialog.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public StateView getStateView() {
        if (mStateView == null) {
            mStateView = new MyStateView(mStateLayout);
        }
        return mStateView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        finish();
    }

    @Override
    public void onVerifySuccess() {
        verifyFinish(SelectBuildingActivity.VERIFY_TYPE_VERIFY);
    }


    @OnClick(R.id.btn_change_phone)
    void onClickChangePhone() {
        // The typed suffix belonged to the previous number's prefix, so it is cleared before the
        // presenter shows the next one.
        mEtPhoneAfter.setText("");
        mPresenter.changePhone();
    }
}
