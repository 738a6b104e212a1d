/*
 * Shows the paid items of one past month's property bill and the sum of their prices, with nothing
 * selectable. The launching Intent supplies a charge date and house id. The presenter fetches the
 * month, and onBillDetailSuccess stores it and calls initData, which fills the toolbar, list and
 * total. The order callbacks of the shared view interface are left empty because this screen never
 * submits an order. Like the unpaid detail screen, it registers on EventBus when created and
 * unregisters in onDestroy, so a FinishEvent closes it.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.BillDetailPaidAdapter;
import com.belnevia.app.im.activity.iview.IPropertyOrderView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PropertyFeeItem;
import com.belnevia.app.im.entity.PropertyMonthItem;
import com.belnevia.app.im.entity.PropertyOrder;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.presenter.PropertyOrderPersenter;
import com.belnevia.app.im.util.ArithUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillHistoryDetailActivity extends BaseActivity implements IPropertyOrderView {

    @BindView(R.id.bhd_paid_total_tv)
    TextView mPaidTotalCountTv;
    @BindView(R.id.bhd_paid_bill_lv)
    ListView mPaidListLv;

    public static final String DATA_CHARGE_DATE = "data_charge_date";
    public static final String DATA_HOUSE_ID = "data_house_id";

    private PropertyOrderPersenter mPersenter;

    private ArrayList<PropertyFeeItem> mPaidList;

    private BillDetailPaidAdapter mPaidAdapter;

    private PropertyMonthItem mMonthData;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bill_history_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        mPersenter = new PropertyOrderPersenter(this);
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Without a charge date, no request is sent and the screen stays empty; a missing house id
        // is passed on as null.
        if (intent != null && intent.hasExtra(DATA_CHARGE_DATE)) {
            String chargeDate = intent.getStringExtra(DATA_CHARGE_DATE);
            String houseId = intent.getStringExtra(DATA_HOUSE_ID);
            //请求网络
            mPersenter.getBillDetail(houseId, chargeDate);
            showLoading();
        }
    }

    /**
     * The paid list must be non-null; when it is empty, both the list and the total view are left
     * untouched.
     */
    private void initData() {
        initToolbar();
        mPaidList = mMonthData.getPaidFeeItemlVOs();

        if (!mPaidList.isEmpty()) {
            mPaidAdapter = new BillDetailPaidAdapter(this, mPaidList);
            mPaidListLv.setAdapter(mPaidAdapter);
            initTotal();
        }
    }

    /**
     * Sums the paid prices with ArithUtil.add instead of using a server total; prices 12.5 and 30
     * give 42.5, shown as "42.5" with no unit.
     */
    private void initTotal() {

        double total = 0;
        for (PropertyFeeItem na : mPaidList) {
            total = ArithUtil.add(total, na.getPrice());
        }
        mPaidTotalCountTv.setText(String.valueOf(total));
    }

    private void initToolbar() {
        String totalCharteDate = mMonthData.getShouldChargeDate();
        String title = "账单详情";

        // Same year and month split as the unpaid screen: "202403" gives "2024" and "03"; shorter
        // strings keep the default title.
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

    private void reBackEvent() {
        finish();
    }

    /**
     * Left empty because this screen only reads bill details and never commits an order.
     */
    @Override
    public void onCommitSuccess(PropertyOrder data) {
    }

    @Override
    public void onCommitFail(BelneviaError error) {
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
