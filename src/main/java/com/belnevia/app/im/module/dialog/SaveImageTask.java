/*
 * Decodes a Base64 poster off the main thread and writes it as a timestamped .jpg in a cedar_home
 * folder under the public Pictures directory. Back on the main thread it toasts the result and, on
 * success, asks the media scanner to index the new file.
 */
package com.belnevia.app.im.module.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.belnevia.app.im.util.CLog;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.io.File;

//保存图片
class SaveImageTask extends AsyncTask<Void, File, File> {
    final QsyShareDlg dialog;
    final String posterUrl;

    SaveImageTask(QsyShareDlg dialog, String posterUrl) {
        this.dialog = dialog;
        this.posterUrl = posterUrl;
    }

    @Override
    protected File doInBackground(Void... params) {
        try {
            String poster = posterUrl;
            // A data-URL prefix is removed: "data:image/png;base64,AAAA" splits at the comma and
            // keeps "AAAA".
            if (poster.contains("base64,")) {
                poster = poster.split(",")[1];
            }
            byte[] bytes = Base64.decode(poster, Base64.DEFAULT);
            //存到指定目录
            String dstDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "cedar_home";
            FileUtils.createOrExistsDir(dstDir);
            // The milliseconds in the file name keep separate saves from overwriting each other.
            File dstFile = new File(dstDir, "cedar_home_" + System.currentTimeMillis() + ".jpg");
            boolean saved = FileIOUtils.writeFileFromBytesByChannel(dstFile, bytes, true);
            if (saved) {
                return dstFile;
            }
        } catch (Throwable e) {
            // Any exception, including malformed Base64, is logged and ends in a null result.
            // onPostExecute reports null as a failure, and a write that returns false also gives
            // null.
            CLog.e(QsyShareDlg.TAG, "下载海报失败", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(File result) {
        super.onPostExecute(result);
        if (result == null) {
            ToastOfJH.show("下载海报失败");
        } else {
            ToastOfJH.show("下载海报成功");
            //通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(result));
            dialog.getActivity().sendBroadcast(intent);
        }
    }
}
