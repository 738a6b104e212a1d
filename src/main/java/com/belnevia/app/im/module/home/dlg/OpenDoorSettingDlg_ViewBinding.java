/*
 * Butter Knife binding for the door settings sheet. It wires five clickable views to their
 * handlers through debouncing listeners and assigns the more icon and the shake switch to the
 * sheet's fields. The sheet itself attaches the switch's change listener, so the switch gets no
 * listener here. The lookup searches the sheet window's decor view, which works because the sheet
 * binds only after setting its content in onCreate. unbind clears both fields and all five click
 * listeners, and throws if it runs twice.
 */
package com.belnevia.app.im.module.home.dlg;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class OpenDoorSettingDlg_ViewBinding implements Unbinder {
  private OpenDoorSettingDlg target;

  private View view1503;

  private View view1513;

  private View view1506;

  private View view1504;

  private View view1505;

  @UiThread
  public OpenDoorSettingDlg_ViewBinding(OpenDoorSettingDlg target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenDoorSettingDlg_ViewBinding(final OpenDoorSettingDlg target, View source) {
    this.target = target;

    View view;
    // The more icon is both a field and a click target. Its handler receives the tapped view,
    // which the sheet uses as the popup anchor.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClickMore'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    view1503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore(p0);
      }
    });
    // Bound as a field only.
    target.mSwitchOpenDoor = Utils.findRequiredViewAsType(source, R.id.switch_open_door, "field 'mSwitchOpenDoor'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_create_visitor_code, "method 'onClickCode'");
    view1513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tip, "method 'onClickTip'");
    view1506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTip();
      }
    });
    // This lookup finds the close icon of the sheet's own layout, not the one in the tip dialog.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    view1504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_shortcut, "method 'onClickCreateShortcut'");
    view1505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateShortcut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenDoorSettingDlg target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMore = null;
    target.mSwitchOpenDoor = null;

    view1503.setOnClickListener(null);
    view1503 = null;
    view1513.setOnClickListener(null);
    view1513 = null;
    view1506.setOnClickListener(null);
    view1506 = null;
    view1504.setOnClickListener(null);
    view1504 = null;
    view1505.setOnClickListener(null);
    view1505 = null;
  }
}
