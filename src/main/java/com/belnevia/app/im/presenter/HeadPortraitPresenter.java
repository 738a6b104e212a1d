/*
 * Drives changing the user's avatar. A dialog offers album or camera, the chosen image is cropped
 * to a 512 by 512 square written to HEAD_PATH, and that file is uploaded through
 * HeadPortraitModel. Each step leaves through startActivityForResult with TAKE_PHOTO, CHOOSE_PHOTO
 * or CHOOSE_PHOTO_AFTER_KIKAT, the same codes cropImageUri(int) switches on, so a returned request
 * code can be fed back in to continue. mPhotoUri, set at construction, is both the camera's target
 * and every crop's output. Upload results go to the view and close the activity's progress dialog.
 */
package com.belnevia.app.im.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.BaseActivity;
import com.belnevia.app.im.activity.iview.IHeadPortraitView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IHeadPortraitModel;
import com.belnevia.app.im.model.impl.HeadPortraitModel;
import com.belnevia.app.im.util.PictureUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.io.File;

/**
 * 修改头像
 *
 */
public class HeadPortraitPresenter implements View.OnClickListener, IHeadPortraitModel.OnUploadHeadListener {
    BaseActivity mActivity;
    IHeadPortraitModel mHeadPortraitModel;
    IHeadPortraitView mHeadPortraitView;
    /**
     * One shared file holds the camera output, the cropped avatar and the upload source, so each
     * new pick overwrites the last.
     */
    public static final String HEAD_PATH = AppSetting.IMAGE_ROOT + "/headTemp.jpeg";
    public static final int CHOOSE_PHOTO = 2;
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PHOTO_AFTER_KIKAT = 3;
    private Uri mPhotoUri = null; //传递到startActivityForResult中进行裁剪或者到相机中进行拍摄均需要此变量
    AlertDialog mTakePhotoDialog;
    private String[] items = new String[]{"选择本地图片", "拍照"};

    public Uri getPhotoUri() {
        return mPhotoUri;
    }

    public HeadPortraitPresenter(BaseActivity pActivity, IHeadPortraitView pHeadPortraitView) {
        mActivity = pActivity;
        mHeadPortraitModel = new HeadPortraitModel(this);
        mHeadPortraitView = pHeadPortraitView;
        init();
    }

    private void init() {
        mPhotoUri = intPhotoUri();
    }

    /**
     * Returns a file Uri for HEAD_PATH, creating its parent directories when the file is absent.
     * When external storage isn't mounted it shows a toast and returns null, and the camera and
     * album choices then launch nothing.
     */
    private Uri intPhotoUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File photoFile = new File(HEAD_PATH);
            if (!photoFile.exists()) {
                File photoPath = photoFile.getParentFile();
                photoPath.mkdirs();
            }
            return Uri.fromFile(photoFile);
        } else {
            ToastOfJH.showToast(mActivity, "SD卡不存在，请插入SD卡");
            return null;
        }
    }

    public void cropImageUri(int pType) {
        cropImageUri(mPhotoUri, pType);
    }

    public void cropImageUri(Uri pOutputUri, int type) {
        Intent intent = null;
        switch (type) {
            case TAKE_PHOTO:
                // The camera file is decoded, rotated by its recorded orientation and saved back
                // over HEAD_PATH before it is passed to the crop activity.
                int pictureDegree = PictureUtil.readPictureDegree(HEAD_PATH);
                //处理图片拍摄时的旋转问题
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Decodes at a quarter of each side, so 4000x3000 becomes 1000x750; RGB_565 uses
                // two bytes per pixel, about 1.5 MB at that size.
                opts.inSampleSize = 0x4;
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                opts.inPurgeable = true;
                opts.inInputShareable = true;
                Bitmap cBitmap = null;
                try {
                    cBitmap = BitmapFactory.decodeFile(HEAD_PATH, opts);
                } catch (OutOfMemoryError pE1) {

                }
                Bitmap bitmap = PictureUtil.rotaingImageView(pictureDegree, cBitmap);
                PictureUtil.saveBitmapToFile(new File(HEAD_PATH), bitmap, 100);
                intent = new Intent("com.android.camera.action.CROP");
                // The request code becomes CHOOSE_PHOTO, so the crop's result comes back under
                // that code rather than TAKE_PHOTO.
                type = CHOOSE_PHOTO;
                break;
            case CHOOSE_PHOTO:
                // Below API 19 the gallery picker itself is asked to crop, through the extras
                // below, and writes into mPhotoUri.
                intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                break;
            case CHOOSE_PHOTO_AFTER_KIKAT:
                // From API 19 the picked image's Uri arrives as pOutputUri and is cropped in this
                // separate step.
                intent = new Intent("com.android.camera.action.CROP");
                type = CHOOSE_PHOTO;
                break;
        }
        // Only the three request codes build an intent. The crop always writes to mPhotoUri, and
        // with return-data false no bitmap is sent back in the result.
        intent.setDataAndType(pOutputUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 512);
        intent.putExtra("outputY", 512);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        mActivity.startActivityForResult(intent, type);
    }

    public void takePhoto() {
        mTakePhotoDialog = new AlertDialog.Builder(mActivity).setTitle("选择图片").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface pDialog, int pWhich) {
                // Indices follow the items array: 0 is the album and 1 is the camera.
                switch (pWhich) {
                    case 0:
                        startToAlbumActivity();
                        break;
                    case 1:
                        startToCameraActivity();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 上传头像
     */
    public void uploadHeadPortrait() {
        // Uploads whatever HEAD_PATH holds at the time of the call, so it belongs after a crop has
        // finished.
        mHeadPortraitModel.uploadHeadPortrait(HEAD_PATH);
    }

    /**
     * 开始相机界面
     */
    private void startToCameraActivity() {
        // Without a storage Uri nothing is launched, but the dialog still closes.
        if (mPhotoUri != null) {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri); // set save uri to photoIntent
            mActivity.startActivityForResult(photoIntent, TAKE_PHOTO);
        }
        mTakePhotoDialog.dismiss();
    }

    /**
     * 开始相册界面
     */
    private void startToAlbumActivity() {
        if (mPhotoUri != null) {
            // API 19 is KitKat; from there the picker opens without crop extras, and cropping
            // follows under CHOOSE_PHOTO_AFTER_KIKAT.
            if (Build.VERSION.SDK_INT >= 19) {
                Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
                albumIntent.setType("image/*");
                mActivity.startActivityForResult(albumIntent, CHOOSE_PHOTO_AFTER_KIKAT);
            } else {
                cropImageUri(mPhotoUri, CHOOSE_PHOTO);
            }
        }
        mTakePhotoDialog.dismiss();
    }

    @Override
    public void onClick(View pV) {
        switch (pV.getId()) {
            case R.id.dialog_head_change_option_cancel_btn :
                mTakePhotoDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadHeadSuccess(String pS) {
        // Both upload callbacks notify the view first and then close the activity's progress
        // dialog.
        mHeadPortraitView.onUploadHeadSuccess(pS);
        mActivity.dismissProgressDialog();
    }

    @Override
    public void onUploadHeadFail(BelneviaError pError) {
        mHeadPortraitView.onUploadHeadFail(pError);
        mActivity.dismissProgressDialog();
    }
}
