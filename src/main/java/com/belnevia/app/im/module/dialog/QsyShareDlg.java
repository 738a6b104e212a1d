/*
 * A bottom sheet with three actions and a cancel button. Two actions call ShareUtil.shareWx with
 * different last arguments, and the third saves a poster image. Every action dismisses the sheet
 * before acting. Saving first asks for the storage permission group through AndPermission. Once
 * the permission is granted, a SaveImageTask writes the poster. Otherwise the user sees a toast
 * or, if the permission was permanently refused, a dialog that leads to the app's settings.
 */
package com.belnevia.app.im.module.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseAlertDialogBuilder;
import com.belnevia.app.im.base.BaseDialog;
import com.belnevia.app.im.util.ShareUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public class QsyShareDlg extends BaseDialog {
    static final String TAG = "QsyShareDlg";

    public QsyShareDlg(
            Context context,
            final String title,
            final String desc,
            final String url,
            final String imgUrl,
            final String posterUrl) {
        super(context);

        // The sheet fills the width and sits at the bottom edge, centred horizontally.
        setContentView(R.layout.dlg_share_qsy_invite);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        findViewById(R.id.ll_friend).setOnClickListener(v -> {
            dismiss();
            //朋友
            ShareUtil.shareWx(getActivity(), title, desc, url, imgUrl, 0);
        });
        findViewById(R.id.ll_timeline).setOnClickListener(v -> {
            dismiss();
            //朋友圈
            ShareUtil.shareWx(getActivity(), title, desc, url, imgUrl, 1);
        });
        findViewById(R.id.ll_poster).setOnClickListener(v -> {
            dismiss();
            //下载海报
            downloadImg(posterUrl);
        });

        // Cancel uses cancel() rather than the dismiss() used by the three actions.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> cancel());
    }

    @SuppressLint("StaticFieldLeak")
    private void downloadImg(final String posterUrl) {
        AndPermission.with(getActivity())
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(permissions -> {
                    // SERIAL_EXECUTOR runs save tasks one after another, so repeated taps never
                    // write files in parallel.
                    new SaveImageTask(this, posterUrl).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Only WRITE_EXTERNAL_STORAGE from the group is checked. A permanently
                        // refused permission cannot be requested again, so the user is sent to the
                        // settings screen instead.
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Dialog dialog = new BaseAlertDialogBuilder(getActivity())
                                    .setMessage("需要读写存储卡权限才能保存图片，请进入应用设置授予应用权限")
                                    .setPositiveButton("进入设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Closes this alert first, then opens the app's
                                            // settings screen with request code 0.
                                            AndPermission.with(getActivity()).runtime().setting().start(0);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                            // Back presses and outside taps do not close it, so the user must pick
                            // one of the two buttons.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            ToastOfJH.show("您已拒绝授予应用读写存储卡权限，无法保存图片");
                        }
                    }
                })
                .rationale((context, permissions, executor) -> {
                    // The rationale step continues the request straight away without showing the
                    // user any explanation.
                    executor.execute();
                })
                .start();
    }
}
