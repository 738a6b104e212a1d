/*
 * Binds PrivacyAct's title bar and web layout fields to views in its layout. Clicks on the cancel
 * and agree views are routed to onCancel and onAgree through debouncing listeners. Those two views
 * are kept in this object so that unbind can detach their listeners after clearing the activity's
 * fields.
 */
package com.belnevia.app.im.module.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.module.web.JHWebLayout;
import com.belnevia.app.im.view.TitleBar;

public class PrivacyAct_ViewBinding implements Unbinder {
  private PrivacyAct target;

  private View viewTvCancel;

  private View viewTvAgree;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set
   * before this runs.
   */
  @UiThread
  public PrivacyAct_ViewBinding(PrivacyAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyAct_ViewBinding(final PrivacyAct target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mWebLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'mWebLayout'", JHWebLayout.class);
    // The cancel and agree views are required to exist but are not stored on the activity; only
    // their clicks are bound.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onAgree'");
    viewTvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgree();
      }
    });
  }

  /**
   * Throws on a second call because target is already null. Afterwards the activity holds no view
   * references and the views hold no listeners pointing back at it.
   */
  @Override
  @CallSuper
  public void unbind() {
    PrivacyAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebLayout = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvAgree.setOnClickListener(null);
    viewTvAgree = null;
  }
}
