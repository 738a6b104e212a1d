/*
 * Static factories build the app's common dialogs and return them without calling show(), so the
 * caller decides when to display them. The share dialogs follow one pattern. They create a
 * BaseDialog, inflate a layout, and pin it full width to the bottom of the screen. Then they look
 * up the clickable rows by id and wire each row to dismiss the dialog before passing the captured
 * arguments to ShareUtil.shareWx or PhoneUtils.sendSms. The last two factories return a
 * JhProgressDialog and an AlertDialog.Builder preset with a title, a message and one closing
 * button.
 */
package com.belnevia.app.im.module;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseAlertDialogBuilder;
import com.belnevia.app.im.base.BaseDialog;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.ShareUtil;
import com.belnevia.app.im.view.JhProgressDialog;

public class Dialogs {

    /**
     * Same as the overload below, using R.layout.dialog_share as the layout.
     */
    public static BaseDialog shareDialog(Context context, String title, String desc, String thumbImage, String pageUrl, String phoneNumber, String sms) {
        return shareDialog(context, R.layout.dialog_share, title, desc, thumbImage, pageUrl, phoneNumber, sms);
    }

    /**
     * The layout must contain views with ids ll_wx and ll_sms; Dialog.findViewById returns null
     * for a missing id, and the listener assignment then throws NullPointerException.
     */
    public static BaseDialog shareDialog(Context context, final @LayoutRes int layoutRes, String title, String desc, String thumbImage, String pageUrl, String phoneNumber, String sms) {
        final BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(layoutRes);
        // -1 is the numeric value of LayoutParams.MATCH_PARENT.
        dialog.setWidth(-1);
        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        View ll_wx = dialog.findViewById(R.id.ll_wx);
        View ll_sms = dialog.findViewById(R.id.ll_sms);

        // Dismissing first closes the sheet before control passes to the share call.
        ll_wx.setOnClickListener(v -> {
            dialog.dismiss();
            // The final argument is 0 here, as on every friend row below, while every timeline row
            // passes 1.
            ShareUtil.shareWx(context,title,desc,thumbImage,pageUrl,0);
        });

        ll_sms.setOnClickListener(v -> {
            dialog.dismiss();
            PhoneUtils.sendSms(context, phoneNumber, sms);
        });
        return dialog;
    }

    /**
     * The cancel row calls cancel() rather than dismiss(), so any cancel listener the caller
     * attaches fires only for that row; the share rows dismiss.
     */
    public static BaseDialog shareQsyInviteDlg(Context context, String title,String desc,String thumbImage,String shareUri,String inviteCode) {
        final BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(R.layout.dlg_share_qsy_invite);
        dialog.setWidth(-1);
        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.cancel());

        dialog.findViewById(R.id.ll_friend).setOnClickListener(v -> {
            dialog.dismiss();
            ShareUtil.shareWx(context,title,desc,thumbImage,shareUri,0);
        });
        dialog.findViewById(R.id.ll_timeline).setOnClickListener(v -> {
            dialog.dismiss();
            ShareUtil.shareWx(context,title,desc,thumbImage,shareUri,1);
        });

        dialog.findViewById(R.id.ll_poster).setOnClickListener(view -> {
            dialog.dismiss();


            ShareUtil.shareWx(context,title,desc,thumbImage,shareUri,1);
        });

        return dialog;
    }

    /**
     * Two-row variant of the invite dialog: the friend row passes 0 and the timeline row passes 1
     * to shareWx.
     */
    public static BaseDialog shareWxDialog(Context context, String title,String desc,String thumbImage,String pageUrl) {
        final BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(R.layout.dlg_share_wx);
        dialog.setWidth(-1);
        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialog.findViewById(R.id.ll_friend).setOnClickListener(v -> {
            dialog.dismiss();
            ShareUtil.shareWx(context,title,desc,thumbImage,pageUrl,0);
        });
        dialog.findViewById(R.id.ll_timeline).setOnClickListener(v -> {
            dialog.dismiss();
            ShareUtil.shareWx(context,title,desc,thumbImage,pageUrl,1);
        });
        return dialog;
    }


    /**
     * 显示加载进度条对话框
     */
    public static JhProgressDialog progressDlg(Activity activity, String tips,
                                               boolean cancelable) {
        // Returned unshown; tips and cancelability can still be changed before show().
        JhProgressDialog dialog = new JhProgressDialog(activity);
        dialog.setCancelable(cancelable);
        dialog.setTips(tips);

        return dialog;
    }

    /**
     * Returns the builder rather than a dialog, so the caller can chain more options and must call
     * show() or create(); the positive button labelled 确定 only closes the dialog.
     */
    public static AlertDialog.Builder confirm(Activity activity, String title, String msg){
        return new BaseAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

}
