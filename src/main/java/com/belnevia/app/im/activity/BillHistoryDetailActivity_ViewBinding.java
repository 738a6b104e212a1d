/*
 * Attaches BillHistoryDetailActivity's total text view and paid list to the views in a layout, and
 * clears them again in unbind; no click handlers are set. Each lookup fails at bind time if the id
 * is missing or has the wrong type.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class BillHistoryDetailActivity_ViewBinding implements Unbinder {
  private BillHistoryDetailActivity target;

  @UiThread
  public BillHistoryDetailActivity_ViewBinding(BillHistoryDetailActivity target) {
    // The decor view is the search root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillHistoryDetailActivity_ViewBinding(BillHistoryDetailActivity target, View source) {
    this.target = target;

    target.mPaidTotalCountTv = Utils.findRequiredViewAsType(source, R.id.bhd_paid_total_tv, "field 'mPaidTotalCountTv'", TextView.class);
    target.mPaidListLv = Utils.findRequiredViewAsType(source, R.id.bhd_paid_bill_lv, "field 'mPaidListLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillHistoryDetailActivity target = this.target;
    // Unbinding twice throws; clearing target first makes any later call fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaidTotalCountTv = null;
    target.mPaidListLv = null;
  }
}
