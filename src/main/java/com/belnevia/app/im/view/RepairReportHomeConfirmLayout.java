/*
 * Fills a confirmation view from a HomeRepairReportParameter and reports the user's choice through
 * the event bus. The constructor inflates the layout, binds the annotated fields and sets up the
 * image strip and the description. setData then copies the parameter into the views. The two
 * buttons post a ReportReportHomeConfirmEvent carrying 1 or 2.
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
import com.belnevia.app.im.entity.HomeRepairReportParameter;
import com.belnevia.app.im.entity.event.ReportReportHomeConfirmEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 报修提交-预约上门-信息确认预览界面
 */
public class RepairReportHomeConfirmLayout extends LinearLayout {

    @Bind(R.id.repair_report_confirm_txtAppointTime)
    TextView mAppointTimeTxt;

    @Bind(R.id.repair_report_confirm_txtRepairType)
    TextView mRepairTypeTxt;

    @Bind(R.id.repair_report_confirm_txtDescription)
    TextView mRepairDescTxt;

    @Bind(R.id.repair_report_confirm_listImages)
    RecyclerView mImageRecyclerView;

    @Bind(R.id.repair_home_confirm_addressTxt)
    TextView mAddressTxt;

    @Bind(R.id.repair_home_confirm_contactPhoneTxt)
    TextView mPhoneTxt;

    @Bind(R.id.repair_home_confirm_contactNameTxt)
    TextView mContactNameTxt;

    Context mContext;
    ImageRecyclerViewAdapter mImageAdapter;

    public RepairReportHomeConfirmLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.layout_repair_report_home_confirm, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binding must come after addView, because the field lookups search this layout's
        // children, and there are none until the inflated view is added.
        ButterKnife.bind(this);

        // Even an empty listener makes the layout clickable, so taps on its blank areas are
        // consumed instead of reaching views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //建立图片选择控件
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mImageRecyclerView.setLayoutManager(layoutManager);


        // Lets the description scroll within its own bounds when the text is longer than the view
        // can show.
        mRepairDescTxt.setMovementMethod(new ScrollingMovementMethod());
    }

    public void setData(HomeRepairReportParameter para) {

        // Joins date and time with a single space; for example, bookDateStr "Mon" and time "09:30"
        // give "Mon 09:30".
        mAppointTimeTxt.setText(para.bookDateStr + " " + para.time);
        mRepairTypeTxt.setText(para.bizName);
        mRepairDescTxt.setText(para.repairRemark);
        mAddressTxt.setText(para.assetName);
        mPhoneTxt.setText(para.repairPhone);
        mContactNameTxt.setText(para.repairContact);

        //图片
        List<String> imgList = para.files;

        // A null or empty file list skips this block, leaving any adapter set by an earlier call
        // in place.
        if (imgList != null && imgList.size() > 0) {
            List<String> urlList = new ArrayList<>();
            for (String path : imgList) {
                Uri uri = Uri.fromFile(new File(path));

                urlList.add(uri.toString());
            }

            // The cast requires the constructor's context to be an Activity; any other context
            // throws ClassCastException here.
            mImageAdapter = new ImageRecyclerViewAdapter((Activity) mContext, urlList);
            mImageRecyclerView.setAdapter(mImageAdapter);
        }
    }

    @OnClick(R.id.repair_report_confirm_btnBack)
    public void clickBack(){
        // Subscribers tell the buttons apart by this code: this handler posts 1, and clickConfirm
        // posts 2.
        EventBus.getDefault().post(new ReportReportHomeConfirmEvent(1));
    }

    @OnClick(R.id.repair_report_confirm_btnConfirm)
    public void clickConfirm(){
        EventBus.getDefault().post(new ReportReportHomeConfirmEvent(2));
    }

}
