/*
 * Connects MainActivity's annotated view fields to views in a layout and clears them again. Each
 * required lookup throws if the id is absent or the view has the wrong type. The tabs array is
 * filled with the same four tab views as the single tab fields, in pager order. unbind nulls every
 * field and can succeed only once.
 */
package com.belnevia.app.im.module.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mIdDivider = Utils.findRequiredViewAsType(source, R.id.id_divider, "field 'mIdDivider'", TextView.class);
    target.mTabHome = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'mTabHome'", LinearLayout.class);
    target.mTabPayment = Utils.findRequiredViewAsType(source, R.id.tab_payment, "field 'mTabPayment'", LinearLayout.class);
    target.mTabOrder = Utils.findRequiredViewAsType(source, R.id.tab_order, "field 'mTabOrder'", LinearLayout.class);
    target.mTabUser = Utils.findRequiredViewAsType(source, R.id.tab_user, "field 'mTabUser'", LinearLayout.class);
    target.mLlHomePageTabHost = Utils.findRequiredViewAsType(source, R.id.ll_home_page_tab_host, "field 'mLlHomePageTabHost'", LinearLayout.class);
    // Each view is looked up as required, so a missing tab throws here before any null filtering
    // matters; the order matches the page order in MainActivity.
    target.tabs = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.tab_home, "field 'tabs'"), 
        Utils.findRequiredView(source, R.id.tab_payment, "field 'tabs'"), 
        Utils.findRequiredView(source, R.id.tab_order, "field 'tabs'"), 
        Utils.findRequiredView(source, R.id.tab_user, "field 'tabs'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIdDivider = null;
    target.mTabHome = null;
    target.mTabPayment = null;
    target.mTabOrder = null;
    target.mTabUser = null;
    target.mLlHomePageTabHost = null;
    target.tabs = null;
  }
}
