/*
 * Connects OwnerCertificationDialog's annotated fields and click handlers to views in its layout,
 * and undoes that link on unbind. The constructor looks up each required view by id, failing if
 * one is missing or of the wrong type, and attaches debounced click listeners that call commit and
 * onClickCancel. unbind clears the fields and listeners and can run only once.
 */
package com.belnevia.app.im.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class OwnerCertificationDialog_ViewBinding implements Unbinder {
  private OwnerCertificationDialog target;

  private View mCommitBtnView;
  private View mCloseBtnView;

  @UiThread
  public OwnerCertificationDialog_ViewBinding(OwnerCertificationDialog target) {
    // With no source view given, lookups search the dialog window's whole decor view, so the
    // dialog's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerCertificationDialog_ViewBinding(final OwnerCertificationDialog target, View source) {
    this.target = target;

    View view;
    target.mCloseLl = Utils.findRequiredViewAsType(source, R.id.oc_close_ll, "field 'mCloseLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.oc_title_tv, "field 'mTitleTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.oc_tip_tv, "field 'mTipTv'", TextView.class);
    // The commit button supplies both the mOkBtn field and the commit handler, so one lookup
    // serves both and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.oc_commit_btn, "field 'mOkBtn' and method 'commit'");
    target.mOkBtn = Utils.castView(view, R.id.oc_commit_btn, "field 'mOkBtn'", Button.class);
    mCommitBtnView = view;
    // Debouncing drops repeated taps that arrive before the pending click is handled, so a quick
    // double tap does not call commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    // The close button has a handler but no field, so only its view reference is kept.
    view = Utils.findRequiredView(source, R.id.oc_close_btn, "method 'onClickCancel'");
    mCloseBtnView = view;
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
    OwnerCertificationDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseLl = null;
    target.mTitleTv = null;
    target.mTipTv = null;
    target.mOkBtn = null;

    // Removing the listeners drops their references to the dialog, so the views no longer hold it.
    mCommitBtnView.setOnClickListener(null);
    mCommitBtnView = null;
    mCloseBtnView.setOnClickListener(null);
    mCloseBtnView = null;
  }
}
