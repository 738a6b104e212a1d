/*
 * Phone-number and SMS-code login screen that hands its clicks to a LoginPresenter and renders
 * what the presenter calls back. The code and voice views ask the presenter for a code. The
 * presenter then drives the countdown label through setCountDownMill and onCountDownFinish, and
 * fills the code field from an intercepted SMS through showCode. The login button sends phone and
 * code to the presenter. If the account has not yet agreed to the privacy terms, the presenter
 * opens PrivacyAct, and an OK result from it is fed back through privacyAuth to finish the login.
 * A launch with the shortcut extra set to true skips the form and goes straight to MainActivity.
 */
package com.belnevia.app.im.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.MvpActivity;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.util.EditTextUtil;
import com.belnevia.app.im.util.InputManagerUtils;
import com.belnevia.app.im.util.viewuitil.ResourceManger;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.renrorex.lib.StatusBarHelper;

public class LoginActivity extends MvpActivity<LoginContract.P> implements LoginContract.V, TextWatcher{

    private static final String TAG = "LoginActivity";
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.iv_clear_phone)
    View vClearPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.iv_clear_code)
    View vClearCode;
    @BindView(R.id.tv_get_voice)
    TextView mTvGetVoice;
    @BindView(R.id.bt_login)
    Button mBtLogin;

    /**
     * Request code that lets onActivityResult recognise the result coming back from PrivacyAct.
     */
    private static final int REQ_PRIVACY = 1;
    /**
     * Intent extra key. When it is true, onCreate redirects to MainActivity instead of showing the
     * login form.
     */
    public static final String ARG_FROM_SHORTCUT = "startFromShortCut";

    @Override
    protected LoginContract.P createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shortcut launch: CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward
        // instead of stacking a new one, and passes the open_door flag. This screen then finishes
        // without initView, so no listeners are attached.
        if (getIntent().getBooleanExtra(ARG_FROM_SHORTCUT,false)){
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("open_door",true);
            startActivity(intent);

            finish();
        }else {
            initView();
        }
    }

    private void initView(){
        StatusBarHelper.with(this)
                .setLayoutBelowStatusBar(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setLightIcon();

        // Opens the keyboard on the phone field after a delay. Each bindClear call ties a field to
        // its clear view.
        InputManagerUtils.showSoftInputDelay(mEtPhone);
        EditTextUtil.bindClear(mEtPhone, vClearPhone);
        EditTextUtil.bindClear(mEtCode, vClearCode);

        // The activity watches the phone field itself so that afterTextChanged can move focus to
        // the code field.
        mEtPhone.addTextChangedListener(this);
    }


    /**
     * Both code views share this handler. The voice view asks for a voice code only while
     * mTvGetCode is enabled, meaning no countdown is running; otherwise it shows a toast saying
     * the code cannot be resent within a minute. The text view always calls through, because while
     * disabled during the countdown it receives no clicks.
     */
    @OnClick({R.id.tv_get_code,R.id.tv_get_voice})
    void getCode(View view) {
        if (view.getId() == R.id.tv_get_voice) {
            if (mTvGetCode.isEnabled()) {
                mPresenter.getCode(mEtPhone.getText().toString(), true);
            } else {
                ToastOfJH.show(this, "验证码一分钟之内不能重新发送");
            }
        } else {
            mPresenter.getCode(mEtPhone.getText().toString(), false);
        }
    }

    /**
     * Hides the keyboard, then passes the raw text unchecked. Network, phone and code validation
     * all happen in the presenter's login.
     */
    @OnClick(R.id.bt_login)
    void login(View view) {
        InputManagerUtils.hideSoftKeyBoard(this);
        mPresenter.login(mEtPhone.getText().toString(), mEtCode.getText().toString());
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }


    /**
     * Called once per tick by the presenter's countdown. It disables the get-code view and shows
     * the seconds left in grey, so sec 59 displays as 59 followed by the seconds label.
     */
    @Override
    public void setCountDownMill(int sec) {
        mTvGetCode.setEnabled(false);
        mTvGetCode.setText(sec + "秒");
        mTvGetCode.setTextColor(ResourceManger.getColor(mActivity,R.color.gray_a0));
    }

    /**
     * Re-enables the get-code view with a resend label and the title colour. This also reopens the
     * voice path in getCode, which checks that enabled state.
     */
    @Override
    public void onCountDownFinish() {
        mTvGetCode.setText("重新发送");
        mTvGetCode.setTextColor(ResourceManger.getColor(mActivity,R.color.app_title));
        mTvGetCode.setEnabled(true);
    }

    /**
     * Moves focus to the code field and opens the keyboard there, ready for the code just sent.
     */
    @Override
    public void onSendCodeSuccess(String msg) {
        ToastOfJH.show(msg);
        mEtCode.requestFocus();
        InputManagerUtils.showSoftInputDelay(mEtCode);
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Fills in a code read from an incoming SMS and closes the keyboard, since nothing is left to
     * type.
     */
    @Override
    public void showCode(String code) {
        mEtCode.setText(code);
        InputManagerUtils.hideSoftKeyBoard(mActivity);
    }

    /**
     * Opens PrivacyAct for a result. The presenter is already holding the pending login data,
     * which privacyAuth commits when RESULT_OK comes back.
     */
    @Override
    public void gotoPrivacy(String phone) {
        Intent intent = new Intent(this,PrivacyAct.class);
        intent.putExtra(PrivacyAct.ARG_PHONE,phone);
        startActivityForResult(intent,REQ_PRIVACY);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Eleven characters count as a complete phone number, so focus jumps to the code field. This
     * fires on every edit that leaves the length at 11, including deleting back down to 11.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 11){
            mEtCode.requestFocus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the privacy screen completes the login. Cancelling there returns
        // without a result and leaves the user on this screen.
        if ( requestCode == REQ_PRIVACY && resultCode == RESULT_OK){
            mPresenter.privacyAuth();
        }
    }
}
