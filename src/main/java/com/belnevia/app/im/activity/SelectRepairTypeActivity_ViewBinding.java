/*
 * Binds the four required views of the repair-type selection screen into SelectRepairTypeActivity:
 * two pull-to-refresh lists, the no-data layout and the list divider. The constructor fills the
 * activity's fields by resource id, and unbind clears them again; a second unbind throws.
 */
package com.belnevia.app.im.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SelectRepairTypeActivity_ViewBinding implements Unbinder {
  private SelectRepairTypeActivity target;

  @UiThread
  public SelectRepairTypeActivity_ViewBinding(SelectRepairTypeActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRepairTypeActivity_ViewBinding(SelectRepairTypeActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_listView, "field 'mListView'", PullToRefreshListView.class);
    target.mListView2 = Utils.findRequiredViewAsType(source, R.id.list_listView2, "field 'mListView2'", PullToRefreshListView.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.list_layoutNoData, "field 'mNoDataLayout'");
    target.mListDivider = Utils.findRequiredView(source, R.id.list_divider, "field 'mListDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRepairTypeActivity target = this.target;
    // Clearing target first makes unbind one-shot; any later call finds null and fails fast
    // instead of silently rebinding nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mListView2 = null;
    target.mNoDataLayout = null;
    target.mListDivider = null;
  }
}
