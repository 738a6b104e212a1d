/*
 * ButterKnife view binding for PayActivity. The constructors look up six required views by id
 * inside a source view and assign them to the activity's fields, and unbind sets those fields back
 * to null.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        target.mPayTotalAmountTxt = Utils.findRequiredViewAsType(source, R.id.pay_totalAmountTxt, "field 'mPayTotalAmountTxt'", TextView.class);
        target.mPayTypeSelection1 = Utils.findRequiredViewAsType(source, R.id.pay_type_selection1, "field 'mPayTypeSelection1'", ImageView.class);
        target.mPayTypeSelection2 = Utils.findRequiredViewAsType(source, R.id.pay_type_selection2, "field 'mPayTypeSelection2'", ImageView.class);
        target.mPayOkBtn = Utils.findRequiredViewAsType(source, R.id.pay_ok_btn, "field 'mPayOkBtn'", TextView.class);
        target.mPayType1Lin = Utils.findRequiredViewAsType(source, R.id.pay_type1_lin, "field 'mPayType1Lin'", RelativeLayout.class);
        target.mPayType2Lin = Utils.findRequiredViewAsType(source, R.id.pay_type2_lin, "field 'mPayType2Lin'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PayActivity target = this.target;
        // The first unbind sets target to null, so any second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPayTotalAmountTxt = null;
        target.mPayTypeSelection1 = null;
        target.mPayTypeSelection2 = null;
        target.mPayOkBtn = null;
        target.mPayType1Lin = null;
        target.mPayType2Lin = null;
    }
}
