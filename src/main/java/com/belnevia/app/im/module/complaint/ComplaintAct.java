/*
 * A two-page form files a community complaint. Page one collects a type, text and pictures, and
 * the submit button hands the text and file list to the presenter's preSubmit. The presenter
 * answers through showConfirm, which hides page one and shows a read-only page two with copies of
 * those values. There the final button calls submit, and onSubmitOk closes the screen and opens
 * the returned URL. The confirm flag records which page is visible; back on page two returns to
 * page one instead of leaving, and showContinue offers a dialog whose OK calls submitContinue.
 */
package com.belnevia.app.im.module.complaint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.SelectRepairTypeActivity;
import com.belnevia.app.im.base.MvpActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.module.complaint.list.ComplaintListAct;
import com.belnevia.app.im.module.repair.OrderContinueDialog;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.view.SelectPicAdapter;
import com.belnevia.app.im.view.ShowPicAdapter;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.widget.GridDividerItemDecoration;
import com.belnevia.app.im.view.widget.SimpleSizeDrawable;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 社区诉求的界面
 */
public class ComplaintAct extends MvpActivity<ComplaintContract.P> implements ComplaintContract.V {

    public static final String ARG_SERVICE_CODE = "serviceCode";


    /**
     * Builds the launch intent; the service code is read back in initData and passed on to the
     * type picker.
     */
    public static Intent intent(Context context, String serviceCode) {
        Intent i = new Intent(context, ComplaintAct.class);
        i.putExtra(ARG_SERVICE_CODE, serviceCode);
        return i;
    }

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.ll_type)
    LinearLayout mLlType;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.rv_pic)
    RecyclerView mRvPic;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.page1)
    NestedScrollView mPage1;

    @BindView(R.id.tv_type_final)
    TextView mTvTypeFinal;
    @BindView(R.id.tv_content_final)
    TextView mTvContentFinal;
    @BindView(R.id.rv_pic_final)
    RecyclerView mRvPicFinal;
    @BindView(R.id.page2)
    NestedScrollView mPage2;


    private SelectPicAdapter mSelectPicAdapter;
    private ShowPicAdapter mShowPicAdapter;


    private String mServiceCode;


    @Override
    protected ComplaintContract.P createPresenter() {
        return new ComplaintPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initData() {
        mServiceCode = getIntent().getStringExtra(ARG_SERVICE_CODE);
    }

    private void initView() {
        mTitleBar.setTitle("社区诉求");
        mTitleBar.setRightButtonVisible(true);
        mTitleBar.setRightText("诉求记录");
        mTitleBar.setOnRightButtonClickListener(view -> {
            startActivity(new Intent(mActivity, ComplaintListAct.class));
        });
        mTitleBar.setOnNavigationClickListener(view -> onBackPressed());

        // One decoration instance is added to both picture grids, giving 14dp horizontal spacing
        // and no vertical spacing.
        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(mActivity, 0);
        {
            // Both grids use four columns.
            mRvPic.setLayoutManager(new GridLayoutManager(mActivity, 4));
            gridDividerItemDecoration.setHorizontalDivider(new SimpleSizeDrawable(AutoSizeUtils.dp2px(mActivity, 14), 0));
            gridDividerItemDecoration.setVerticalDivider(new SimpleSizeDrawable(0, 0));
            mRvPic.addItemDecoration(gridDividerItemDecoration);

            mSelectPicAdapter = new SelectPicAdapter(this, 4);
            mSelectPicAdapter.bindToRecyclerView(mRvPic);
        }

        {
            mRvPicFinal.setLayoutManager(new GridLayoutManager(mActivity,4));
            mRvPicFinal.addItemDecoration(gridDividerItemDecoration);
            mShowPicAdapter = new ShowPicAdapter(this);
            mShowPicAdapter.bindToRecyclerView(mRvPicFinal);

        }
    }

    @OnClick(R.id.ll_type)
    void selectRepairType() {
        // An empty string is passed when the presenter has no type selected yet.
        String currentBizId = mPresenter.getCurrentType() == null ? "" : mPresenter.getCurrentType().bizId;
        SelectRepairTypeActivity.showRepairTypes(mActivity,"COMMUNITY_COMPLAINT",AppSetting.getInstance().getCommunityId(),currentBizId,mServiceCode);
    }

    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        // Nothing changes pages here; page two appears only when the presenter calls showConfirm.
        mPresenter.preSubmit(mEtContent.getText().toString(),mSelectPicAdapter.getFileList());
    }

    @OnClick(R.id.btn_submit_final)
    void onClickSubmitFinal() {
        mPresenter.submit();
    }

    /**
     * True while page two, the confirmation page, is showing.
     */
    private boolean confirm;

    private void switchPage(boolean confirm) {
        this.confirm = confirm;
        if(this.confirm){
            mTitleBar.setTitle("诉求信息核对");
            mPage1.setVisibility(View.GONE);
            mPage2.setVisibility(View.VISIBLE);

            // Values are copied on each switch, so edits made after going back are picked up at
            // the next confirmation.
            mTvTypeFinal.setText(mTvType.getText());
            mTvContentFinal.setText(mEtContent.getText());
            mShowPicAdapter.setNewData(mSelectPicAdapter.getUriList());
        } else {
            // Page one keeps what the user entered, so going back loses nothing.
            mTitleBar.setTitle("社区诉求");
            mPage1.setVisibility(View.VISIBLE);
            mPage2.setVisibility(View.GONE);

        }
    }

    @Override
    public void onBackPressed() {
        if(confirm) {
            switchPage(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_community_complaint;
    }

    @Override
    public void showType(String typeName) {
        // Switches the type label to the app_front_333 colour as well as showing the chosen name.
        mTvType.setTextColor(getResources().getColor(R.color.app_front_333));
        mTvType.setText(typeName);
    }

    @Override
    public void showConfirm() {
        switchPage(true);
    }

    @Override
    public void onSubmitOk(String url) {
        // finish() only schedules the close, so mActivity can still start the web view on the next
        // line.
        finish();
        WebViewActivity.openUrl(mActivity, url);
    }

    @Override
    public void showContinue() {
        // The anonymous subclass overrides onOk to close the dialog and then ask the presenter to
        // continue the submission.
        new OrderContinueDialog(mActivity){
            @Override
            public void onOk() {
                dismiss();
                mPresenter.submitContinue();
            }
        }.show();
    }
}
