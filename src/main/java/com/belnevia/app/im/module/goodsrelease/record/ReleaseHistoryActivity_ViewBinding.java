/*
 * Connects ReleaseHistoryActivity's annotated fields and search click handler to views in its
 * layout, and undoes that on unbind. The one-argument constructor uses the window's decor view as
 * the search root; the two-argument one fills the recycler, title bar and refresh layout fields,
 * throwing if a required view is absent. Search taps go through a debouncing listener to toSearch.
 * unbind clears the fields and the listener, and a second call throws IllegalStateException.
 */
package com.belnevia.app.im.module.goodsrelease.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.widget.CedarRefreshLayout;

public class ReleaseHistoryActivity_ViewBinding implements Unbinder {
  private ReleaseHistoryActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View view7f0903a5;

  @UiThread
  public ReleaseHistoryActivity_ViewBinding(ReleaseHistoryActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseHistoryActivity_ViewBinding(final ReleaseHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CedarRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'toSearch'");
    view7f0903a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseHistoryActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleBar = null;
    target.mRefreshLayout = null;

    // Removing the listener stops a late tap from calling toSearch on an unbound activity.
    view7f0903a5.setOnClickListener(null);
    view7f0903a5 = null;
  }
}
