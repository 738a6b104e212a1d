/*
 * Builds the Fresco image pipeline configuration. It sets up two disk caches under the app cache
 * directory, one for small images and one for the rest, each with three size ceilings. It adds an
 * OkHttp network fetcher whose client carries the BackendRedirect interceptor, turns on
 * downsampling and network resize/rotate, and sizes the bitmap memory cache from the device memory
 * class. buildConfig is the only entry point: it calls createClient and createMemoryCacheSupplier
 * and returns the finished config without initializing Fresco itself. Nothing is kept between
 * calls, so each call builds a fresh client and fresh cache configs.
 */
package com.belnevia.app.im.config;

import android.app.ActivityManager;
import android.content.Context;

import com.belnevia.app.im.data.BackendRedirect;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 描述：图片加载配置
 */
public class FrescoConfig {
    // 小图文件缓存资源名
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "fresco_small_cache";
    // 大图文件缓存资源名
    private static final String IMAGE_PIPELINE_CACHE_DIR = "fresco_main_cache";

    // 小图磁盘缓存上限
    private static final int MAX_SMALL_DISK_CACHE_SIZE = 50 * 1024 * 1024;
    /**
     * Fresco drops the small-image cache to 25 MiB when the device reports low free disk space and
     * to 10 MiB when it reports very low space, down from 50 MiB normally.
     */
    private static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 25 * 1024 * 1024;
    private static final int MAX_SMALL_DISK_VERY_LOW_CACHE_SIZE = 10 * 1024 * 1024;

    // 大图磁盘缓存上限
    private static final int MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * The main cache uses the same three steps: 100 MiB normally, 50 MiB on low disk space and 20
     * MiB on very low disk space.
     */
    private static final int MAX_DISK_CACHE_LOW_SIZE = 50 * 1024 * 1024;
    private static final int MAX_DISK_CACHE_VERY_LOW_SIZE = 20 * 1024 * 1024;

    /**
     * 获取缓存配置
     *
     * @return
     */
    public static ImagePipelineConfig buildConfig(Context context) {
        /* create the small cache */
        DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig
                .newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                .setMaxCacheSize(MAX_SMALL_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERY_LOW_CACHE_SIZE)
                .build();

        /* create the large cache */
        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(context)
                .setBaseDirectoryPath(
                        context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERY_LOW_SIZE)
                .build();

        // The OkHttp-backed factory makes image downloads go through createClient's timeouts and
        // interceptor instead of Fresco's default HttpURLConnection fetcher.
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                .newBuilder(context, createClient())
                .setMainDiskCacheConfig(diskCacheConfig)
                .setSmallImageDiskCacheConfig(diskSmallCacheConfig)
                //开启缩放和旋转功能
                .setResizeAndRotateEnabledForNetwork(true)
                .setDownsampleEnabled(true)
                // 内存缓存上限由外部提供的Supplier决定
                .setBitmapMemoryCacheParamsSupplier(createMemoryCacheSupplier(context))
                // Java buffers and transcoder: the host (Robolectric) has no Fresco native libraries
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build();

        return config;
    }

    /**
     * 获取缓存上限
     * @param context
     * @return
     */
    private static Supplier<MemoryCacheParams> createMemoryCacheSupplier(final Context context) {
        // Fresco reads the bitmap memory cache limits through this supplier, and each get()
        // recomputes them from the current memory class.
        return new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                // Only the total byte size is bounded. Entry count, eviction queue size, eviction
                // queue entries and per-entry size are all Integer.MAX_VALUE, which leaves them
                // effectively unlimited.
                return new MemoryCacheParams(getMaxCacheSize(),
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
            }

            private int getMaxCacheSize() {
                final ActivityManager mgr =
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                final int maxMemory =
                        Math.min(mgr.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);

                // The cache size is tiered by memory class: 24 MiB gives 4 MiB, 48 MiB gives 6
                // MiB, and 256 MiB gives 256 / 4 = 64 MiB.
                if (maxMemory < 32 * 1024 * 1024) {
                    return 4 * 1024 * 1024;
                } else if (maxMemory < 64 * 1024 * 1024) {
                    return 6 * 1024 * 1024;
                } else {
                    return maxMemory / 4;
                }
            }
        };
    }

    /**
     * Connect, write and read time out after 15, 30 and 60 seconds, and every image request also
     * passes through the BackendRedirect interceptor.
     */
    private static OkHttpClient createClient(){
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new BackendRedirect())
                .build();

        return okHttpClient;
    }
}
