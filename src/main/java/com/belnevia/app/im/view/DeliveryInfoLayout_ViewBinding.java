/*
 * Binds the four views of DeliveryInfoLayout to its fields by resource id and clears those fields
 * again on unbind.
 */
package com.belnevia.app.im.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class DeliveryInfoLayout_ViewBinding implements Unbinder {
  private DeliveryInfoLayout target;

  @UiThread
  public DeliveryInfoLayout_ViewBinding(DeliveryInfoLayout target) {
    // Uses the layout itself as the root in which the ids are looked up.
    this(target, target);
  }

  @UiThread
  public DeliveryInfoLayout_ViewBinding(DeliveryInfoLayout target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or, for the typed lookups, if
    // the view is not a TextView; the quoted field name goes into that error.
    target.mUserNameTxt = Utils.findRequiredViewAsType(source, R.id.delivery_info_userNameTxt, "field 'mUserNameTxt'", TextView.class);
    target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.delivery_info_addressTxt, "field 'mAddressTxt'", TextView.class);
    target.mUserPhoneTxt = Utils.findRequiredViewAsType(source, R.id.delivery_info_userPhoneTxt, "field 'mUserPhoneTxt'", TextView.class);
    target.mEmptyAddressTips = Utils.findRequiredView(source, R.id.delivery_info_emptyAddressTips, "field 'mEmptyAddressTips'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryInfoLayout target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameTxt = null;
    target.mAddressTxt = null;
    target.mUserPhoneTxt = null;
    target.mEmptyAddressTips = null;
  }
}
