/*
 * Drives SMS-code login, and the presenter listens to both models. getValidateCode checks the
 * phone number, starts a 60-second countdown on the view's code button and asks ValidateCodeModel
 * for a code. login checks the phone and the code, then calls loginByCode. The countdown runnable
 * reposts itself on uiHandler once a second and feeds LoginHandler, which redraws the button. A
 * failed code request or resetValidateDownCounting stops the countdown and re-enables the button.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.ILoginView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.LoginInfo;
import com.belnevia.app.im.model.IValidateCodeModel;
import com.belnevia.app.im.model.IloginModel;
import com.belnevia.app.im.model.impl.LoginModelImpl;
import com.belnevia.app.im.model.impl.ValidateCodeModel;
import com.belnevia.app.im.util.AndroidTools;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.ToastUtils;
import com.belnevia.app.im.util.viewuitil.ResourceManger;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.lang.ref.WeakReference;

public class LoginPresenter implements IloginModel.OnLoginListener, IValidateCodeModel.ValidateCodeListener {


	private static final int INTERVAL = 1;
	private static final int TIME_END = 2;
	/**
	 * Seconds left; shared by the runnable and resetValidateDownCounting.
	 */
	private int count = 60;
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			// Trace: getValidateCode shows "60s", and each tick lowers count, giving 59s down to
			// 1s. The tick that finds count at 1 resets it to 60 and sends TIME_END instead of
			// reposting.
			if (count > 1) {
				count--;
				msg.what = INTERVAL;
				msg.arg1 = count;
				// handleMessage is called directly, so the update runs at once on the thread
				// running this runnable, which is uiHandler's thread because the runnable is
				// posted there.
				uiHandler.handleMessage(msg);
				uiHandler.postDelayed(this, 1000);
			} else {
				count = 60;
				msg.what = TIME_END;
				uiHandler.handleMessage(msg);
			}
		}
	};

	public ILoginView loginView;
	private TextView validateTextView;
	private IloginModel mLoginModel;
	private IValidateCodeModel mValidateCodeModel;
	private Context context;
	private Handler uiHandler;

	public LoginPresenter(Context context, ILoginView loginView) {
		this.loginView = loginView;
		this.context = context;
		mLoginModel = new LoginModelImpl(this);
		mValidateCodeModel = new ValidateCodeModel(this);
		// With a null view no handler is created, so the countdown methods need the two-argument
		// constructor.
		if (loginView != null) {
			validateTextView = loginView.getValidateTextView();
			uiHandler = new LoginHandler(context, validateTextView);
		}
	}

	public LoginPresenter(Context context) {
		this(context, null);
	}

	public void getValidateCode() {
		String phone = loginView.getPhoneNum();
		boolean isMobile = AndroidTools.isMobileNO(phone);

		if(!isMobile) {
			ToastOfJH.showToast(context, "请输入正确的手机号码");
		} else {
			TextView validateTextView = loginView.getValidateTextView();
			validateTextView.requestFocus();
			// The first tick is scheduled before the request is sent, and the button is disabled
			// at once so it cannot be pressed again during the count.
			uiHandler.postDelayed(runnable, 1000);
			validateTextView.setEnabled(false);
			validateTextView.setText("60s");
			validateTextView.setTextColor(ResourceManger.getColor(context, R.color.gray_a0));
			mValidateCodeModel.getValidateCode(phone);
		}
	}

	public void resetValidateDownCounting() {
		uiHandler.removeCallbacks(runnable);
		count = 60;
		// Unlike the ticks, TIME_END goes through the message queue, so the button is re-enabled
		// when the handler processes it.
		uiHandler.obtainMessage(TIME_END).sendToTarget();
	}

	@Override
	public void onValidateCodeResponse(String code) {
		loginView.onGetValidateCodeSuccess();
		ToastOfJH.showToast(context, R.string.db_valid_code_get_success);
	}

	@Override
	public void onValidateCodeFail(BelneviaError belneviaError) {
		ToastUtils.ToastError(context, belneviaError, context.getResources().getText(R.string.db_valid_code_get_fail).toString());
		// Stopping the count lets the user request a new code at once.
		resetValidateDownCounting();
	}

	public void login() {
		String phone = loginView.getPhoneNum();
		String code = loginView.getValidateCode();
		boolean isMobile = AndroidTools.isMobileNO(phone);

		if(!isMobile) {
			ToastOfJH.showToast(context, "请输入正确的手机号码");
		} else if (StringUtils.isEmpty(code)) {
			ToastOfJH.showToast(context, "请输入短信验证码");
		} else {
			mLoginModel.loginByCode(phone, code);
		}
	}

	@Override
	public void onLoginSuccess(LoginInfo loginInfo) {
		// Stored before the view is told, so whatever the view opens next can read the new login
		// info.
		AppSetting.getInstance().setLoginInfo(loginInfo);
		loginView.onLoginSuccess();
	}

	@Override
	public void onLoginFail(BelneviaError error) {
		if (loginView != null) {
			loginView.onLoginFail(error);
		}
	}


	/**
	 * Static, with the Context held weakly, so queued messages do not keep the Activity alive;
	 * once the Context is collected, messages are ignored.
	 */
	static class LoginHandler extends Handler {

		private WeakReference<Context> contextWeakReference;
		private TextView validateTextView;

		public LoginHandler(Context context, TextView validateTextView) {
			contextWeakReference = new WeakReference<>(context);
			this.validateTextView = validateTextView;
		}

		@Override
		public void handleMessage(Message msg) {
			Context context = this.contextWeakReference.get();
			if (null == context) {
				return;
			}
			switch (msg.what) {
				case INTERVAL: {
					validateTextView.setText(msg.arg1 + "s");
					validateTextView.setTextColor(ResourceManger.getColor(context, R.color.gray_a0));
					break;
				}
				case TIME_END: {
					validateTextView.setText("重新发送");
					validateTextView.setTextColor(ResourceManger.getColor(context, R.color.app_title));
					validateTextView.setEnabled(true);
					break;
				}
			}
		}
	};
}
