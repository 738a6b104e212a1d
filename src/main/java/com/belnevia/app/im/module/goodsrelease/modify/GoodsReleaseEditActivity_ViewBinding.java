/*
 * Connects the layout's views to the activity's fields and click handlers. The constructor looks
 * up each required view by id, casts it to the field's type and assigns it, then attaches click
 * listeners that call the matching activity method. The four clickable views are kept in fields so
 * unbind can detach their listeners. unbind also nulls every bound field and the target, and a
 * second call throws. Only the submit button is both a field and a click target; the contact,
 * add-goods and date views are wired for clicks only.
 */
package com.belnevia.app.im.module.goodsrelease.modify;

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

public class GoodsReleaseEditActivity_ViewBinding implements Unbinder {
  private GoodsReleaseEditActivity target;

  private View view2131296420;

  private View view2131296691;

  private View view2131296408;

  private View view2131296730;

  @UiThread
  public GoodsReleaseEditActivity_ViewBinding(GoodsReleaseEditActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsReleaseEditActivity_ViewBinding(final GoodsReleaseEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted description names the field in the error message.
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
    // The submit button is looked up once and used twice: it is cast into mBtnSubmit and given the
    // onSubmit listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    view2131296420 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_contract, "method 'onSelectContract'");
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectContract();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_goods, "method 'onClickAdd'");
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClickDate'");
    view2131296730 = view;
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
    GoodsReleaseEditActivity target = this.target;
    // target also marks whether the bindings are live. It is null after the first unbind, so a
    // repeated unbind fails loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Listeners are removed from the stored views so they no longer reference the activity after
    // unbinding.
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
  }
}
