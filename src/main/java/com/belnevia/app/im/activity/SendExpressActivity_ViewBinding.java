/*
 * Binds SendExpressActivity's nine view fields by resource id and routes clicks on the
 * call-service row to callService. That row has no field in the activity, so its view is kept here
 * so unbind can detach its listener; unbind clears the fields and is one-shot.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.DeliveryInfoLayout;

public class SendExpressActivity_ViewBinding implements Unbinder {
  private SendExpressActivity target;

  private View llCallView ;

  @UiThread
  public SendExpressActivity_ViewBinding(SendExpressActivity target) {
    // Without an explicit root, lookups go under the window's decor view, so the content view must
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendExpressActivity_ViewBinding(final SendExpressActivity target,
                                         View source) {
    this.target = target;

    View view;
    target.mDeliveryInfoL = Utils.findRequiredViewAsType(source, R.id.send_express_delivery_info, "field 'mDeliveryInfoL'", DeliveryInfoLayout.class);
    target.mBookingTimeTv = Utils.findRequiredViewAsType(source, R.id.booking_time_tv, "field 'mBookingTimeTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'mCheckBox'", CheckBox.class);
    target.mBookingLl = Utils.findRequiredViewAsType(source, R.id.booking_ll, "field 'mBookingLl'", LinearLayout.class);
    target.mDescLl = Utils.findRequiredViewAsType(source, R.id.desc_ll, "field 'mDescLl'", LinearLayout.class);
    target.mExpressRuleTv = Utils.findRequiredViewAsType(source, R.id.express_rule_tv, "field 'mExpressRuleTv'", TextView.class);
    target.mPostBtn = Utils.findRequiredViewAsType(source, R.id.express_post_bt, "field 'mPostBtn'", Button.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.remark_gv, "field 'mGridView'", GridView.class);
    // The description string names the method, so a missing view reports which click binding
    // failed.
    view = Utils.findRequiredView(source, R.id.ll_call, "method 'callService'");
    // Kept only so unbind can remove the listener; the activity itself holds no reference to this
    // row.
    llCallView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap starts only one
    // dial.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendExpressActivity target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeliveryInfoL = null;
    target.mBookingTimeTv = null;
    target.mRemarkEt = null;
    target.mCheckBox = null;
    target.mBookingLl = null;
    target.mDescLl = null;
    target.mExpressRuleTv = null;
    target.mPostBtn = null;
    target.mGridView = null;

    // Detaching the listener drops the captured target, so the row no longer holds the activity
    // after unbind.
    llCallView.setOnClickListener(null);
    llCallView = null;
  }
}
