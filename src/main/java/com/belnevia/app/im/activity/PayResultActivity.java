/*
 * Shows the outcome of a payment order: on creation it wires the buttons and text views, then asks
 * PayMarkPresenter for the result of the order id passed in the intent. The presenter answers
 * through onPayMarkSuccess or onPayMarkFail. A successful result is stored, sets the success or
 * failure icon and text, and makes the contact phone dialable. The view-order button needs the
 * stored item, so it does nothing until a result has arrived.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.IPayMarkView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PayMarkItem;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.presenter.PayMarkPresenter;
import com.belnevia.app.im.util.ErrorToast;
import com.belnevia.app.im.util.PhoneUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果界面
 */

public class PayResultActivity extends BaseActivity implements IPayMarkView,
        View.OnClickListener {

    private TextView payResultStatusTv;//支付信息
    private TextView payResultPaidMarkTv;//支付结果
    private TextView payResultPaidMark;//支付结果的通知图
    private TextView payResultPaidSavedTv;
    private TextView payResultSiteContactPhoneTv;//客服服务电话
    private Button mLookOrderBtn; //查看订单按钮
    private Button mBackIndex;//返回主页
    private PayMarkItem payMarkItem;//支付结果数据
    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_result);
        // findViews must run before init, since the presenter's callbacks write to the views it
        // looks up.
        findViews();
        init();
    }

    private void findViews(){
        mLookOrderBtn = (Button) findViewById(R.id.look_order_bt);
        mLookOrderBtn.setOnClickListener(this);
        mBackIndex = (Button) findViewById(R.id.back_index_btn);
        mBackIndex.setOnClickListener(this);
        payResultPaidMark = (TextView) findViewById(R.id.pay_result_paid_mark);
        payResultPaidMarkTv= (TextView) findViewById(R.id.pay_result_paid_mark_tv);
        payResultPaidSavedTv = (TextView) findViewById(R.id.pay_result_paid_saved_tv);
        payResultSiteContactPhoneTv = (TextView) findViewById(R.id.pay_result_site_contact_phone_tv);
    }

    private void init() {
        initToolbar();
        // The order id comes from the "orderId" extra, and the result is delivered through one of
        // the two callbacks below.
        new PayMarkPresenter(this).payMark(getIntent().getStringExtra("orderId"));
    }

    private void initToolbar() {
        setToolBarTitle("买单详情");
        getToolBar().setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }

    @Override
    public void onPayMarkSuccess( final PayMarkItem payMarkItem) {
        // A null item leaves the screen unchanged, and payMarkItem stays null.
        if(payMarkItem!=null){
            this.payMarkItem =payMarkItem;
            // On success a FinishEvent is posted on the default EventBus so that its subscribers
            // can react to the completed payment.
            if(payMarkItem.isPaidMark){
                payResultPaidMark.setBackgroundResource(R.drawable.ic_pay_order_success);
                payResultPaidMarkTv.setText(payMarkItem.getPaySuccessMsg());
                //关闭 支付
                EventBus.getDefault().post(new FinishEvent());
            }else{
                payResultPaidMark.setBackgroundResource(R.drawable.ic_delete_btn);
                payResultPaidMarkTv.setText("支付失败");
            }
            //联系电话
            payResultSiteContactPhoneTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read from the item captured when the result arrived.
                    PhoneUtils.dial(mActivity, payMarkItem.siteContactPhone);
                }
            });
        }
    }

    @Override
    public void onPayMarkFail(BelneviaError e) {
        ErrorToast.show(this, e, "获取买单详情失败");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen, and every key event, back included, is reported as unhandled by
        // returning false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }

        return false;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.look_order_bt:
                // Without a loaded result there is no order URL, so the tap is ignored. Otherwise
                // the relative order URL is made absolute by AppSetting.getFullUrl and opened in
                // WebViewActivity.
                if(payMarkItem!=null){
                    finish();
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("HTML_URL", AppSetting.getFullUrl(payMarkItem.getOrderUrl()));
                    startActivity(intent);
                }
                break;
            case R.id.back_index_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
