/*
 * Creates or edits a delivery address. The form is filled from an address passed in the launching
 * intent, or from the logged-in user and the temporary address when default values are requested.
 * The user picks a community in a separate screen, and the choice arrives back as a UserAddress
 * event on the default EventBus. Saving and deleting go through two presenters, which read the
 * form through getDeliveryInfo and getOriginDeliveryInfoId and report back through the view
 * callbacks. Whether an origin address was passed decides the toolbar title, whether delete is
 * offered, and whether save creates or updates. After a successful save, goNext posts either a
 * HouseChoseEvent or a DeliveryInfoUpdatedEvent and closes the screen.
 */
package com.belnevia.app.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.IDeliveryAddressDeleteView;
import com.belnevia.app.im.activity.iview.IDeliveryAddressEditView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.entity.event.DeliveryInfoUpdatedEvent;
import com.belnevia.app.im.entity.event.HouseChoseEvent;
import com.belnevia.app.im.presenter.DeliveryAddressDeletePresenter;
import com.belnevia.app.im.presenter.DeliveryAddressEditPresenter;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliveryAddressEditActivity extends BaseActivity implements IDeliveryAddressEditView, IDeliveryAddressDeleteView {

    @BindView(R.id.delivery_address_edit_userNameTxt)
    TextView mUserNameTxt;

    @BindView(R.id.delivery_address_edit_userPhoneTxt)
    TextView mUserPhoneTxt;

    @BindView(R.id.delivery_address_edit_userDistrictTxt)
    TextView mUserDistrictTxt;

    @BindView(R.id.delivery_address_edit_userAddressTxt)
    TextView mDetailAddressTxt;

    @BindView(R.id.delivery_address_edit_isDefaultAddressCheckBox)
    CompoundButton mIsDefaultAddressCheckBox;

    public static final String PARAM_CHOOSE_ADDRESS_DIRECTLY = "CHOOSE_ADDRESS_DIRECTLY";
    /**
     * When true, a saved address is posted back as the chosen house instead of as a plain
     * list-refresh event.
     */
    boolean mChooseAddressDirectly = false;

    public static final String PARAM_ORIGIN_ADDRESS = "ORIGIN_ADDRESS";
    /**
     * Null means a new address is being created; non-null means edit mode, and its assetId names
     * the record to update or delete.
     */
    HouseInfoObject mOriginDeliveryAddress;

    public static final String PARAM_USE_DEFAULT_VALUE = "USE_DEFAULT_VALUE";
    /**
     * When true, the phone is prefilled from the logged-in user and the community from the
     * temporary address.
     */
    boolean mUseDefaultValue = false;

    DeliveryAddressEditPresenter mDeliveryAddressEditPresenter;
    DeliveryAddressDeletePresenter mDeliveryAddressDeletePresenter;

    /**
     * Community attached to the address; it is set from the origin address, the temporary address
     * or a selection event, and its fields are copied into getDeliveryInfo.
     */
    UserAddress mSelectedDistrict;
    /**
     * Id returned by the presenter after creating an address; goNext uses it only when there is no
     * origin address.
     */
    String mSavedAddressId;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delivery_address_edit);
        init();
        initToolbar();
        // Registration comes after the views are bound, because onEvent writes to
        // mUserDistrictTxt; onDestroy unregisters so events stop reaching a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init() {
        Intent intent = getIntent();
        mChooseAddressDirectly = intent.getBooleanExtra(PARAM_CHOOSE_ADDRESS_DIRECTLY, false);
        mOriginDeliveryAddress = (HouseInfoObject) intent.getSerializableExtra(PARAM_ORIGIN_ADDRESS);
        mUseDefaultValue = intent.getBooleanExtra(PARAM_USE_DEFAULT_VALUE, false);

        // Binding must come before showOriginDeliveryInfo and the default-value branch, since both
        // write to bound views.
        ButterKnife.bind(this);
        showOriginDeliveryInfo();

        mDeliveryAddressEditPresenter = new DeliveryAddressEditPresenter(this, this);
        mDeliveryAddressDeletePresenter = new DeliveryAddressDeletePresenter(this, this);

        // This runs after showOriginDeliveryInfo, so when an origin address and default values are
        // both given, the phone is overwritten, and the community is overwritten too if a
        // temporary address exists.
        if (mUseDefaultValue) {
            BelneviaUser user = AppSetting.getInstance().getBelneviaUser();
            mUserPhoneTxt.setText(user.getMobile());

            UserAddress defaultAddress = AppSetting.getInstance().getTempAddress();

            if (defaultAddress != null) {
                mUserDistrictTxt.setText(defaultAddress.communityName);
                mSelectedDistrict = defaultAddress;
            }
        }
    }

    private void initToolbar() {
        if (mOriginDeliveryAddress == null) {
            setToolBarTitle("填写收货地址");
        } else {
            setToolBarTitle("编辑收货地址");
        }
        setToolBarCloseOnNevigationClick(true);

        // Delete is offered only for an existing address; the confirm button calls the presenter,
        // which answers through onDeleteDeliveryInfo or onDeleteDeliveryInfoError.
        if (mOriginDeliveryAddress != null) {
            setRightTv("删除");
            setRightTvClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showDialog(mActivity, "你确定要删除该地址吗？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDeliveryAddressDeletePresenter.deleteDeliveryInfo();
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                }
            });
        }
    }

    private void showOriginDeliveryInfo() {
        if (mOriginDeliveryAddress == null) {
            return;
        }

        // 用户名
        mUserNameTxt.setText(mOriginDeliveryAddress.userName);

        // 手机号码
        mUserPhoneTxt.setText(mOriginDeliveryAddress.userPhone);

        // 小区名称
        mUserDistrictTxt.setText(mOriginDeliveryAddress.getCommunityName());

        // 详细地址
        mDetailAddressTxt.setText(mOriginDeliveryAddress.getDetailAddress());

        // 是否是默认地址
        mIsDefaultAddressCheckBox.setChecked(mOriginDeliveryAddress.isDefault);

        // 小区信息
        mSelectedDistrict = new UserAddress();
        // Rebuilds the community from the origin address so that saving keeps the same community,
        // district and city when the user never reopens the picker; dscd feeds districtId.
        mSelectedDistrict.communityName = mOriginDeliveryAddress.getCommunityName();
        mSelectedDistrict.communityId = mOriginDeliveryAddress.getCommunityId();
        mSelectedDistrict.districtId = mOriginDeliveryAddress.dscd;
        mSelectedDistrict.cityId = mOriginDeliveryAddress.cityId;
    }

    /**
     * Both buttons route here, and the view id picks the action.
     */
    @OnClick({R.id.delivery_address_edit_selectDistrictBtn, R.id.delivery_address_edit_saveAddressBtn})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.delivery_address_edit_saveAddressBtn:
                saveDeliveryInfo();
                break;
            case R.id.delivery_address_edit_selectDistrictBtn:
                startSelectCommunityActivity();
                break;
        }
    }

    @Override
    public HouseInfoObject getDeliveryInfo() {
        // A new object is built from the current view contents on each call; the presenters and
        // goNext read it.
        HouseInfoObject rs = new HouseInfoObject();
        // 用户名
        rs.userName = mUserNameTxt.getText().toString();

        // 电话号码
        rs.userPhone = mUserPhoneTxt.getText().toString();

        // 是否是默认地址
        rs.isDefault = mIsDefaultAddressCheckBox.isChecked();

        // 详细地址
        rs.address = mDetailAddressTxt.getText().toString();

        // 小区信息
        if (mSelectedDistrict != null) {
            // If no community was ever selected, the community, district and city fields keep
            // HouseInfoObject's defaults.
            rs.communityId = mSelectedDistrict.communityId;
            rs.communityName = mSelectedDistrict.communityName;
            rs.dscd = mSelectedDistrict.districtId;
            rs.cityId = mSelectedDistrict.cityId;
        }

        return rs;
    }

    @Override
    public String getOriginDeliveryInfoId() {
        // An empty string is returned when a new address is being created.
        if (mOriginDeliveryAddress == null) {
            return "";
        } else {
            return mOriginDeliveryAddress.assetId;
        }
    }

    @Override
    public void onDeleteDeliveryInfo() {
        ToastOfJH.show(this, "删除成功");
        // Listeners of this event refresh their address data; the screen then closes.
        EventBus.getDefault().post(new DeliveryInfoUpdatedEvent());
        finish();
    }

    @Override
    public void onDeleteDeliveryInfoError(BelneviaError e) {
        ToastOfJH.show(this, e.message);
    }

    @Override
    public void onNewDeliveryInfo(String assetId) {
        // The id is stored before goNext, because goNext needs it to fill the chosen house's
        // assetId.
        mSavedAddressId = assetId;
        ToastOfJH.show(this, "保存成功");
        goNext();
    }

    @Override
    public void onNewDeliveryInfoError(BelneviaError e) {
        ToastOfJH.show(this, e.message);
    }

    @Override
    public void onUpdateDeliveryInfo() {
        ToastOfJH.show(this, "保存成功");
        goNext();
    }

    @Override
    public void onUpdateDeliveryInfoError(BelneviaError e) {
        ToastOfJH.show(this, e.message);
    }



    private void startSelectCommunityActivity() {
        Intent intent = new Intent(this, SelectCommunityActivity.class);
        // Passing cityId and communityId lets the picker start from the current choice;
        // changeActivity is 2 in both branches.
        if (mSelectedDistrict != null) {
            intent.putExtra("changeActivity", 2);
            intent.putExtra("cityId", mSelectedDistrict.cityId);
            intent.putExtra("communityId", mSelectedDistrict.communityId);
        } else {
            intent.putExtra("changeActivity", 2);
        }
        startActivity(intent);
    }

    /**
     * Presence of an origin address picks create or update; either way the presenter pulls its
     * data from getDeliveryInfo and getOriginDeliveryInfoId.
     */
    private void saveDeliveryInfo() {
        if (mOriginDeliveryAddress == null) {
            mDeliveryAddressEditPresenter.newDeliveryInfo();
        } else {
            mDeliveryAddressEditPresenter.updateDeliveryInfo();
        }
    }

    private void goNext() {
        if (mChooseAddressDirectly) {
            HouseInfoObject savedAddress = this.getDeliveryInfo();
            // For a new address the id comes from onNewDeliveryInfo; for an edit it is the
            // origin's id.
            savedAddress.assetId = mOriginDeliveryAddress == null ? this.mSavedAddressId : mOriginDeliveryAddress.assetId;
            EventBus.getDefault().post(new HouseChoseEvent(savedAddress));
        } else {
            EventBus.getDefault().post(new DeliveryInfoUpdatedEvent());
        }
        finish();
    }

    /**
     * Any UserAddress posted on the default EventBus becomes the selected community; delivery on
     * the main thread is needed because a TextView is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAddress district) {
        mSelectedDistrict = district;
        mUserDistrictTxt.setText(district.communityName);
    }
}
