/*
 * Connects RepairTipsDlg to its layout by giving its close button a debounced listener that calls
 * close. The dialog has no bound fields, so unbind only detaches that listener and drops the
 * target.
 */
package com.belnevia.app.im.module.repair;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class RepairTipsDlg_ViewBinding implements Unbinder {
  private RepairTipsDlg target;

  /**
   * Keeps the close button so that unbind can remove its listener.
   */
  private View view2131296945;

  @UiThread
  public RepairTipsDlg_ViewBinding(RepairTipsDlg target) {
    // Looks the button up from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairTipsDlg_ViewBinding(final RepairTipsDlg target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a layout without the close button throws here, naming the close
    // method.
    view = Utils.findRequiredView(source, R.id.repair_report_tips_btnClose, "method 'close'");
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296945.setOnClickListener(null);
    view2131296945 = null;
  }
}
