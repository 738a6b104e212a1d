/*
 * Butter Knife binding for the door application dialog. It looks up the list, tip text and go
 * button in the dialog's view tree and assigns them to its fields, and it routes taps on the
 * cancel button through a debouncing listener to onClickCancel. unbind clears the fields and
 * detaches that listener.
 */
package com.belnevia.app.im.module.home.dlg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.widget.LimitHeightRecyclerView;

public class DoorAuthHandleDlg_ViewBinding implements Unbinder {
  private DoorAuthHandleDlg target;

  /**
   * Holds the cancel button so unbind can remove its listener later.
   */
  private View view1529;

  @UiThread
  public DoorAuthHandleDlg_ViewBinding(DoorAuthHandleDlg target) {
    // Without an explicit root, the dialog window's decor view is searched, so the dialog's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorAuthHandleDlg_ViewBinding(final DoorAuthHandleDlg target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LimitHeightRecyclerView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_num_tip, "field 'mTvTip'", TextView.class);
    target.mBtnGo = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'mBtnGo'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    view1529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorAuthHandleDlg target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mTvTip = null;
    target.mBtnGo = null;

    view1529.setOnClickListener(null);
    view1529 = null;
  }
}
