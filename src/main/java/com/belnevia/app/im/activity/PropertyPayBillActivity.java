/*
 * Shows the unpaid property bills for one house and lets the user switch house, open a month's
 * details, pay, or prepay. init reads the default house, login token and house list from
 * AppSetting, wires the list adapter and asks the presenter for bills. The presenter answers
 * through onSuccess or onFail, which fill either the bill panel or the empty panel. Picking
 * another house in the popup, or a RefreshBillEvent on EventBus, calls loadData again with the
 * current mHouseId. mMonthList mirrors the adapter's rows so clicks and payment can read them by
 * position.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.PropertyPayListAdapter;
import com.belnevia.app.im.activity.iview.IPropertyPayListView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.PropertyMonthItem;
import com.belnevia.app.im.entity.PropertyPayEntity;
import com.belnevia.app.im.entity.event.RefreshBillEvent;
import com.belnevia.app.im.presenter.PropertyPayListPresenter;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.SelectHousePopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PropertyPayBillActivity extends BaseActivity implements IPropertyPayListView {

    @Bind(R.id.pp_select_house_ll)
    LinearLayout mSelectHouseLl;

    @Bind(R.id.pp_house_name_tv)
    TextView mHouseNameTv;

    @Bind(R.id.pp_select_house_btn)
    ImageButton mSelectHouseBtn;

    @Bind(R.id.pp_unpaid_total_tv)
    TextView mUnpayTotalTv;

    @Bind(R.id.pp_unfind_ll)
    LinearLayout mUnFindLl;

    @Bind(R.id.pp_pay_list_rl)
    RelativeLayout mPayListRl;

    @Bind(R.id.pp_unpay_count_num_tv)
    TextView mUnpayCountTv;

    @Bind(R.id.pp_pay_bill_lv)
    ListView mPayBillLv;

    @Bind(R.id.pp_pay_btn)
    TextView mPayBtn;

    private PropertyPayListAdapter mAdapter;
    private AppSetting mAppSetting;
    private PropertyPayListPresenter mPresenter;

    private String mHouseId;
    private String mHouseName;
    private String mLoginToken;

    private ArrayList<HouseInfoObject> mHouseList;

    private ArrayList<PropertyMonthItem> mMonthList;

    private PropertyPayEntity mPayList;

    private SelectHousePopupWindow mSelectPp;

    /**
     * Binding must come before init, since init touches the bound list and text views; the
     * EventBus registration here pairs with the unregister in onDestroy.
     */
    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_property_pay_bill);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Assumes a default house exists: its id and name seed mHouseId and mHouseName, which a popup
     * selection later replaces.
     */
    private void init() {
        initToolbar();
        mAppSetting = AppSetting.getInstance();
        mHouseId = mAppSetting.getDefaultHouse().getAssetId();
        mHouseName = mAppSetting.getDefaultHouse().getAssetName();
        mLoginToken = mAppSetting.getLoginToken();
        mHouseList = mAppSetting.getHouseList();
        mPresenter = new PropertyPayListPresenter(this, this);

        mAdapter = new PropertyPayListAdapter(this, R.layout.item_property_month);

        // Kept beside the adapter so itemEvent and goPayProperty can read the current months.
        mMonthList = new ArrayList<>();

        mPayBillLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemEvent(position);
            }
        });

        mPayBillLv.setAdapter(mAdapter);

        setHouseName(mHouseName);

        loadData();
    }

    /**
     * position indexes mMonthList, which setData fills with the same items in the same order as
     * the adapter, so row and month match.
     */
    private void itemEvent(int position) {
        Intent intent = new Intent(this, BillDetailActivity.class);
        PropertyMonthItem monthData = mMonthList.get(position);
        intent.putExtra("data_house_id", monthData.getHouseID());
        intent.putExtra("data_charge_date", monthData.getShouldChargeDate());
        startActivity(intent);
    }

    /**
     * The loading indicator is hidden again in both onSuccess and onFail.
     */
    private void loadData() {
        showLoading();
        mPresenter.getPayList(mHouseId, mLoginToken);
    }

    private void initToolbar() {
        setToolBarTitle(getString(R.string.property_pay));
        setRightTv(getString(R.string.history_list));
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reBackEvent();
            }
        });

        setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PropertyPayBillActivity.this,HistoryBillActivity.class));
            }
        });
    }

    /**
     * EventBus delivers RefreshBillEvent here by the onEvent method name; it reloads bills for
     * whichever house is selected at that moment.
     */
    public void onEvent(RefreshBillEvent event){
        loadData();
    }

    private void reBackEvent() {
        finish();
    }

    @Override
    public void onSuccess(PropertyPayEntity payList) {
        hiddenLoading();
        setData(payList);
    }

    @Override
    public void onFail(BelneviaError belneviaError) {
        hiddenLoading();
        showEmptyView();
        ToastOfJH.showToast(this, belneviaError.getError());
    }

    /**
     * A null entity shows the empty panel. With an entity, totals are shown first; if it has
     * months, both mMonthList and the adapter are replaced with them, and if it has none,
     * showEmptyView then hides the panel just shown and sets the total to 0.00.
     */
    private void setData(PropertyPayEntity payList) {
        if (payList != null) {
            mPayList = payList;
            showListData();
            ArrayList<PropertyMonthItem> monthList = payList.getMonthlyBilllVOs();
            if (monthList != null && monthList.size() > 0) {
                mMonthList.clear();
                mMonthList.addAll(monthList);
                mAdapter.clear();
                mAdapter.addAll(mMonthList);
                mAdapter.notifyDataSetChanged();
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * Needs mPayList set first. The unpaid count fills the placeholder of the unpay_count_num
     * format, e.g. 3 unpaid months puts 3 into that text.
     */
    private void showListData() {
        mUnFindLl.setVisibility(View.GONE);
        mPayListRl.setVisibility(View.VISIBLE);
        // Concatenating with an empty string turns the total into text whatever its numeric type.
        mUnpayTotalTv.setText("" + mPayList.getUnpaidTotalCost());
        int unpayCount = mPayList.getUnpaidCount();
        String countFormat = getString(R.string.unpay_count_num);
        String countStr = String.format(countFormat, unpayCount);
        mUnpayCountTv.setText(countStr);
    }

    private void setHouseName(String houseName) {
        mHouseNameTv.setText(houseName);
    }


    private void showEmptyView() {
        mUnFindLl.setVisibility(View.VISIBLE);
        mPayListRl.setVisibility(View.GONE);
        mUnpayTotalTv.setText("0.00");
    }

    /**
     * If the popup does not exist yet, only the name and arrow change; selectHouse builds the
     * popup before its first call here.
     */
    private void showPopupWindow() {
        if (mSelectPp != null) {
            mSelectPp.setSelectItem(mHouseId);
            mSelectPp.showAsDropDown(mSelectHouseLl);
            mSelectPp.setMaxHeight(240);
        }
        // The house name is blanked while the list is open and restored from mHouseName by
        // hindePopupWindow.
        setHouseName("");
        mSelectHouseBtn.setImageResource(R.drawable.ic_arrow_up_white);
    }

    private void hindePopupWindow() {
        if (mSelectPp != null && mSelectPp.isShowing()) {
            mSelectPp.dismiss();
        }
        // Restores mHouseName, so after onItemSelect the newly chosen house is shown.
        setHouseName(mHouseName);
        mSelectHouseBtn.setImageResource(R.drawable.ic_arrow_down_white);
    }

    /**
     * Does nothing when the house list is empty. The first tap builds the popup and opens it;
     * later taps toggle it open or closed.
     */
    @OnClick(R.id.pp_select_house_btn_ll)
    public void selectHouse() {
        if (!mHouseList.isEmpty()) {
            if (mSelectPp == null) {
                mSelectPp = new SelectHousePopupWindow(this, mHouseList, new SelectHousePopupWindow.SelectHouseListener() {
                    @Override
                    public void onItemSelect(String houseId, String houseName) {
                        // The new id must be stored before loadData, which reads mHouseId.
                        mHouseId = houseId;
                        mHouseName = houseName;
                        hindePopupWindow();
                        loadData();
                    }

                    @Override
                    public void onCancel() {
                        hindePopupWindow();
                    }
                });
                showPopupWindow();

            } else if (mSelectPp.isShowing()) {
                hindePopupWindow();
            } else {
                showPopupWindow();
            }
        }

    }

    @OnClick(R.id.pp_pay_btn)
    public void goPayProperty() {
        Intent intent = new Intent(this, PayPropertyActivity.class);
        // All current months go to PayPropertyActivity as one JSON string under data_list.
        String dataList = JsonUtil.toJson(mMonthList);
        intent.putExtra("data_list", dataList);
        startActivity(intent);
    }

    /**
     * Both prepay buttons open PayPropertyActivity in prepay mode for the current house, with a
     * fixed title string.
     */
    @OnClick({R.id.pp_prePayBtn, R.id.pp_prePayBtn2})
    public void goPrePayBill() {
        Intent intent = new Intent(this, PayPropertyActivity.class);
        intent.putExtra("HOUSE_ID", mHouseId);
        intent.putExtra("PRE_MODE", true);
        intent.putExtra("TITLE", "预缴物业费");
        startActivity(intent);
    }

}
