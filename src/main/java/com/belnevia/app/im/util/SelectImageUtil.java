package com.belnevia.app.im.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the gallery through TakePhoto (see TakePhotoHelper), optionally cropped
 * and compressed, and hands back their file paths.
 */
public class SelectImageUtil {

    /**
     * Compression used for uploads: at most about 300 KB and 1280 px on the long side.
     */
    public static final CompressConfig COMMON_COMPRESS = new CompressConfig.Builder()
            .setMaxSize(300 * 1024)
            .setMaxPixel(1280)
            .create();

    public interface Callback {
        /**
         * Called only on success, with at least one path.
         */
        void onResult(List<String> paths);
    }

    public static void selectOne(FragmentActivity activity, @Nullable CropOptions crop,
                                 @Nullable CompressConfig compress, Callback callback) {
        TakePhoto takePhoto = prepare(activity, compress, callback);
        if (crop != null) {
            takePhoto.onPickFromGalleryWithCrop(cropOutputUri(activity), crop);
        } else {
            takePhoto.onPickFromGallery();
        }
    }

    /**
     * Picks up to maxCount pictures. Several pictures cannot be cropped, so crop is not used
     * here (callers pass null).
     */
    public static void selectMulti(FragmentActivity activity, @Nullable CropOptions crop,
                                   @Nullable CompressConfig compress, int maxCount, Callback callback) {
        if (maxCount <= 0) {
            return;
        }
        prepare(activity, compress, callback).onPickMultiple(maxCount);
    }

    private static TakePhoto prepare(FragmentActivity activity, @Nullable CompressConfig compress, Callback callback) {
        TakePhotoHelper helper = new TakePhotoHelper(activity, new TakePhoto.TakeResultListener() {
            @Override
            public void takeSuccess(TResult result) {
                List<String> paths = new ArrayList<>();
                if (result.getImages() != null) {
                    for (TImage image : result.getImages()) {
                        String path = image.getCompressPath();
                        if (TextUtils.isEmpty(path)) {
                            path = image.getOriginalPath();
                        }
                        if (!TextUtils.isEmpty(path)) {
                            paths.add(path);
                        }
                    }
                }
                if (!paths.isEmpty()) {
                    callback.onResult(paths);
                }
            }

            @Override
            public void takeFail(TResult result, String msg) {
                ToastOfJH.show(TextUtils.isEmpty(msg) ? "选择图片失败" : msg);
            }

            @Override
            public void takeCancel() {
            }
        });
        TakePhoto takePhoto = helper.getTakePhoto();
        // The TakePhoto instance is shared per activity, so compression is set (or cleared) each time.
        takePhoto.onEnableCompress(compress, false);
        return takePhoto;
    }

    private static Uri cropOutputUri(FragmentActivity activity) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
