/*
 * Connects SelectOwnerPhoneDialog to its layout. It looks up the wheel and the call-phone text
 * under a root view and sends clicks on the call text, OK button and cancel button to callPhone,
 * onCommit and onCancel. Lookups throw if a view is missing or has the wrong type. The three
 * clickable views are held here so unbind can remove their listeners; unbind also nulls the
 * dialog's fields and throws if it is called twice.
 */
package com.belnevia.app.im.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.util.viewuitil.WheelView;

public class SelectOwnerPhoneDialog_ViewBinding implements Unbinder {
  private SelectOwnerPhoneDialog target;

  private View callPhoneTvView;
  private View okBtnView;
  private View cancelBtnView;

  @UiThread
  public SelectOwnerPhoneDialog_ViewBinding(SelectOwnerPhoneDialog target) {
    // Uses the dialog window's decor view as the lookup root, which only finds the views once the
    // dialog's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOwnerPhoneDialog_ViewBinding(final SelectOwnerPhoneDialog target, View source) {
    this.target = target;

    target.mPhoneWv = Utils.findRequiredViewAsType(source, R.id.ow_wheel_view, "field 'mPhoneWv'", WheelView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ow_call_phone_tv, "field 'mCallPhoneTv' and method 'callPhone'");
    // The same view is both the mCallPhoneTv field and a click target, so it is found once and
    // then cast to TextView.
    target.mCallPhoneTv = Utils.castView(view, R.id.ow_call_phone_tv, "field 'mCallPhoneTv'", TextView.class);
    callPhoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ow_ok_btn, "method 'onCommit'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ow_cancel_btn, "method 'onCancel'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOwnerPhoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneWv = null;
    target.mCallPhoneTv = null;

    callPhoneTvView.setOnClickListener(null);
    callPhoneTvView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
