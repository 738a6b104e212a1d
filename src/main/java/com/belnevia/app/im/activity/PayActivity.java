/*
 * Lets the user choose WeChat Pay or Alipay for one order and start the payment, with the order id
 * and total read from the launching intent. The pay button passes a PayParam to PayPresenter.
 * Completion comes either as a PayCompleteEvent or, after a WeChat request, from
 * CheckPayResultModel on each resume. A paid outcome fetches the pay result: its order URL opens
 * in WebViewActivity, FinishEvent and RefreshBillEvent are posted, and this screen closes. init
 * and onClick set orderId, totalAmount, payType and isWXhasBeenCalled, and the later callbacks
 * read them.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.IpayResultView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.GetBillItem;
import com.belnevia.app.im.entity.PayParam;
import com.belnevia.app.im.entity.PayResultEntity;
import com.belnevia.app.im.entity.TabChangeEvent;
import com.belnevia.app.im.entity.event.ChangeOrderListEvent;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.entity.event.PayCompleteEvent;
import com.belnevia.app.im.entity.event.RefreshBillEvent;
import com.belnevia.app.im.entity.event.RefreshMyCollectingPkgListEvent;
import com.belnevia.app.im.entity.event.RefreshMySendPkgListEvent;
import com.belnevia.app.im.entity.event.RefreshOrderListEvent;
import com.belnevia.app.im.model.IPayResultModel;
import com.belnevia.app.im.model.impl.CheckPayResultModel;
import com.belnevia.app.im.model.impl.PayResultModel;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.presenter.PayPresenter;
import com.belnevia.app.im.presenter.PayResultPresenter;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.NumberUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity implements IpayResultView, View.OnClickListener
                                        ,CheckPayResultModel.CheckPayResultListener
                                        ,IPayResultModel.OnPayResultListener{

    /**
     * ORDER_ID equals the literal "orderId" that onResume, onEvent and checkPayResultSuccess read
     * from the intent directly.
     */
    public static final String ORDER_ID = "orderId";
    public static final String ORDER_TOTAL = "order_total";


    @BindView(R.id.pay_totalAmountTxt)
    TextView mPayTotalAmountTxt;
    @BindView(R.id.pay_ok_btn)
    TextView mPayOkBtn;
    @BindView(R.id.pay_type1_lin)
    RelativeLayout mPayType1Lin;
    @BindView(R.id.pay_type_selection1)
    ImageView mPayTypeSelection1;
    @BindView(R.id.pay_type2_lin)
    RelativeLayout mPayType2Lin;
    @BindView(R.id.pay_type_selection2)
    ImageView mPayTypeSelection2;

    /**
     * The default of 0 means WeChat is used if the user taps pay without choosing. onClick changes
     * the value and swaps the two selection icons to match.
     */
    private int payType = 0;//0为微信，1为支付宝

    private PayResultPresenter mPayResultPresenter;
    /**
     * This is set to true once a WeChat request has been made. From then on, every onResume asks
     * CheckPayResultModel for the order's status.
     */
    private boolean isWXhasBeenCalled;
    private CheckPayResultModel checkPayResultModel;

    private String orderId = "";
    private double totalAmount = 0;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        init();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initToolbar() {
        setToolBarTitle("支付方式");

        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {

        initToolbar();

        Intent presetIntent = getIntent();

        // Without the ORDER_ID extra, a toast asks the user to create the order again and finish()
        // is requested. finish() doesn't leave the method, so the rest of init still runs with an
        // empty orderId.
        if (presetIntent != null && presetIntent.hasExtra(ORDER_ID)) {
            orderId = presetIntent.getStringExtra(ORDER_ID);

            String totalAmountStr = presetIntent.getStringExtra(ORDER_TOTAL);

            if (totalAmountStr != null) {
                // A string such as "12.5" gives 12.5. A string that isn't a number makes
                // Double.valueOf throw NumberFormatException.
                totalAmount = Double.valueOf(totalAmountStr);
            } else {
                totalAmount = 0;
            }

        } else {
            ToastOfJH.show(this, "订单编号出错，请重新生成订单");
            finish();
        }

        // The activity listens to the model itself and receives checkPayResultSuccess and
        // checkPayResultFail.
        checkPayResultModel = new CheckPayResultModel(this);

        mPayType1Lin.setOnClickListener(this);
        mPayType2Lin.setOnClickListener(this);
        mPayOkBtn.setOnClickListener(this);

        mPayTotalAmountTxt.setText("¥" + NumberUtil.toAmountString(totalAmount));
        mPayResultPresenter = new PayResultPresenter(this);
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.pay_type1_lin:
               payType = 0;
               mPayTypeSelection1.setBackgroundResource(R.drawable.ic_pay_selected);
               mPayTypeSelection2.setBackgroundResource(R.drawable.ic_pay_not_select);
               break;
           case R.id.pay_type2_lin:
               payType = 1;
               mPayTypeSelection1.setBackgroundResource(R.drawable.ic_pay_not_select);
               mPayTypeSelection2.setBackgroundResource(R.drawable.ic_pay_selected);
               break;
           case R.id.pay_ok_btn:
               // A new presenter is made on each tap. The total goes in as text, so 12.5 becomes
               // "12.5" through String.valueOf.
               PayPresenter presenter = new PayPresenter(this);

               PayParam payParam = new PayParam();
               payParam.setPayId(orderId);
               payParam.setSummoney(String.valueOf(totalAmount));

               switch (payType) {
                   case 0:
                       presenter.requestWexinPay(payParam);
                       // The flag is set after the request, so the check in the next onResume only
                       // happens for WeChat payments.
                       isWXhasBeenCalled = true;
                       break;
                   case 1:
                       presenter.requestAliPay(payParam);
                       break;
               }

               break;
       }
    }

    // 0: order list, 1: collecting packages, 2: sent packages
    private void refreshEvent(int eventType){
        // Any other code posts nothing, including the -1 that onEvent uses when the intent has no
        // refreshEventType extra.
        switch (eventType) {
            case 0:
                EventBus.getDefault().post(new RefreshOrderListEvent());
                break;
            case 1:
                EventBus.getDefault().post(new RefreshMyCollectingPkgListEvent());
                break;
            case 2:
                EventBus.getDefault().post(new RefreshMySendPkgListEvent());
                break;
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // checkPayResultModel is null until init runs. The lookup uses the intent's order id, not
        // the orderId field.
        if (checkPayResultModel!=null && isWXhasBeenCalled) {
            checkPayResultModel.checkPayResult(getIntent().getStringExtra("orderId"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayCompleteEvent event) {
        // On success, the pay result is fetched through the presenter and a list-refresh event is
        // posted. Cancelled and other results only show the event's message.
        if (event.getResultCode() == PayCompleteEvent.SUCCESS) {
            mPayResultPresenter.getPayResult(getIntent().getStringExtra("orderId"));

            refreshEvent(getIntent().getIntExtra("refreshEventType",-1));

        } else if (event.getResultCode() == PayCompleteEvent.CANCEL) {
            ToastOfJH.show(mActivity, event.getResultMsg());

        } else {
            ToastOfJH.show(mActivity, event.getResultMsg());

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void gotoOrderList() {
        // These posts ask other screens to switch to the order list and tab 1. FinishEvent also
        // closes any registered OrderListActivity.
        EventBus.getDefault().post(new ChangeOrderListEvent(""));
        EventBus.getDefault().post(new TabChangeEvent(1));
        EventBus.getDefault().post(new FinishEvent());
        finish();
    }


    @Override
    public void onPayResultSuccess(PayResultEntity result) {
        // A null result does nothing, so the screen stays open.
        if (result != null) {
            String mUrl = result.getOrder_url();
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            // The URL is expanded by AppSetting.getFullUrl, then any "[version]" placeholder is
            // replaced with the app version from ClientInfo.
            String twoUrl = AppSetting.getFullUrl(mUrl).replace("[version]", ClientInfo.getAppVersion(this));
            intent.putExtra("HTML_URL", twoUrl);
            startActivity(intent);
            // The events are posted before finish, so subscribers such as OrderListActivity close
            // along with this screen.
            EventBus.getDefault().post(new FinishEvent());
            EventBus.getDefault().post(new RefreshBillEvent());
            finish();
        }
    }

    @Override
    public void checkPayResultSuccess(GetBillItem item) {
        // Only a paid bill fetches the result. The new PayResultModel is given this activity,
        // which implements IPayResultModel.OnPayResultListener. An unpaid bill leaves the screen
        // as it is.
        if (item.isPaid) {
            PayResultModel payResultModel = new PayResultModel(this);
            payResultModel.getPayResult(getIntent().getStringExtra("orderId"));
        }
    }

    /**
     * A failed check is ignored. Because isWXhasBeenCalled stays true, the next onResume checks
     * again.
     */
    @Override
    public void checkPayResultFail(BelneviaError error) {

    }

    /**
     * A failed result fetch is ignored, leaving the user on this screen.
     */
    @Override
    public void onPayResultFail(BelneviaError error) {

    }
}
