/*
 * Launches either the gallery picker or the camera for a result and turns the returned picture
 * into a Bitmap with PictureUtil.adjustRotatePicture. Launches go through a given Fragment, or
 * through the context when no Fragment is given. The camera writes to one fixed temp file whose
 * Uri is kept in uri. The host's onActivityResult must therefore pass request code 1001 to
 * doCameraResult and 1002 to doLocalImageResult.
 */
package com.belnevia.app.im.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.util.AndroidTools;
import com.belnevia.app.im.util.AppLog;
import com.belnevia.app.im.util.FileUtils;
import com.belnevia.app.im.util.PictureUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.io.File;

public class ImageSelectPresenter {
	public static final int CAMERA_WITH_DATA = 1001;
	public static final int PHOTO_PICKED_WITH_DATA = 1002;

	private static final String IMAGE_FILE_LOCATION = AppSetting.STORE_ROOT + "/image/" + "temp.jpg";//temp file
	public static Uri cameraImgUri = Uri.parse(IMAGE_FILE_LOCATION);
	/**
	 * Read by doCameraResult. It starts on the same temp file that startToCameraActivity later
	 * points it at, so the path matches whether or not the camera was launched through this
	 * instance.
	 */
	public  Uri uri = Uri.fromFile(new File(IMAGE_FILE_LOCATION));


	private Context context;
	/**
	 * Order matters: showTakePicDialog maps index 0 to the album and index 1 to the camera.
	 */
	private String[] items = new String[] { "选择本地图片", "拍照" };

	public ImageSelectPresenter(Context context) {
		this.context = context;
		// The voice folder is deleted first, and then the application's store directories are
		// initialised.
		FileUtils.deleteFile(AppSetting.VOICE_ROOT);
		BelneViaApplication.getInstance().initStoreDir();
	}

	public void init(Context context) {
		this.context = context;
	}

	public void startToAlbumActivity(){
		startToAlbumActivity(null);
	}

	public void startToAlbumActivity(Fragment pFragment){
		Intent openAlbumIntent = new Intent("android.intent.action.PICK");
		openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// With no Fragment, the result returns to the Activity's onActivityResult, and a context
		// that is not an Activity fails the cast.
		if (pFragment == null){
			((Activity)context).startActivityForResult(openAlbumIntent, PHOTO_PICKED_WITH_DATA);
		}else{
			pFragment.startActivityForResult(openAlbumIntent, PHOTO_PICKED_WITH_DATA);
		}
	}

	public void startToCameraActivity(Fragment pFragment) {
		if (!AndroidTools.isExistSdCard()) {
			ToastOfJH.showToast(context, "没有找到存储卡");
		} else {
			File out = new File(IMAGE_FILE_LOCATION);
			uri = Uri.fromFile(out);
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// "output" asks the camera to write the full photo to that file, so the result is read
			// from the file and not from the returned Intent.
			intent.putExtra("output", uri);
			if (pFragment == null) {
				((Activity) context).startActivityForResult(intent, CAMERA_WITH_DATA);
			} else {
				pFragment.startActivityForResult(intent, CAMERA_WITH_DATA);
			}
		}
	}

	public void startToCameraActivity() {
		startToCameraActivity(null);
	}

	/**
	 * Decodes and rotates the temp file, then deletes it. Any exception is printed and null is
	 * returned, and the file stays in place if decoding threw.
	 */
	public Bitmap doCameraResult(){
		Bitmap bitmap = null;
		try {
			AppLog.e("uri.getPath() =%s", uri.getPath());
			bitmap = PictureUtil.adjustRotatePicture(uri.getPath());
			FileUtils.deleteFile(uri.getPath());//删除原始照片
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public void showTakePicDialog() {
		showTakePicDialog(null);
	}

	public void showTakePicDialog(final Fragment pFragment){
		new AlertDialog.Builder(context)
			.setTitle("选择图片")
			.setItems(items, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case 0:
							startToAlbumActivity(pFragment);
							break;
						case 1:
							startToCameraActivity(pFragment);
							break;
					}
				}
			})
			.show();
	}

	/**
	 * data must be non-null because getData runs outside the try; a path that cannot be resolved
	 * or decoded yields null.
	 */
	public Bitmap doLocalImageResult(Intent data){
		Bitmap bitmap = null;
		context.getContentResolver();
		/* 此处获取到的uri，就是用户选择图片的Uri */
		Uri originalUri = data.getData();
		try {
			String filepath = PictureUtil.getImagePathFromUri((Activity) context, originalUri);
			bitmap = PictureUtil.adjustRotatePicture(filepath);
		} catch (Exception e) {
			// 失败时返回 null
		}
		return bitmap;
	}



}
