/*
 * Connects OrderListActivity's list field to its view. The constructors look up id order_list_lv
 * under the window's decor view or a given root and assign it to mOrderListLv. unbind sets the
 * field back to null.
 */
package com.belnevia.app.im.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * ButterKnife
 */
public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.mOrderListLv = Utils.findRequiredViewAsType(source, R.id.order_list_lv, "field 'mOrderListLv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderListLv = null;
  }
}
