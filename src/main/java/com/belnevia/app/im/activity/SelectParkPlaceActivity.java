/*
 * Lets the user pick a parking space by first choosing a floor and then a space on that floor, and
 * hands the choice back to the screen that started it. On create it checks the network; when
 * offline it hides the lists and retries loading from the net-error click. init works out the
 * community id, then asks SelectParkPlacePresenter for floors with a status derived from the
 * "type" extra. The floor callback preselects a floor and requests its spaces, and the space
 * callback preselects a space. Tapping a space, or a result from the search screen, stores the
 * choice and ends through onOperateDone, which attaches result data only for the three known
 * types.
 */
package com.belnevia.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.SelectParkFloorAdapter;
import com.belnevia.app.im.activity.adpater.SelectParkPlaceAdapter;
import com.belnevia.app.im.activity.iview.ISelectFloorView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.model.IFloorModel;
import com.belnevia.app.im.model.IParkPlaceModel;
import com.belnevia.app.im.module.showimage.ShowImageActivity;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.belnevia.app.im.presenter.SelectParkPlacePresenter;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SelectParkPlaceActivity extends BaseActivity implements ISelectFloorView {
    /**
     * The CHANGE_TYPE values arrive in the TYPE extra and decide how onGetFloor and onGetParkPlace
     * preselect items; 0 is used when the extra is absent.
     */
    public static final int CHANGE_TYPE_SWITCH_CUR_COMMUNITY_LOCATION = 0;
    public static final int CHANGE_TYPE_SWITCH_CUR_COMMUNITY_BUILD_PAGE = 1;
    public static final int CHANGE_TYPE_RETURN_SELECTED_ADDRESS_DIRECTLY = 2;
    public static final int CHANGE_TYPE_ADD_HOUSE = 3;

    /**
     * Read only in CHANGE_TYPE_RETURN_SELECTED_ADDRESS_DIRECTLY mode: CITY_ID is matched against
     * floors and COMMUNITY_ID against spaces, both through the adapters.
     */
    public static final String CITY_ID = "cityId";
    public static final String COMMUNITY_ID = "communityId";

    private LinearLayout mSelectCommunityTotalLin;

    public static final String TYPE = "changeActivity";

    ListView mFloorListView;
    ListView mParkPlaceListView;

    SelectParkFloorAdapter mFloorAdapter;
    SelectParkPlaceAdapter mParkPlaceAdapter;

    private int changeType;

    IFloorModel.FloorInfo mCurrentFloor;
    /**
     * Starts as an empty object, so it is never null; a list tap, a preselection or a search
     * result replaces it.
     */
    IParkPlaceModel.ParkPlaceInfo mCurrentParkPlace = new IParkPlaceModel.ParkPlaceInfo();

    SelectParkPlacePresenter mSelectParkPlacePresenter;

    /**
     * Last nonempty floor list, passed to the presenter together with a floor's houseId whenever
     * that floor's spaces are requested.
     */
    private List<IFloorModel.FloorInfo> mFloors;
    /**
     * Community id resolved in init; it is an empty string when neither the default house nor the
     * temp address has one.
     */
    private String cId;
    private BelneviaUser belneviaUser;
    private UserAddress userAddress = null;

    private UserAddress tempAddress = null;
    /**
     * The "type" extra; it picks the status sent to the presenter and whether onOperateDone
     * attaches result data.
     */
    private String type;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_community);

        initIntent();
        findViews();
        initToolbar();
        // init runs only when the network is reachable; otherwise each retry click checks again
        // and leaves the error shown until the network is up.
        if (ClientInfo.isNetOk(this)) {
            init();
        } else {
            mSelectCommunityTotalLin.setVisibility(View.GONE);
            // 显示错误信息
            showNetError(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClientInfo.isNetOk(mActivity)) {
                        hiddenNetError();

                        mSelectCommunityTotalLin.setVisibility(View.VISIBLE);
                        init();
                    }
                }
            });
        }
    }

    private void initIntent() {
        type = getIntent().getStringExtra("type");
    }

    private void findViews() {
        mSelectCommunityTotalLin = (LinearLayout) findViewById(R.id.select_community_totalLin);
        mFloorListView = (ListView) findViewById(R.id.select_community_cityListView);
        mParkPlaceListView = (ListView) findViewById(R.id.select_community_communityListView);

        findViewById(R.id.right_search).setVisibility(View.VISIBLE);
        findViewById(R.id.right_search).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectParkPlaceActivity.this, SearchParkPlaceActivity.class);
                // A switch on a null String throws, so null is mapped to "" first; a missing or
                // unknown type sends HAS_RENT.
                switch (type == null ? "" : type) {
                    case "CAR_RELET":
                        intent.putExtra("status", "HAS_RENT");
                        break;
                    case "CAR_RENTAL":
                        intent.putExtra("status", "FOR_RENT");
                        break;
                    case "CAR_MANAGE":
                        intent.putExtra("status", "CAR_MANAGE");
                        break;
                    default:
                        intent.putExtra("status", "HAS_RENT");
                        break;
                }
                intent.putExtra("communityId", cId);
                // The search screen's answer comes back in onActivityResult, which acts on result
                // code 100112 whatever the request code.
                startActivityForResult(intent, 10010);
            }
        });
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @return 截取成的px
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 7dp at
        // density 1.5 gives 10.5 + 0.5 = 11.0, so 11.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initToolbar() {
        setToolBarTitle("选择车位");
        setRightTv("平面图");
        setRightTvClickListener(new View.OnClickListener() {
            private int index;

            @Override
            public void onClick(View v) {
                if (BelneViaApplication.sCarParkImgList != null && BelneViaApplication.sCarParkImgList.size() > 0) {
                    // Shows a copy of the shared image list, starting at the first image.
                    Intent intent = ShowImageActivity.intent(mActivity, new ArrayList<>(BelneViaApplication.sCarParkImgList), 0, false);
                    startActivity(intent);
                } else {
                    ToastOfJH.show("该小区暂无车位图");
                }
            }
        });
    }

    private void init() {
        Intent intent = getIntent();
        // Read here rather than in initIntent, so it is only set once the network is up.
        changeType = intent.getIntExtra(TYPE, CHANGE_TYPE_SWITCH_CUR_COMMUNITY_LOCATION);

        // The spinner stays up until onGetParkPlace, an error callback, or an empty floor list
        // hides it.
        showLoading();

        belneviaUser = AppSetting.getInstance().getBelneviaUser();
        if (belneviaUser == null) {
            // A fallback so belneviaUser is non-null after init.
            belneviaUser = new BelneviaUser();
        }

        tempAddress = AppSetting.getInstance().getTempAddress();

        // The default house's community wins over the temp address; the empty-string fallback is
        // still passed to the presenter.
        if ((AppSetting.getInstance().getDefaultHouse() != null)
                && (!TextUtils.isEmpty(AppSetting.getInstance().getDefaultHouse().getCommunityId()))) {
            cId = AppSetting.getInstance().getDefaultHouse().getCommunityId();
        } else if (((AppSetting.getInstance().getTempAddress() != null) && (!TextUtils.isEmpty(AppSetting.getInstance().getTempAddress().communityId)))) {
            cId = AppSetting.getInstance().getTempAddress().communityId;
        } else {
            cId = "";

        }
        mSelectParkPlacePresenter = new SelectParkPlacePresenter(this);
        // An empty type requests FOR_RENT; a nonempty type other than the three listed requests
        // nothing.
        if (TextUtils.isEmpty(type)) {
            mSelectParkPlacePresenter.getFloors(cId, "FOR_RENT");
        } else {
            switch (type) {
                case "CAR_RELET":
                    mSelectParkPlacePresenter.getFloors(cId, "HAS_RENT");
                    break;
                case "CAR_RENTAL":
                    mSelectParkPlacePresenter.getFloors(cId, "FOR_RENT");
                    break;
                case "CAR_MANAGE":
                    mSelectParkPlacePresenter.getFloors(cId, "CAR_MANAGE");
                    break;
            }
        }

        mFloorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks the floor and clears the old floor's spaces and selection before
                // requesting the new floor's spaces, so stale spaces are not shown while loading.
                mFloorAdapter.setSelected(i);
                mCurrentFloor = mFloorAdapter.getItem(i);

                mParkPlaceAdapter.setSelected(-1);
                mParkPlaceAdapter.clear();

                mSelectParkPlacePresenter.getParkPlacesByFloor(mCurrentFloor.houseId, mFloors);
                mFloorAdapter.notifyDataSetChanged();
            }
        });

        mParkPlaceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mParkPlaceAdapter.setSelected(i);
                mCurrentParkPlace = mParkPlaceAdapter.getItem(i);

                // The chosen space is saved as JSON under "parkPlaceInfo" in the shared H5STORAGE
                // map before the screen closes.
                Gson gson = new Gson();
                String parkPlaceInfo =  gson.toJson(mCurrentParkPlace);
                BelneViaApplication.H5STORAGE.put("parkPlaceInfo", parkPlaceInfo);

                onOperateDone();
            }
        });
    }

    private void onOperateDone() {
        // For CAR_RELET, CAR_RENTAL and CAR_MANAGE it returns RESULT_OK with the space fields,
        // with isManager true only for CAR_MANAGE; the intent only carries data and is never
        // started. Any other type just finishes with no result data.
        if (type != null && !TextUtils.isEmpty(type)) {
            switch (type) {
                case "CAR_RELET":
                case "CAR_RENTAL":
                case "CAR_MANAGE":
                    Intent intent = new Intent(getApplicationContext(), WebViewActivityBelnevia.class);
                    intent.putExtra("houseName", mCurrentParkPlace.houseName);
                    intent.putExtra("houseId", mCurrentParkPlace.houseId);
                    intent.putExtra("chargeableEndTime", mCurrentParkPlace.chargeableEndTime);
                    intent.putExtra("carCardNo", mCurrentParkPlace.carCardNo);
                    intent.putExtra("plateNo", mCurrentParkPlace.plateNo);
                    intent.putExtra("isManager", "CAR_MANAGE".equals(type));
                    int resultCode = Activity.RESULT_OK;
                    setResult(resultCode, intent);
                    break;
            }
        }
        finish();
    }

    @Override
    public void onGetFloor(List<IFloorModel.FloorInfo> floors) {
        // A null or empty list only hides the spinner and shows a toast; adapters and selection
        // stay as they were.
        if (floors != null && floors.size() > 0) {
            mFloors = floors;
            // The adapter is created on the first load; later loads replace its contents.
            if (mFloorAdapter == null) {
                mFloorAdapter = new SelectParkFloorAdapter(this, floors);
                mFloorListView.setAdapter(mFloorAdapter);
            } else {
                mFloorAdapter.replaceAll(floors);
            }

            switch (changeType) {
                case CHANGE_TYPE_SWITCH_CUR_COMMUNITY_BUILD_PAGE:
                case CHANGE_TYPE_SWITCH_CUR_COMMUNITY_LOCATION:
                case CHANGE_TYPE_ADD_HOUSE:
                    // In modes 0, 1 and 3 the temp address's cityId picks the floor; a blank id or
                    // no match falls back to the first floor, e.g. three floors with no match give
                    // floors.get(0).
                    if (tempAddress == null || StringUtils.isBlank(tempAddress.cityId)) {
                        mCurrentFloor = floors.get(0);
                        break;
                    }

                    IFloorModel.FloorInfo selectedCity = mFloorAdapter.setSelectedFloor(tempAddress.cityId);
                    if (selectedCity != null) {
                        mCurrentFloor = selectedCity;
                    } else {
                        mCurrentFloor = floors.get(0);
                    }
                    break;
                case CHANGE_TYPE_RETURN_SELECTED_ADDRESS_DIRECTLY:
                    // 选中的楼层由启动方通过 CITY_ID 传入
                    Intent intent = getIntent();
                    String cityId = intent.getStringExtra(CITY_ID);
                    // A blank CITY_ID, or one matching no floor, selects the first floor.
                    if (StringUtils.isBlank(cityId)) {
                        mCurrentFloor = floors.get(0);
                    } else {
                        selectedCity = mFloorAdapter.setSelectedFloor(cityId);
                        if (selectedCity != null) {
                            mCurrentFloor = selectedCity;
                        } else {
                            mCurrentFloor = floors.get(0);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Scrolls the floor list to the adapter's selected index.
            mFloorListView.setSelection(mFloorAdapter.getmSelectIndex());

            // A fresh space adapter is created on every floor load. Floors can only be tapped
            // after this runs, so the floor listener's calls on mParkPlaceAdapter find it set.
            mParkPlaceAdapter = new SelectParkPlaceAdapter(this);
            mParkPlaceListView.setAdapter(mParkPlaceAdapter);
            if (mCurrentFloor != null) {
                mSelectParkPlacePresenter.getParkPlacesByFloor(mCurrentFloor.houseId, mFloors);
            }
        } else {
            hiddenLoading();
            ToastOfJH.show(this, "获取车位列表失败");
        }
    }

    @Override
    public void onGetFloorError(BelneviaError error) {
        hiddenLoading();
        ToastOfJH.show(this, error.message);
    }

    @Override
    public void onGetParkPlace(List<IParkPlaceModel.ParkPlaceInfo> parkPlaceInfos) {
        // The spinner is hidden even for an empty list, which leaves the space list cleared with
        // no message.
        hiddenLoading();
        if (parkPlaceInfos != null && parkPlaceInfos.size() > 0) {
            mParkPlaceAdapter.replaceAll(parkPlaceInfos);

            switch (changeType) {
                case CHANGE_TYPE_SWITCH_CUR_COMMUNITY_BUILD_PAGE:
                case CHANGE_TYPE_SWITCH_CUR_COMMUNITY_LOCATION:
                case CHANGE_TYPE_ADD_HOUSE:
                    // With no temp communityId, no space is preselected and mCurrentParkPlace
                    // keeps its earlier value; a communityId matching no space falls back to the
                    // first one.
                    if (tempAddress == null || StringUtils.isBlank(tempAddress.communityId)) {
                        break;
                    }

                    IParkPlaceModel.ParkPlaceInfo parkPlaceInfo = mParkPlaceAdapter.setSelectedParkPlace(tempAddress.communityId);
                    if (parkPlaceInfo != null) {
                        mCurrentParkPlace = parkPlaceInfo;
                    } else {
                        mCurrentParkPlace = parkPlaceInfos.get(0);
                    }
                    break;
                case CHANGE_TYPE_RETURN_SELECTED_ADDRESS_DIRECTLY:
                    // 选中的车位由启动方通过 COMMUNITY_ID 传入
                    Intent intent = getIntent();
                    String communityId = intent.getStringExtra(COMMUNITY_ID);
                    // A blank COMMUNITY_ID, or one matching no space, selects the first space.
                    if (StringUtils.isBlank(communityId)) {
                        mCurrentParkPlace = (parkPlaceInfos.get(0));
                    } else {
                        parkPlaceInfo = mParkPlaceAdapter.setSelectedParkPlace(communityId);
                        if (parkPlaceInfo != null) {
                            mCurrentParkPlace = parkPlaceInfo;
                        } else {
                            mCurrentParkPlace = parkPlaceInfos.get(0);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Scrolls the space list to the adapter's selected index.
            mParkPlaceListView.setSelection(mParkPlaceAdapter.getmSelectIndex());
        }
    }

    @Override
    public void onGetParkPlaceError(BelneviaError error) {
        hiddenLoading();
        ToastOfJH.show(this, error.message);
    }

    @Override
    public void onSwitchParkPlaceOk() {

    }

    @Override
    public void onSwitchParkPlaceFail(BelneviaError error) {
        ToastOfJH.show(this, error.message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100112 is handled. It sets a new mCurrentParkPlace holding houseId and
        // houseName, and its other fields stay unset.
        switch (resultCode) {
            case 100112:
                mCurrentParkPlace = new IParkPlaceModel.ParkPlaceInfo();
                mCurrentParkPlace.houseId = data.getStringExtra("houseId");
                mCurrentParkPlace.houseName = data.getStringExtra("houseName");
                // Ends through the same path as a list tap, but H5STORAGE is not updated on this
                // path.
                onOperateDone();
                break;
        }
    }
}
