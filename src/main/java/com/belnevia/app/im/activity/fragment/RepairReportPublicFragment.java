/*
 * Builds a public repair report from a repair type chosen in another activity, a text description
 * and photos taken with the camera or picked from storage. Each photo is saved as a JPEG under
 * AppSetting.IMAGE_ROOT and added to a grid adapter. Opening the image viewer can later remove a
 * photo through onActivityResult. Confirming asks RepairReportPublicPresenter to validate the
 * parameters, then adds a confirmation overlay to the host RepairReportActivity. EventBus events
 * from that overlay either close it or start the submit, and the presenter reports back through
 * onSubmitRepairReportSuccess or onSubmitRepairReportFailed. The adapter and both presenters stay
 * null until initView runs.
 */
package com.belnevia.app.im.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.ImageViewActivity;
import com.belnevia.app.im.activity.RepairReportActivity;
import com.belnevia.app.im.activity.SelectRepairTypeActivity;
import com.belnevia.app.im.activity.WebViewActivity;
import com.belnevia.app.im.activity.adpater.image.BaseImageAdapter;
import com.belnevia.app.im.activity.adpater.image.CaptureImageAdapter;
import com.belnevia.app.im.activity.iview.IRepairReportPublicView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ImageItem;
import com.belnevia.app.im.entity.PublicRepairReportParameter;
import com.belnevia.app.im.entity.RepairType;
import com.belnevia.app.im.entity.event.ReportReportPublicConfirmEvent;
import com.belnevia.app.im.presenter.ImageSelectPresenter;
import com.belnevia.app.im.presenter.RepairReportPublicPresenter;
import com.belnevia.app.im.util.PictureUtil;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.RepairReportPublicConfirmLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.UUID;

public class RepairReportPublicFragment extends BaseFragment implements
		BaseImageAdapter.AddImageLisenter, IRepairReportPublicView {

	/**
	 * These three fields are filled by RepairReportPublicFragment$$ViewBinder and set to null
	 * again when the fragment is unbound.
	 */
	@Bind(R.id.repair_report_txtRepairType)
	TextView mRepairTypeTxt;
	@Bind(R.id.repair_report_txtDescription)
	TextView mRepairDescTxt;
	@Bind(R.id.repair_report_imgGridView)
	GridView mImgGridView;

	BaseImageAdapter mImageAdapter;
	ImageSelectPresenter imageSelectPresenter;

	/**
	 * Passed to ImageViewClick. A result with this code and a non-blank "FILE" extra removes that
	 * photo.
	 */
	public final static int REQUEST_CODE_DELETE_IMAGE = 0x01;

	/**
	 * Stays null until a RepairTypeChosenEvent tagged "PUBLIC_REPAIR" arrives, and
	 * getSubmitParameter leaves bizId and bizName unset while it is null.
	 */
	RepairType mSelectedRepairType;

	/**
	 * Holds the overlay currently added to the host activity, or null. Because showConfirmLayout
	 * closes the old one first, these methods never leave two overlays in place.
	 */
	View mConfirmLayout;

	RepairReportPublicPresenter mRepairReportPublicPresenter;

	@Override
	public View createFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the XML root's layout params are not resolved against the container.
		rootView = inflater.inflate(R.layout.fragment_repair_report_public,
				null, false);

		ButterKnife.bind(this, rootView);

		// Registration lets both onEvent methods receive posts, and onDestroy unregisters the
		// fragment again.
		EventBus.getDefault().register(this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001: camera capture, 1002: local image picked
		if ((requestCode == ImageSelectPresenter.CAMERA_WITH_DATA || requestCode == ImageSelectPresenter.PHOTO_PICKED_WITH_DATA)
				&& resultCode != 0) {
			showAddImage(requestCode, data);
		} else {
			switch (requestCode) {
				case REQUEST_CODE_DELETE_IMAGE:
					String path = null;
					if (data != null) {
						path = data.getStringExtra("FILE");
					}
					// A missing intent, a missing extra or a blank path all skip the removal.
					if (!StringUtils.isBlank(path)) {
						removeImage(path);
					}
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void initView() {

		mImgGridView = (GridView) rootView.findViewById(R.id.repair_report_imgGridView);
		// setLisenter makes the adapter call onAddImage when the user asks to add a photo.
		mImageAdapter = new CaptureImageAdapter(mActivity, 4);
		mImageAdapter.setLisenter(this);
		mImgGridView.setAdapter(mImageAdapter);

		// The image presenter is kept across repeated initView calls, but the submit presenter is
		// rebuilt on every call.
		if (imageSelectPresenter == null) {
			imageSelectPresenter = new ImageSelectPresenter(mActivity);
		}

		mRepairReportPublicPresenter = new RepairReportPublicPresenter(mActivity, this);

	}

	@Override
	public void onAddImage() {
		imageSelectPresenter.showTakePicDialog(this);
	}

	private void showAddImage(int requestCode, Intent data) {
		Bitmap bitmap = null;
		try {
			// The camera result is read through the presenter without using the intent, while a
			// picked image is read from the returned intent.
			if (requestCode == ImageSelectPresenter.CAMERA_WITH_DATA) {
				bitmap = imageSelectPresenter.doCameraResult();
			} else if (requestCode == ImageSelectPresenter.PHOTO_PICKED_WITH_DATA) {
				bitmap = imageSelectPresenter.doLocalImageResult(data);
			}
		} catch (OutOfMemoryError oom) {
			// An OutOfMemoryError while decoding shows a toast and adds nothing to the grid.
			ToastOfJH.showToast(mActivity, "图片太大，系统内存不足");
			return;
		}

		// A random UUID name keeps photos in IMAGE_ROOT from overwriting each other.
		String fileName = UUID.randomUUID().toString() + ".jpg";
		File file = new File(AppSetting.IMAGE_ROOT, fileName);

		boolean ret = PictureUtil.saveBitmapToFile(file, bitmap);
		if (!ret) {
			ToastOfJH.showToast(mActivity, "图片损坏");
			return;
		}

		ImageItem imageItem = new ImageItem("file://" + file.getPath(), bitmap);
		imageItem.setFilePath(file.getAbsolutePath());
		imageItem.setOnClickListener(new ImageViewActivity.ImageViewClick(
				mActivity, this, file, REQUEST_CODE_DELETE_IMAGE));

		mImageAdapter.appendTopEntity(imageItem);
	}

	private void removeImage(String pFilePath) {
		// The photo is removed from the grid before its file is deleted. The result of delete is
		// ignored, so the success toast shows even if the file stays.
		mImageAdapter.removeImageByPath(pFilePath);

		File file = new File(pFilePath);
		file.delete();

		ToastOfJH.showToast(mActivity, "删除照片成功");
	}


	@OnClick(R.id.repair_report_layoutSelectRepairType)
	public void selectRepairType() {
		// The "PUBLIC_REPAIR" tag comes back in RepairTypeChosenEvent, and the second onEvent uses
		// it to ignore choices made for other screens.
		SelectRepairTypeActivity.showRepairTypes(mActivity, "PUBLIC_REPAIR");
	}

	@OnClick(R.id.repair_report_btnConfirm)
	public void comfirmReportReport() {

		PublicRepairReportParameter param = getSubmitParameter();
		// When validation fails, this method shows nothing.
		if (mRepairReportPublicPresenter.validateSubmitParameter(param)) {
			showConfirmLayout(param);
		}
	}


	private void showConfirmLayout(PublicRepairReportParameter parameter) {
		closeConfirmLayout();

		// The casts require the host activity to be a RepairReportActivity.
		mConfirmLayout = new RepairReportPublicConfirmLayout(mActivity);
		((RepairReportPublicConfirmLayout) mConfirmLayout).setData(parameter);
		((RepairReportActivity) mActivity).addView(mConfirmLayout);
	}

	private void closeConfirmLayout() {
		if (mConfirmLayout != null) {
			((RepairReportActivity) mActivity).removeView(mConfirmLayout);
			mConfirmLayout = null;
		}
	}

	public void onEvent(ReportReportPublicConfirmEvent pEvent) {

		// Action values other than 1 and 2 do nothing.
		switch (pEvent.mAction) {

			// cancel
			case 1:
				closeConfirmLayout();
				break;

			// confirm
			case 2:
				// On confirm the overlay stays up: a successful submit closes it, while a failure
				// leaves it shown and adds a toast.
				mRepairReportPublicPresenter.submitRepairReport();
				break;
		}
	}


	public void onEvent(SelectRepairTypeActivity.RepairTypeChosenEvent pRepairTypeEvent) {
		if ("PUBLIC_REPAIR".equals(pRepairTypeEvent.mType)) {
			mSelectedRepairType = pRepairTypeEvent.mRepairType;
			// The chosen type is stored so getSubmitParameter can use it, and its bizName is shown
			// as the label.
			mRepairTypeTxt.setText(mSelectedRepairType.bizName);
		}
	}


	//*** implement IRepairReportPublicView
	@Override
	public PublicRepairReportParameter getSubmitParameter() {
		// The parameter is built fresh on each call from the current type, the description text
		// and the adapter's file list.
		PublicRepairReportParameter parameter = new PublicRepairReportParameter();

		if (mSelectedRepairType != null) {
			parameter.bizId = mSelectedRepairType.bizId;
			parameter.bizName = mSelectedRepairType.bizName;
		}
		parameter.repairRemark = mRepairDescTxt.getText().toString();
		parameter.files = mImageAdapter.getFileList();

		return parameter;
	}

	@Override
	public void onSubmitRepairReportSuccess(String pSuccessUrl) {
		closeConfirmLayout();

		WebViewActivity.openUrl(mActivity, pSuccessUrl);
		// The success URL opens in a WebViewActivity, and then the host activity finishes, ending
		// this report screen.
		mActivity.finish();
	}

	@Override
	public void onSubmitRepairReportFailed(BelneviaError pError) {
		ToastOfJH.showToast(mActivity, pError.message);
	}

}
