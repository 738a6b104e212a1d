/*
 * Connects the activity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id, requires it to exist with the expected type, stores it on
 * the target, and gives both buttons a debouncing listener that forwards to target.onClick. unbind
 * reverses all of this and may run only once.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class DeliveryAddressEditActivity_ViewBinding implements Unbinder {
  private DeliveryAddressEditActivity target;

  private View viewSelectDistrictBtn;

  private View viewSaveAddressBtn;

  @UiThread
  public DeliveryAddressEditActivity_ViewBinding(DeliveryAddressEditActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryAddressEditActivity_ViewBinding(final DeliveryAddressEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.mUserNameTxt = Utils.findRequiredViewAsType(source, R.id.delivery_address_edit_userNameTxt, "field 'mUserNameTxt'", TextView.class);
    target.mUserPhoneTxt = Utils.findRequiredViewAsType(source, R.id.delivery_address_edit_userPhoneTxt, "field 'mUserPhoneTxt'", TextView.class);
    target.mUserDistrictTxt = Utils.findRequiredViewAsType(source, R.id.delivery_address_edit_userDistrictTxt, "field 'mUserDistrictTxt'", TextView.class);
    target.mDetailAddressTxt = Utils.findRequiredViewAsType(source, R.id.delivery_address_edit_userAddressTxt, "field 'mDetailAddressTxt'", TextView.class);
    target.mIsDefaultAddressCheckBox = Utils.findRequiredViewAsType(source, R.id.delivery_address_edit_isDefaultAddressCheckBox, "field 'mIsDefaultAddressCheckBox'", CompoundButton.class);
    // The button views are kept in fields so that unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.delivery_address_edit_selectDistrictBtn, "method 'onClick'");
    viewSelectDistrictBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_address_edit_saveAddressBtn, "method 'onClick'");
    viewSaveAddressBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressEditActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameTxt = null;
    target.mUserPhoneTxt = null;
    target.mUserDistrictTxt = null;
    target.mDetailAddressTxt = null;
    target.mIsDefaultAddressCheckBox = null;

    viewSelectDistrictBtn.setOnClickListener(null);
    viewSelectDistrictBtn = null;
    viewSaveAddressBtn.setOnClickListener(null);
    viewSaveAddressBtn = null;
  }
}
