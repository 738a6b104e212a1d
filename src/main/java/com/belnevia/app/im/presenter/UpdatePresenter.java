package com.belnevia.app.im.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.Version;
import com.belnevia.app.im.model.IUpdateModel;
import com.belnevia.app.im.model.impl.UpdateModel;
import com.belnevia.app.im.module.IntentHandler;
import com.belnevia.app.im.network.DownloadService;
import com.belnevia.app.im.util.AppVars;
import com.belnevia.app.im.util.DialogUtil;

/**
 * On-demand version check (/base/checkAndroidVersion). A newer version gets the same update dialog
 * as util/CheckVersionUtil; with showTips, "up to date" and failures are toasted too.
 */
public class UpdatePresenter implements IUpdateModel.CheckListener {

    private final Activity mActivity;
    private final IUpdateModel mModel = new UpdateModel(this);
    private boolean mShowTips;

    public UpdatePresenter(Activity activity) {
        mActivity = activity;
    }

    public void checkAppVesion() {
        checkAppVesion(true);
    }

    public void checkAppVesion(boolean showTips) {
        mShowTips = showTips;
        mModel.checkAppVesion();
    }

    @Override
    public void onCheckResponse(Version version) {
        if (mActivity.isFinishing()) {
            return;
        }
        if (version == null || version.getVersionCode() <= AppVars.versionCode) {
            if (mShowTips) {
                Toast.makeText(mActivity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        final boolean force = "FORCE_UPDATE".equals(version.getUpdatePlan());
        AlertDialog dialog = DialogUtil.createUpdateDlg(mActivity,
                "发现新版本" + (force ? " (强制更新）" : ""),
                "最新版本：" + version.getVersionName()
                        + "\n新版本大小：" + version.getFileSize()
                        + "\n\n更新内容：\n" + version.getDescription(),
                "立即下载",
                "以后再说",
                (di, which) -> {
                    if (TextUtils.isEmpty(version.getDownloadUrl())) {
                        Toast.makeText(mActivity, "无下载地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mActivity.startService(new Intent(mActivity, DownloadService.class)
                            .putExtra("downloadUrl", version.getDownloadUrl()));
                    if (force) {
                        IntentHandler.finishAllActivity(mActivity);
                    }
                    di.dismiss();
                }, (di, which) -> {
                    if (force) {
                        IntentHandler.finishAllActivity(mActivity);
                    }
                    di.dismiss();
                });
        dialog.setCancelable(!force);
    }

    @Override
    public void onCheckFail(BelneviaError error) {
        if (mShowTips && !mActivity.isFinishing()) {
            String msg = error == null ? null : error.message;
            Toast.makeText(mActivity, TextUtils.isEmpty(msg) ? "检查更新失败" : msg, Toast.LENGTH_SHORT).show();
        }
    }
}
