/*
 * Connects OrderContinueDialog to its layout. It binds the phone TextView and gives the cancel and
 * ok buttons debounced listeners that call onCancel and onOk. unbind clears the field, detaches
 * both listeners, and may run only once.
 */
package com.belnevia.app.im.module.repair;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class OrderContinueDialog_ViewBinding implements Unbinder {
  private OrderContinueDialog target;

  /**
   * Holds the cancel button so that unbind can detach its listener.
   */
  private View view2131297130;

  /**
   * Holds the ok button for the same reason.
   */
  private View view2131297177;

  @UiThread
  public OrderContinueDialog_ViewBinding(OrderContinueDialog target) {
    // Uses the dialog window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderContinueDialog_ViewBinding(final OrderContinueDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a layout without tv_phone fails here, naming mTvPhone.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // The listener is debounced, so a quick second tap does not cancel twice.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    view2131297130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOk'");
    view2131297177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderContinueDialog target = this.target;
    // Guards against a second unbind, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;

    view2131297130.setOnClickListener(null);
    view2131297130 = null;
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
  }
}
