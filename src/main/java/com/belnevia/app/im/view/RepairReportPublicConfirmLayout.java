/*
 * Shows a preview of a repair request's type, description and images. The constructor inflates and
 * binds the views and sets up the horizontal image strip. setData copies a
 * PublicRepairReportParameter into the views. The back and confirm buttons post a
 * ReportReportPublicConfirmEvent with code 1 or 2 for subscribers to act on.
 */
package com.belnevia.app.im.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.ImageRecyclerViewAdapter;
import com.belnevia.app.im.entity.PublicRepairReportParameter;
import com.belnevia.app.im.entity.event.ReportReportPublicConfirmEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 报修界面——公共部位
 */
public class RepairReportPublicConfirmLayout extends LinearLayout {

    @Bind(R.id.repair_report_confirm_txtRepairType)
    TextView mRepairTypeTxt;

    @Bind(R.id.repair_report_confirm_txtDescription)
    TextView mRepairDescTxt;

    @Bind(R.id.repair_report_confirm_listImages)
    RecyclerView mImageRecyclerView;


    Context mContext;
    ImageRecyclerViewAdapter mImageAdapter;

    public RepairReportPublicConfirmLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.layout_repair_report_public_confirm, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This must run after addView, because the bound ids are looked up inside this layout's
        // children.
        ButterKnife.bind(this);

        // The no-op listener makes the layout clickable, so touches on it don't fall through to
        // views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //建立图片选择控件
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mImageRecyclerView.setLayoutManager(layoutManager);


        mRepairDescTxt.setMovementMethod(new ScrollingMovementMethod());
    }

    public void setData(PublicRepairReportParameter para) {

        mRepairTypeTxt.setText(para.bizName);
        mRepairDescTxt.setText(para.repairRemark);

        //图片
        List<String> imgList = para.files;

        // When there are no files the adapter is left unchanged, so images from an earlier setData
        // call would still show.
        if (imgList != null && imgList.size() > 0) {
            List<String> urlList = new ArrayList<>();
            for (String path : imgList) {
                Uri uri = Uri.fromFile(new File(path));

                urlList.add(uri.toString());
            }

            // Requires mContext to be an Activity; otherwise this cast throws ClassCastException.
            mImageAdapter = new ImageRecyclerViewAdapter((Activity) mContext, urlList);
            mImageRecyclerView.setAdapter(mImageAdapter);
        }
    }

    @OnClick(R.id.repair_report_confirm_btnBack)
    public void clickBack(){
        EventBus.getDefault().post(new ReportReportPublicConfirmEvent(1));
    }

    @OnClick(R.id.repair_report_confirm_btnConfirm)
    public void clickConfirm(){
        // Code 2 comes from this confirm handler and code 1 from clickBack, and subscribers branch
        // on that value.
        EventBus.getDefault().post(new ReportReportPublicConfirmEvent(2));
    }

}
