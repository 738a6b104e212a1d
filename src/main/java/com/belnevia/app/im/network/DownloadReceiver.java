/*
 * Handles download-complete broadcasts. It ignores other actions and any download whose id differs
 * from DownloadService.sDownloadId. For a matching download it opens the finished file with the
 * package-archive view intent, then stops DownloadService. sDownloadId must already hold the
 * download's id when the broadcast arrives, or the broadcast is ignored.
 */
package com.belnevia.app.im.network;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Installs the APK once the download started by DownloadService has finished.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        // -1 stands for a missing extra, and the next check rejects it.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id == -1 || id != DownloadService.sDownloadId) {
            return;
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Null when the file cannot be resolved. No install starts in that case, but the service
        // is still stopped below.
        Uri apkUri = dm.getUriForDownloadedFile(id);
        if (apkUri != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // NEW_TASK is required to start an activity from a receiver's context. The read grant
            // lets the installer open the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
        context.stopService(new Intent(context, DownloadService.class));
    }
}
