/*
 * Binds TitleBar's six view fields to child views found by id in a source view, and sets them back
 * to null on unbind. A binding can be unbound only once, and a second unbind throws.
 */
package com.belnevia.app.im.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class TitleBar_ViewBinding implements Unbinder {
  private TitleBar target;

  @UiThread
  public TitleBar_ViewBinding(TitleBar target) {
    // Uses the bar as its own source, so the ids are looked up among the bar's own children.
    this(target, target);
  }

  @UiThread
  public TitleBar_ViewBinding(TitleBar target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type.
    // The quoted text names the field in that error.
    target.mIbNavigation = Utils.findRequiredViewAsType(source, R.id.ib_navigation, "field 'mIbNavigation'", ImageButton.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mSdvRight = Utils.findRequiredViewAsType(source, R.id.sdv_right, "field 'mSdvRight'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeat call fails the null check above.
    this.target = null;

    target.mIbNavigation = null;
    target.mTvClose = null;
    target.mTvTitle = null;
    target.mFlRight = null;
    target.mTvRight = null;
    target.mSdvRight = null;
  }
}
