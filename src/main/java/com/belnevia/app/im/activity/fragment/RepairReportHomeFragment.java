/*
 * Fragment for a home repair report form covering address, phone, contact, appointment time,
 * repair type, description and photos. initView creates the adapter and presenters and asks
 * RepairReportHomePresenter for home repair info, which returns through onGetHomeRepairInfo to
 * prefill fields and appointment times. Choices arrive as callbacks and EventBus events:
 * onSelectDateTime, a chosen house and a chosen repair type. They are stored in the mSelected*
 * fields that getSubmitParameter reads. Confirm validates that parameter and shows an overlay in
 * RepairReportActivity; the overlay's confirm event submits, and success opens the returned URL
 * and finishes the activity.
 */
package com.belnevia.app.im.activity.fragment;

import android.app.Activity;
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
import com.belnevia.app.im.activity.MyHousesActivity;
import com.belnevia.app.im.activity.RepairReportActivity;
import com.belnevia.app.im.activity.SelectRepairTypeActivity;
import com.belnevia.app.im.activity.WebViewActivity;
import com.belnevia.app.im.activity.adpater.image.BaseImageAdapter;
import com.belnevia.app.im.activity.adpater.image.CaptureImageAdapter;
import com.belnevia.app.im.activity.iview.IRepairReportHomeView;
import com.belnevia.app.im.activity.iview.ISelectDateTimeWheelView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BookDateTimeEntry;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HomeRepairReportParameter;
import com.belnevia.app.im.entity.ImageItem;
import com.belnevia.app.im.entity.RepairReportHomeReqEntry;
import com.belnevia.app.im.entity.RepairType;
import com.belnevia.app.im.entity.event.HouseChoseEvent;
import com.belnevia.app.im.entity.event.ReportReportHomeConfirmEvent;
import com.belnevia.app.im.presenter.ImageSelectPresenter;
import com.belnevia.app.im.presenter.RepairReportHomePresenter;
import com.belnevia.app.im.presenter.SelectDateTimeWheelPresenter;
import com.belnevia.app.im.util.PictureUtil;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.RepairReportHomeConfirmLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class RepairReportHomeFragment extends BaseFragment implements BaseImageAdapter.AddImageLisenter,ISelectDateTimeWheelView,IRepairReportHomeView {
	
	/**
	 * Passed to ImageViewActivity's click handler; the result comes back here with a "FILE" extra
	 * naming the photo to remove.
	 */
	public static final int REQUEST_CODE_DELETE_IMAGE=1;

	@Bind(R.id.repair_report_txtAddress)
	TextView mAddressTxt;
	@Bind(R.id.repair_report_txtPhoneNumber)
	TextView mPhoneNumberTxt;
	@Bind(R.id.repair_report_txtContactName)
	TextView mContactNameTxt;
	@Bind(R.id.repair_report_txtAppointTime)
	TextView mBookTimeTxt;
	@Bind(R.id.repair_report_txtRepairType)
	TextView mRepairTypeTxt;
	@Bind(R.id.repair_report_txtDescription)
	TextView mRepairDescTxt;
	@Bind(R.id.repair_report_imgGridView)
	GridView mImgGridView;

	BaseImageAdapter mImageAdapter;
	ImageSelectPresenter imageSelectPresenter;
	SelectDateTimeWheelPresenter mSelectDateTimeWheelPresenter;
	RepairReportHomePresenter mRepairReportHomePresenter;

	/**
	 * Current selections, read by getSubmitParameter. They change only through the info callback,
	 * events and onSelectDateTime, not through the text views.
	 */
	String mSelectedAssetId;
	String mSelectedAssetName;
	String mSelectedCommunityId;
	String mSelectedBookDate;
	String mSelectedBookTime;
	RepairType mSelectedRepairType;
	/**
	 * The overlay currently added to RepairReportActivity, or null when none is shown.
	 */
	View mConfirmLayout;


	@Override
	public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null parent means the root layout params in the XML are not applied.
		rootView = inflater.inflate(R.layout.fragment_repair_report_home, null, false);
		ButterKnife.bind(this, rootView);
		// Registration lets the three onEvent methods receive posted events until onDestroy.
		EventBus.getDefault().register(this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Unregistering before ButterKnife.unbind stops event handlers, which write to bound
		// views, from running after those fields are cleared.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001: camera, 1002: local image
		if ((requestCode == ImageSelectPresenter.CAMERA_WITH_DATA || requestCode == ImageSelectPresenter.PHOTO_PICKED_WITH_DATA) && resultCode != Activity.RESULT_CANCELED) {
			showAddImage(requestCode, data);
		}else{
			switch (requestCode) {
				case REQUEST_CODE_DELETE_IMAGE: {
					// The intent may be null, and a blank path skips removal, so returning from
					// the viewer without deleting changes nothing.
					String filePath = data == null ? null : data.getStringExtra("FILE");
					if (!StringUtils.isBlank(filePath)) {
						removeImage(filePath);
					}
				}
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	public void initView() {
		mImgGridView = (GridView) rootView.findViewById(R.id.repair_report_imgGridView);
		// The adapter calls back onAddImage through the listener set on the next line.
		mImageAdapter = new CaptureImageAdapter(mActivity, 4);
		mImageAdapter.setLisenter(this);
		mImgGridView.setAdapter(mImageAdapter);
		// Only this presenter survives a repeated initView; the other two are recreated on each
		// call.
		if (imageSelectPresenter == null) {
			imageSelectPresenter = new ImageSelectPresenter(mActivity);
		}

		mSelectDateTimeWheelPresenter = new SelectDateTimeWheelPresenter(mActivity,this);
		mRepairReportHomePresenter=new RepairReportHomePresenter(mActivity,this);
		// Answers arrive asynchronously through onGetHomeRepairInfo or onGetHomeRepairInfoError.
		mRepairReportHomePresenter.getHomeRepairInfo();
	}

	@Override
	public void onAddImage() {
		imageSelectPresenter.showTakePicDialog(this);
	}

	private void showAddImage(int requestCode, Intent data) {
		Bitmap bitmap = null;
		if (requestCode == ImageSelectPresenter.CAMERA_WITH_DATA) {
			// Decoding a large image can exhaust memory; the catch shows a toast and adds nothing.
			try {
				bitmap = imageSelectPresenter.doCameraResult();
			} catch (OutOfMemoryError e) {
				ToastOfJH.showToast(mActivity, "图片太大，系统内存不足");
				return;
			}
		} else if (requestCode == ImageSelectPresenter.PHOTO_PICKED_WITH_DATA) {
			try {
				bitmap = imageSelectPresenter.doLocalImageResult(data);
			} catch (OutOfMemoryError e) {
				ToastOfJH.showToast(mActivity, "图片太大，系统内存不足");
				return;
			}
		}

		// A random UUID gives every capture its own file under AppSetting.IMAGE_ROOT, so photos
		// never overwrite one another.
		String fileName = UUID.randomUUID().toString() + ".jpg";
		File file = new File(AppSetting.IMAGE_ROOT, fileName);
		if (!PictureUtil.saveBitmapToFile(file, bitmap)) {
			ToastOfJH.showToast(mActivity, "图片损坏");
			return;
		}

		ImageItem imageItem = new ImageItem("file://" + file.getPath(), bitmap);
		imageItem.setFilePath(file.getAbsolutePath());
		// Tapping the thumbnail opens ImageViewActivity with REQUEST_CODE_DELETE_IMAGE. A deletion
		// there returns through onActivityResult to removeImage with this file's path.
		imageItem.setOnClickListener(new ImageViewActivity.ImageViewClick(mActivity, this, file, REQUEST_CODE_DELETE_IMAGE));
		mImageAdapter.appendTopEntity(imageItem);
	}

	private void removeImage(String pFilePath) {
		// Removes the entry from the adapter first, then deletes the file; the boolean result of
		// delete is ignored.
		mImageAdapter.removeImageByPath(pFilePath);
		File file = new File(pFilePath);
		file.delete();
		ToastOfJH.showToast(mActivity, "删除照片成功");
	}

	public void selectAddress() {
		Intent intent = new Intent(mActivity, MyHousesActivity.class);
		intent.putExtra("IS_SELECT_MODE", true);
		intent.putExtra("HAS_OPTIONS", false);
		intent.putExtra("SELECTED_ADDRESS", mSelectedAssetName);
		startActivity(intent);
	}

	@OnClick(R.id.repair_report_layoutSelectTime)
	public void selectTime() {
		mSelectDateTimeWheelPresenter.showSelectDialog();
	}


	@OnClick(R.id.repair_report_layoutSelectRepairType)
	public void selectRepairType() {
		// The "HOME_REPAIR" tag comes back in RepairTypeChosenEvent.mType. The handler below
		// accepts only that tag, so choices made for other forms are ignored.
		SelectRepairTypeActivity.showRepairTypes(mActivity, "HOME_REPAIR",mSelectedCommunityId);
	}

	@OnClick(R.id.repair_report_btnConfirm)
	public void comfirmReportReport() {
		HomeRepairReportParameter param = getSubmitParameter();
		// The overlay appears only when the presenter accepts the parameter; otherwise this method
		// does nothing further.
		if(mRepairReportHomePresenter.validateSubmitParameter(param)){
			showConfirmLayout(param);
		}
	}


	private void showConfirmLayout(HomeRepairReportParameter pParameter) {
		// Closing first keeps at most one overlay attached to the activity.
		closeConfirmLayout();
		mConfirmLayout = new RepairReportHomeConfirmLayout(mActivity);
		((RepairReportHomeConfirmLayout)mConfirmLayout).setData(pParameter);
		((RepairReportActivity) mActivity).addView(mConfirmLayout);
	}

	private void closeConfirmLayout() {
		if (mConfirmLayout != null) {
			((RepairReportActivity) mActivity).removeView(mConfirmLayout);
			mConfirmLayout = null;
		}
	}

	public void onEvent(ReportReportHomeConfirmEvent pEvent) {
		// Action values other than 1 and 2 are ignored. Confirm leaves the overlay up until
		// onSubmitRepairReportSuccess closes it.
		switch (pEvent.mAction) {
			case 1: // cancel
				closeConfirmLayout();
				break;
			case 2: // confirm
				mRepairReportHomePresenter.submitRepairReport();
				break;
		}
	}

	public void onEvent(SelectRepairTypeActivity.RepairTypeChosenEvent pRepairTypeEvent) {
		if ("HOME_REPAIR".equals(pRepairTypeEvent.mType)) {
			mSelectedRepairType = pRepairTypeEvent.mRepairType;
			mRepairTypeTxt.setText(mSelectedRepairType.bizName);
		}
	}

	public void onEvent(HouseChoseEvent pHouseChoseEvent) {
		if (pHouseChoseEvent.mHouseInfo != null) {
			// Example: previous "A", new "B" clears the date and time and reloads slots. Previous
			// "A", new "A" keeps them. Previous null, as on a first pick with no prefill, also
			// keeps them.
			String prevAssetId = mSelectedAssetId;
			mSelectedAssetId = pHouseChoseEvent.mHouseInfo.assetId;
			mSelectedAssetName = pHouseChoseEvent.mHouseInfo.assetName;
			mSelectedCommunityId= pHouseChoseEvent.mHouseInfo.communityId;
			mAddressTxt.setText(mSelectedAssetName);

			//如果上回选择了一个业主信息，并且这次选择的是其他的业主，则需要再次加载可预约的时间
			if (prevAssetId != null && !prevAssetId.equals(mSelectedAssetId)) {
				mSelectedBookDate = null;
				mSelectedBookTime = null;
				mBookTimeTxt.setText("");
				mRepairReportHomePresenter.getHomeRepairTime();
			}
		}
	}

	@Override
	public void onGetHomeRepairInfo(RepairReportHomeReqEntry pInfo) {
		// Prefills from the server. Community id becomes an empty string, so selectRepairType
		// sends "" until a HouseChoseEvent supplies a real one.
		if (!StringUtils.isBlank(pInfo.houseId)) {
			mSelectedAssetId = pInfo.houseId;
			mSelectedAssetName = pInfo.assetName;
			mSelectedCommunityId = "";
			mAddressTxt.setText(pInfo.assetName);
		}

		if (!StringUtils.isBlank(pInfo.userPhone)) {
			mPhoneNumberTxt.setText(pInfo.userPhone);
		}

		if (!StringUtils.isBlank(pInfo.userName)) {
			mContactNameTxt.setText(pInfo.userName);
		}
		
		// The time list from the same response feeds the date and time wheel, so no separate time
		// request is made at start.
		mSelectDateTimeWheelPresenter.setData(pInfo.timeList);
	}

	@Override
	public void onGetHomeRepairInfoError(BelneviaError pError) {
		ToastOfJH.showToast(mActivity, pError.message);
	}
	@Override
	public HomeRepairReportParameter getSubmitParameter() {
		// Phone, contact and remark come from the text views at call time. The other values come
		// from stored selections, and bizId and bizName stay unset if no repair type was chosen.
		HomeRepairReportParameter myParameter = new HomeRepairReportParameter();
		myParameter.assetId = mSelectedAssetId;
		myParameter.assetName = mSelectedAssetName;
		myParameter.repairPhone = mPhoneNumberTxt.getText().toString();
		myParameter.repairContact = mContactNameTxt.getText().toString();
		myParameter.bookDateStr = mSelectedBookDate;
		myParameter.time = mSelectedBookTime;
		if (mSelectedRepairType != null) {
			myParameter.bizId = mSelectedRepairType.bizId;
			myParameter.bizName = mSelectedRepairType.bizName;
		}
		myParameter.repairRemark = mRepairDescTxt.getText().toString();
		myParameter.files = mImageAdapter.getFileList();
		return myParameter;
	}

	@Override
	public void onSubmitRepairReportSuccess(String pSuccessUrl) {
		closeConfirmLayout();
		WebViewActivity.openUrl(mActivity,pSuccessUrl);
		// Finishing after opening the URL means going back from the web view does not return to
		// the submitted form.
		mActivity.finish();//销毁页面
	}

	@Override
	public void onSubmitRepairReportFailed(BelneviaError pError) {
		ToastOfJH.showToast(mActivity,pError.message);
	}

	@Override
	public String getAssetId() {
		return mSelectedAssetId;
	}



	@Override
	public void onGetRepairTime(List<BookDateTimeEntry> pTimeList) {
		mSelectDateTimeWheelPresenter.setData(pTimeList);
	}

	@Override
	public void onGetRepairTimeError(BelneviaError pError) {
		ToastOfJH.showToast(mActivity,pError.message);
		// Null replaces the wheel's previous data after a failed reload.
		mSelectDateTimeWheelPresenter.setData(null);
	}

	@Override
	public void onSelectDateTime(String pDate, String pTime) {
		this.mSelectedBookDate=pDate;
		this.mSelectedBookTime=pTime;
		// Shows the date and the time joined by a single space, for example "D" and "T" become "D
		// T".
		mBookTimeTxt.setText(mSelectedBookDate+" "+mSelectedBookTime);
	}
}
