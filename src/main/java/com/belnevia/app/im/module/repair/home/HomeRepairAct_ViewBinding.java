/*
 * Connects HomeRepairAct's annotated fields to views found under a source view and wires the five
 * click handlers through debouncing listeners. The constructor fills every field and keeps each
 * clickable view in its own field; unbind clears the activity's fields, removes the listeners and
 * may be called only once, because a second call throws.
 */
package com.belnevia.app.im.module.repair.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class HomeRepairAct_ViewBinding implements Unbinder {
  private HomeRepairAct target;

  /**
   * Clickable views kept only so unbind can remove their listeners; each is looked up once in the
   * constructor.
   */
  private View viewLlTime;

  private View viewLlType;

  private View viewBtnSubmit;

  private View viewTvSeePrice;

  private View viewBtnSubmitFinal;

  @UiThread
  public HomeRepairAct_ViewBinding(HomeRepairAct target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // inflated or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeRepairAct_ViewBinding(final HomeRepairAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    // Clickable views are fetched once as plain View, cast for the field, kept for unbind, and
    // given a DebouncingOnClickListener that drops a repeated click arriving before the first is
    // handled.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'mLlType' and method 'onClickType'");
    target.mLlType = Utils.castView(view, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
    viewLlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_price, "field 'mTvSeePrice' and method 'onClickSeePrice'");
    target.mTvSeePrice = Utils.castView(view, R.id.tv_see_price, "field 'mTvSeePrice'", TextView.class);
    viewTvSeePrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSeePrice();
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'mLlTime' and method 'onClickTime'");
    target.mLlTime = Utils.castView(view, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    viewLlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTime();
      }
    });
    // Plain fields with no click method are looked up and cast in one step, with nothing retained
    // for unbind.
    target.mEtContractName = Utils.findRequiredViewAsType(source, R.id.et_contract_name, "field 'mEtContractName'", EditText.class);
    target.mLlContractName = Utils.findRequiredViewAsType(source, R.id.ll_contract_name, "field 'mLlContractName'", LinearLayout.class);
    target.mEtContractPhone = Utils.findRequiredViewAsType(source, R.id.et_contract_phone, "field 'mEtContractPhone'", EditText.class);
    target.mLlContractPhone = Utils.findRequiredViewAsType(source, R.id.ll_contract_phone, "field 'mLlContractPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickPreSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPreSubmit();
      }
    });
    target.mPage1 = Utils.findRequiredViewAsType(source, R.id.page1, "field 'mPage1'", NestedScrollView.class);
    target.mTvTypeFinal = Utils.findRequiredViewAsType(source, R.id.tv_type_final, "field 'mTvTypeFinal'", TextView.class);
    target.mTvTimeFinal = Utils.findRequiredViewAsType(source, R.id.tv_time_final, "field 'mTvTimeFinal'", TextView.class);
    target.mTvNameFinal = Utils.findRequiredViewAsType(source, R.id.tv_name_final, "field 'mTvNameFinal'", TextView.class);
    target.mTvPhoneFinal = Utils.findRequiredViewAsType(source, R.id.tv_phone_final, "field 'mTvPhoneFinal'", TextView.class);
    target.mTvContentFinal = Utils.findRequiredViewAsType(source, R.id.tv_content_final, "field 'mTvContentFinal'", TextView.class);
    target.mRvPicFinal = Utils.findRequiredViewAsType(source, R.id.rv_pic_final, "field 'mRvPicFinal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_final, "field 'mBtnSubmitFinal' and method 'onClickSubmit'");
    target.mBtnSubmitFinal = Utils.castView(view, R.id.btn_submit_final, "field 'mBtnSubmitFinal'", Button.class);
    viewBtnSubmitFinal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
    target.mPage2 = Utils.findRequiredViewAsType(source, R.id.page2, "field 'mPage2'", NestedScrollView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRepairAct target = this.target;
    // target is nulled before anything else, so any later call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.mTitleBar = null;
    target.mTvType = null;
    target.mLlType = null;
    target.mTvSeePrice = null;
    target.mEtContent = null;
    target.mRvPic = null;
    target.mTvTime = null;
    target.mLlTime = null;
    target.mEtContractName = null;
    target.mLlContractName = null;
    target.mEtContractPhone = null;
    target.mLlContractPhone = null;
    target.mBtnSubmit = null;
    target.mPage1 = null;
    target.mTvTypeFinal = null;
    target.mTvTimeFinal = null;
    target.mTvNameFinal = null;
    target.mTvPhoneFinal = null;
    target.mTvContentFinal = null;
    target.mRvPicFinal = null;
    target.mBtnSubmitFinal = null;
    target.mPage2 = null;
    target.mFlContent = null;

    // Listeners are removed because each anonymous listener holds target.
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewTvSeePrice.setOnClickListener(null);
    viewTvSeePrice = null;
    viewLlTime.setOnClickListener(null);
    viewLlTime = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnSubmitFinal.setOnClickListener(null);
    viewBtnSubmitFinal = null;
  }
}
