/*
 * Builds and shows the app's common dialogs: message dialogs with one or two buttons, the
 * app-update dialog, and a bottom sheet holding one or two wheel pickers. The showDialog overloads
 * fill in defaults and call the full form. Every builder method returns its dialog even when it
 * could not be shown, so callers can show or dismiss it later. Dialogs are shown only on an
 * Activity that is not finishing.
 */
package com.belnevia.app.im.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseAlertDialogBuilder;
import com.belnevia.app.im.util.viewuitil.WheelView;

import java.util.Arrays;

public class DialogUtil {

    /**
     * Message-only dialog with a single confirm button and no confirm action.
     */
    public static AlertDialog showDialog(Context context, String msg) {
        return showDialog(context, msg, null);
    }


    public static AlertDialog showDialog(Context context, String msg, DialogInterface.OnClickListener confirmListener) {
        return showDialog(context, msg, confirmListener, null);
    }


    /**
     * The cancel label is passed only when a cancel listener is given, so a null listener gives a
     * single-button dialog.
     */
    public static AlertDialog showDialog(Context context, String msg, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancleListener) {
        return showDialog(context, "提示", msg, "确定", cancleListener == null ? null : "取消", confirmListener, cancleListener);
    }

    public static AlertDialog showDialog(Context context, String title, String msg, String confirmStr, String cancelStr, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancleListener) {
        AlertDialog.Builder confirmDialogBuilder = new BaseAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(confirmStr, confirmListener);
        // A blank or null cancel label leaves out the negative button entirely.
        if (!StringUtils.isBlank(cancelStr)) {
            confirmDialogBuilder.setNegativeButton(cancelStr, cancleListener);
        }
        AlertDialog dialog = confirmDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        // A non-Activity context, such as the application, gets the dialog back unshown.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Same as the full showDialog but requires an Activity; CheckVersionUtil changes cancelability
     * on the returned dialog and then calls show again.
     */
    public static AlertDialog createUpdateDlg(Activity context,
                                              String title, String msg, String confirmStr,
                                              String cancelStr, DialogInterface.OnClickListener confirmListener,
                                              DialogInterface.OnClickListener cancleListener) {
        AlertDialog.Builder confirmDialogBuilder = new BaseAlertDialogBuilder(
                context).setTitle(title).setMessage(msg)
                .setPositiveButton(confirmStr, confirmListener);
        if (!StringUtils.isBlank(cancelStr)) {
            confirmDialogBuilder.setNegativeButton(cancelStr, cancleListener);
        }
        AlertDialog dialog = confirmDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Skips showing while the activity is finishing, but still returns the built dialog.
        if (!context.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * Bottom-anchored, full-width dialog with one or two wheel pickers; its buttons run only the
     * given listeners, so dismissing it is up to those listeners.
     */
    public static class SelectDateDialog extends Dialog {

        /**
         * 构造函数
         *
         * @param context 生成此对话框的上下文环境。
         */
        public SelectDateDialog(Context context, View.OnClickListener mOkListener, View.OnClickListener mCancelLister, String[] strArray1, int index1, String[] strArray2, int index2, String title) {
            super(context);
            // The context is cast to Activity to reach its inflater, so a non-Activity context
            // throws here.
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.select_wheelview_dialog, null);
            // The null field initializers run before this body, so these assignments stay and
            // callers can read the selections in the OK listener.
            wheelview1 = (WheelView) view.findViewById(R.id.wheel_view_date);
            wheelview1.setData(Arrays.asList(strArray1));
            // index1 picks the item shown first in the first wheel.
            wheelview1.setCurrentItem(index1);
            // A null second array hides the second wheel, giving a single-column picker.
            if (strArray2 != null) {
                wheelview2 = (WheelView) view.findViewById(R.id.wheel_view_times);
                wheelview2.setVisibility(View.VISIBLE);
                wheelview2.setData(Arrays.asList(strArray2));
                wheelview2.setCurrentItem(index2);
            } else {
                wheelview2 = (WheelView) view.findViewById(R.id.wheel_view_times);
                wheelview2.setVisibility(View.GONE);
            }

            // A blank title keeps whatever text the layout supplies.
            if (!StringUtils.isBlank(title)) {
                TextView titleTV = view.findViewById(R.id.wheel_view_title_tv);
                titleTV.setText(title);
            }

            view.findViewById(R.id.wheel_view_cancel_btn).setOnClickListener(mCancelLister);

            view.findViewById(R.id.wheel_view_ok_btn).setOnClickListener(mOkListener);


            setContentView(view);
            Window dialogWindow = getWindow();
            android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int width = ScreenUtils.getScreenWidth();   //屏幕宽度
            // The window spans the full screen width and is anchored to the bottom edge.
            lp.width = width;
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.BOTTOM);
            // This solid background replaces the transparent one set two lines above.
            getWindow().setBackgroundDrawable(new ColorDrawable(0xfff5f5f5));
        }

        /**
         * 第一个日期选择控件
         */
        public WheelView wheelview1 = null;
        /**
         * 第二个日期选择控件
         */
        public WheelView wheelview2 = null;
    }

    public static SelectDateDialog showWheelViewBottomDialogWithoutTime(Context context,
                                                                        View.OnClickListener mOkListener,
                                                                        View.OnClickListener mCancelLister,
                                                                        String[] strArray1,
                                                                        int index1,
                                                                        String[] strArray2,
                                                                        int index2,
                                                                        String title) {
        // The second array is replaced by null, so only the first wheel appears whatever strArray2
        // holds.
        SelectDateDialog selectDateDialog = new SelectDateDialog(context, mOkListener, mCancelLister, strArray1, index1, null, index2, title);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            selectDateDialog.show();
        }
        return selectDateDialog;
    }

    public static SelectDateDialog showWheelViewBottomDialog(Context mActivity, View.OnClickListener mOkListener, View.OnClickListener mCancelLister, String[] strArray1, int index1, String[] strArray2, int index2, String title) {

        // Both arrays are passed, so a non-null strArray2 shows the second wheel at index2.
        SelectDateDialog selectDateDialog = new SelectDateDialog(mActivity, mOkListener, mCancelLister, strArray1, index1, strArray2, index2, title);
        // Shown only for an Activity that is not finishing; otherwise it is returned unshown.
        if (mActivity instanceof Activity && !((Activity) mActivity).isFinishing()) {
            selectDateDialog.show();
        }
        return selectDateDialog;
    }
}
