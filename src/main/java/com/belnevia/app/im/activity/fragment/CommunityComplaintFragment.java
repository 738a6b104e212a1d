/*
 * Complaint form. The user picks a type, writes a description and attaches up to four photos.
 * Photos come from the camera or the gallery through ImageSelectPresenter; each result is saved as
 * a new JPEG under AppSetting.IMAGE_ROOT and inserted into a CaptureImageAdapter grid. A delete
 * result from ImageViewActivity removes the photo from the grid and from disk. Confirm validates
 * the parameters, then shows the host activity's confirm window, so the host must be a
 * CommunityComplaintActivity. The window's back and confirm arrive as EventBus events and close it
 * or start the submit. Success opens the returned URL and finishes the activity; failure shows the
 * error message.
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
import com.belnevia.app.im.activity.CommunityComplaintActivity;
import com.belnevia.app.im.activity.ImageViewActivity;
import com.belnevia.app.im.activity.SelectRepairTypeActivity;
import com.belnevia.app.im.activity.WebViewActivity;
import com.belnevia.app.im.activity.adpater.image.BaseImageAdapter;
import com.belnevia.app.im.activity.adpater.image.CaptureImageAdapter;
import com.belnevia.app.im.activity.iview.ICommunityComplaintView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.CommunityComplaintParameter;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ImageItem;
import com.belnevia.app.im.entity.RepairType;
import com.belnevia.app.im.entity.event.ReportReportHomeConfirmEvent;
import com.belnevia.app.im.presenter.CommunityComplaintPresenter;
import com.belnevia.app.im.presenter.ImageSelectPresenter;
import com.belnevia.app.im.util.PictureUtil;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.UUID;

public class CommunityComplaintFragment extends BaseFragment implements BaseImageAdapter.AddImageLisenter, ICommunityComplaintView {
    /**
     * Passed to ImageViewActivity; its result carries the deleted file's path in the "FILE" extra.
     */
    public final static int REQUEST_CODE_DELETE_IMAGE = 1;

    @Bind(R.id.repair_report_txtRepairType)
    TextView mRepairTypeTxt;

    @Bind(R.id.repair_report_txtDescription)
    TextView mRepairDescTxt;
    @Bind(R.id.repair_report_imgGridView)
    GridView mImgGridView;

    /**
     * Stays null until a type is chosen, and in that case the submit parameters carry no bizId or
     * bizName.
     */
    RepairType mSelectedRepairType;
    BaseImageAdapter mImageAdapter;
    ImageSelectPresenter imageSelectPresenter;

    CommunityComplaintPresenter mRepairReportPublicPresenter;

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle pSavedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_community_complaint, null, false);

        ButterKnife.bind(this, rootView);

        // Registered here and unregistered in onDestroy, so the onEvent methods receive events
        // only within that span.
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

        // 1001: camera, 1002: local image
        if ((requestCode == ImageSelectPresenter.CAMERA_WITH_DATA || requestCode == ImageSelectPresenter.PHOTO_PICKED_WITH_DATA)
                && resultCode != 0) {
            showAddImage(requestCode, data);
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_DELETE_IMAGE:
                // The result Intent can be null, for example when the viewer is closed without
                // deleting.
                String _ImgPath = data == null ? null : data.getStringExtra("FILE");
                if (!StringUtils.isBlank(_ImgPath)) {
                    removeImage(_ImgPath);
                }
                break;
        }

        // Picker results return early above and never reach super; every other request code is
        // passed on.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        mImgGridView = (GridView) rootView.findViewById(R.id.repair_report_imgGridView);
        // Caps the grid at four photos; the camera tile is added by the adapter itself.
        mImageAdapter = new CaptureImageAdapter(mActivity, 4);
        mImageAdapter.setLisenter(this);
        mImgGridView.setAdapter(mImageAdapter);

        // Reuses the existing presenter if initView runs again.
        if (null == imageSelectPresenter) {
            imageSelectPresenter = new ImageSelectPresenter(mActivity);
        }

        mRepairReportPublicPresenter = new CommunityComplaintPresenter(mActivity, this);
    }

    /**
     * 点击添加图片
     */
    @Override
    public void onAddImage() {
        // Passes the fragment, so the camera or gallery result comes back through this fragment's
        // onActivityResult.
        imageSelectPresenter.showTakePicDialog(this);
    }

    private void showAddImage(int requestCode, Intent data) {
        Bitmap bit = null;
        try {
            if (requestCode == ImageSelectPresenter.CAMERA_WITH_DATA) {
                bit = imageSelectPresenter.doCameraResult();
            } else if (requestCode == ImageSelectPresenter.PHOTO_PICKED_WITH_DATA) {
                bit = imageSelectPresenter.doLocalImageResult(data);
            }
        } catch (OutOfMemoryError e) {
            // A decode that runs out of memory shows a toast and adds nothing.
            ToastOfJH.showToast(mActivity, "图片太大，系统内存不足");
            return;
        }

        // A random UUID name gives each photo its own file, so a later removal by path matches
        // only that photo.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File imageFile = new File(AppSetting.IMAGE_ROOT, fileName);
        boolean isOK = PictureUtil.saveBitmapToFile(imageFile, bit);
        if (!isOK) {
            ToastOfJH.showToast(mActivity, "图片损坏");
        } else {
            // The non-empty file URL makes the adapter treat this as a photo rather than the add
            // tile. The bitmap is kept, so the grid draws it directly instead of decoding the file
            // again.
            ImageItem item = new ImageItem("file://" + imageFile.getPath(), bit);

            item.setFilePath(imageFile.getAbsolutePath());
            // Tapping the photo opens ImageViewActivity with REQUEST_CODE_DELETE_IMAGE; a deletion
            // there comes back to onActivityResult.
            item.setOnClickListener(new ImageViewActivity.ImageViewClick(
                    mActivity, this, imageFile, REQUEST_CODE_DELETE_IMAGE));

            // Inserted before the camera tile, and the absolute path is recorded in the file list
            // that getSubmitParameter reads.
            mImageAdapter.appendTopEntity(item);
        }
    }

    /**
     * 删除图片
     *
     * @param pFilePath
     */
    private void removeImage(String pFilePath) {
        // The adapter removal comes first so the camera tile can be restored; then the JPEG saved
        // by showAddImage is deleted.
        mImageAdapter.removeImageByPath(pFilePath);

        new File(pFilePath).delete();

        ToastOfJH.showToast(mActivity, "删除照片成功");
    }

    @OnClick(R.id.repair_report_layoutSelectRepairType)
    public void selectRepairType() {
        // The "COMMUNITY_COMPLAINT" tag is checked again in onEvent, so choices made for other
        // screens are ignored.
        SelectRepairTypeActivity.showRepairTypes(mActivity, "COMMUNITY_COMPLAINT");
    }

    @OnClick(R.id.repair_report_btnConfirm)
    public void comfirmReportReport() {
        CommunityComplaintParameter _Parameter = getSubmitParameter();
        // Only parameters the presenter accepts reach the confirm window.
        if (mRepairReportPublicPresenter.validateSubmitParameter(_Parameter)) {
            showConfirmLayout(_Parameter);
        }
    }

    private void showConfirmLayout(CommunityComplaintParameter pParameter) {
        // Closes any open window first, then sets the data before showing, so the window never
        // shows stale values.
        closeConfirmLayout();

        ((CommunityComplaintActivity) mActivity).setConfirmData(pParameter);
        ((CommunityComplaintActivity) mActivity).showConfirmWindow(true);
    }

    private void closeConfirmLayout() {
        ((CommunityComplaintActivity) mActivity).showConfirmWindow(false);
    }

    /**
     * EventBus delivers events here by the onEvent method name. Codes 1 and 2 match clickBack and
     * clickConfirm in CommunityComplaintConfirmFragment.
     */
    public void onEvent(ReportReportHomeConfirmEvent pEvent) {
        switch (pEvent.mAction) {
            case 1: // back
                closeConfirmLayout();
                break;
            case 2: // confirm
                // The presenter was built with this fragment as its view, and it reports through
                // onSubmitRepairReportSuccess or onSubmitRepairReportFailed.
                mRepairReportPublicPresenter.submitRepairReport();
                break;
        }
    }

    public void onEvent(SelectRepairTypeActivity.RepairTypeChosenEvent pRepairTypeEvent) {
        if ("COMMUNITY_COMPLAINT".equals(pRepairTypeEvent.mType)) {
            mSelectedRepairType = pRepairTypeEvent.mRepairType;

            // Shows the chosen type's name; the type itself is read later by getSubmitParameter.
            mRepairTypeTxt.setText(mSelectedRepairType.bizName);
        }
    }

    @Override
    public CommunityComplaintParameter getSubmitParameter() {
        CommunityComplaintParameter _Parameter = new CommunityComplaintParameter();

        if (mSelectedRepairType != null) {
            _Parameter.bizId = mSelectedRepairType.bizId;
            _Parameter.bizName = mSelectedRepairType.bizName;
        }
        // The description is sent as typed, and it is empty if nothing was entered.
        _Parameter.repairRemark = mRepairDescTxt.getText().toString();
        // A copy of the adapter's path list, so later grid edits do not change this parameter.
        _Parameter.files = mImageAdapter.getFileList();

        return _Parameter;
    }

    @Override
    public void onSubmitRepairReportSuccess(String pSuccessUrl) {
        hiddenLoading();

        closeConfirmLayout();

        WebViewActivity.openUrl(mActivity, pSuccessUrl);

        // Finishes after opening the web page, so going back does not return to the submitted
        // form.
        mActivity.finish();
    }

    @Override
    public void onSubmitRepairReportFailed(BelneviaError pError) {
        // The confirm window stays open on failure, unlike on success, so the user can try the
        // submit again.
        hiddenLoading();
        ToastOfJH.showToast(mActivity, pError.message);
    }
}
