/*
 * Books one service for the user and submits it as an order. The service comes in as an Intent
 * extra and fills the header. SendExpressPresenter, which gets this activity as its view, loads
 * the remark list, shows the time picker and reports the chosen slot back through
 * onSelectTimeSuccess. The confirm button checks the community and the form fields, then hands
 * them to AppointmentDetailedModel. That model's outcome arrives through EventBus in one of three
 * onEvent handlers, which also close the loading indicator that orders() opened.
 */
package com.belnevia.app.im.newway.orders.detailed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.BaseActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.UserInfoNotes;
import com.belnevia.app.im.model.ISendExpressView;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.presenter.SendExpressPresenter;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.DeliveryInfoLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Booking screen for one service passed in as the "BelneviaService" extra. It implements
 * ISendExpressView so SendExpressPresenter can supply the remark list and the booking time picker,
 * and the order result comes back through EventBus.
 */
public class AppointmentDetailedActivity extends BaseActivity implements ISendExpressView, View.OnClickListener {
    /**
     * time and date start empty and are set only by onSelectTimeSuccess, so orders() refuses to
     * submit until a slot has been picked through the presenter.
     */
    private String time = "";
    private String date = "";
    TextView adlDetermineButton;
    TextView adlPhoneButton;
    EditText adlDescribeText;
    LinearLayout adlTimeLayout;
    DeliveryInfoLayout adlUserInfoLayout;
    TextView adlTimeText;
    TextView adlServiceNameText;
    TextView adlServicePriceText;
    /**
     * Stays null when the launching Intent has no "BelneviaService" extra, and orders() then
     * always shows the incomplete-order toast.
     */
    private BelneviaServiceNew.BelneviaService mService;
    private SendExpressPresenter sendExpressPresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_appointment_details_layout);
        // Pairs with the unregister in onDestroy; the onEvent handlers receive order results only
        // while registered, and any matching event posted on the default bus reaches this screen.
        EventBus.getDefault().register(this);
        // init must run before setData, because setData writes into the TextViews that init looks
        // up.
        init();
        Intent intent = getIntent();
        BelneviaServiceNew.BelneviaService service = (BelneviaServiceNew.BelneviaService) intent.getSerializableExtra("BelneviaService");
        if (service != null)
            setData(service);
    }

    private void init() {
        adlDetermineButton = (TextView) findViewById(R.id.adl_determine_button);
        adlPhoneButton = (TextView) findViewById(R.id.adl_phone_button);
        adlTimeLayout = ((LinearLayout) findViewById(R.id.adl_time_layout));
        adlUserInfoLayout = ((DeliveryInfoLayout) findViewById(R.id.adl_userinfo_layout));
        adlTimeText = ((TextView) findViewById(R.id.adl_time_text));
        adlServiceNameText = ((TextView) findViewById(R.id.adl_service_name_text));
        adlServicePriceText = ((TextView) findViewById(R.id.adl_service_price_text));
        adlDescribeText = ((EditText) findViewById(R.id.adl_describe_text));
        // The phone button is routed to the activity's own onClick, while the time row and the
        // confirm button share the listener field below.
        findViewById(R.id.adl_phone_button).setOnClickListener(this);
        setToolBarTitle("预约详情");
        setToolBarCloseOnNevigationClick(true);
        adlTimeLayout.setOnClickListener(listener);
        adlDetermineButton.setOnClickListener(listener);
        // The presenter gets this activity both as Context and as ISendExpressView, and calls back
        // into onSelectTimeSuccess and the other interface methods below.
        sendExpressPresenter = new SendExpressPresenter(this, this);
        sendExpressPresenter.getRemarkList();
        showProgressDialog();
    }

    private void setData(BelneviaServiceNew.BelneviaService service) {
        mService = service;
        adlServiceNameText.setText(service.getServiceName());
        // Shown as the price directly followed by the unit text, with no separator.
        adlServicePriceText.setText(service.getPrice() + service.getUnit());
    }


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.adl_time_layout:
                    // The presenter shows the time choice and returns the picked date and time
                    // through onSelectTimeSuccess.
                    sendExpressPresenter.getBookingTimeList();
                    break;
                case R.id.adl_determine_button:
                    orders();
                    break;
                case R.id.adl_phone_button:
                    PhoneUtils.dial(AppointmentDetailedActivity.this, "110");
                    break;
            }
        }
    };

    /**
     * Checks run in a fixed order. A community mismatch shows a toast and stops, a missing
     * logged-in user stops with no message, and any blank required field shows a toast. Only when
     * every check passes is the request sent, with the result arriving later in onEvent.
     */
    private void orders() {
        // The community selected in the delivery info layout must exactly equal, as a String, the
        // one in AppSetting's temporary address.
        if (!AppSetting.getInstance().getTempAddress().communityId.equals(adlUserInfoLayout.getCommunityId())) {
            ToastOfJH.show("下单小区与当前小区不一致");
            return;
        }

        BelneviaUser belneviaUser = AppSetting.getInstance().getBelneviaUser();
        if (belneviaUser == null) return;

        // Name, phone, address and provider service id are trimmed before the emptiness test, so
        // whitespace-only values count as missing; the description is optional.
        if (mService == null ||
                TextUtils.isEmpty(adlUserInfoLayout.getUserName().trim()) ||
                TextUtils.isEmpty(adlUserInfoLayout.getUserPhone().trim()) ||
                TextUtils.isEmpty(adlUserInfoLayout.getUserAddress().trim()) ||
                TextUtils.isEmpty(time) ||
                TextUtils.isEmpty(mService.getProviderServiceId().trim()) ||
                TextUtils.isEmpty(date)
                ) {
            ToastOfJH.show("请完善订单信息");
        } else {
            // Room number and site id are sent as empty strings, the customer code falls back to
            // "" when the user id is empty, and the price goes as its String.valueOf text.
            new AppointmentDetailedModel().orders(adlUserInfoLayout.getUserPhone(),
                    adlUserInfoLayout.getUserAddress(),
                    adlUserInfoLayout.getUserName(),
                    "",
                    "",
                    mService.getProviderServiceId(),
                    mService.getServiceName(),
                    adlDescribeText.getText().toString(),
                    date,
                    time,
                    !TextUtils.isEmpty(belneviaUser.getUserId()) ? belneviaUser.getUserId() : "",
                    String.valueOf(mService.getPrice()));
            // The loading indicator stays up until one of the onEvent handlers hides it.
            showLoading();
        }

    }

    /**
     * Success needs a non-null detailUrl. That relative path is appended to BaseModel.BASE_URL_New
     * and opened in WebViewActivity, and finish removes this form from the back stack. A null
     * event or null url is treated as a failed order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentDetailedEntity event) {
        if (event != null && event.getDetailUrl() != null) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("HTML_URL", BaseModel.BASE_URL_New + event.getDetailUrl());
            startActivity(intent);
            finish();
        } else {
            ToastOfJH.show("提交订单失败");
        }
        hiddenLoading();
    }

    /**
     * Posted by AppointmentDetailedModel when the reply reports an error or cannot be parsed; its
     * message is appended to the failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BelneviaError error) {
        ToastOfJH.show("提交订单失败" + error.message);
        hiddenLoading();
    }

    /**
     * Transport failures of the same request arrive as the raw VolleyError and get only the
     * generic failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VolleyError error) {
        ToastOfJH.show("提交订单失败");
        hiddenLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPostExpreessSuccess(String orderId) {

    }

    @Override
    public void onAddRemarkSuccess(String note_id) {

    }

    @Override
    public void onGetRemarkListSuccess(UserInfoNotes result) {

    }

    @Override
    public void onSelectTimeSuccess(String date, String time) {
        // substring(5) drops the first five characters of the date, so a yyyy-MM-dd value would
        // show as MM-dd, four spaces, then the time. A date shorter than five characters would
        // throw StringIndexOutOfBoundsException.
        adlTimeText.setText(date.substring(5) + "    " + time);
        this.time = time;
        this.date = date;
    }

    @Override
    public String getBookingTimeText() {
        return null;
    }

    @Override
    public CheckBox getRuleCheckBox() {
        return null;
    }

    @Override
    public DeliveryInfoLayout getDeliverInfoLayout() {
        // This is the only getter here that returns a real view; the presenter reads and fills
        // delivery info through it.
        return adlUserInfoLayout;
    }

    @Override
    public EditText getRemarkTextView() {
        return null;
    }

    @Override
    public String getBookingDateText() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the phone button is wired to this method, and it dials a fixed service line through
        // PhoneUtils.
        switch (v.getId()) {
            case R.id.adl_phone_button:
                PhoneUtils.dial(this, "4008850101");
                break;
        }
    }
}
