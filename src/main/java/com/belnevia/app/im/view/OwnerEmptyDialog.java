/*
 * Non-cancelable dialog that shows a site phone number and offers to dial it or close. Both
 * buttons dismiss it, and neither Back nor an outside touch can, so one of the buttons must be
 * used.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseDialog;
import com.belnevia.app.im.util.PhoneUtils;

public class OwnerEmptyDialog extends BaseDialog {

    private Context mContext;
    @BindView(R.id.phone)
    TextView tvPhone;
    private String sitePhone;

    public OwnerEmptyDialog(Context mContext, String sitePhone) {
        super(mContext);
        this.mContext = mContext;
        this.sitePhone = sitePhone;
        setContentView(R.layout.dialog_owner_empty);
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The number is shown as given; a null or empty number leaves the text blank and is still
        // passed to dial.
        tvPhone.setText(sitePhone);
    }

    @OnClick(R.id.call_phone)
    void onCallPhone(){
        PhoneUtils.dial(mContext, sitePhone);
        // Dismissing right after starting the dial leaves the dialog closed when the user returns.
        dismiss();
    }

    @OnClick(R.id.oe_cancel_btn)
    public void commit() {
        dismiss();
    }


}
