/*
 * Connects LoginActivity's annotated fields and click handlers to the views in its layout, and
 * undoes that wiring in unbind. The constructor looks up each required view by id and stores it on
 * the activity. When an id is missing or the view has the wrong type, the lookup helper reports
 * the named field or method. It then attaches debouncing click listeners that call getCode or
 * login on the activity. The three clickable views are also kept in this object so that unbind can
 * detach their listeners afterwards.
 */
package com.belnevia.app.im.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewTvGetCode;

  private View viewTvGetVoice;

  private View viewBtLogin;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * before this runs.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.vClearPhone = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'vClearPhone'");
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'getCode'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    viewTvGetCode = view;
    // The code and voice views both dispatch to the same getCode, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode(v);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.vClearCode = Utils.findRequiredView(source, R.id.iv_clear_code, "field 'vClearCode'");
    view = Utils.findRequiredView(source, R.id.tv_get_voice, "field 'mTvGetVoice' and method 'getCode'");
    target.mTvGetVoice = Utils.castView(view, R.id.tv_get_voice, "field 'mTvGetVoice'", TextView.class);
    viewTvGetVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode(v);
      }
    });
    // The login button is bound both as a field and as the source of login clicks.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'login'");
    target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", Button.class);
    viewBtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
  }

  /**
   * Can run only once: a second call throws because target has already been cleared. It nulls the
   * activity's view fields and removes the click listeners, so the views no longer reference the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.vClearPhone = null;
    target.mTvGetCode = null;
    target.mEtCode = null;
    target.vClearCode = null;
    target.mTvGetVoice = null;
    target.mBtLogin = null;

    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvGetVoice.setOnClickListener(null);
    viewTvGetVoice = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
  }
}
