/*
 * Starts an APK download for each start command and keeps the latest download id in a static
 * field. A receiver for the download-complete broadcast stays registered from onCreate to
 * onDestroy.
 */
package com.belnevia.app.im.network;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.belnevia.app.im.BelneViaApplication;

public class DownloadService extends Service {
    /**
     * Public and static, overwritten by every start command. It holds -1 until a download is
     * queued, or when the URL is blank.
     */
    public static long sDownloadId = -1;
    private DownloadReceiver receiver;
    /**
     * Intent extra key under which callers pass the URL to download.
     */
    public final static String downloadUrl = "downloadUrl";

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new DownloadReceiver();
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the service.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = null;
        // Under START_STICKY the system may restart the service with a null intent. The url then
        // stays null and is passed on unchanged.
        if (intent != null) url = intent.getStringExtra(downloadUrl);
        BelneViaApplication app = BelneViaApplication.getInstance();
        sDownloadId = DownloadManger.download(app, url);
        return Service.START_STICKY;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service only supports being started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
