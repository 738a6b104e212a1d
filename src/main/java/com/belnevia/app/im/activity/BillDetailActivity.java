/*
 * Shows one month's property bill as a list of unpaid items the user can tick and a list of paid
 * items. The button either submits the ticked items as an order or hands the month back to a
 * picker screen. Month data arrives as JSON in the launching Intent, or from the presenter, whose
 * onBillDetailSuccess callback stores it before initData builds both lists. Item toggles and the
 * button both run countTotal, which rebuilds mSelectedFeeList from the select flags on mFeeList;
 * commitOrder sends that list, and onCommitSuccess opens the payment screen. The activity
 * registers on EventBus when created and unregisters in onDestroy, so a posted FinishEvent closes
 * it.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.BillDetailPaidAdapter;
import com.belnevia.app.im.activity.adpater.BillDetailUnpayAdapter;
import com.belnevia.app.im.activity.iview.IPropertyOrderView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PropertyFeeItem;
import com.belnevia.app.im.entity.PropertyMonthItem;
import com.belnevia.app.im.entity.PropertyOrder;
import com.belnevia.app.im.entity.event.BeilSelectEvent;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.presenter.PropertyOrderPersenter;
import com.belnevia.app.im.util.ArithUtil;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillDetailActivity extends BaseActivity implements IPropertyOrderView {

    @BindView(R.id.bd_unpay_total_tv)
    TextView mUnpayTotalCountTv;
    @BindView(R.id.bd_need_pay_total_tv)
    TextView mNeedPayTotalCountTv;
    @BindView(R.id.bd_unpay_bill_ll)
    LinearLayout mUnPayLl;
    @BindView(R.id.bd_unpay_bill_lv)
    NoScrollListView mUnPayListLv;
    @BindView(R.id.bd_paid_bill_ll)
    LinearLayout mPaidLl;
    @BindView(R.id.bd_paid_bill_lv)
    NoScrollListView mPaidListLv;
    @BindView(R.id.bd_pay_btn)
    TextView mPayBtn;

    /**
     * DATA_LIST carries the month as JSON; the charge date and house id pair is read only when
     * DATA_LIST is absent.
     */
    public static final String DATA_LIST = "data_list";
    public static final String DATA_CHARGE_DATE = "data_charge_date";
    public static final String DATA_HOUSE_ID = "data_house_id";
    /**
     * When this extra is true, the button returns the month to the caller instead of paying.
     */
    public static final String FLAG_IS_SELECT = "flag_is_select";

    private PropertyOrderPersenter mPersenter;

    private ArrayList<PropertyFeeItem> mFeeList;
    private ArrayList<PropertyFeeItem> mPaidList;

    private BillDetailUnpayAdapter mUnpayAdapter;

    private BillDetailPaidAdapter mPaidAdapter;

    private PropertyMonthItem mMonthData;

    /**
     * When true, commitPay posts the month in a BeilSelectEvent and closes rather than creating an
     * order.
     */
    private boolean flag_is_select = false;

    private String mIds = "";

    /**
     * Rebuilt on every countTotal call and still null until the first toggle or button press.
     */
    private List<PropertyFeeItem> mSelectedFeeList;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bill_detail);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; this subscription is what lets a FinishEvent
        // close the screen.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        mPersenter = new PropertyOrderPersenter(this);
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // DATA_LIST takes priority over DATA_CHARGE_DATE; with neither extra, no request is made
        // and the views stay empty.
        if (intent != null && intent.hasExtra(DATA_LIST)) {
            String listJson = intent.getStringExtra(DATA_LIST);
            PropertyMonthItem od = JsonUtil.parseJsonObj(listJson, PropertyMonthItem.class);
            mMonthData = od;
            flag_is_select = intent.getBooleanExtra(FLAG_IS_SELECT, false);

            initData();
        } else if (intent != null && intent.hasExtra(DATA_CHARGE_DATE)) {
            String chargeDate = intent.getStringExtra(DATA_CHARGE_DATE);
            String houseId = intent.getStringExtra(DATA_HOUSE_ID);
            //请求网络
            mPersenter.getBillDetail(houseId, chargeDate);
            showLoading();
        }
    }

    /**
     * Needs mMonthData set and both fee lists non-null; an empty list hides its whole section
     * instead of showing an empty list.
     */
    private void initData() {
        initToolbar();
        mFeeList = mMonthData.getFeeItemlVOs();
        mPaidList = mMonthData.getPaidFeeItemlVOs();

        if (!mFeeList.isEmpty()) {
            mUnPayLl.setVisibility(View.VISIBLE);
            mUnpayAdapter = new BillDetailUnpayAdapter(this, mFeeList, new BillDetailUnpayAdapter.OnItemListener() {
                @Override
                public void onItemSelect(int position, boolean select) {
                    mFeeList.get(position).setSelect(select);
                    countTotal();
                }
            });
            mUnPayListLv.setAdapter(mUnpayAdapter);
        } else {
            mUnPayLl.setVisibility(View.GONE);
        }

        if (!mPaidList.isEmpty()) {
            mPaidLl.setVisibility(View.VISIBLE);
            mPaidAdapter = new BillDetailPaidAdapter(this, mPaidList);
            mPaidListLv.setAdapter(mPaidAdapter);
        } else {
            mPaidLl.setVisibility(View.GONE);
        }

        if (flag_is_select) {
            mPayBtn.setText("完成");
        } else {
            mPayBtn.setText(getString(R.string.pay_property));
        }
        // The unpaid and total figures come straight from the month object, not from the ticked
        // items.
        mUnpayTotalCountTv.setText(mMonthData.getUnPaidCost() + "元");
        double total = mMonthData.getTotalCost();

        String totalCount = String.format(getString(R.string.property_month_total), total);

        mNeedPayTotalCountTv.setText(totalCount);
    }

    private void initToolbar() {
        String totalCharteDate = mMonthData.getShouldChargeDate();
        String title = "账单详情";

        // Expects a year-then-month string such as "202403", which gives year "2024" and month
        // "03"; strings of five characters or fewer keep the default title.
        if (totalCharteDate != null && totalCharteDate.length() > 5) {
            String year = totalCharteDate.substring(0, 4);
            String month = totalCharteDate.substring(4, totalCharteDate.length());
            title = year + "年" + month + "月" + "账单详情";
        }

        setToolBarTitle(title, true);
        this.getToolBar(true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reBackEvent();
            }
        });

        getTitleTextView().setTextColor(getResourceColor(android.R.color.white));

    }

    @OnClick(R.id.bd_pay_btn)
    public void commitPay() {
        // In select mode, the month sent back carries the select flag that countTotal last set
        // from the ticks.
        if (flag_is_select) {
            BeilSelectEvent cwel = new BeilSelectEvent();
            cwel.setMonthData(mMonthData);
            EventBus.getDefault().post(cwel);
            finish();
        } else {
            verifyOrder();
        }
    }

    private void commitOrder() {
        if (mSelectedFeeList != null && mSelectedFeeList.size() > 0) {
            showLoading();
            mPersenter.commitOrder(mMonthData.getHouseID(), mSelectedFeeList);
        } else {
            ToastOfJH.show(this, "请至少选择一项缴费项目");
        }

    }

    /**
     * countTotal runs first so mSelectedFeeList reflects the current ticks even if none were
     * toggled on this screen, where it would otherwise still be null.
     */
    private void verifyOrder() {
        countTotal();
        commitOrder();
    }

    /**
     * Walks mFeeList, summing the prices of ticked items with ArithUtil.add and joining their
     * contract numbers. With items A and B ticked, ids grows to ",A" and then ",A,B", and the
     * leading comma is cut to give "A,B".
     */
    private void countTotal() {

        mSelectedFeeList = new ArrayList<>();
        String ids = "";
        double total = 0;
        int count = 0;

        for (PropertyFeeItem na : mFeeList) {
            double price = na.getPrice();

            if (na.isSelect()) {
                total = ArithUtil.add(total, price);
                ids += "," + na.getContractNo();
                count++;

                mSelectedFeeList.add(na);
            }
        }


        // The month's own select flag mirrors whether at least one item is ticked.
        if (count > 0) {
            mMonthData.setSelect(true);
            ids = ids.substring(1, ids.length());
        } else {
            mMonthData.setSelect(false);
        }
        mIds = ids;

    }


    private void reBackEvent() {
        finish();
    }

    @Override
    public void onCommitSuccess(PropertyOrder data) {
        hiddenLoading();
        // A null order skips navigation without a message; this activity stays open under the
        // payment screen until a FinishEvent arrives.
        if (data != null) {
            String orderId = data.getOrderId();

            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("order_total", data.getSummoney());
            startActivity(intent);
        }
    }

    @Override
    public void onCommitFail(BelneviaError error) {
        hiddenLoading();
        ToastOfJH.show(this, error.getError());
    }

    @Override
    public void onBillDetailSuccess(PropertyMonthItem data) {
        hiddenLoading();
        if (data != null) {
            mMonthData = data;
            initData();
        }
    }

    @Override
    public void onBillDetailFail(BelneviaError error) {
        hiddenLoading();
        ToastOfJH.show(this, error.getError());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent bil) {
        finish();
    }
}
