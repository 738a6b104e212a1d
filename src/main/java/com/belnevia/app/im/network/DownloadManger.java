/*
 * Queues an APK download with the system download manager and returns the id it assigns, or -1 for
 * a blank URL.
 */
package com.belnevia.app.im.network;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.belnevia.app.im.data.BackendRedirect;
import com.belnevia.app.im.util.StringUtils;

public class DownloadManger {

    public static long download(Context context, String urlStr) {
        // Returns -1 without touching the download manager.
        if (StringUtils.isBlank(urlStr)) return -1;
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The URL is passed through BackendRedirect.rewrite before it is parsed.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(BackendRedirect.rewrite(urlStr)));
        // Wi-Fi and mobile data are both allowed, but the next line forbids roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle("雪松家园");
        request.setDescription("下载中");
        request.setMimeType("application/vnd.android.package-archive");
        // The notification is shown while the download is in progress.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // The file name is fixed, so every download targets the same file in the app's
        // external files dir.
        request.setDestinationInExternalFilesDir(context, null, "junhuawuye.apk");
        // The returned id identifies this download in later download-manager queries and
        // completion broadcasts.
        return dm.enqueue(request);

    }
}
