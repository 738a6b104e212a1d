/*
 * Binds the views of PayPropertyActivity's layout into its fields and routes debounced clicks on
 * the pay button to commitPay. Each view is looked up by id in a source view, and the lookup fails
 * if the view is missing or of the wrong type. unbind undoes this by clearing the fields and the
 * button's listener, and it may run only once per binding.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class PayPropertyActivity_ViewBinding implements Unbinder {
  private PayPropertyActivity target;

  private View payBtnView;

  @UiThread
  public PayPropertyActivity_ViewBinding(PayPropertyActivity target) {
    // With no source given, the lookup searches the activity's window decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPropertyActivity_ViewBinding(final PayPropertyActivity target, View source) {
    this.target = target;

    View view;
    target.mPayListRl = Utils.findRequiredViewAsType(source, R.id.cp_pay_list_rl, "field 'mPayListRl'", RelativeLayout.class);
    target.mSelectCountTv = Utils.findRequiredViewAsType(source, R.id.cp_select_count_tv, "field 'mSelectCountTv'", TextView.class);
    target.mTotalCountTv = Utils.findRequiredViewAsType(source, R.id.cp_select_total_tv, "field 'mTotalCountTv'", TextView.class);
    target.mPayListLv = Utils.findRequiredViewAsType(source, R.id.cp_pay_list_lv, "field 'mPayListLv'", ListView.class);
    // The pay button is looked up once and kept in payBtnView so that unbind can detach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.cp_pay_btn, "field 'mPayBtn' and method 'commitPay'");
    target.mPayBtn = Utils.castView(view, R.id.cp_pay_btn, "field 'mPayBtn'", TextView.class);
    payBtnView = view;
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
    PayPropertyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayListRl = null;
    target.mSelectCountTv = null;
    target.mTotalCountTv = null;
    target.mPayListLv = null;
    target.mPayBtn = null;

    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
