/*
 * Pays for a single order. On start the screen registers on the EventBus, binds its views and asks
 * GetBillPresenter for the bill of the intent's orderId; the bill's amount becomes both
 * curTotalAmount and totalAmount. The user picks payment method 0 or 1, and the pay button sends
 * orderId and totalAmount to PayPresenter. Choosing method 0 also sets isWXhasBeenCalled, so every
 * later onResume polls CheckPayResultModel. A successful PayCompleteEvent, or a poll that reports
 * the bill as paid, triggers a pay-result request, and onPayResultSuccess opens the returned order
 * page in a web view, posts FinishEvent and closes. A RefreshPayEvent lowers totalAmount by a card
 * reduction, and both back and toolbar navigation go through a quit-confirmation dialog.
 */
package com.belnevia.app.im.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.IGetBillView;
import com.belnevia.app.im.activity.iview.IpayResultView;
import com.belnevia.app.im.base.BaseDialog;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.GetBillItem;
import com.belnevia.app.im.entity.PayParam;
import com.belnevia.app.im.entity.PayResultEntity;
import com.belnevia.app.im.entity.TabChangeEvent;
import com.belnevia.app.im.entity.event.ChangeOrderListEvent;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.entity.event.PayCompleteEvent;
import com.belnevia.app.im.entity.event.RefreshMyCollectingPkgListEvent;
import com.belnevia.app.im.entity.event.RefreshMySendPkgListEvent;
import com.belnevia.app.im.entity.event.RefreshOrderListEvent;
import com.belnevia.app.im.entity.event.RefreshPayEvent;
import com.belnevia.app.im.model.IPayResultModel;
import com.belnevia.app.im.model.impl.CheckPayResultModel;
import com.belnevia.app.im.model.impl.PayResultModel;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.belnevia.app.im.presenter.GetBillPresenter;
import com.belnevia.app.im.presenter.PayPresenter;
import com.belnevia.app.im.presenter.PayResultPresenter;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.ErrorToast;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own listener for the bill, the pay result, the status check and clicks, so all of
 * these callbacks update the same fields.
 */
public class PayActivityBelnevia extends BaseActivity implements IGetBillView, IpayResultView, View.OnClickListener, CheckPayResultModel.CheckPayResultListener, IPayResultModel.OnPayResultListener {
    private LinearLayout mPayRemarkLin;
    private TextView mPayTotalAmountEt;
    private TextView mPayTotalAmountTxt;
    private LinearLayout mPayDiscountLin;
    private ImageView mPayTypeSelection1;
    private ImageView mPayTypeSelection2;
    private TextView mPayOkBtn;
    private RelativeLayout mPayType1Lin;
    private RelativeLayout mPayType2Lin;
    private boolean quote;
    private BigDecimal discount = new BigDecimal(1);// 折扣
    private int cardsType = -1;// 卡券类型
    private String cardsId;
    /**
     * 0 sends the pay button to requestWexinPay and 1 to requestAliPay; it starts at 0.
     */
    private int payType = 0;// 支付方式
    /**
     * Subtracted together with cardsReduce from curTotalAmount when a RefreshPayEvent arrives.
     */
    private BigDecimal discountReduce = new BigDecimal(0);// 折扣减免
    private BigDecimal cardsReduce = new BigDecimal(0);// 卡券减免
    /**
     * The amount sent as summoney. It is first set from the bill and then replaced by the reduced
     * amount after each card event.
     */
    private BigDecimal totalAmount = new BigDecimal(0);// 需要付款的总金额
    /**
     * The bill amount before any reduction, kept so each card event is worked out from the
     * original bill and reductions don't pile up on an already reduced total.
     */
    private BigDecimal curTotalAmount = new BigDecimal(0);// 当前总金额
    /**
     * Set by the first payment request and never cleared here, so every onResume after that checks
     * the order's payment status again.
     */
    private boolean isWXhasBeenCalled;
    private CheckPayResultModel checkPayResultModel;
    private PayResultPresenter mPayResultPresenter;
    /**
     * Starts as an empty string so showDialog can compare it before the bill has arrived.
     */
    private String orederType = "";
    private Dialog mQuitDialog;

    /**
     * The content view must be set before findViews, and findViews must run before init, because
     * init attaches listeners to the views it found. Registering first means the screen is already
     * on the bus before the bill request goes out.
     */
    @Override
    public void createActivityView(Bundle bundle) {
        setContentView(R.layout.activity_pay_belnevia);
        EventBus.getDefault().register(this);
        findViews();
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no EventBus handler runs on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void findViews() {
        mPayTotalAmountEt = (TextView) findViewById(R.id.pay_total_amount_et);
        mPayTypeSelection1 = (ImageView) findViewById(R.id.pay_type_selection1);
        mPayTypeSelection2 = (ImageView) findViewById(R.id.pay_type_selection2);
        mPayOkBtn = (TextView) findViewById(R.id.pay_ok_btn);
        mPayType1Lin = (RelativeLayout) findViewById(R.id.pay_type1_lin);
        mPayType2Lin = (RelativeLayout) findViewById(R.id.pay_type2_lin);
    }

    private void initToolbar() {
        //设置标题
        setToolBarTitle("支付方式");
        //设置导航
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    void init() {
        initToolbar();
        // onResume checks this for null before polling.
        checkPayResultModel = new CheckPayResultModel(this);
        mPayType1Lin.setOnClickListener(this);
        mPayType2Lin.setOnClickListener(this);
        mPayOkBtn.setOnClickListener(this);
        mPayTotalAmountTxt = (TextView) findViewById(R.id.pay_totalAmountTxt);
        GetBillPresenter presenter = new GetBillPresenter(this);
        // The reply, onGetBillSuccess, fills in the amounts and orederType that showDialog and the
        // pay button rely on.
        presenter.getBill(getIntent().getStringExtra("orderId"));
        // Used only by the PayCompleteEvent handler; checkPayResultSuccess builds its own
        // PayResultModel instead.
        mPayResultPresenter = new PayResultPresenter(this);
    }

    /**
     * 提前离开,显示 提示dialog
     */
    private void showDialog() {
        // Only EXPRESS_SEND gets quit_pay_tip_1; BUY_CARD and every other type, including the
        // empty one used before the bill loads, get quit_pay_tip_2.
        String quitContent;
        if (orederType.equals("BUY_CARD")) {
            quitContent = getResources().getString(R.string.quit_pay_tip_2);
        } else if (orederType.equals("EXPRESS_SEND")) {
            quitContent = getResources().getString(R.string.quit_pay_tip_1);

        } else {
            quitContent = getResources().getString(R.string.quit_pay_tip_2);

        }
        // A new dialog is built on each call and kept in mQuitDialog so the button lambdas can
        // dismiss it.
        mQuitDialog = new BaseDialog(mActivity);
        mQuitDialog.setContentView(R.layout.dialog_quit_pay);
        mQuitDialog.setCanceledOnTouchOutside(false);
        // A blank resource string leaves the layout's own message in place.
        if (!StringUtils.isBlank(quitContent)) {
            ((TextView) mQuitDialog.findViewById(R.id.quit_pay_msg_tv)).setText(quitContent);
        }
        mQuitDialog.findViewById(R.id.btn_continue).setOnClickListener(v -> mQuitDialog.dismiss());
        // Closing abandons the payment. If the launcher passed a url extra, that page opens first
        // as a full URL in the web view; the activity finishes either way.
        mQuitDialog.findViewById(R.id.btn_close).setOnClickListener(v -> {
            mQuitDialog.dismiss();
            String url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(this, WebViewActivityBelnevia.class);
                intent.putExtra("HTML_URL", AppSetting.getFullUrl(url));
                startActivity(intent);
            }
            finish();
        });
        mQuitDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
                PayPresenter presenter = new PayPresenter(this);
                PayParam payParam = new PayParam();
                payParam.setPayId(getIntent().getStringExtra("orderId"));
                // summoney is totalAmount's BigDecimal string, for example "12.50" after a card
                // event has rounded it to two places, or the bill's text as it was parsed before
                // any card event.
                payParam.setSummoney(String.valueOf(totalAmount));
                switch (payType) {
                    case 0:
                        presenter.requestWexinPay(payParam);
                        // Set after the request is sent so the next onResume starts polling the
                        // order status.
                        isWXhasBeenCalled = true;
                        break;
                    case 1:
                        presenter.requestAliPay(payParam);
                        break;
                }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polls only after a method 0 request; the answer comes back through checkPayResultSuccess
        // or checkPayResultFail.
        if (checkPayResultModel != null) {
            if (isWXhasBeenCalled) {
                checkPayResultModel.checkPayResult(getIntent().getStringExtra("orderId"));
            }
        }
    }

    /**
     * 支付成功后刷新列表事件
     */
    private void refreshEvent(int eventType) {
        // The refreshEventType extra chooses the list to refresh: 0 for orders, 1 for collecting
        // packages, 2 for sent packages. The default of -1, or any other value, posts nothing.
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
        }
    }

    /**
     * 订单卡券减免
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshPayEvent event) {
        // Stores the chosen card and works out a new total from the original bill amount, not from
        // the current total.
        cardsType = event.getType();
        cardsId = event.getCardsId();
        cardsReduce = new BigDecimal(event.getAmount());
        // Example: a bill of 30, no discount and a card worth 5 gives 30 - 0 - 5 = 25.00, rounded
        // half up to two places.
        totalAmount = curTotalAmount.subtract(discountReduce).subtract(cardsReduce).setScale(2, BigDecimal.ROUND_HALF_UP);
        // A card worth more than the bill, say 40 against 30, gives -10, which is clamped to 0 so
        // a negative amount is never sent.
        if (totalAmount.compareTo(new BigDecimal(0)) == -1) {
            totalAmount = new BigDecimal(0);
        }
        // doubleValue drops trailing zeros, so 25.00 is shown as 25.0元.
        mPayTotalAmountEt.setText(totalAmount.doubleValue() + "元");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayCompleteEvent event) {
        // Only a success fetches the pay result and posts the list refresh. Cancel and every other
        // code show the event's message as a toast.
        if (event.getResultCode() == PayCompleteEvent.SUCCESS) {
            mPayResultPresenter.getPayResult(getIntent().getStringExtra("orderId"));
            // 支付成功后, 刷新列表
            refreshEvent(getIntent().getIntExtra("refreshEventType", -1));
        } else if (event.getResultCode() == PayCompleteEvent.CANCEL) {
            ToastOfJH.show(mActivity, event.getResultMsg());
        } else {
            ToastOfJH.show(mActivity, event.getResultMsg());
        }
    }

    @Override
    public void onGetBillSuccess(GetBillItem item) {
        // A null item changes nothing. A null summoney leaves totalAmount as it was (zero at
        // start), and only the second label is rewritten with it.
        if (item != null) {
            quote = item.quote;
            orederType = item.orderType;
            if (item.summoney != null) {
                totalAmount = new BigDecimal(item.summoney);
                curTotalAmount = totalAmount;
                // The top label is parsed from the raw string, so "30" is shown as 30.0元.
                mPayTotalAmountEt.setText(Double.valueOf(item.summoney) + "元");
            }
            mPayTotalAmountTxt.setText(totalAmount.doubleValue() + "元");
        }
    }

    @Override
    public void onGetBillFail(BelneviaError e) {
        // Shows the error, with the given text as a fallback.
        ErrorToast.show(mActivity, e, "获取当面付折扣失败");
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back key only ever opens the quit dialog.
        showDialog();
    }

    //跳转我的订单列表
    private void gotoOrderList() {
        EventBus.getDefault().post(new ChangeOrderListEvent(""));
        EventBus.getDefault().post(new TabChangeEvent(1));
        EventBus.getDefault().post(new FinishEvent());
        finish();
    }

    @Override
    public void onPayResultSuccess(PayResultEntity entity) {
        // A null entity leaves the screen open.
        if (entity != null) {
            String order_url = entity.getOrder_url();
            Intent intent = new Intent(mActivity, WebViewActivityBelnevia.class);
            // The [version] placeholder in the order URL is replaced with the app version before
            // the page is opened.
            intent.putExtra("HTML_URL", AppSetting.getFullUrl(order_url).replace("[version]", ClientInfo.getAppVersion(this)));
            startActivity(intent);
            // FinishEvent also closes every other subscriber, for example PayPropertyActivity,
            // which finishes when it receives it.
            EventBus.getDefault().post(new FinishEvent());
            finish();
        }
    }

    @Override
    public void onPayResultFail(BelneviaError e) {

    }

    @Override
    public void checkPayResultSuccess(GetBillItem item) {
        // Only a paid bill triggers the pay-result fetch, with this activity as listener; an
        // unpaid reply does nothing.
        if (item.isPaid) {
            new PayResultModel(this).getPayResult(getIntent().getStringExtra("orderId"));
        }
    }

    @Override
    public void checkPayResultFail(BelneviaError e) {

    }
}
