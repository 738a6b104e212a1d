/*
 * Connects OwnerEmptyDialog to its layout. It finds the phone text view and two clickable views
 * under a root view and stores the phone view in the dialog's tvPhone field. Clicks on the two
 * views go through ButterKnife's debouncing listener to the dialog's onCallPhone and commit
 * methods. The clickable views are kept here so unbind can detach their listeners, and unbind
 * throws if it is called a second time.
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

public class OwnerEmptyDialog_ViewBinding implements Unbinder {
  private OwnerEmptyDialog target;

  private View callPhoneView;
  private View oeCancelBtnView;

  @UiThread
  public OwnerEmptyDialog_ViewBinding(OwnerEmptyDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerEmptyDialog_ViewBinding(final OwnerEmptyDialog target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tvPhone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.call_phone, "method 'onCallPhone'");
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.oe_cancel_btn, "method 'commit'");
    oeCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerEmptyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;

    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    oeCancelBtnView.setOnClickListener(null);
    oeCancelBtnView = null;
  }
}
