/*
 * Shows the delivery contact name, phone and address for a house and lets the user change it by
 * tapping. The house comes from three sources: the cached default house in AppSetting, used at
 * construction when the styled flag is set; the default delivery info fetched by
 * GetDefDeliveryInfoPresenter; and HouseChoseEvent posts on EventBus, which arrive only while the
 * layout is attached to a window. The presenter and the event path both go through showData.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.DeliveryAddressEditActivity;
import com.belnevia.app.im.activity.MyHousesActivity;
import com.belnevia.app.im.activity.iview.IGetDefDeliveryInfoView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.event.HouseChoseEvent;
import com.belnevia.app.im.presenter.GetDefDeliveryInfoPresenter;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliveryInfoLayout extends RelativeLayout implements View.OnClickListener, IGetDefDeliveryInfoView {


    @BindView(R.id.delivery_info_userNameTxt)
    TextView mUserNameTxt;
    @BindView(R.id.delivery_info_addressTxt)
    TextView mAddressTxt;
    @BindView(R.id.delivery_info_userPhoneTxt)
    TextView mUserPhoneTxt;
    @BindView(R.id.delivery_info_emptyAddressTips)
    View mEmptyAddressTips;

    /**
     * The house behind the address ids and the click target. Null makes a click open the address
     * editor instead of the house list.
     */
    HouseInfoObject mHouseInfoObject;
    /**
     * Overwritten in the constructor by the styled attribute, which defaults to false when absent.
     */
    boolean mUseCacheData = true;



    GetDefDeliveryInfoPresenter mGetDefDeliveryInfoPresenter;

    Context mContext;

    public DeliveryInfoLayout(Context context) {
        this(context, null);
    }

    public DeliveryInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.DeliveryInfoLayout,
                        defStyleAttr, 0);
        // Index 0 is the first attribute of the DeliveryInfoLayout styleable. It and mContext must
        // be set before init, which reads both.
        mUseCacheData = typedArray.getBoolean(0, false);
        typedArray.recycle();
        mContext = context;
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach ties the subscription to the window,
        // so a detached layout gets no events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void showData(HouseInfoObject house) {
        mHouseInfoObject = house;
        displayDeliveryInfo();
    }

    /**
     * Leaves the address view visible but empty and shows the empty-address hint in place of name
     * and phone; mHouseInfoObject is not cleared.
     */
    private void cleanAddress() {
        mUserNameTxt.setText("");
        mUserPhoneTxt.setText("");
        mAddressTxt.setText("");
        mEmptyAddressTips.setVisibility(VISIBLE);
        mUserNameTxt.setVisibility(GONE);
        mUserPhoneTxt.setVisibility(GONE);
    }

    public HouseInfoObject getDeliveryInfo(){
        return mHouseInfoObject;
    }

    /**
     * A house counts as complete only when name, phone and full address are all non-empty. A null
     * or incomplete house falls back to the cached default house, which replaces mHouseInfoObject
     * only if it is complete. When neither house is complete, the views keep what they already
     * showed.
     */
    private void displayDeliveryInfo() {


        if (mHouseInfoObject != null
                && !TextUtils.isEmpty(mHouseInfoObject.userName)
                && !TextUtils.isEmpty(mHouseInfoObject.userPhone)
                && !TextUtils.isEmpty(mHouseInfoObject.getFullAddress())) {

            mEmptyAddressTips.setVisibility(GONE);
            mUserNameTxt.setVisibility(View.VISIBLE);
            mUserPhoneTxt.setVisibility(View.VISIBLE);

            mUserNameTxt.setText(mHouseInfoObject.userName);
            mUserPhoneTxt.setText(mHouseInfoObject.userPhone);
            mAddressTxt.setText(mHouseInfoObject.getFullAddress());

        } else {
            if (AppSetting.getInstance().getDefaultHouse() != null) {

                HouseInfoObject house = AppSetting.getInstance().getDefaultHouse();
                //使用本地缓存
                if (!(TextUtils.isEmpty(house.userName) ||
                        TextUtils.isEmpty(house.userPhone) ||
                        TextUtils.isEmpty(house.getFullAddress()))) {

                    mHouseInfoObject = house;

                    mEmptyAddressTips.setVisibility(GONE);
                    mUserNameTxt.setVisibility(View.VISIBLE);
                    mUserPhoneTxt.setVisibility(View.VISIBLE);

                    mUserNameTxt.setText(mHouseInfoObject.userName);
                    mAddressTxt.setText(mHouseInfoObject.getFullAddress());
                    mUserPhoneTxt.setText(mHouseInfoObject.userPhone);
                }
            }

        }

    }

    private void init() {
        // The layout must be added before ButterKnife.bind, because binding looks up the views
        // among this layout's children.
        addView(View.inflate(mContext, R.layout.layout_delivery_info, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this);


        // The cached house is written only to the text views; mHouseInfoObject stays null and
        // visibility is unchanged until showData runs.
        if (mUseCacheData) {
            HouseInfoObject house = AppSetting.getInstance().getDefaultHouse();
            if (house != null) {
                mUserNameTxt.setText(house.userName);
                mAddressTxt.setText(house.getFullAddress());
                mUserPhoneTxt.setText(house.userPhone);
            }
        }



        setOnClickListener(this);

        mGetDefDeliveryInfoPresenter = new GetDefDeliveryInfoPresenter(this);
        // Asks for the default delivery info at once; the answer comes back through
        // onGetDefDeliveryInfo or onGetDefDeliveryInfoError.
        mGetDefDeliveryInfoPresenter.getDefDeliveryInfo();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // With no house, the address editor opens with flags to choose directly and prefill
        // defaults; otherwise the house list opens in select mode with the current asset id
        // marked.
        if (mHouseInfoObject == null) {

            intent = new Intent(mContext, DeliveryAddressEditActivity.class);
            intent.putExtra("CHOOSE_ADDRESS_DIRECTLY", true);
            intent.putExtra("USE_DEFAULT_VALUE", true);
        } else {
            intent = new Intent(mContext, MyHousesActivity.class);
            intent.putExtra("IS_SELECT_MODE", true);
            intent.putExtra("SELECTED_ADDRESS", mHouseInfoObject.assetId);
        }
        mContext.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HouseChoseEvent event){
        // A null house clears the display and asks the presenter again for the default; MAIN mode
        // delivers the event on the UI thread, where views may be changed.
        if(event.mHouseInfo == null){
            cleanAddress();
            mGetDefDeliveryInfoPresenter.getDefDeliveryInfo();
        }else{
            showData(event.mHouseInfo);
        }

    }

    /**
     * These three getters return the shown text, which can be cached values from init even while
     * getAddressId returns null.
     */
    public String getUserName() {

        return mUserNameTxt.getText().toString();
    }

    public String getUserAddress() {

        return mAddressTxt.getText().toString();
    }

    public String getUserPhone() {

        return mUserPhoneTxt.getText().toString();
    }


    public String getAddressId() {

        if (mHouseInfoObject != null) {

            return mHouseInfoObject.getAssetId();
        }

        return null;
    }

    public String getCommunityId() {

        if (mHouseInfoObject != null) {
            return mHouseInfoObject.getCommunityId();
        }

        return null;
    }

    @Override
    public void onGetDefDeliveryInfo(HouseInfoObject info) {
        showData(info);
    }

    @Override
    public void onGetDefDeliveryInfoError(BelneviaError belneviaError) {

        ToastOfJH.show(mContext, belneviaError.message);
    }
}
