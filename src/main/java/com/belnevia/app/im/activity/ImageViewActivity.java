/*
 * Full-screen viewer for one local image file, opened through the static showImg helpers. The path
 * arrives in the FILE extra. A tap anywhere on the root closes the screen, and when
 * PARAM_HAS_OPTION_MENU is set the image gets a context menu for saving the file to the gallery.
 * onClickDel hands the path back to the caller with RESULT_OK. ImageViewClick is a click listener
 * that opens the viewer either for a result or plainly.
 */
package com.belnevia.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.belnevia.app.im.R;
import com.belnevia.app.im.util.PictureUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageViewActivity extends Activity {
	public static final String FILE = "FILE";
	public static final String PARAM_ALLOW_DELETE = "ALLOW_DELETE";
	public static final String PARAM_HAS_OPTION_MENU = "HAS_OPTION_MENU";
	boolean mHasOptionMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image_view);

		findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.image_imageView);
		String file = getIntent().getStringExtra(FILE);
		mHasOptionMenu = getIntent().getBooleanExtra(PARAM_HAS_OPTION_MENU, false);
		// Defaults to true, so a launch without this extra, such as the request-code showImg,
		// shows the delete button.
		boolean allowDelete = getIntent().getBooleanExtra(PARAM_ALLOW_DELETE, true);
		findViewById(R.id.image_deleteBtn).setVisibility(allowDelete?View.VISIBLE:View.GONE);

		if (file.contains("file://")) {
			mFilePath = file.replace("file://", "");
		} else {
			mFilePath = file;
		}

		imageView.setImageURI(Uri.parse("file://" + mFilePath));

		if(mHasOptionMenu){
			registerForContextMenu(imageView);
		}
	}

	/**
	 * Plain file path without a scheme. It is set in onCreate and used when saving to the gallery.
	 */
	String mFilePath;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater menuInflater = new MenuInflater(this);
		menuInflater.inflate(R.menu.menu_image_options, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.menu_image_saveToGalley){
			try {
				PictureUtil.saveToGallery(this, mFilePath);
			} catch (FileNotFoundException e) {
                ToastOfJH.show(ImageViewActivity.this,"无法保存图片");
			}
		}
		// Always returns the superclass result, even after handling the save item.
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onNavigateUp() {
		finish();
		return true;
	}

	public static void showImg(File file, Activity activity) {
		// Opens the viewer with no delete button and no context menu, and not for a result.
		showImg(file, activity, false, false);
	}

	public static void showImg(File file, Activity activity, boolean allowDelete, boolean hasOptionMenu) {
		Intent intent = new Intent(activity, ImageViewActivity.class);
		intent.putExtra(FILE, file.getAbsolutePath());
		intent.putExtra(PARAM_ALLOW_DELETE, allowDelete);
		intent.putExtra(PARAM_HAS_OPTION_MENU, hasOptionMenu);
		activity.startActivity(intent);
	}

	/**
	 * Only the path is sent, so the viewer falls back to its defaults: delete button shown, no
	 * context menu. A null fragment starts the viewer from the activity, and the result goes to
	 * whichever of the two launched it.
	 */
	public static void showImg(File file, Activity activity, Fragment fragment, int requestCode) {
		Intent intent = new Intent(activity, ImageViewActivity.class);

		intent.putExtra(FILE, file.getAbsolutePath());

		if (fragment == null) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			fragment.startActivityForResult(intent, requestCode);
		}

	}

	public static class ImageViewClick implements View.OnClickListener {
		Activity mActivity;
		Fragment mFragment;
		File file;
		int mEditRequestCode;
		/**
		 * True by default: a click then opens the viewer for a result, with the delete button
		 * shown.
		 */
		boolean allowEdit = true;

		public ImageViewClick(Activity act, Fragment fragment, File f, int editRequestCode) {
			mActivity = act;
			mFragment = fragment;
			file = f;
			mEditRequestCode = editRequestCode;
		}

		public ImageViewClick(Activity act, File f, int editRequestCode) {
			this(act, null, f, editRequestCode);
		}

		public void setAllowEdit(boolean allowEdit) {
			this.allowEdit = allowEdit;
		}

		@Override
		public void onClick(View v) {
			if(allowEdit)
				showImg(file, mActivity, mFragment, mEditRequestCode);
			else {
				showImg(file, mActivity);
			}
		}
	}

	/**
	 * Returns the path exactly as first passed in, not the stripped mFilePath, so it matches what
	 * the caller sent.
	 */
	public void onClickDel(View view) {
		Intent intent = new Intent();
		intent.putExtra(FILE, getIntent().getStringExtra(FILE));
		setResult(RESULT_OK, intent);
		finish();
	}
}
