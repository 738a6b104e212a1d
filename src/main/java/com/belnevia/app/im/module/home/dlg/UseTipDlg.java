/*
 * Shows one drawable as a full-screen dialog, stretched to fill it, and closes on a tap on the
 * image or on back.
 */
package com.belnevia.app.im.module.home.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;

import com.belnevia.app.im.base.BaseDialog;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renrorex.lib.StatusBarHelper;

public class UseTipDlg extends BaseDialog {

    public UseTipDlg(Context context, @DrawableRes int img) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StatusBarHelper.with(this).setLayoutBelowStatusBar(true).setStatusBarColor(Color.TRANSPARENT);
        // The image view is built in code, so there is no layout resource. It is added as content
        // before the image and the click listener are set.
        setContentView(imageView);
        imageView.setActualImageResource(img);
        imageView.setOnClickListener(v -> dismiss());
    }
}
