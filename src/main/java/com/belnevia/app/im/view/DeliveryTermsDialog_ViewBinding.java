/*
 * Butter Knife binding for DeliveryTermsDialog. The constructor finds the title, close button and
 * web layout in the source view, stores them into the dialog's fields, and wires the close button
 * to close(). unbind nulls those fields and removes the click listener again.
 */
package com.belnevia.app.im.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.module.web.JHWebLayout;

/**
 * Binds the delivery-terms dialog's title, close button and web layout.
 */
public class DeliveryTermsDialog_ViewBinding implements Unbinder {
  private DeliveryTermsDialog target;

  private View idDialogCloseView;

  @UiThread
  public DeliveryTermsDialog_ViewBinding(DeliveryTermsDialog target) {
    // Looks views up in the dialog window's decor view, so the dialog's content must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryTermsDialog_ViewBinding(final DeliveryTermsDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.id_dialog_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_dialog_close, "field 'mCloseBtn' and method 'close'");
    target.mCloseBtn = Utils.castView(view, R.id.id_dialog_close, "field 'mCloseBtn'", ImageButton.class);
    idDialogCloseView = view;
    // The debouncing listener drops further clicks that come in quick succession, so close() is
    // not run repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mJHWebLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'mJHWebLayout'", JHWebLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryTermsDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCloseBtn = null;
    target.mJHWebLayout = null;

    // The close view is kept only so its listener can be removed here.
    idDialogCloseView.setOnClickListener(null);
    idDialogCloseView = null;
  }
}
