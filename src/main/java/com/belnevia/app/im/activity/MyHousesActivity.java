/*
 * Lists the user's houses, either for browsing, where owner rows open the member info screen, or
 * in select mode, where the picked house is posted as a HouseChoseEvent. Intent extras set select
 * mode, the address to highlight and whether the option panel is shown. MyHousesPresenter loads
 * the list. HouseSetDefaultPresenter is handed to the adapter, and its success triggers a reload.
 * Pulls, DeliveryInfoUpdatedEvent and HouseMemberRemovedEvent also trigger reloads.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.MyHousesListAdapter;
import com.belnevia.app.im.activity.iview.IHouseSetDefaultView;
import com.belnevia.app.im.activity.iview.IMyHousesView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.UserIdentity;
import com.belnevia.app.im.entity.event.DeliveryInfoUpdatedEvent;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.entity.event.HouseChoseEvent;
import com.belnevia.app.im.entity.event.HouseMemberRemovedEvent;
import com.belnevia.app.im.presenter.HouseSetDefaultPresenter;
import com.belnevia.app.im.presenter.MyHousesPresenter;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyHousesActivity extends BaseActivity implements IMyHousesView, IHouseSetDefaultView,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>
{

    /**
     * Filled by ButterKnife.bind in init, so it is null until init has run.
     */
    @BindView(R.id.my_houses_optionPanel)
    View mOptionPanel;

    MyHousesPresenter mMyHousesPresenter;
    @BindView(R.id.my_houses_houseListView)
    PullToRefreshListView mAddressListView;
    MyHousesListAdapter  mMyHousesListAdapter;
    HouseSetDefaultPresenter mHouseSetDefaultPresenter;

    public static final String PARAM_IS_SELECT_MODE = "IS_SELECT_MODE";
    public static final String PARAM_SELECTED_ADDRESS = "SELECTED_ADDRESS";
    public static final String PARAM_HAS_OPTIONS = "HAS_OPTIONS";

    private boolean mIsSelectMode = false;
    /**
     * Defaults to showing the option panel when the extra is missing.
     */
    private boolean mHasOptions = true;
    private String mSelectedAddress;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_houses);
        setToolBarTitle("我的房屋");
        setToolBarCloseOnNevigationClick(true);
        init();

        // Registration happens after init, so event handlers always find the presenter created.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In select mode, Back posts a null house, so the waiting subscriber learns that nothing
        // was chosen.
        if(mIsSelectMode){
            EventBus.getDefault().post(new HouseChoseEvent(null));
        }
        super.onBackPressed();
    }

    private void init() {
        mIsSelectMode = getIntent().getBooleanExtra(PARAM_IS_SELECT_MODE, false);
        mSelectedAddress = getIntent().getStringExtra(PARAM_SELECTED_ADDRESS);
        mHasOptions = getIntent().getBooleanExtra(PARAM_HAS_OPTIONS, true);

        // Must run before any use of mAddressListView or mOptionPanel below.
        ButterKnife.bind(this);

        mMyHousesListAdapter = new MyHousesListAdapter(this);
        mMyHousesListAdapter.setSelectedAddress(mSelectedAddress);
        mMyHousesListAdapter.setSelectMode(mIsSelectMode);

        mAddressListView.setAdapter(mMyHousesListAdapter);
        mAddressListView.setOnItemClickListener(this);

        mAddressListView.setOnRefreshListener(this);

        mMyHousesPresenter = new MyHousesPresenter(this);
        // Initial load; results arrive in onGetMyHouses or onGetMyHousesError.
        mMyHousesPresenter.getDeliveryAddresses();

        mHouseSetDefaultPresenter = new HouseSetDefaultPresenter(this, this);
        mMyHousesListAdapter.setHouseSetDefaultPresenter(mHouseSetDefaultPresenter);

        if(!mHasOptions){
            mOptionPanel.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.my_houses_addHouseBtn)
    public void onClick(View view){
        Intent intent = new Intent(this, SelectCommunityActivity.class);
        // SelectCommunityActivity reads this key; LocationActivity sends 0 for it.
        intent.putExtra("changeActivity", 3);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list position counts the pull-to-refresh header row, so one is subtracted. For
        // example, tapping position 1 gives adapter item 0.
        HouseInfoObject houseInfoObject = mMyHousesListAdapter.getItem(i - 1);

        // Rows that are not houses ignore taps.
        if(!houseInfoObject.isHouse) return;

        if(mIsSelectMode ){
            EventBus.getDefault().post(new HouseChoseEvent(houseInfoObject));
            finish();
        }else {
            // Outside select mode, only owners open the member screen; taps by any other identity
            // do nothing.
            if(UserIdentity.OWNER == UserIdentity.getByCode(houseInfoObject.userIdentity)){
                Intent intent = new Intent(this, HouseMemberInfoActivity.class);
                intent.putExtra("HOUSE_INFO", houseInfoObject);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onGetMyHouses(List<HouseInfoObject> houseInfoObjectList) {
        mAddressListView.onRefreshComplete();

        // A null or empty result clears the adapter and shows the empty view.
        if(null == houseInfoObjectList || houseInfoObjectList.isEmpty()){
            mMyHousesListAdapter.clear();
            mAddressListView.setEmptyView(findViewById(R.id.empty_view));
        }else {
            mMyHousesListAdapter.replaceAll(houseInfoObjectList);
        }
    }

    @Override
    public void onGetMyHousesError(BelneviaError error) {
        mAddressListView.onRefreshComplete();

        ToastOfJH.show(this, error.message);

        // On error the current items stay in the adapter; the empty view appears only if the list
        // is empty.
        mAddressListView.setEmptyView(findViewById(R.id.empty_view));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeliveryInfoUpdatedEvent event){
        mMyHousesPresenter.getDeliveryAddresses();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HouseMemberRemovedEvent event){
        mMyHousesPresenter.getDeliveryAddresses();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( FinishEvent event){
        finish();
    }

    @Override
    public void onSetDefaultSuccess() {
        ToastOfJH.show(this, "设置默认房屋成功");
        // Reloads so that the new default appears in the list.
        mMyHousesPresenter.getDeliveryAddresses();
    }

    @Override
    public void onSetDefaultFailed(BelneviaError error) {
        ToastOfJH.show(this, error.message);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mMyHousesPresenter.getDeliveryAddresses();
    }
}
