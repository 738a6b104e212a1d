/*
 * Looks up the list view and the empty-state layout of HistoryBillActivity by id, either under the
 * window decor view or under a given root, and assigns them to its fields. unbind nulls both
 * fields and throws if it is called a second time.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.PinnedHeaderListView;

public class HistoryBillActivity_ViewBinding implements Unbinder {
  private HistoryBillActivity target;

  @UiThread
  public HistoryBillActivity_ViewBinding(HistoryBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryBillActivity_ViewBinding(HistoryBillActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.hb_listview, "field 'mListView'", PinnedHeaderListView.class);
    target.mUnfindLl = Utils.findRequiredViewAsType(source, R.id.hb_unfind_ll, "field 'mUnfindLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryBillActivity target = this.target;
    // target is nulled before the fields are cleared, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mUnfindLl = null;
  }
}
