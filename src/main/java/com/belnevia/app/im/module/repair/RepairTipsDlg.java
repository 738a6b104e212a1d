/*
 * A full-screen repair tips dialog under a transparent status bar. It fills the width and the
 * whole height and slides in with AnimSlideRight. A touch outside does not close it, but the back
 * key and the close button both cancel it.
 */
package com.belnevia.app.im.module.repair;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseDialog;
import com.renrorex.lib.StatusBarHelper;

public class RepairTipsDlg extends BaseDialog {


    public RepairTipsDlg(Context context) {
        super(context);
        setContentView(R.layout.layout_repair_report_tips);
        ButterKnife.bind(this);
        // Width is matched to the parent and height set to 100 percent, so the tips cover the
        // screen.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside taps are ignored, while setCancelable(true) still lets the back key cancel.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setHeightPercent(1.0F);
        StatusBarHelper.with(this)
                .setStatusBarColor(Color.TRANSPARENT)
                .setLayoutBelowStatusBar(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The window animation is set on the window attributes each time the dialog starts.
        getWindow().getAttributes().windowAnimations = R.style.AnimSlideRight;
    }

    @OnClick(R.id.repair_report_tips_btnClose)
    public void close() {
        cancel();
    }
}
