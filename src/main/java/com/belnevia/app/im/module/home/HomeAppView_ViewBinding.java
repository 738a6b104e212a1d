/*
 * Finds the three tagged children of a HomeAppView by id and stores them in its fields, failing
 * with an error that names the field if a view is absent or of the wrong type. unbind nulls those
 * fields again and may run only once.
 */
package com.belnevia.app.im.module.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeAppView_ViewBinding implements Unbinder {
  private HomeAppView target;

  @UiThread
  public HomeAppView_ViewBinding(HomeAppView target) {
    // Uses the tile itself as the root to search for its children.
    this(target, target);
  }

  @UiThread
  public HomeAppView_ViewBinding(HomeAppView target, View source) {
    this.target = target;

    target.mSdvTitleIcon = Utils.findRequiredViewAsType(source, R.id.sdv_title_icon, "field 'mSdvTitleIcon'", SimpleDraweeView.class);
    target.mTvPkgNum = Utils.findRequiredViewAsType(source, R.id.tv_pkg_num, "field 'mTvPkgNum'", TextView.class);
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAppView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvTitleIcon = null;
    target.mTvPkgNum = null;
    target.mTvServiceName = null;
  }
}
