/*
 * Read-only confirmation screen for a complaint. setData fills the type name, the description and
 * a horizontal strip of the attached images from a CommunityComplaintParameter. The buttons do not
 * act by themselves: each posts a ReportReportHomeConfirmEvent over EventBus, code 1 for back and
 * 2 for confirm, and CommunityComplaintFragment handles them. setData needs the views bound and
 * initView run first.
 */
package com.belnevia.app.im.activity.fragment;

import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.ImageRecyclerViewAdapter;
import com.belnevia.app.im.entity.CommunityComplaintParameter;
import com.belnevia.app.im.entity.event.ReportReportHomeConfirmEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommunityComplaintConfirmFragment extends BaseFragment {
    @Bind(R.id.repair_report_confirm_txtRepairType)
    TextView mRepairTypeTxt;

    @Bind(R.id.repair_report_confirm_txtDescription)
    TextView mRepairDescTxt;

    @Bind(R.id.repair_report_confirm_listImages)
    RecyclerView mImageRecyclerView;

    ImageRecyclerViewAdapter mImageAdapter;

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle pSavedInstanceState) {
        // Inflated without a parent; the root is kept in rootView, which the binding uses as its
        // source.
        rootView = inflater.inflate(R.layout.layout_community_complaint_confirm, null, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinds after super.onDestroy so the view fields are nulled only when the fragment is
        // going away.
        ButterKnife.unbind(this);
    }

    @Override
    public void initView() {
        LinearLayoutManager _LinearLayoutManager = new LinearLayoutManager(mActivity);
        // Horizontal layout, so the attached images scroll sideways in a single row.
        _LinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mImageRecyclerView.setLayoutManager(_LinearLayoutManager);

        // Lets a long description scroll inside its own TextView instead of stretching the layout.
        mRepairDescTxt.setMovementMethod(new ScrollingMovementMethod());
    }


    public void setData(CommunityComplaintParameter pData) {
        mRepairTypeTxt.setText(pData.bizName);
        mRepairDescTxt.setText(pData.repairRemark);
        List<String> fileList = pData.files;
        if (fileList != null && fileList.size() > 0) {
            List<String> _SubmitUriArray = new ArrayList<>();
            for (String filePath : fileList) {
                // Turns each local path into a file URI string, because ImageRecyclerViewAdapter
                // is given URI strings.
                _SubmitUriArray.add(Uri.fromFile(new File(filePath)).toString());
            }

            mImageAdapter = new ImageRecyclerViewAdapter(mActivity, _SubmitUriArray);
            mImageRecyclerView.setAdapter(mImageAdapter);
        } else {
            // A null or empty file list removes the adapter, so images from an earlier setData do
            // not linger.
            mImageAdapter = null;
            mImageRecyclerView.setAdapter(null);
        }
    }

    @OnClick(R.id.repair_report_confirm_btnBack)
    public void clickBack() {
        // 1: back
        EventBus.getDefault().post(new ReportReportHomeConfirmEvent(1));
    }

    @OnClick(R.id.repair_report_confirm_btnConfirm)
    public void clickConfirm() {
        // Shows the loading indicator before handing the submit off through the event.
        showLoading();

        // 2: confirm
        EventBus.getDefault().post(new ReportReportHomeConfirmEvent(2));
    }
}
