/*
 * ButterKnife binding for ComplaintAct. The constructor finds every annotated view by id in the
 * window's decor view and stores it in the activity's fields. It also attaches debounced click
 * listeners to the type row and both submit buttons, which call selectRepairType, onClickSubmit
 * and onClickSubmitFinal. Each clickable view is kept in its own field so unbind can detach its
 * listener. unbind clears every field and listener and throws if called again.
 */
package com.belnevia.app.im.module.complaint;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.TitleBar;

public class ComplaintAct_ViewBinding implements Unbinder {
  private ComplaintAct target;

  private View view7f08027d;

  private View view7f080180;

  private View view7f080182;

  @UiThread
  public ComplaintAct_ViewBinding(ComplaintAct target) {
    // The decor view is the search root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintAct_ViewBinding(final ComplaintAct target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    // ll_type is both a field and a click target, so it is looked up once and then type-checked by
    // castView.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'mLlType' and method 'selectRepairType'");
    target.mLlType = Utils.castView(view, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
    // The view is kept so unbind can remove its listener later.
    view7f08027d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRepairType();
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    // Same pattern as the type row: one lookup serves both the mBtnSubmit field and the
    // onClickSubmit listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    view7f080180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.mPage1 = Utils.findRequiredViewAsType(source, R.id.page1, "field 'mPage1'", NestedScrollView.class);
    target.mTvTypeFinal = Utils.findRequiredViewAsType(source, R.id.tv_type_final, "field 'mTvTypeFinal'", TextView.class);
    target.mTvContentFinal = Utils.findRequiredViewAsType(source, R.id.tv_content_final, "field 'mTvContentFinal'", TextView.class);
    target.mRvPicFinal = Utils.findRequiredViewAsType(source, R.id.rv_pic_final, "field 'mRvPicFinal'", RecyclerView.class);
    target.mPage2 = Utils.findRequiredViewAsType(source, R.id.page2, "field 'mPage2'", NestedScrollView.class);
    // btn_submit_final has no field in the activity, so it is kept only here for its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit_final, "method 'onClickSubmitFinal'");
    view7f080182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmitFinal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintAct target = this.target;
    // Bindings may be cleared only once; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvType = null;
    target.mLlType = null;
    target.mEtContent = null;
    target.mRvPic = null;
    target.mBtnSubmit = null;
    target.mPage1 = null;
    target.mTvTypeFinal = null;
    target.mTvContentFinal = null;
    target.mRvPicFinal = null;
    target.mPage2 = null;

    // Removing the listeners drops their captured reference to the activity.
    view7f08027d.setOnClickListener(null);
    view7f08027d = null;
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
    view7f080182.setOnClickListener(null);
    view7f080182 = null;
  }
}
