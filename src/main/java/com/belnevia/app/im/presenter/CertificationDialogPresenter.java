/*
 * Shows the owner-certification dialog, creating it on first use and reusing it afterwards;
 * pressing OK starts SelectBuildingActivity from the stored context.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;
import android.content.Intent;

import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.view.OwnerCertificationDialog;

public class CertificationDialogPresenter {
    Context mContext;
    OwnerCertificationDialog mCertificationDialog;

    public CertificationDialogPresenter(Context pContext) {
        mContext = pContext;
    }

    public void showCertificationDialog() {
        // The dialog is built once per presenter, so repeated calls show the same instance rather
        // than creating new ones.
        if (mCertificationDialog == null) {
            mCertificationDialog = new OwnerCertificationDialog(mContext, new OwnerCertificationDialog.OnOkClickListener() {
                @Override
                public void onOkListener() {
                    // 去房产认证
                    mContext.startActivity(new Intent(mContext, SelectBuildingActivity.class));
                }
            });
        }
        mCertificationDialog.show();
    }
}
