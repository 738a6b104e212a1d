/*
 * Binds ChangeNameAct's title bar, name field and clear icon from a root view, and wires the
 * submit button to onClickSubmit. The button is kept in a field so unbind can remove its listener
 * as well as clear the view fields. Unbind works once; a second call throws.
 */
package com.belnevia.app.im.module.usercenter.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.TitleBar;

public class ChangeNameAct_ViewBinding implements Unbinder {
    private ChangeNameAct target;

    private View view7f0900a4;

    @UiThread
    public ChangeNameAct_ViewBinding(ChangeNameAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeNameAct_ViewBinding(final ChangeNameAct target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
        view7f0900a4 = view;
        // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
        // handled, so a fast double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeNameAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mEtName = null;
        target.mIvClear = null;

        // Removing the listener stops a late click from reaching onClickSubmit once the view
        // fields are null.
        view7f0900a4.setOnClickListener(null);
        view7f0900a4 = null;
    }
}
