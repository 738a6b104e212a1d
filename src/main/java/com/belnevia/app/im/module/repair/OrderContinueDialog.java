/*
 * A dialog that shows the site phone number from AppSetting. Tapping the number closes the dialog
 * and dials it when it is not empty, and the cancel button cancels the dialog.
 */
package com.belnevia.app.im.module.repair;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseDialog;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.util.PhoneUtils;

public class OrderContinueDialog extends BaseDialog {

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    public OrderContinueDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_phone_call);
        // Binding must come before mTvPhone is used on the next lines.
        ButterKnife.bind(this);
        String sitePhone = AppSetting.getInstance().getSitePhone();
        mTvPhone.setText(sitePhone);
        mTvPhone.setOnClickListener((v) -> {
            dismiss();
            // With an empty number, the tap still closes the dialog but dials nothing.
            if (!TextUtils.isEmpty(sitePhone))
                PhoneUtils.dial(getContext(), sitePhone);
        });
    }

    @OnClick(R.id.tv_ok)
    public void onOk() {

    }

    @OnClick(R.id.tv_cancel)
    void onCancel() {
        cancel();
    }
}
