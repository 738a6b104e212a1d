/*
 * Assigns ComplaintListAct's three view fields by looking up their ids under a root view, which by
 * default is the window's decor view. unbind clears the fields again.
 */
package com.belnevia.app.im.module.complaint.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;

public class ComplaintListAct_ViewBinding implements Unbinder {
  private ComplaintListAct target;

  @UiThread
  public ComplaintListAct_ViewBinding(ComplaintListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintListAct_ViewBinding(ComplaintListAct target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a view of the wrong type fails here, and the
    // message names the field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintListAct target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
