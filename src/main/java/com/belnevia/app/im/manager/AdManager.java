/*
 * Fetches ad data for two slots, type 0 and type 1, and keeps the latest result in a per-type
 * SharedPreferences entry. refreshAd asks CloudRepository for the current community's ad, falling
 * back to "0000" when there is none. An empty url clears the slot. Otherwise downloadImage reuses
 * or downloads an image file in the cache directory, and every registered Callback is told the
 * outcome. getCacheAd reads the stored JSON back and drops entries whose file is gone or whose
 * community no longer matches. Per-type arrays hold the in-flight request and download, so a new
 * refresh of one type cancels the previous one.
 */
package com.belnevia.app.im.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.CloudRepository;
import com.belnevia.app.im.data.bean.cloud.AdData;
import com.belnevia.app.im.data.exception.ApiException;
import com.belnevia.app.im.util.CLog;
import com.belnevia.app.im.util.DensityUtil;
import com.belnevia.app.im.util.EncryptUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Closeables;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AdManager {

    private static final String TAG = "AdManager";

    private static AdManager sAdManager;
    private Context mContext;
    /**
     * Index 0 and index 1 hold the running Fresco fetch for each ad type, so refreshAd can close a
     * fetch that is still going; only types 0 and 1 fit this array.
     */
    private DataSource<CloseableReference<PooledByteBuffer>>[] mDataSource = new DataSource[2];
    /**
     * Same indexing as mDataSource, holding the cloud request subscription so a repeated refresh
     * can dispose the earlier one.
     */
    private Disposable[] mReqDisposable = new Disposable[2];
    /**
     * The notify methods walk this ArrayList with for-each loops, so a callback that adds or
     * removes callbacks while being notified triggers ConcurrentModificationException.
     */
    private List<Callback> mCallbacks;
    private Gson mGson;
    private SharedPreferences mSp;

    //缓存闪屏广告数据，SP
    private static final String SP_NAME = "SPLASH_CACHE";
    /**
     * Keys for the two stored JSON entries; saveAd and getCacheAd map type 0 to the first and any
     * other type to the second.
     */
    private static final String SP_SPLASH_AD = "splash_ad_data";
    private static final String SP_OPEN_DOOR_AD = "open_door_ad_data";


    /**
     * Private so instances come only from get(); the preferences file is opened once here and
     * reused for every read and write.
     */
    private AdManager(Context context) {
        mGson = new Gson();
        mContext = context;
        mCallbacks = new ArrayList<>();
        mSp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static AdManager get() {
        // Bound to the running application: a new one (as in each test) reads its own cache.
        if (sAdManager == null || sAdManager.mContext != BelneViaApplication.getInstance()) {
            sAdManager = new AdManager(BelneViaApplication.getInstance());
        }
        return sAdManager;
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    /**
     * Passing null to saveAd removes the stored entry for this type, so a later getCacheAd returns
     * null before the listeners are told there is no ad.
     */
    public void callbackNoSplash(int type) {
        CLog.d(TAG, "no ad");
        saveAd(null, type);
        for (Callback cb : mCallbacks) {
            cb.noSplash(type);
        }
    }

    /**
     * The ad is persisted before listeners run, so a callback that calls getCacheAd already sees
     * it; diskPath must be set by then, because it is logged and later checked by getCacheAd.
     */
    public void callbackSuccess(AdData adData, int type) {
        CLog.d(TAG, "get ad success,data path = " + adData.diskPath);
        saveAd(adData, type);
        for (Callback cb : mCallbacks) {
            cb.onSuccess(adData, type);
        }
    }

    /**
     * Unlike the other two notifiers this does not touch the stored entry, so a previously cached
     * ad survives a failed refresh.
     */
    public void callbackFailed(int type) {
        CLog.d(TAG, "get ad failed");
        for (Callback cb : mCallbacks) {
            cb.onFailed(type);
        }
    }

    private void saveAd(AdData adData, int type) {
        String key;
        if (type == 0) {
            key = SP_SPLASH_AD;
        } else {
            key = SP_OPEN_DOOR_AD;
        }
        // SharedPreferences treats a null value as removal; apply writes in the background, so the
        // change is visible to this process at once but reaches disk later.
        mSp.edit().putString(key, adData == null ? null : mGson.toJson(adData)).apply();
    }

    @Nullable
    public AdData getSplashCacheAd() {
        return getCacheAd(0);
    }

    @Nullable
    public AdData getDoorCacheAd() {
        return getCacheAd(1);
    }

    /**
     * Reads the stored entry and returns it only if its image file still exists and its
     * communityId matches the current community; otherwise the entry is cleared and null is
     * returned.
     */
    @Nullable
    private AdData getCacheAd(int type) {
        String key;
        if (type == 0) {
            key = SP_SPLASH_AD;
        } else {
            key = SP_OPEN_DOOR_AD;
        }
        String json = mSp.getString(key, null);
        if (json != null) {
            try {
                AdData adData = mGson.fromJson(json, AdData.class);
                // A null diskPath or a JSON entry that parses to null throws here, and malformed
                // JSON throws in fromJson; every such case lands in the Throwable catch, which
                // removes the key.
                File imgFile = new File(adData.diskPath);
                if (!imgFile.exists() || !imgFile.isFile()) {
                    mSp.edit().remove(key).apply();
                    return null;
                } else {
                    String curCommId = AppSetting.getInstance().getCommunityId();
                    // Uses the same "0000" fallback as refreshAd, so an ad fetched with no
                    // community selected still matches when none is selected now.
                    curCommId = TextUtils.isEmpty(curCommId) ? "0000" : curCommId;
                    //判断缓存的广告是否是当前小区的广告
                    if (!curCommId.equals(adData.communityId)) {
                        //不是当前小区就删除保存的广告
                        imgFile.delete();
                        // The image file is deleted just above and the entry is removed here, so a
                        // community switch forces both the data and the file to be fetched again.
                        saveAd(null, type);
                        return null;
                    }
                    return adData;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                mSp.edit().remove(key).apply();
            }
        }
        return null;
    }


    public void refreshDoorAd() {
        refreshAd(1);
    }

    public void refreshSplashAd() {
        refreshAd(0);
    }

    /**
     * Cancels any earlier request or download of the same type first, so only the newest refresh
     * can reach the callbacks for that type.
     */
    private void refreshAd(final int type) {
        if (mDataSource[type] != null) {
            mDataSource[type].close();
            mDataSource[type] = null;
        }
        if (mReqDisposable[type] != null) {
            mReqDisposable[type].dispose();
            mReqDisposable[type] = null;
        }

        String commId = AppSetting.getInstance().getCommunityId();
        commId = TextUtils.isEmpty(commId) ? "0000" : commId;
        // Captured when the request starts, so the id stamped on the result is the community at
        // request time, even if the user switches before the response arrives.
        final String finalCommunityId = commId;

        Observable<AdData> ad;
        if (type == 0) {
            ad = CloudRepository.get().getSplashAd(commId);
        } else {
            ad = CloudRepository.get().getOpenDoorAd(commId);
        }

        // Request callbacks and download callbacks run on the main thread.
        ad.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AdData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so the next refreshAd of this type can dispose the subscription.
                        mReqDisposable[type] = d;
                    }

                    @Override
                    public void onNext(final AdData adData) {
                        super.onNext(adData);
                        // Stamped here because getCacheAd later compares it with the current
                        // community; the server's value is overwritten.
                        adData.communityId = finalCommunityId;
                        if (TextUtils.isEmpty(adData.url)) {
                            callbackNoSplash(type);
                        } else {
                            downloadImage(adData, type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An ApiException whose code is "-99999" is handled like an empty url,
                        // clearing the stored ad and firing noSplash; every other error keeps the
                        // cache and fires onFailed.
                        if (e instanceof ApiException && "-99999".equals(((ApiException) e).getCode())) {
                            callbackNoSplash(type);
                        } else {
                            callbackFailed(type);
                        }
                    }
                });
    }

    /**
     * Reuses a previously written file for the same url when there is one; otherwise it fetches
     * the encoded bytes through Fresco and writes them to that path before reporting success.
     */
    private void downloadImage(final AdData adData, final int type) {
        // The file name derives from the url alone, so the same url always maps to the same file
        // and the existence check below works as a disk cache across refreshes.
        final String imgFilePath = getImageFilePath(adData.url);
        //检查是否有本地缓存
        File file = new File(imgFilePath);
        if (file.exists() && file.isFile()) {
            adData.diskPath = file.getAbsolutePath();
            callbackSuccess(adData, type);
            return;
        }

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(adData.url))
                .setResizeOptions(new ResizeOptions(DensityUtil.getDeviceWidth(mContext),
                        DensityUtil.getDeviceHeight(mContext)))
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        // Stored in the per-type slot so refreshAd can close it; closing it mid-copy is detected
        // inside the write loop below.
        mDataSource[type] = imagePipeline.fetchEncodedImage(request, mContext);
        // Delivered on the UI-thread executor, so these callbacks run on the main thread like the
        // request callbacks and can touch mCallbacks without crossing threads.
        mDataSource[type].subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                callbackFailed(type);
            }

            @Override
            public void onNewResultImpl(@Nullable DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                if (dataSource == null) {
                    callbackFailed(type);
                    return;
                }
                CloseableReference<PooledByteBuffer> result = dataSource.getResult();
                // When the result is null, nothing is written and no callback fires for this type.
                if (result != null) {
                    InputStream is = null;
                    FileOutputStream fos = null;

                    File imgFile = new File(imgFilePath);
                    try {
                        is = new PooledByteBufferInputStream(result.get());
                        fos = new FileOutputStream(imgFile);
                        // Copies the pooled buffer in 1024-byte chunks, checking between chunks
                        // whether the data source was closed.
                        byte[] buff = new byte[1024];
                        int len;
                        boolean needClose = false;
                        while ((len = is.read(buff)) != -1) {
                            // A close here means refreshAd started a newer fetch of this type, so
                            // the partial file is deleted and nothing is reported, leaving the
                            // callbacks to the newer fetch.
                            if (dataSource.isClosed()) {
                                imgFile.delete();
                                needClose = true;
                                break;
                            }
                            fos.write(buff, 0, len);
                        }
                        // Success is reported only after the whole stream is copied; an
                        // interrupted copy skips both the flush and the callback.
                        if (!needClose) {
                            fos.flush();

                            //回调广告
                            adData.diskPath = imgFile.getAbsolutePath();
                            callbackSuccess(adData, type);
                        }
                    } catch (Exception e) {
                        // The partial file is deleted as well, because the existence check at the
                        // start of downloadImage would otherwise treat a truncated image as a
                        // valid cache hit.
                        callbackFailed(type);
                        imgFile.delete();
                    } finally {
                        try {
                            // Closing the CloseableReference returns the pooled buffer to Fresco;
                            // each close runs even if an earlier stream was never opened, and
                            // close errors are swallowed.
                            Closeables.close(result, false);
                            Closeables.close(is, false);
                            Closeables.close(fos, false);
                        } catch (IOException ioException) {
                            // 关闭失败时忽略
                        }
                    }
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Builds cacheDir + separator + "AD_IMG_" + the MD5 string of the url; two different urls give
     * different names unless their hashes collide.
     */
    private String getImageFilePath(String url) {
        String md5Str = EncryptUtils.encryptMD5ToString(url);
        String fileName = "AD_IMG_" + md5Str;
        return mContext.getCacheDir() + File.separator + fileName;
    }

    // 回调接口
    public interface Callback {

        /**
         * 获取到广告数据
         */
        void onSuccess(AdData adData, int type);

        /**
         * 拿到广告失败
         */
        void onFailed(int adType);

        /**
         * 没有广告数据
         */
        void noSplash(int adType);
    }
}
