/*
 * Lets the user view, pick and save a home address, kept in mUserAddress and filled or saved
 * through MyAddressPresenter, which reports back via the IMyAddressView callbacks. On creation an
 * address, a from-chat flag and an order command message are read from the intent. If no address
 * came but the chat order carries one, the presenter is asked for the user's address and
 * onGetAddress shows it. A UserAddress posted on EventBus replaces the region and clears the
 * detail text. After a successful save, the address goes to the cached user and into the order
 * message, a refresh event is posted and the screen closes.
 */
package com.belnevia.app.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.IMyAddressView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.CommandMessage;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaOrder;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.entity.event.RefreshBookingOrderAdrEvent;
import com.belnevia.app.im.presenter.MyAddressPresenter;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import de.greenrobot.event.EventBus;

public class MyAddressActivity extends BaseActivity implements View.OnClickListener, IMyAddressView {

    /**
     * Intent extra keys: callers put a Serializable UserAddress, a boolean and a Serializable
     * CommandMessage under them, matching the casts in createActivityView.
     */
    public static final String PARAM_ADDRESS = "ADDRESS";
    public static final String PARAM_EDIT_FROM_CHATTING = "EDIT_FROM_CHATTING";
    public static final String PARAM_MESSAGE_CONTENT = "MESSAGE_CONTENT";

    /**
     * Stays null until an address comes from the intent, the presenter or an EventBus post; the
     * save button refuses to save while it is null.
     */
    UserAddress mUserAddress;

    boolean mEditFromChatting;
    CommandMessage<BelneviaOrder> mMessage;
    MyAddressPresenter mMyAddressPresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        // The extras are read before init runs because init uses them to decide whether to fetch
        // an address or leave it empty.
        mUserAddress = (UserAddress)getIntent().getSerializableExtra(PARAM_ADDRESS);
        mEditFromChatting = getIntent().getBooleanExtra(PARAM_EDIT_FROM_CHATTING, false);
        mMessage = (CommandMessage<BelneviaOrder>)getIntent().getSerializableExtra(PARAM_MESSAGE_CONTENT);
        setContentView(R.layout.activity_my_address);

        findViews();
        init();
        // Registration comes after findViews and init because onEvent writes to
        // mMyDetailAddressTxt; the matching unregister in onDestroy stops the bus from keeping
        // this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    TextView mMyCityTxt;
    TextView mMyCommunityTitle;
    EditText mMyDetailAddressTxt;
    Button mSaveAddressBtn;
    View mSelectCommunityBtn;

    private void findViews() {
        mMyCityTxt = (TextView) findViewById(R.id.my_address_cityTxt);
        mMyCommunityTitle = (TextView) findViewById(R.id.my_address_communityTitle);
        mMyDetailAddressTxt = (EditText)findViewById(R.id.my_address_detailAddressTxt);
        mSaveAddressBtn = (Button)findViewById(R.id.my_address_saveAddressBtn);
        mSelectCommunityBtn = findViewById(R.id.my_address_selectCommunityBtn);
    }

    private void initToolbar() {
        setToolBarTitle("我的地址");
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * With no address only the city line changes, to a prompt; otherwise it shows "province city",
     * the community and the detail text, with a blank detail becoming empty and the cursor placed
     * at its end.
     */
    private void showAddressInfo(){
        if (mUserAddress == null) {
            mMyCityTxt.setText("请先选择小区");
        } else {
            mMyCityTxt.setText(mUserAddress.provinceName + " " + mUserAddress.cityName);
            mMyCommunityTitle.setText(mUserAddress.communityName);
            mMyDetailAddressTxt.setText((StringUtils.isBlank(mUserAddress.address) ? "" : mUserAddress.address));
            mMyDetailAddressTxt.setSelection(mMyDetailAddressTxt.getText().length());
        }
    }

    private void init() {
        initToolbar();
        showAddressInfo();
        mSelectCommunityBtn.setOnClickListener(this);
        mSaveAddressBtn.setOnClickListener(this);
        mMyAddressPresenter = new MyAddressPresenter(this ,this);

        // True only when nothing was passed, the screen came from chat with a message, and that
        // order's address is not blank: for example null address, flag true and order address
        // "Block 3" leads to a fetch with loading shown, while any other null-address case takes
        // the else branch.
        boolean emptyButHasAddress = false;
        if (mUserAddress == null && mEditFromChatting && mMessage != null) {
            if (!StringUtils.isBlank(mMessage.getResult().getAddress())) {
                emptyButHasAddress = true;
            } else {
                emptyButHasAddress = false;
            }
        }

        if (mUserAddress == null) {
            if (emptyButHasAddress) {
                showLoading();
                mMyAddressPresenter.getUserAddress();
            } else {
                startSelectCommunityActivity();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_address_selectCommunityBtn:
                startSelectCommunityActivity();
                break;
            case R.id.my_address_saveAddressBtn:
                // Without a chosen region a save is refused with a prompt; saveAddress's boolean
                // result decides whether the loading indicator is shown.
                if (mUserAddress == null) {
                    ToastOfJH.showToast(this, "请先选择小区");
                    break;
                }
                if (mMyAddressPresenter.saveAddress()) {
                    showLoading();
                }
                break;
        }
    }

    /**
     * EventBus handler for a picked community: it copies only the region ids and names into the
     * existing object (creating one if needed), so its other fields stay, and it empties the
     * detail address, which belonged to the previous community.
     */
    public void onEvent(UserAddress pUserAddress) {
        if (mUserAddress == null) {
            mUserAddress = new UserAddress();
        }
        mUserAddress.provinceId = pUserAddress.provinceId;
        mUserAddress.provinceName = pUserAddress.provinceName;
        mUserAddress.cityId = pUserAddress.cityId;
        mUserAddress.cityName = pUserAddress.cityName;
        mUserAddress.communityId = pUserAddress.communityId;
        mUserAddress.communityName = pUserAddress.communityName;
        mUserAddress.districtId = pUserAddress.districtId;
        mUserAddress.address = "";
        mMyDetailAddressTxt.setText("");
        showAddressInfo();
    }

    private void startSelectCommunityActivity() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Hides the loading indicator and copies the typed detail text into mUserAddress before
     * returning it, so mUserAddress must be non-null when this is called.
     */
    @Override
    public UserAddress getAddress() {
        hiddenLoading();
        mUserAddress.address = mMyDetailAddressTxt.getText().toString();
        return mUserAddress;
    }

    /**
     * The full address is recomputed before its short form is written into the order message; the
     * updated user is re-cached, and RefreshBookingOrderAdrEvent is posted before finish so
     * subscribers can reload the booking address.
     */
    @Override
    public void onAddAddressSuccess() {
        mUserAddress.updateFullAddress();
        if (mMessage != null) {
            mMessage.getResult().setAddress(mUserAddress.getShortAddress());
        }
        BelneviaUser user = AppSetting.getInstance().getBelneviaUser();
        user.address = mUserAddress;
        AppSetting.getInstance().setCacheUser(user);

        EventBus.getDefault().post(new RefreshBookingOrderAdrEvent());
        finish();
    }

    /**
     * Hides loading and shows the error's message; the typed address stays so the user can retry.
     */
    @Override
    public void onAddAddressError(BelneviaError pError) {
        hiddenLoading();
        ToastOfJH.showToast(this, pError.message);
    }

    /**
     * Replaces the whole address with the fetched one, then redraws all fields from it.
     */
    @Override
    public void onGetAddress(UserAddress pAddress) {
        hiddenLoading();
        mUserAddress = pAddress;
        showAddressInfo();
    }

    /**
     * Hides loading and shows the error's message; mUserAddress remains null, so saving stays
     * blocked until a community is picked.
     */
    @Override
    public void onGetAddressError(BelneviaError pError) {
        hiddenLoading();
        ToastOfJH.showToast(this, pError.message);
    }
}
