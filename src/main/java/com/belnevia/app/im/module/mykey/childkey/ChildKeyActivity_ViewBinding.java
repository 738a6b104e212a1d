/*
 * Wires ChildKeyActivity's title bar, house name text, and list view to views in its layout by id,
 * and clears them on unbind. One binding object owns one target; after unbind the target is
 * dropped, and any further unbind fails.
 */
package com.belnevia.app.im.module.mykey.childkey;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.TitleBar;

/**
 * Connects the three fields of ChildKeyActivity to views found by id.
 */
public class ChildKeyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private ChildKeyActivity target;

  /**
   * Uses the window's decor view as the root to search for views.
   */
  @UiThread
  public ChildKeyActivity_ViewBinding(ChildKeyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildKeyActivity_ViewBinding(ChildKeyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout change fails here at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Must be called once only; it drops the target first and then nulls each field so the views can
   * be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChildKeyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvHouseName = null;
    target.mRecyclerView = null;
  }
}
