/*
 * ButterKnife binding for SelectTimeDlg. The constructor finds the title and both wheels by id and
 * stores them in the dialog's fields. It also attaches debounced click listeners to the cancel and
 * OK buttons, which call onClickCancel and onClickOk. unbind clears those fields and listeners and
 * may run only once.
 */
package com.belnevia.app.im.module;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.util.viewuitil.WheelView;

public class SelectTimeDlg_ViewBinding implements Unbinder {
  private SelectTimeDlg target;

  private View view7f0800a1;

  private View view7f0800a9;

  @UiThread
  public SelectTimeDlg_ViewBinding(SelectTimeDlg target) {
    // Searches from the window's decor view, so setContentView must already have run, as the
    // dialog's constructor ensures.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTimeDlg_ViewBinding(final SelectTimeDlg target, View source) {
    this.target = target;

    View view;
    // This throws if the id is missing or the view has another type; the quoted string names the
    // field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWheelViewDate = Utils.findRequiredViewAsType(source, R.id.wheel_view_date, "field 'mWheelViewDate'", WheelView.class);
    target.mWheelViewTimes = Utils.findRequiredViewAsType(source, R.id.wheel_view_times, "field 'mWheelViewTimes'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    view7f0800a1 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap cannot run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOk'");
    view7f0800a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTimeDlg target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mWheelViewDate = null;
    target.mWheelViewTimes = null;

    // Removing the listeners drops their reference to the dialog held by the anonymous classes.
    view7f0800a1.setOnClickListener(null);
    view7f0800a1 = null;
    view7f0800a9.setOnClickListener(null);
    view7f0800a9 = null;
  }
}
