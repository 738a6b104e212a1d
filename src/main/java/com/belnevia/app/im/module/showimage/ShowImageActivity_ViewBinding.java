/*
 * Connects ShowImageActivity's annotated fields and click handlers to views in its layout. The
 * constructor finds each required view by id under a root view, assigns the fields and attaches
 * debouncing click listeners that call onRemove and onBack. unbind reverses this by nulling the
 * fields and detaching the listeners.
 */
package com.belnevia.app.im.module.showimage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.widget.PhotoViewPager;

public class ShowImageActivity_ViewBinding implements Unbinder {
  private ShowImageActivity target;

  private View ivRemoveView;

  private View ivBackView;

  @UiThread
  public ShowImageActivity_ViewBinding(ShowImageActivity target) {
    // Uses the window's decor view as the root to search for views by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowImageActivity_ViewBinding(final ShowImageActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", PhotoViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", RelativeLayout.class);
    // The remove view is both a field and a click target, so it is found once, cast for the field,
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'mIvRemove' and method 'onRemove'");
    target.mIvRemove = Utils.castView(view, R.id.iv_remove, "field 'mIvRemove'", ImageView.class);
    // The views that get listeners are kept so unbind can detach those listeners later.
    ivRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemove();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImageActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvTitle = null;
    target.mTopBar = null;
    target.mIvRemove = null;

    ivRemoveView.setOnClickListener(null);
    ivRemoveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
