/*
 * Connects SearchReleaseActivity's annotated fields and cancel click handler to views in its
 * layout, and undoes that on unbind. The one-argument constructor uses the window's decor view as
 * the search root; the two-argument one fills the keyword field, clear icon, recycler and refresh
 * layout fields, throwing if a required view is absent. Cancel taps pass through a debouncing
 * listener to onClickCancel. unbind clears the fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.belnevia.app.im.module.goodsrelease.record;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.widget.CedarRefreshLayout;

public class SearchReleaseActivity_ViewBinding implements Unbinder {
  private SearchReleaseActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View view7f090099;

  @UiThread
  public SearchReleaseActivity_ViewBinding(SearchReleaseActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchReleaseActivity_ViewBinding(final SearchReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.mEtWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'mEtWord'", EditText.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CedarRefreshLayout.class);
    // The cancel button has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchReleaseActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWord = null;
    target.mIvClear = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listener stops a late tap from calling onClickCancel on an unbound activity.
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
  }
}
