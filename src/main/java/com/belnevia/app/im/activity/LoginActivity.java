/*
 * Runs a login screen that takes a phone number and a verification code, acting as the ILoginView
 * that LoginPresenter is built with. initView reads the page to open after login and its parameter
 * from the launching Intent, wires the code link and the login button to onClick, and stops JPush.
 * Tapping the code link asks the presenter for a code, and onGetValidateCodeSuccess then focuses
 * the code field and enables the login button. onLoginSuccess opens the saved page, posts
 * LoginSuccessEvent on the default EventBus and finishes, while onLoginFail clears the code so the
 * user can try again.
 */
package com.belnevia.app.im.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.ILoginView;
import com.belnevia.app.im.activity.iview.IXgTokenView;
import com.belnevia.app.im.config.AppConfig;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.event.LoginSuccessEvent;
import com.belnevia.app.im.presenter.LoginPresenter;
import com.belnevia.app.im.presenter.XgTokenPresenter;
import com.belnevia.app.im.util.AndroidTools;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.BelneviaNavUtils;
import com.belnevia.app.im.util.EvnUtil;
import com.belnevia.app.im.util.InputManagerUtils;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.ToastUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class LoginActivity extends BaseActivity implements ILoginView, View.OnClickListener, IXgTokenView{

    /**
     * Intent extra key for the int page id that initView reads into mNavigatePage.
     */
    public static final String PARAM_NAV_PAGE = "NAV_PAGE";
    /**
     * Intent extra key for the Serializable that is passed along with the page to
     * BelneviaNavUtils.navigateToPage.
     */
    public static final String PARAM_NAV_SERVICE_ITEM = "NAV_SERVICE_ITEM";
    //登陆后需要跳转的页面
    private int mNavigatePage;
    private Serializable mParameterObject;

    private EditText mMobilePhoneEt;
    private TextView mGetCodeTv;
    private EditText mValidateEt;
    private Button mLoginBt;

    private LoginPresenter mLoginPresenter;
    private XgTokenPresenter mXgTokenPresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        initView();
    }

    private void initView(){
        // Falls back to 0 when the caller gave no page; the value goes unchanged to
        // BelneviaNavUtils.navigateToPage after login. mParameterObject stays null when absent.
        mNavigatePage = getIntent().getIntExtra(PARAM_NAV_PAGE, 0);
        mParameterObject = getIntent().getSerializableExtra(PARAM_NAV_SERVICE_ITEM);

        setContentView(R.layout.activity_login);
        setToolBarTitle("用户登录");

        //调试模式下长按标题栏显示服务地址
        getToolBar().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (AppConfig.DEBUG_MODE) {
                    ToastOfJH.showToast(mActivity, "api.service-host.example");
                }
                // Returning false leaves the long press unconsumed, so the toolbar's other
                // long-click handling still runs.
                return false;
            }
        });
        setToolBarCloseOnNevigationClick(true);
        mMobilePhoneEt = (EditText) findViewById(R.id.phone_et);
        mGetCodeTv = (TextView) findViewById(R.id.get_code_tv);
        mValidateEt = (EditText) findViewById(R.id.validate_et);
        mLoginBt = (Button)findViewById(R.id.login_bt);

        mLoginBt.setOnClickListener(this);
        mGetCodeTv.setOnClickListener(this);

        EvnUtil.setUpTestEvnView(this, mMobilePhoneEt);

        InputManagerUtils.showSoftInput(mMobilePhoneEt);

        // Both arguments are this activity, which implements ILoginView. The presenter is created
        // after the views are looked up.
        mLoginPresenter = new LoginPresenter(this, this);

        /* 关闭推送 */
        JPushInterface.stopPush(getApplicationContext());
    }

    @Override
    public String getPhoneNum() {
        return mMobilePhoneEt.getText().toString();
    }

    @Override
    public String getValidateCode() {
        return mValidateEt.getText().toString();
    }

    @Override
    public TextView getValidateTextView() {
        return mGetCodeTv;
    }

    @Override
    public void setValidateCode(String code) {
        mValidateEt.setText(code);
    }

    @Override
    public void onGetValidateCodeSuccess() {
        // This class enables the login button only here, after a code request has succeeded.
        mValidateEt.requestFocus();
        InputManagerUtils.showSoftInput(mValidateEt);
        mLoginBt.setEnabled(true);
    }

    @Override
    public void onLoginSuccess() {
        // Closes the dialog that onClick showed before the login request.
        dismissProgressDialog();
        // Navigation runs before finish(), so this activity is still a live context when the
        // target page starts.
        BelneviaNavUtils.navigateToPage(this, mNavigatePage, mParameterObject);

        // Subscribers are told about the login only after navigation to the target page has been
        // started.
        EventBus.getDefault().post(new LoginSuccessEvent());
        finish();
    }

    //设置信鸽token
    public void initXingGePush(){
        // Registers with XGPushManager under the user id read from AppSetting's login info, so
        // that info must already be stored. On success the token is forwarded only while a
        // non-blank login token is saved.
        mXgTokenPresenter = new XgTokenPresenter(this);
        Log.e("luna", "id:" + String.valueOf(AppSetting.getInstance().getLoginInfo().getUserId()));
        XGPushManager.registerPush(getApplicationContext(), AppSetting.getInstance().getLoginInfo().getUserId(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                if (!StringUtils.isBlank(AppSetting.getInstance().getLoginToken())) {
                    mXgTokenPresenter.setXgToken(String.valueOf(data));
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {

            }
        });
    }

    @Override
    public void onLoginFail(BelneviaError belneviaError) {
        dismissProgressDialog();
        ToastUtils.ToastError(mActivity, belneviaError, "登录不成功，请稍后再试");
        // Only the code is cleared; the phone number stays, so a retry needs just a new code.
        mValidateEt.setText("");
        mValidateEt.requestFocus();
        InputManagerUtils.showSoftInput(mValidateEt);
    }

    @Override
    public void onSetXgToken() {
    }

    @Override
    public void onSetXgTokenError(BelneviaError pError) {
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_tv:
                mLoginPresenter.getValidateCode();
                break;
            case R.id.login_bt:
                // Without a network connection this branch stops here, and the presenter's login()
                // is never called.
                if (!ClientInfo.isNetOk(this)) {
                    ToastOfJH.showBadNetToast(this);
                    return;
                }
                // The dialog is shown only for a number accepted by isMobileNO together with a
                // non-empty code. For example, "123" with code "4567" skips the dialog, but
                // login() below still runs.
                if (AndroidTools.isMobileNO(getPhoneNum()) && !StringUtils.isEmpty(getValidateCode())) {
                    showProgressDialog();
                    hidenSoftKeyBoard();
                    mValidateEt.requestFocus();
                }
                mLoginPresenter.login();
                hidenSoftKeyBoard();
                break;

            default: break;
        }
    }

}
