/*
 * Connects PublicRepairAct to its layout. Each annotated field is looked up by id under the source
 * view, and a missing view or a wrong type throws at once. The three clickable views get
 * debouncing listeners that call the activity's click methods. Those views are kept in fields so
 * unbind can remove the listeners later. unbind clears every field and can run only once per
 * binding.
 */
package com.belnevia.app.im.module.repair._public;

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

public class PublicRepairAct_ViewBinding implements Unbinder {
  private PublicRepairAct target;

  /**
   * Holds the ll_type view so unbind can clear its click listener.
   */
  private View view7f0901f9;

  /**
   * Holds the btn_submit view so unbind can clear its click listener.
   */
  private View view7f0900a4;

  /**
   * Holds the btn_submit_final view so unbind can clear its click listener.
   */
  private View view7f0900a5;

  @UiThread
  public PublicRepairAct_ViewBinding(PublicRepairAct target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicRepairAct_ViewBinding(final PublicRepairAct target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    // Looks up the view and casts it in two steps, because the plain View is also needed below as
    // the click source and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'mLlType' and method 'onClickType'");
    target.mLlType = Utils.castView(view, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
    view7f0901f9 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // open the type picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickType();
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickPreSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPreSubmit();
      }
    });
    target.mPage1 = Utils.findRequiredViewAsType(source, R.id.page1, "field 'mPage1'", NestedScrollView.class);
    target.mTvTypeFinal = Utils.findRequiredViewAsType(source, R.id.tv_type_final, "field 'mTvTypeFinal'", TextView.class);
    target.mTvContentFinal = Utils.findRequiredViewAsType(source, R.id.tv_content_final, "field 'mTvContentFinal'", TextView.class);
    target.mRvPicFinal = Utils.findRequiredViewAsType(source, R.id.rv_pic_final, "field 'mRvPicFinal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_final, "field 'mBtnSubmitFinal' and method 'onClickSubmit'");
    target.mBtnSubmitFinal = Utils.castView(view, R.id.btn_submit_final, "field 'mBtnSubmitFinal'", Button.class);
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.mPage2 = Utils.findRequiredViewAsType(source, R.id.page2, "field 'mPage2'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicRepairAct target = this.target;
    // A second unbind call fails here instead of touching views that were already cleared.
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
    target.mBtnSubmitFinal = null;
    target.mPage2 = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    view7f0901f9.setOnClickListener(null);
    view7f0901f9 = null;
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
  }
}
