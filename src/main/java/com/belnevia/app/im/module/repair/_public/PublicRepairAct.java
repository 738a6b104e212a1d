/*
 * Runs a two-page public-area repair form. The first page collects a repair type, a description
 * and up to a grid of pictures. The presenter checks that input in preSubmit and calls
 * showConfirm, which switches to the second page. That page shows a read-only copy of the same
 * values. The final button asks the presenter to submit, which can pop a continue dialog before
 * the real request. On success the activity opens the returned URL in a web view and closes
 * itself. The confirmPage flag is the shared state that decides which page is showing and what the
 * back button does.
 */
package com.belnevia.app.im.module.repair._public;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.SelectRepairTypeActivity;
import com.belnevia.app.im.base.MvpActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.module.repair.OrderContinueDialog;
import com.belnevia.app.im.module.repair.RepairTipsDlg;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.view.SelectPicAdapter;
import com.belnevia.app.im.view.ShowPicAdapter;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.widget.GridDividerItemDecoration;
import com.belnevia.app.im.view.widget.SimpleSizeDrawable;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PublicRepairAct extends MvpActivity<PublicRepairContract.P> implements PublicRepairContract.V {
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
    @BindView(R.id.btn_submit_final)
    Button mBtnSubmitFinal;
    @BindView(R.id.page2)
    NestedScrollView mPage2;

    private SelectPicAdapter mSelectPicAdapter;
    private ShowPicAdapter mShowPicAdapter;

    @Override
    protected PublicRepairContract.P createPresenter() {
        return new PublicRepairPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @OnClick(R.id.ll_type)
    void onClickType() {
        // The chosen type does not come back here. The picker posts an event that the presenter
        // receives and filters by the same "PUBLIC_REPAIR" key. The presenter then calls
        // onSelectType. The current type's bizId is passed, or "" when none is chosen yet.
        SelectRepairTypeActivity.showRepairTypes(mActivity, "PUBLIC_REPAIR", AppSetting.getInstance().getCommunityId(), mPresenter.getCurrentType(), "");
    }

    @OnClick(R.id.btn_submit)
    void onClickPreSubmit() {
        // Nothing changes page here. The presenter calls showConfirm only after its checks pass,
        // and shows a toast otherwise.
        mPresenter.preSubmit(mEtContent.getText().toString(), mSelectPicAdapter.getFileList());
    }

    @OnClick(R.id.btn_submit_final)
    void onClickSubmit() {
        // The request uses the content and picture paths the presenter stored at preSubmit, not
        // the live contents of the edit box.
        mPresenter.submit();
    }

    private void initView() {
        mTitleBar.setOnNavigationClickListener(v -> onBackPressed());
        mTitleBar.setTitle("公区报修");
        mTitleBar.setRightButtonVisible(true);
        mTitleBar.setRightText("提示");
        mTitleBar.setOnRightButtonClickListener(v -> {
            new RepairTipsDlg(mActivity).show();
        });
        //第一页
        mRvPic.setLayoutManager(new GridLayoutManager(mActivity, 4));
        GridDividerItemDecoration rvDecor = new GridDividerItemDecoration(mActivity, 0);
        // Rows are separated by 14dp of transparent space, and columns get a zero-size divider, so
        // there is no gap between them.
        rvDecor.setHorizontalDivider(new SimpleSizeDrawable(AutoSizeUtils.dp2px(mActivity, 14), Color.TRANSPARENT));
        rvDecor.setVerticalDivider(new SimpleSizeDrawable(0, 0));
        mRvPic.addItemDecoration(rvDecor);

        mSelectPicAdapter = new SelectPicAdapter(this, 4);
        mSelectPicAdapter.bindToRecyclerView(mRvPic);
        //第二页
        mRvPicFinal.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // Reuses the same decoration instance, so the confirmation grid has the same spacing as
        // the picker grid.
        mRvPicFinal.addItemDecoration(rvDecor);
        mShowPicAdapter = new ShowPicAdapter(this);
        mShowPicAdapter.bindToRecyclerView(mRvPicFinal);

    }

    @Override
    public void onBackPressed() {
        // On the confirmation page, back returns to the editable page instead of closing the
        // activity, so the user can change the input.
        if (confirmPage) {
            switchPage(false);
        } else {
            super.onBackPressed();
        }
    }

    private void initData() {

    }

    /**
     * True only while the confirmation page is visible. It is written only by switchPage.
     */
    private boolean confirmPage;

    //切换界面状态，false：非确认界面，true：确认界面
    private void switchPage(boolean isConfirm) {
        confirmPage = isConfirm;
        if (isConfirm) {
            mTitleBar.setTitle("报修信息核对");
            mPage1.setVisibility(View.GONE);
            mPage2.setVisibility(View.VISIBLE);

            // Copies what the first-page widgets hold at the moment of switching, so the
            // confirmation page matches the values just passed to preSubmit. The pictures come
            // from the adapter's URI list, while the presenter received its file path list.
            mTvTypeFinal.setText(mTvType.getText());
            mTvContentFinal.setText(mEtContent.getText());
            mShowPicAdapter.setNewData(mSelectPicAdapter.getUriList());
        } else {
            mTitleBar.setTitle("公区报修");
            mPage1.setVisibility(View.VISIBLE);
            mPage2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectType(String repairType) {
        mTvType.setText(repairType);
        // Switches the label to the app_front_333 color once a type has been chosen.
        mTvType.setTextColor(ContextCompat.getColor(mActivity, R.color.app_front_333));
    }

    @Override
    public void showConfirm() {
        switchPage(true);
    }

    @Override
    public void onSubmitSuccess(String orderUrl) {
        // orderUrl is "" when the server response had no url field. Calling finish afterwards
        // keeps back from returning to a form that was already submitted.
        WebViewActivity.openUrl(mActivity, orderUrl);
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_repair_public;
    }

    @Override
    public void showNeedContinue() {
        // Only the OK path is set here. It closes the dialog and resubmits through submitContinue,
        // which sends the continue flag as true.
        new OrderContinueDialog(mActivity) {

            @Override
            public void onOk() {
                dismiss();
                mPresenter.submitContinue();
            }
        }.show();
    }
}
