/*
 * Lets the user choose monthly property-fee bills and submit them as one order. The month list
 * comes either from JSON in the data_list extra or, in pre-pay mode, from PropertyPayListPresenter
 * asked for ADVANCE bills, and PayPropertyAdapter shows it and reports the selected count and
 * total back. Tapping a month opens BillDetailActivity, fetching the month's detail first unless
 * that date was loaded before; the edited month comes back through BeilSelectEvent. The pay button
 * gathers the selected fee items, commits them through PropertyOrderPersenter and opens the
 * payment screen for the returned order.
 */
package com.belnevia.app.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.PayPropertyAdapter;
import com.belnevia.app.im.activity.iview.IPropertyOrderView;
import com.belnevia.app.im.activity.iview.IPropertyPayListView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PropertyFeeItem;
import com.belnevia.app.im.entity.PropertyMonthItem;
import com.belnevia.app.im.entity.PropertyOrder;
import com.belnevia.app.im.entity.PropertyPayEntity;
import com.belnevia.app.im.entity.event.BeilSelectEvent;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.presenter.PropertyOrderPersenter;
import com.belnevia.app.im.presenter.PropertyPayListPresenter;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayPropertyActivity extends BaseActivity implements IPropertyOrderView, IPropertyPayListView {

	public static final String KEY_TITLE = "TITLE";
	public static final String KEY_PRE_MODE = "PRE_MODE";
	public static final String KEY_HOUSE_ID = "HOUSE_ID";
	@BindView(R.id.cp_pay_list_lv)
	ListView mPayListLv;
	@BindView(R.id.cp_select_count_tv)
	TextView mSelectCountTv;
	@BindView(R.id.cp_select_total_tv)
	TextView mTotalCountTv;
	@BindView(R.id.cp_pay_btn)
	TextView mPayBtn;
	@BindView(R.id.cp_pay_list_rl)
	RelativeLayout mPayListRl;
	private PayPropertyAdapter mAdapter;
	private ArrayList<PropertyMonthItem> mMonthList;
	public static final String DATA_LIST = "data_list";

	private PropertyOrderPersenter mPersenter;
	private PropertyPayListPresenter mPrePayListPresenter;

	/**
	 * -1 until a row is tapped; after that it holds the position of the last tapped month, whose
	 * entry is replaced by the loaded or edited month.
	 */
	private int mChangeIndex = -1;
	private List<PropertyFeeItem> mSelectedFeeList;
	private String mIds = "";

	/**
	 * Keyed by shouldChargeDate; a true entry means that month's detail is already in the list, so
	 * no new request is needed.
	 */
	private HashMap<String, Boolean> mDetailMap;
	private boolean mIsPreMode = false;
	private String mHouseId = "";

	@Override
	public void createActivityView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pay_property);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		init();
	}

	private void init() {
		initToolbar();
		// initIntent must run before the adapter is built so the adapter gets the list it creates
		// or parses.
		initIntent();
		mDetailMap = new HashMap<>();
		mPersenter = new PropertyOrderPersenter(this);
		mAdapter = new PayPropertyAdapter(this, mMonthList, new PayPropertyAdapter.OnItemListener() {
			@Override
			public void countChange(int checkCount, double totalCount) {
				mSelectCountTv.setText(String.valueOf(checkCount));
				mTotalCountTv.setText(totalCount + "元");
			}

			@Override
			public void onItemClick(int position) {
				//列表项点击，进入缴费详情
				mChangeIndex = position;
				PropertyMonthItem data = mMonthList.get(position);
				String date = data.getShouldChargeDate();
				// containsKey is checked first so get never returns a null that would then be
				// unboxed.
				if (mDetailMap.containsKey(date) && mDetailMap.get(date)) {
					gotoDetail(data);
				} else {
					// When the detail arrives, onBillDetailSuccess swaps the month into the list
					// and opens the detail.
					loadDetailData(data.getHouseID(), date);
				}
			}
		});
		mPayListLv.setAdapter(mAdapter);
	}

	private void loadDetailData(String houseID, String date) {
		showLoading();
		mPersenter.getBillDetail(houseID, date);
	}

	private void gotoDetail(PropertyMonthItem data) {
		Intent intent = new Intent(this, BillDetailActivity.class);
		intent.putExtra("data_list", JsonUtil.toJson(data));
		intent.putExtra("flag_is_select", true);
		startActivity(intent);
	}

	private void initIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra(DATA_LIST)) {
				String listJson = intent.getStringExtra(DATA_LIST);
				mMonthList = JsonUtil.parseJson2List(listJson, PropertyMonthItem.class);
				if (!mMonthList.isEmpty()) {
					mHouseId = mMonthList.get(0).getHouseID();
					mPayListRl.setVisibility(View.VISIBLE);
				}
			}
		}

		// In pre-pay mode the house id comes from KEY_HOUSE_ID and the list starts empty;
		// onSuccess fills it later.
		mIsPreMode = intent.getBooleanExtra(KEY_PRE_MODE, false);
		if (mIsPreMode) {
			mPrePayListPresenter = new PropertyPayListPresenter(this, this);
			mHouseId = intent.getStringExtra(KEY_HOUSE_ID);
			showLoading();
			mPrePayListPresenter.getPayList(mHouseId, AppSetting.getInstance().getLoginToken(), "ADVANCE");
			mMonthList = new ArrayList<>();
		}
	}

	private void initToolbar() {
		String title = getString(R.string.commit_pay);
		// Uses the commit_pay string unless the launcher supplied a title.
		if (getIntent().hasExtra(KEY_TITLE)) {
			title = getIntent().getStringExtra(KEY_TITLE);
		}
		//设置标题
		setToolBarTitle(title);
		//设置导航
		getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reBackEvent();
			}
		});
	}

	@OnClick(R.id.cp_pay_btn)
	public void commitPay() {
		//提交物业费
		countBill();
	}

	/**
	 * An item counts only when both the item and its month are selected; selected items inside an
	 * unselected month are skipped.
	 */
	private void countBill() {
		String tempIds = "";
		mSelectedFeeList = new ArrayList<>();
		int selectSub = 0;

		//判断选中
		for (PropertyMonthItem monthData : mMonthList) {

			if (monthData.isSelect()) {
				List<PropertyFeeItem> subList = monthData.getFeeItemlVOs();

				for (PropertyFeeItem subData : subList) {
					if (subData.isSelect()) {
						tempIds += "," + subData.getContractNo();
						selectSub ++;
						mSelectedFeeList.add(subData);
					}
				}
			}
		}

		// Example: contracts A and B give ",A,B", and substring(1) turns that into "A,B". With
		// nothing selected the string stays empty.
		mIds = (selectSub > 0) ? tempIds.substring(1, tempIds.length()) : tempIds;
		commitOrder();
	}

	private void commitOrder() {
		// With nothing selected, a toast is shown and no request is sent.
		if (mSelectedFeeList != null && mSelectedFeeList.size() > 0) {
			showLoading();
			mPersenter.commitOrder(mHouseId, mSelectedFeeList);
		} else {
			ToastOfJH.show(this, "请至少选择一项缴费项目");
		}
	}

	private void reBackEvent() {
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BeilSelectEvent event) {
		PropertyMonthItem monthData = event.getMonthData();
		// Without a tapped row the list is left unchanged, but the adapter is refreshed anyway.
		if (mChangeIndex >= 0) {
			mMonthList.remove(mChangeIndex);
			mMonthList.add(mChangeIndex, monthData);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCommitSuccess(PropertyOrder orderItem) {
		hiddenLoading();
		if (orderItem != null) {
			String orderId = orderItem.getOrderId();
			//跳转至支付页
			Intent intent = new Intent(this, PayActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("order_total", orderItem.getSummoney());
			startActivity(intent);
		}
	}

	@Override
	public void onCommitFail(BelneviaError belneviaError) {
		hiddenLoading();
		// This one error code shows the server's message in a dialog with a single button; every
		// other error becomes a toast.
		if ("113000".equals(belneviaError.code)) {
			DialogUtil.showDialog(this,
					"提示",
					belneviaError.message,
					"我知道了",
					null,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					},
					null);
		} else {
			ToastOfJH.show(this, belneviaError.getError());
		}
	}

	@Override
	public void onBillDetailSuccess(PropertyMonthItem monthData) {
		hiddenLoading();

		// A reply without a house id only hides the loading indicator. Otherwise the date is
		// marked as loaded, and the tapped row is replaced and opened.
		if (monthData != null && monthData.getHouseID() != null) {
			mDetailMap.put(monthData.getShouldChargeDate(), true);
			if (mChangeIndex >= 0) {
				mMonthList.remove(mChangeIndex);
				mMonthList.add(mChangeIndex, monthData);
				gotoDetail(monthData);
			}
		}
	}

	@Override
	public void onBillDetailFail(BelneviaError belneviaError) {
		hiddenLoading();
		ToastOfJH.show(this, belneviaError.getError());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FinishEvent finishEvent) {
		finish();
	}

	/**
	 * Replaces the list area with the no-data layout and its message.
	 */
	private void showEmptyView() {
		findViewById(R.id.nodata_iv).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.nodata_tv)).setText("目前暂无预缴费账单");
		findViewById(R.id.pay_property_noDataLayout).setVisibility(View.VISIBLE);
		mPayListRl.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(PropertyPayEntity obj) {
		hiddenLoading();
		if (obj != null) {
			ArrayList<PropertyMonthItem> list = obj.getMonthlyBilllVOs();
			if (list != null && list.size() >0) {
				mPayListRl.setVisibility(View.VISIBLE);
				// Clears and refills mMonthList itself instead of assigning a new list, then tells
				// the adapter to redraw.
				mMonthList.clear();
				mMonthList.addAll(list);
				mAdapter.notifyDataSetChanged();
			} else {  //没有数据
				showEmptyView();
			}
		} else {
			showEmptyView();
		}
	}

	@Override
	public void onFail(BelneviaError belneviaError) {
		hiddenLoading();
		// One specific message text is not shown; every other failure message appears as a toast.
		if (!"请先认证房屋".equals(belneviaError.message)) {
			ToastOfJH.show(this, belneviaError.message);
		}
	}
}
