/*
 * Links JHWebViewAct's title bar, divider, web layout and refresh layout fields to views looked up
 * by id, and sets them back to null on unbind. A missing view or one of the wrong type fails
 * during binding, and a second unbind throws.
 */
package com.belnevia.app.im.module.web;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.widget.CedarRefreshLayout;

public class JHWebViewAct_ViewBinding implements Unbinder {
  private JHWebViewAct target;

  @UiThread
  public JHWebViewAct_ViewBinding(JHWebViewAct target) {
    // Looks views up under the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JHWebViewAct_ViewBinding(JHWebViewAct target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given class; the quoted field name
    // goes into the error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mJHWebLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'mJHWebLayout'", JHWebLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CedarRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JHWebViewAct target = this.target;
    // Nulling target below makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mDivider = null;
    target.mJHWebLayout = null;
    target.mRefreshLayout = null;
  }
}
