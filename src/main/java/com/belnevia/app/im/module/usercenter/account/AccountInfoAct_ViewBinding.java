/*
 * Finds each view field of AccountInfoAct in a root view and assigns it, and clears those fields
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Unbind nulls target, so it can run only once, and a second call throws.
 */
package com.belnevia.app.im.module.usercenter.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.TitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

public class AccountInfoAct_ViewBinding implements Unbinder {
    private AccountInfoAct target;

    @UiThread
    public AccountInfoAct_ViewBinding(AccountInfoAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountInfoAct_ViewBinding(AccountInfoAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing from the layout or has another view
        // type. A layout change therefore fails at bind time rather than as a later null field.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mSdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'mSdvHead'", SimpleDraweeView.class);
        target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mLlName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlName'", LinearLayout.class);
        // mTvPhone is bound to the view with id tv_user_name.
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountInfoAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mSdvHead = null;
        target.mLlHead = null;
        target.mTvName = null;
        target.mLlName = null;
        target.mTvPhone = null;
    }
}
