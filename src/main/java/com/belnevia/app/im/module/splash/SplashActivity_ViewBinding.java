/*
 * Wires SplashActivity's three view fields to views found by id in the given root and clears them
 * again on unbind. The single-argument constructor searches the window's decor view.
 */
package com.belnevia.app.im.module.splash;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or a view of another type fails here instead of leaving a
    // null field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guild_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSdvAd = Utils.findRequiredViewAsType(source, R.id.sdv_ad, "field 'mSdvAd'", SimpleDraweeView.class);
    target.mTvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'mTvTiming'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSdvAd = null;
    target.mTvTiming = null;
  }
}
