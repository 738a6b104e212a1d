/*
 * Connects GoodsReleaseActivity's annotated fields and click handlers to views in its layout, and
 * detaches them again. The constructor looks up each view by id and assigns it to the matching
 * field. It fails with an exception when a required view is missing or has the wrong type. It then
 * routes four clicks to onSubmit, onSelectContract, onClickAdd and onClickDate. The views that
 * carry listeners are kept in fields, so unbind can clear those listeners after nulling the
 * activity's fields.
 */
package com.belnevia.app.im.module.goodsrelease;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.TitleBar;

public class GoodsReleaseActivity_ViewBinding implements Unbinder {
  private GoodsReleaseActivity target;

  private View viewSubmit;
  private View viewSelectContract;
  private View viewAddGoods;
  private View viewDate;

  @UiThread
  public GoodsReleaseActivity_ViewBinding(GoodsReleaseActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsReleaseActivity_ViewBinding(final GoodsReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", TextView.class);
    target.mRbSelf = Utils.findRequiredViewAsType(source, R.id.rb_self, "field 'mRbSelf'", RadioButton.class);
    target.mRbNotSelf = Utils.findRequiredViewAsType(source, R.id.rb_not_self, "field 'mRbNotSelf'", RadioButton.class);
    target.mRgHandler = Utils.findRequiredViewAsType(source, R.id.rg_handler, "field 'mRgHandler'", RadioGroup.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mRvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRvGoods'", RecyclerView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    target.mEtApplyName = Utils.findRequiredViewAsType(source, R.id.et_apply_name, "field 'mEtApplyName'", EditText.class);
    target.mEtApplyPhone = Utils.findRequiredViewAsType(source, R.id.et_apply_phone, "field 'mEtApplyPhone'", EditText.class);
    target.mLlOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'mLlOther'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts. A quick double tap on submit therefore calls onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    // This view and the next two carry only click handlers, so they have no activity field, and
    // the lookup message names only the method.
    view = Utils.findRequiredView(source, R.id.iv_select_contract, "method 'onSelectContract'");
    viewSelectContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectContract();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_goods, "method 'onClickAdd'");
    viewAddGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClickDate'");
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsReleaseActivity target = this.target;
    // A second call fails at once instead of touching views whose listeners were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are reset.
    this.target = null;

    target.mTitleBar = null;
    target.mTvAddress = null;
    target.mEtName = null;
    target.mRbSelf = null;
    target.mRbNotSelf = null;
    target.mRgHandler = null;
    target.mTvDate = null;
    target.mRvGoods = null;
    target.mRvPic = null;
    target.mEtApplyName = null;
    target.mEtApplyPhone = null;
    target.mLlOther = null;
    target.mBtnSubmit = null;

    // Removing the listeners drops their hold on the activity, which each anonymous listener
    // reaches through target.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSelectContract.setOnClickListener(null);
    viewSelectContract = null;
    viewAddGoods.setOnClickListener(null);
    viewAddGoods = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
  }
}
