/*
 * Drives a two-page home repair request screen: an editing page where the user picks a repair
 * type, time, contact details, description and photos, and a confirmation page that repeats those
 * values before the final submit. onCreate builds the views, then asks the presenter for page
 * data. The presenter answers through the HomeRepairContract.V callbacks, which fill the contact
 * fields, build the time picker, show a blocking state or open another screen. The confirmPage
 * flag is the one piece of screen state shared by switchPage and onBackPressed, and decides
 * whether back leaves the screen or returns to editing.
 */
package com.belnevia.app.im.module.repair.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.RepairReportHolidayActivity;
import com.belnevia.app.im.activity.SelectRepairTypeActivity;
import com.belnevia.app.im.base.MvpActivity;
import com.belnevia.app.im.base.state.ErrorPage;
import com.belnevia.app.im.base.state.MyStateView;
import com.belnevia.app.im.base.state.StateView;
import com.belnevia.app.im.common.WebPages;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.module.SelectTimeDlg;
import com.belnevia.app.im.module.repair.OrderContinueDialog;
import com.belnevia.app.im.module.repair.RepairTipsDlg;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.SelectPicAdapter;
import com.belnevia.app.im.view.ShowPicAdapter;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.statelayout.StateLayout;
import com.belnevia.app.im.view.widget.GridDividerItemDecoration;
import com.belnevia.app.im.view.widget.SimpleSizeDrawable;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HomeRepairAct extends MvpActivity<HomeRepairContract.P>
        implements HomeRepairContract.V {

    /**
     * Id of the custom CannotPage state registered with mStateLayout; showCannotRepair switches to
     * it by this id.
     */
    private static final int CANNOT_STATE = 5;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.ll_type)
    LinearLayout mLlType;
    @BindView(R.id.tv_see_price)
    TextView mTvSeePrice;

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.rv_pic)
    RecyclerView mRvPic;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.et_contract_name)
    EditText mEtContractName;
    @BindView(R.id.ll_contract_name)
    LinearLayout mLlContractName;
    @BindView(R.id.et_contract_phone)
    EditText mEtContractPhone;
    @BindView(R.id.ll_contract_phone)
    LinearLayout mLlContractPhone;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.page1)
    NestedScrollView mPage1;
    @BindView(R.id.tv_type_final)
    TextView mTvTypeFinal;
    @BindView(R.id.tv_time_final)
    TextView mTvTimeFinal;
    @BindView(R.id.tv_name_final)
    TextView mTvNameFinal;
    @BindView(R.id.tv_phone_final)
    TextView mTvPhoneFinal;
    @BindView(R.id.tv_content_final)
    TextView mTvContentFinal;
    @BindView(R.id.rv_pic_final)
    RecyclerView mRvPicFinal;
    @BindView(R.id.btn_submit_final)
    Button mBtnSubmitFinal;
    @BindView(R.id.page2)
    NestedScrollView mPage2;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;

    private StateLayout mStateLayout;
    private StateView mStateView;
    private CannotPage mCannotPage;

    private SelectPicAdapter mSelectPicAdapter;
    private ShowPicAdapter mShowPicAdapter;
    private SelectTimeDlg mSelectTimeDlg;
    /**
     * True while the confirmation page is visible; switchPage sets it and onBackPressed reads it.
     */
    private boolean confirmPage;

    @Override
    protected HomeRepairContract.P createPresenter() {
        return new HomeRepairPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so mStateLayout, its reload listener and both adapters exist before
        // the presenter is asked for data.
        initView();
        initData();
    }

    private void initData() {
        mPresenter.getPageData();
    }

    @OnClick(R.id.ll_type)
    void onClickType() {
        SelectRepairTypeActivity.showRepairTypes(mActivity, "HOME_REPAIR",
                "", mPresenter.getCurrentType(), "");
    }

    @OnClick(R.id.ll_time)
    void onClickTime() {
        // mSelectTimeDlg is created only by showPageData when the date list is non-empty, so null
        // means no dates were offered or no data has arrived yet; a toast is shown instead.
        if (mSelectTimeDlg == null) {
            ToastOfJH.show("无可选择时间");
            return;
        }
        mSelectTimeDlg.show();
    }

    @OnClick(R.id.btn_submit)
    void onClickPreSubmit() {
        // Only the typed texts and the picked file list are passed; the chosen time reaches the
        // presenter earlier through onSelectedTime in the time dialog.
        mPresenter.preSubmit(mEtContent.getText().toString(),
                mEtContractName.getText().toString(),
                mEtContractPhone.getText().toString(),
                mSelectPicAdapter.getFileList());
    }

    @OnClick(R.id.btn_submit_final)
    void onClickSubmit() {
        mPresenter.submit();
    }

    @OnClick(R.id.tv_see_price)
    public void onClickSeePrice() {
        // The fee page URL needs a repair type, so with an empty or null type only a toast is
        // shown.
        if (TextUtils.isEmpty(mPresenter.getCurrentType())) {
            ToastOfJH.show(mActivity, "请先选择报修类型");
            return;
        }
        String url = WebPages.serviceFee(AppSetting.getInstance().getLoginToken(),
                mPresenter.getCurrentType());
        WebViewActivity.openUrl(mActivity, url);
    }

    private void initView() {
        mTitleBar.setOnNavigationClickListener(v -> onBackPressed());
        mTitleBar.setTitle("室内报修");
        mTitleBar.setRightText("提示");
        mTitleBar.setRightButtonVisible(true);
        mTitleBar.setOnRightButtonClickListener(v -> new RepairTipsDlg(mActivity).show());

        // attach places the state layout over mFlContent; reload repeats getPageData, and
        // CannotPage is added under CANNOT_STATE.
        mStateLayout = StateLayout.attach(mFlContent);
        mStateLayout.setOnReloadListener(() -> mPresenter.getPageData());
        mStateLayout.addState(CANNOT_STATE, mCannotPage = new CannotPage());

        // Four-column grid whose decoration has a 14dp horizontal divider drawable and a zero-size
        // vertical one.
        mRvPic.setLayoutManager(new GridLayoutManager(mActivity, 4));
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(mActivity, 0);
        itemDecoration.setHorizontalDivider(new SimpleSizeDrawable(
                AutoSizeUtils.dp2px(mActivity, 14), 0));
        itemDecoration.setVerticalDivider(new SimpleSizeDrawable(0, 0));
        mRvPic.addItemDecoration(itemDecoration);
        mSelectPicAdapter = new SelectPicAdapter(this, 4);
        mSelectPicAdapter.bindToRecyclerView(mRvPic);

        mRvPicFinal.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // The same decoration instance is reused so the confirmation grid gets the same spacing as
        // the editing grid.
        mRvPicFinal.addItemDecoration(itemDecoration);
        mShowPicAdapter = new ShowPicAdapter(this);
        mShowPicAdapter.bindToRecyclerView(mRvPicFinal);
    }

    @Override
    public void onBackPressed() {
        // On the confirmation page back returns to editing instead of closing; page1 was only
        // hidden, so its entered values are still there.
        if (confirmPage) {
            switchPage(false);
        } else {
            super.onBackPressed();
        }
    }

    private void switchPage(boolean confirmPage) {
        this.confirmPage = confirmPage;
        // The confirmation fields are copied from page1 at the moment of switching, so edits made
        // after going back appear only on the next switch; photos come from the picker's URI list.
        if (confirmPage) {
            mTitleBar.setTitle("报修信息核对");
            mPage1.setVisibility(View.GONE);
            mPage2.setVisibility(View.VISIBLE);
            mTvTypeFinal.setText(mTvType.getText());
            mTvContentFinal.setText(mEtContent.getText());
            mTvTimeFinal.setText(mTvTime.getText());
            mTvNameFinal.setText(mEtContractName.getText());
            mTvPhoneFinal.setText(mEtContractPhone.getText());
            mShowPicAdapter.setNewData(mSelectPicAdapter.getUriList());
        } else {
            mTitleBar.setTitle("室内报修");
            mPage1.setVisibility(View.VISIBLE);
            mPage2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_repair_home;
    }

    @Override
    public StateView getStateView() {
        // Created lazily around mStateLayout, which is set in initView, so this must not be called
        // before initView.
        if (mStateView == null) {
            mStateView = new MyStateView(mStateLayout);
        }
        return mStateView;
    }

    @Override
    public void showPageData(String name, String phone, List<String> datas,
                             List<List<String>> times) {
        mEtContractName.setText(name);
        mEtContractPhone.setText(phone);

        // With a null or empty date list no dialog is built and the time row only shows a toast;
        // both start indexes are 0. On confirm the date and time go to the presenter and are
        // joined with a space, e.g. "Mon" and "9:00" show as "Mon 9:00".
        if (datas != null && !datas.isEmpty()) {
            mSelectTimeDlg = new SelectTimeDlg(mActivity, "请选择时间",
                    datas, 0, times, 0) {
                @Override
                public void onOk(int selectDate, String dateItem,
                                 int selectTime, String timeItem) {
                    super.onOk(selectDate, dateItem, selectTime, timeItem);
                    mPresenter.onSelectedTime(dateItem, timeItem);
                    mTvTime.setTextColor(ContextCompat.getColor(mActivity, R.color.app_front_333));
                    mTvTime.setText(dateItem + " " + timeItem);
                }
            };
        }
    }

    @Override
    public void toRepairReportHolidayPage(String message) {
        // The message travels under the "MESSAGE" extra; finishing here means back from the
        // holiday page does not return to this form.
        Intent intent = new Intent(mActivity, RepairReportHolidayActivity.class);
        intent.putExtra("MESSAGE", message);
        startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void showCannotRepair(String message) {
        // The message is stored before showing the state, so it applies whether or not CannotPage
        // has created its view yet.
        mCannotPage.setMsg(message);
        mStateLayout.showState(CANNOT_STATE);
    }

    @Override
    public void onSelectType(String selected) {
        mTvType.setText(selected);
        mTvType.setTextColor(ContextCompat.getColor(mActivity, R.color.app_front_333));
        // Shows the see-price link now that a type exists for its fee URL.
        mTvSeePrice.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConfirm() {
        switchPage(true);
    }

    @Override
    public void onSubmitSuccess(String url) {
        // Opens the URL returned for the submitted order and closes the form so back does not
        // return to it.
        WebViewActivity.openUrl(mActivity, url);
        finish();
    }

    @Override
    public void showNeedContinue() {
        // Confirming dismisses the dialog, then asks the presenter to continue the submission with
        // submitContinue.
        new OrderContinueDialog(mActivity) {
            @Override
            public void onOk() {
                dismiss();
                mPresenter.submitContinue();
            }
        }.show();
    }

    /**
     * Error page without a retry button and with its own icon; msg is kept so setMsg works before
     * and after the view exists.
     */
    private static class CannotPage extends ErrorPage {

        private TextView text;
        private String msg;

        public void setMsg(String msg) {
            this.msg = msg;
            // text is assigned only in onViewCreated, so before that the message is just stored
            // and applied there.
            if (isViewCreated()) {
                text.setText(msg);
            }
        }

        @Override
        protected void onViewCreated(View view) {
            super.onViewCreated(view);
            // Retry is hidden, so this state offers no reload.
            view.findViewById(R.id.btn_retry).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.icon))
                    .setImageResource(R.drawable.ic_repair_holiday_cannot_repair);
            text = (TextView) view.findViewById(R.id.text);
            text.setText(msg);
        }

    }

}
