/*
 * Connects VerifyOwnerActivity's view fields to the views in its layout and routes the two button
 * clicks to its handlers. The constructor looks up each view by id and keeps the two clickable
 * buttons so unbind can remove their listeners; unbind then clears every reference and may be
 * called only once.
 */
package com.belnevia.app.im.module.house_verify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.TitleBar;

public class VerifyOwnerActivity_ViewBinding implements Unbinder {
  private VerifyOwnerActivity target;

  private View view7f09009a;

  private View view7f0900a1;

  @UiThread
  public VerifyOwnerActivity_ViewBinding(VerifyOwnerActivity target) {
    // With only an activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyOwnerActivity_ViewBinding(final VerifyOwnerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvPhoneFront = Utils.findRequiredViewAsType(source, R.id.tv_phone_front, "field 'mTvPhoneFront'", TextView.class);
    target.mEtPhoneAfter = Utils.findRequiredViewAsType(source, R.id.et_phone_after, "field 'mEtPhoneAfter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_change_phone, "field 'mBtnChangePhone' and method 'onClickChangePhone'");
    target.mBtnChangePhone = Utils.castView(view, R.id.btn_change_phone, "field 'mBtnChangePhone'", Button.class);
    view7f09009a = view;
    // DebouncingOnClickListener drops a click that follows another before the next frame, so a
    // double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClickSubmit'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    view7f0900a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
    target.mTvCallSite = Utils.findRequiredViewAsType(source, R.id.tv_call_site, "field 'mTvCallSite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyOwnerActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRgType = null;
    target.mEtName = null;
    target.mTvPhoneFront = null;
    target.mEtPhoneAfter = null;
    target.mBtnChangePhone = null;
    target.mBtnOk = null;
    target.mTvCallSite = null;

    // Listeners are removed so the buttons no longer hold handlers that point back to the
    // activity.
    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
  }
}
