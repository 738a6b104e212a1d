/*
 * Binds SettingActivity's title bar and logout text, and routes clicks on the logout, about and
 * check-update views to the activity's single onClick. Each clickable view is kept in a field so
 * unbind can detach its listener, and unbind nulls the activity's fields so the views are no
 * longer held after it is called.
 */
package com.belnevia.app.im.module.usercenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These references exist only so unbind can clear the listeners later.
   */
  private View logoutClickView;
  private View aboutClickView;
  private View checkUpdateClickView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // Looked up once and used for both the field and the click listener, so the logout text gets
    // both behaviours.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onClick'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    logoutClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to target.onClick,
    // so a double tap does not open two dialogs or start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The about and check-update buttons are needed only for clicks, so they get no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_about, "method 'onClick'");
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_update, "method 'onClick'");
    checkUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvLogout = null;

    // Listeners are removed because they hold the activity, which would otherwise stay referenced
    // from the views.
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    checkUpdateClickView.setOnClickListener(null);
    checkUpdateClickView = null;
  }
}
