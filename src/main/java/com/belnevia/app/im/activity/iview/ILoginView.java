/*
 * Supplies the phone number and validation code, exposes the code's TextView, and receives
 * code-sent, login-success and login-failure callbacks.
 */
package com.belnevia.app.im.activity.iview;

import android.widget.TextView;

import com.belnevia.app.im.entity.BelneviaError;

public interface ILoginView {

	String getPhoneNum();

	String getValidateCode();

	void setValidateCode(String pValidateCode);

	TextView getValidateTextView();

	void onGetValidateCodeSuccess();

	void onLoginSuccess();

	void onLoginFail(BelneviaError pError);
}
