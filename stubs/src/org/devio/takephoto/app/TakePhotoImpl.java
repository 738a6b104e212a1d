// Stand-in for TakePhoto (org.devio.takephoto): only the members this app calls.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.PermissionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gallery picks use ACTION_GET_CONTENT; the camera writes to a MediaStore entry that is copied and
 * then deleted. Results are copied into the cache dir ("takephoto"), rotated upright if
 * correctImage is set, centre-cropped/scaled per CropOptions and optionally compressed, off the
 * main thread; the listener is called on the main thread.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int RC_PICK = 1001;
    private static final int RC_CAPTURE = 1002;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TakePhotoOptions takePhotoOptions = new TakePhotoOptions.Builder().create();
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private Uri outPutUri;
    private Uri captureUri;
    private int limit = 1;
    private PermissionManager.TPermissionType permissionType;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        pick(1, null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pick(1, outPutUri, options);
    }

    @Override
    public void onPickMultiple(int limit) {
        pick(limit, null, null);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        capture(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        capture(outPutUri, options);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored in this stub, while the library shows a progress dialog
        // during compression when it is true.
        compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        takePhotoOptions = options;
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        permissionType = type;
    }

    private void pick(int limit, Uri outPutUri, CropOptions options) {
        if (permissionType == PermissionManager.TPermissionType.WAIT) {
            return;
        }
        this.limit = Math.max(1, limit);
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (this.limit > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        start(intent, RC_PICK);
    }

    private void capture(Uri outPutUri, CropOptions options) {
        if (permissionType == PermissionManager.TPermissionType.WAIT) {
            return;
        }
        Activity activity = contextWrap.getActivity();
        if (activity == null) {
            return;
        }
        this.limit = 1;
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            captureUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            captureUri = null;
        }
        if (captureUri == null) {
            listener.takeFail(TResult.of(Collections.<TImage>emptyList()), "无法创建照片文件");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, RC_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            contextWrap.getFragment().startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(Collections.<TImage>emptyList()), "没有可用的应用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK && requestCode != RC_CAPTURE) {
            return;
        }
        Activity activity = contextWrap.getActivity();
        if (activity == null) {
            return;
        }
        final ContentResolver resolver = activity.getContentResolver();
        final Uri captured = requestCode == RC_CAPTURE ? captureUri : null;
        captureUri = null;
        if (resultCode != Activity.RESULT_OK) {
            delete(resolver, captured);
            listener.takeCancel();
            return;
        }
        final List<Uri> sources = new ArrayList<>();
        if (captured != null) {
            sources.add(captured);
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && sources.size() < limit; i++) {
                    sources.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                sources.add(data.getData());
            }
        }
        if (sources.isEmpty()) {
            listener.takeFail(TResult.of(Collections.<TImage>emptyList()), "没有选择图片");
            return;
        }
        File base = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        final File dir = new File(base, "takephoto");
        final Uri output = outPutUri;
        final CropOptions crop = cropOptions;
        final boolean correct = takePhotoOptions != null && takePhotoOptions.isCorrectImage();
        final CompressConfig compress = compressConfig;
        new Thread(() -> {
            List<TImage> images = new ArrayList<>();
            String error = null;
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                for (int i = 0; i < sources.size(); i++) {
                    File file = i == 0 && output != null && "file".equals(output.getScheme())
                            ? new File(output.getPath())
                            : new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
                    copy(resolver, sources.get(i), file);
                    transform(file, correct ? exifDegrees(file) : 0, crop);
                    TImage image = new TImage(file.getAbsolutePath());
                    if (compress != null) {
                        image.setCompressPath(compress(file, new File(dir, "c_" + file.getName()), compress));
                    }
                    images.add(image);
                }
            } catch (IOException | RuntimeException e) {
                error = "图片处理失败: " + e.getMessage();
            }
            delete(resolver, captured);
            final String msg = error;
            mainHandler.post(() -> {
                if (msg == null) {
                    listener.takeSuccess(TResult.of(images));
                } else {
                    listener.takeFail(TResult.of(images), msg);
                }
            });
        }).start();
    }

    private static void delete(ContentResolver resolver, Uri uri) {
        if (uri != null) {
            try {
                resolver.delete(uri, null, null);
            } catch (RuntimeException ignored) {
                // the entry stays in the gallery
            }
        }
    }

    private static void copy(ContentResolver resolver, Uri source, File target) throws IOException {
        try (InputStream in = resolver.openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("cannot open " + source);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static int exifDegrees(File file) throws IOException {
        switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Rotates, then centre-crops to the aspect ratio and scales to the output size. */
    private static void transform(File file, int degrees, CropOptions crop) throws IOException {
        if (degrees == 0 && crop == null) {
            return;
        }
        Bitmap bitmap = decode(file, 2048);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // This stub crops the centre of the image to the aspect ratio with no screen for the user,
        // while the library opens a crop activity where the user picks the area.
        if (crop != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (crop.getAspectX() > 0 && crop.getAspectY() > 0) {
                if (w * crop.getAspectY() > h * crop.getAspectX()) {
                    w = h * crop.getAspectX() / crop.getAspectY();
                } else {
                    h = w * crop.getAspectY() / crop.getAspectX();
                }
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
            }
            if (crop.getOutputX() > 0 && crop.getOutputY() > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, crop.getOutputX(), crop.getOutputY(), true);
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Scales to at most maxPixel and lowers the JPEG quality until at most maxSize bytes. */
    private static String compress(File source, File target, CompressConfig config) throws IOException {
        Bitmap bitmap = decode(source, config.getMaxPixel());
        float scale = (float) config.getMaxPixel() / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > config.getMaxSize() && quality >= 10);
        try (OutputStream out = new FileOutputStream(target)) {
            bytes.writeTo(out);
        }
        return target.getAbsolutePath();
    }

    /** Decodes with a power-of-two sample size, keeping the longer side at least maxSide where possible. */
    private static Bitmap decode(File file, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file.getName());
        }
        return bitmap;
    }
}
