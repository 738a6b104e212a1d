/*
 * Attaches BillDetailActivity's annotated view fields to the views in a layout, routes pay button
 * clicks to commitPay, and undoes both in unbind. Each lookup requires the view to exist with the
 * expected type, so a layout missing one of these ids fails at bind time rather than later.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.NoScrollListView;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View view2131296383;

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mUnpayTotalCountTv = Utils.findRequiredViewAsType(source, R.id.bd_unpay_total_tv, "field 'mUnpayTotalCountTv'", TextView.class);
    target.mNeedPayTotalCountTv = Utils.findRequiredViewAsType(source, R.id.bd_need_pay_total_tv, "field 'mNeedPayTotalCountTv'", TextView.class);
    target.mUnPayLl = Utils.findRequiredViewAsType(source, R.id.bd_unpay_bill_ll, "field 'mUnPayLl'", LinearLayout.class);
    target.mUnPayListLv = Utils.findRequiredViewAsType(source, R.id.bd_unpay_bill_lv, "field 'mUnPayListLv'", NoScrollListView.class);
    target.mPaidLl = Utils.findRequiredViewAsType(source, R.id.bd_paid_bill_ll, "field 'mPaidLl'", LinearLayout.class);
    target.mPaidListLv = Utils.findRequiredViewAsType(source, R.id.bd_paid_bill_lv, "field 'mPaidListLv'", NoScrollListView.class);
    // This one view backs both the mPayBtn field and the click handler, hence the combined
    // description used in error messages.
    view = Utils.findRequiredView(source, R.id.bd_pay_btn, "field 'mPayBtn' and method 'commitPay'");
    target.mPayBtn = Utils.castView(view, R.id.bd_pay_btn, "field 'mPayBtn'", TextView.class);
    view2131296383 = view;
    // Taps are debounced before reaching commitPay, so a quick double tap does not start two
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailActivity target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnpayTotalCountTv = null;
    target.mNeedPayTotalCountTv = null;
    target.mUnPayLl = null;
    target.mUnPayListLv = null;
    target.mPaidLl = null;
    target.mPaidListLv = null;
    target.mPayBtn = null;

    // Removing the listener drops its reference to the activity along with the other cleared
    // fields.
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
  }
}
