/*
 * Lets the user pick a city and then a community from two lists, and then acts on the chosen
 * address according to a launch mode passed in the intent. On start the screen checks the network;
 * when offline it hides the lists and shows a retry that runs the same init once the network is
 * back. init asks the presenter for cities. onGetCity fills the city list, preselects a city,
 * creates the community adapter and requests that city's communities; onGetCommunity fills and
 * preselects that list. Tapping a community builds a UserAddress from the current city and
 * community, handles it by mode, and finishes.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.SelectCommunityCityAdapter;
import com.belnevia.app.im.activity.adpater.SelectCommunityCommunityAdapter;
import com.belnevia.app.im.activity.iview.ISelectCommunityView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.entity.event.ChangeCommunityEvent;
import com.belnevia.app.im.model.ICityModel;
import com.belnevia.app.im.model.ICommunityModel;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.presenter.SelectCommunityPresenter;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCommunityActivity extends BaseActivity implements ISelectCommunityView {
    // Intent extra holding one of the CHANGE_TYPE_* values
    public static final String TYPE = "changeActivity";
    /**
     * Wraps both lists; it is hidden while the offline error view is shown and made visible again
     * on a successful retry.
     */
    private LinearLayout mSelectCommunityTotalLin;

    SelectCommunityPresenter mSelectCommunityPresenter;
    ListView mCityListView;
    ListView mCommunityListView;
    public static final int CHANGE_TYPE_SWITCH_CUR_COMMUNITY_LOCATION = 0;
    public static final int CHANGE_TYPE_SWITCH_CUR_COMMUNITY_BUILD_PAGE = 1;
    public static final int CHANGE_TYPE_RETURN_SELECTED_ADDRESS_DIRECTLY = 2;
    public static final int CHANGE_TYPE_ADD_HOUSE = 3;
    public static final String CITY_ID = "cityId";
    public static final String COMMUNITY_ID = "communityId";
    /**
     * Launch mode read from the TYPE extra in init; it decides both how the lists are preselected
     * and what a community tap does.
     */
    private int changeType;
    SelectCommunityCityAdapter mCityAdapter;
    SelectCommunityCommunityAdapter mCommunityAdapter;

    /**
     * City whose communities are currently listed; its province and city fields go into the
     * address built on a community tap.
     */
    ICityModel.CityInfo mCurrentCity;
    ICommunityModel.CommunityInfo mCurrentCommunity;
    /**
     * Built fresh on every community tap and written to AppSetting by saveUserAddress.
     */
    private UserAddress userAddress = null;
    /**
     * Previously saved address, read once in init; its cityId and communityId drive preselection
     * in modes 0, 1 and 3.
     */
    private UserAddress tempAddress = null;
    private BelneviaUser belneviaUser;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_community);
        findViews();
        initToolbar();

        if (ClientInfo.isNetOk(this)) {
            init();
        } else {
            mSelectCommunityTotalLin.setVisibility(View.GONE);
            showNetError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The retry only proceeds once the network is up; otherwise the click does
                    // nothing and the error view stays.
                    if (ClientInfo.isNetOk(mActivity)) {
                        hiddenNetError();
                        mSelectCommunityTotalLin.setVisibility(View.VISIBLE);
                        init();
                    }
                }
            });
        }
    }

    private void findViews() {
        mSelectCommunityTotalLin = (LinearLayout) findViewById(R.id.select_community_totalLin);
        mCityListView = (ListView) findViewById(R.id.select_community_cityListView);
        mCommunityListView = (ListView) findViewById(R.id.select_community_communityListView);
    }

    private void initToolbar() {
        setToolBarTitle("选择小区");
    }

    private void init() {
        // A missing extra falls back to 0, so the screen then behaves as
        // CHANGE_TYPE_SWITCH_CUR_COMMUNITY_LOCATION.
        changeType = getIntent().getIntExtra(TYPE, 0);
        // A successful city load does not hide this; it stays up until the community request
        // answers or either request fails.
        showLoading();

        belneviaUser = AppSetting.getInstance().getBelneviaUser();
        if (belneviaUser == null) {
            belneviaUser = new BelneviaUser();
        }

        tempAddress = AppSetting.getInstance().getTempAddress();
        mSelectCommunityPresenter = new SelectCommunityPresenter(this);
        mSelectCommunityPresenter.getCities();

        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCityAdapter.setSelected(position);
                mCurrentCity = mCityAdapter.getItem(position);

                // The community list is cleared and its selection reset to -1 so a highlight from
                // the previous city is not carried over while the new city's communities load.
                mCommunityAdapter.setSelected(-1);
                mCommunityAdapter.clear();

                mSelectCommunityPresenter.getCommunitiesByCity(mCurrentCity.cityId);
                mCityAdapter.notifyDataSetChanged();
            }
        });
        mCommunityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCommunityAdapter.setSelected(position);
                mCurrentCommunity = mCommunityAdapter.getItem(position);

                // Province and city come from the selected city, while community and district come
                // from the selected community.
                userAddress = new UserAddress();
                userAddress.provinceId = mCurrentCity.provinceId;
                userAddress.provinceName = mCurrentCity.provinceName;
                userAddress.cityId = mCurrentCity.cityId;
                userAddress.cityName = mCurrentCity.cityName;
                userAddress.communityId = mCurrentCommunity.communityId;
                userAddress.communityName = mCurrentCommunity.communityName;
                userAddress.districtId = mCurrentCommunity.districtId;
                // Modes 0, 1 and 3 save the address as the temp address first; mode 2 only posts
                // the address object on EventBus without saving. Mode 0 also opens MainActivity,
                // mode 1 posts a ChangeCommunityEvent, and mode 3 opens SelectBuildingActivity.
                switch (changeType) {
                    case CHANGE_TYPE_SWITCH_CUR_COMMUNITY_LOCATION:
                        saveUserAddress();
                        startActivity(new Intent(SelectCommunityActivity.this, MainActivity.class));
                        setResult(RESULT_OK);
                        break;
                    case CHANGE_TYPE_SWITCH_CUR_COMMUNITY_BUILD_PAGE:
                        saveUserAddress();
                        EventBus.getDefault().post(new ChangeCommunityEvent());
                        break;
                    case CHANGE_TYPE_RETURN_SELECTED_ADDRESS_DIRECTLY:
                        EventBus.getDefault().post(userAddress);
                        break;
                    case CHANGE_TYPE_ADD_HOUSE:
                        saveUserAddress();
                        startActivity(new Intent(SelectCommunityActivity.this, SelectBuildingActivity.class));
                        break;
                    default:
                        break;
                }
                // Runs for every mode, including unknown values that fall to the default branch.
                finish();
            }
        });
    }

    /**
     * Overwrites the shared temp address; the next time this screen opens, init reads it back as
     * tempAddress for preselection.
     */
    private void saveUserAddress() {
        AppSetting.getInstance().setTempAddress(userAddress);
    }

    @Override
    public void onGetCity(List<ICityModel.CityInfo> cityInfos) {
        // A null or empty result is treated like a failure: loading is hidden and a toast is
        // shown.
        if (cityInfos != null && cityInfos.size() > 0) {
            // The first result creates the adapter; later results replace its contents in place.
            if (mCityAdapter == null) {
                mCityAdapter = new SelectCommunityCityAdapter(this, cityInfos);
                mCityListView.setAdapter(mCityAdapter);
            } else {
                mCityAdapter.replaceAll(cityInfos);
            }
            // Modes 0, 1 and 3 preselect by tempAddress.cityId, and mode 2 by the CITY_ID extra.
            // When the id is blank, or setSelectedCity finds no match and returns null, the first
            // city is used. For example, a saved cityId missing from the new list selects
            // cityInfos.get(0).
            switch (changeType) {
                case CHANGE_TYPE_SWITCH_CUR_COMMUNITY_LOCATION:
                case CHANGE_TYPE_SWITCH_CUR_COMMUNITY_BUILD_PAGE:
                case CHANGE_TYPE_ADD_HOUSE:
                    if (tempAddress != null && !StringUtils.isBlank(tempAddress.cityId)) {
                        ICityModel.CityInfo defaultCity = mCityAdapter.setSelectedCity(tempAddress.cityId);
                        if (defaultCity != null) {
                            mCurrentCity = defaultCity;
                        } else {
                            mCurrentCity = cityInfos.get(0);
                        }
                    } else {
                        mCurrentCity = cityInfos.get(0);
                    }
                    break;
                case CHANGE_TYPE_RETURN_SELECTED_ADDRESS_DIRECTLY:
                    String id = getIntent().getStringExtra(CITY_ID);
                    if (!StringUtils.isBlank(id)) {
                        ICityModel.CityInfo defaultCity = mCityAdapter.setSelectedCity(id);
                        if (defaultCity != null) {
                            mCurrentCity = defaultCity;
                        } else {
                            mCurrentCity = cityInfos.get(0);
                        }
                    } else {
                        mCurrentCity = cityInfos.get(0);
                    }
                    break;
                default:
                    break;
            }

            // Scrolls the list so the selected city is in view.
            mCityListView.setSelection(mCityAdapter.getmSelectIndex());

            // mCurrentCity stays unset only when changeType matches no case, so no community
            // request is made for an unknown mode.
            if (mCurrentCity != null) {
                mSelectCommunityPresenter.getCommunitiesByCity(mCurrentCity.cityId);
            }

            // onGetCommunity writes into this adapter, so it must exist before the community
            // result is delivered.
            mCommunityAdapter = new SelectCommunityCommunityAdapter(this);
            mCommunityListView.setAdapter(mCommunityAdapter);
        } else {
            hiddenLoading();
            ToastOfJH.show(this, "获取城市列表失败");
        }
    }

    @Override
    public void onGetCityError(BelneviaError error) {
        // Hides loading and shows the error's message as a toast.
        hiddenLoading();
        ToastOfJH.show(this, error.message);
    }

    @Override
    public void onGetCommunity(List<ICommunityModel.CommunityInfo> communityInfos) {
        // Loading is hidden on every community response, empty or not.
        hiddenLoading();
        // On an empty or null result nothing is selected and no message is shown; after a city tap
        // the list stays empty because it was cleared.
        if (communityInfos != null && communityInfos.size() > 0) {
            mCommunityAdapter.replaceAll(communityInfos);
            switch (changeType) {
                case CHANGE_TYPE_SWITCH_CUR_COMMUNITY_LOCATION:
                case CHANGE_TYPE_SWITCH_CUR_COMMUNITY_BUILD_PAGE:
                case CHANGE_TYPE_ADD_HOUSE:
                    // Unlike the city step, there is no fallback here: without a saved
                    // communityId, mCurrentCommunity is left unchanged and no community is
                    // highlighted.
                    if (tempAddress != null && !StringUtils.isBlank(tempAddress.communityId)) {
                        ICommunityModel.CommunityInfo defaultCommunity = mCommunityAdapter.setSelectedCommunity(tempAddress.communityId);
                        if (defaultCommunity != null) {
                            mCurrentCommunity = defaultCommunity;
                        } else {
                            mCurrentCommunity = communityInfos.get(0);
                        }
                    }
                    break;
                case CHANGE_TYPE_RETURN_SELECTED_ADDRESS_DIRECTLY:
                    // Mode 2 preselects by the COMMUNITY_ID extra and falls back to the first
                    // community when the id is blank or not found.
                    String id = getIntent().getStringExtra(COMMUNITY_ID);
                    if (!StringUtils.isBlank(id)) {
                        ICommunityModel.CommunityInfo defaultCommunity = mCommunityAdapter.setSelectedCommunity(id);
                        if (defaultCommunity != null) {
                            mCurrentCommunity = defaultCommunity;
                        } else {
                            mCurrentCommunity = communityInfos.get(0);
                        }
                    } else {
                        mCurrentCommunity = communityInfos.get(0);
                    }
                    break;
                default:
                    break;
            }
            // Scrolls the list so the selected community is in view.
            mCommunityListView.setSelection(mCommunityAdapter.getmSelectIndex());
        }
    }

    @Override
    public void onGetCommunityError(BelneviaError error) {
        // Hides loading and shows the error's message as a toast.
        hiddenLoading();
        ToastOfJH.show(this, error.message);
    }

    /**
     * Part of the view interface; a successful switch needs no handling on this screen.
     */
    @Override
    public void onSwitchCommunityOk() {
    }

    @Override
    public void onSwitchCommunityFail(BelneviaError error) {
        // A failed switch only shows the error message; the screen stays open.
        ToastOfJH.show(this, error.message);
    }
}
