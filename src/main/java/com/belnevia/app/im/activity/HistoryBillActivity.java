/*
 * Shows the paid bills of the user's default house in a list with a pinned header, and opens a
 * detail screen for a tapped row. init wires up the list and adapter, then asks
 * HistoryBillPresenter for the bills. Results arrive through onGetPaidBill or onGetPaidBillError.
 * A non-empty result is fed to the adapter and copied into mPaidBillList, which goDetail reads by
 * row position. An empty result or an error hides the list and shows the empty view.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.HistoryBillAdapter;
import com.belnevia.app.im.activity.iview.IHistoryBillView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PaidBillBean;
import com.belnevia.app.im.presenter.HistoryBillPresenter;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.PinnedHeaderListView;

import java.util.ArrayList;

public class HistoryBillActivity extends BaseActivity implements IHistoryBillView {

    @BindView(R.id.hb_listview)
    PinnedHeaderListView mListView;
    @BindView(R.id.hb_unfind_ll)
    LinearLayout mUnfindLl;

    private HistoryBillAdapter mAdapter;

    private HistoryBillPresenter mPresenter;

    private String mHouseId;

    /**
     * Copy of the last non-empty result, indexed by goDetail. An empty result leaves its old
     * contents in place.
     */
    private ArrayList<PaidBillBean> mPaidBillList;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_history_bill);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initToolbar();
        // Without a default house, mHouseId stays null and is passed as null to the presenter.
        if (AppSetting.getInstance().getDefaultHouse() != null)
            mHouseId = AppSetting.getInstance().getDefaultHouse().getAssetId();
        mAdapter = new HistoryBillAdapter(this);
        View pinnedHeaderView = getLayoutInflater().inflate(R.layout.item_history_bill_header, mListView,
                false);
        mListView.setPinnedHeader(pinnedHeaderView);

        mListView.setAdapter(mAdapter);
        // The adapter acts as the scroll listener as well as the data source.
        mListView.setOnScrollListener(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goDetail(position);
            }
        });
        mPresenter = new HistoryBillPresenter(this);
        mPaidBillList = new ArrayList<>();
        loadData();
    }

    private void loadData() {
        mPresenter.getPaidBillList(mHouseId);
    }

    private void initToolbar() {
        setToolBarTitle(getString(R.string.history_list));
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void goDetail(int position) {
        Intent intent = new Intent(this, BillHistoryDetailActivity.class);
        // The clicked position is used directly as an index, so mPaidBillList must follow the
        // adapter's row order.
        PaidBillBean totalBean = mPaidBillList.get(position);
        intent.putExtra("data_house_id", totalBean.getHouseID());
        intent.putExtra("data_charge_date", totalBean.getShouldChargeDate());
        startActivity(intent);
    }

    @Override
    public void onGetPaidBill(ArrayList<PaidBillBean> billBeanArrayList) {
        if (!billBeanArrayList.isEmpty()) {
            mListView.setVisibility(View.VISIBLE);
            mUnfindLl.setVisibility(View.GONE);
            // The adapter data and the local copy are replaced together, so that positions stay
            // aligned.
            mAdapter.changeData(billBeanArrayList);
            mPaidBillList.clear();
            mPaidBillList.addAll(billBeanArrayList);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onGetPaidBillError(BelneviaError error) {
        ToastOfJH.show(this, error.getError());
        showEmptyView();
    }

    private void showEmptyView() {
        mListView.setVisibility(View.GONE);
        mUnfindLl.setVisibility(View.VISIBLE);
    }
}
