/*
 * Image file helpers that read EXIF orientation, rotate decoded bitmaps upright, write bitmaps as
 * JPEG, insert files into the system gallery and resolve picked uris to file paths.
 * adjustRotatePicture chains decodeFile, readPictureDegree and rotaingImageView. getPath sorts a
 * uri by scheme and by document authority, and for content it asks queryData for the media DATA
 * column.
 */
package com.belnevia.app.im.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {

    /**
     * EXIF rotation of a JPEG in degrees (0, 90, 180, 270); 0 when unreadable.
     */
    public static int readPictureDegree(String path) {
        try {
            // ORIENTATION_NORMAL as the fallback makes a file with no orientation tag read as 0;
            // mirrored and transposed orientations also land in the default branch and give 0.
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The bitmap turned by angle degrees; the same bitmap for 0 or null input.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // The modulo also treats 360 and -360 as no turn, since they give the same picture.
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // filter=true smooths the resampled pixels; createBitmap can return the source itself when
        // the matrix changes nothing, which is why the identity check follows.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            // The source is recycled only when a new bitmap was made, so after a real rotation the
            // caller must use the returned bitmap and not the one passed in.
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Decodes the file and turns it upright according to its EXIF orientation.
     */
    public static Bitmap adjustRotatePicture(String path) {
        // decodeFile gives null for a missing or undecodable file, and rotaingImageView passes
        // that null straight back.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return rotaingImageView(readPictureDegree(path), bitmap);
    }

    public static boolean saveBitmapToFile(File file, Bitmap bitmap) {
        // Default JPEG quality of 90 out of 100.
        return saveBitmapToFile(file, bitmap, 90);
    }

    /**
     * Writes the bitmap as JPEG, creating parent folders. False on a null bitmap or I/O error.
     */
    public static boolean saveBitmapToFile(File file, Bitmap bitmap, int quality) {
        if (file == null || bitmap == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folder could not be made, the
            // FileOutputStream below throws and the method returns false.
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports false when encoding fails; the try-with-resources block closes the
            // stream on every path.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies an image file into the system gallery.
     */
    public static void saveToGallery(Context context, String path) throws FileNotFoundException {
        File file = new File(path);
        if (!file.exists()) {
            // Checked first so the caller gets a FileNotFoundException naming the path.
            throw new FileNotFoundException(path);
        }
        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
    }

    public static String getImagePathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /**
     * File-system path of a picked image: file:// uris, media content uris and media / download
     * document uris. null when it cannot be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // External-storage document ids look like "primary:DCIM/a.jpg"; only the primary
                // volume maps to a path, other volumes fall through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryData(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return docId.startsWith("raw:") ? docId.substring(4) : null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Media document ids look like "image:123"; the part after the last colon is the
                // _ID row looked up in the external images table.
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[split.length - 1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content uris, such as MediaStore ones, are queried directly.
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String column = MediaStore.Images.Media.DATA;
        // query may return null, which the null check handles; try-with-resources closes a
        // non-null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
