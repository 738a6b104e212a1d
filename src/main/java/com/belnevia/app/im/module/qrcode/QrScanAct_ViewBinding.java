/*
 * Connects QrScanAct to its layout. It looks up the required barcode view and gives the back
 * button a debounced listener that calls onClickBack. unbind detaches all of it once.
 */
package com.belnevia.app.im.module.qrcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class QrScanAct_ViewBinding implements Unbinder {
  private QrScanAct target;

  /**
   * Keeps the back button so that unbind can remove its listener.
   */
  private View view2131296577;

  @UiThread
  public QrScanAct_ViewBinding(QrScanAct target) {
    // Uses the whole window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrScanAct_ViewBinding(final QrScanAct target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, with a message naming the field.
    target.mBarcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_view, "field 'mBarcodeView'", DecoratedBarcodeView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClickBack'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrScanAct target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarcodeView = null;

    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
