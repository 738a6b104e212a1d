/*
 * Starts Alipay and WeChat payments for a screen and reports how they end. A request method shows
 * a progress dialog and asks the pay model for payment parameters. The model calls back into the
 * IPayListener methods here, which close the dialog. For Alipay, the returned order string is paid
 * on a worker thread, and the result comes back through PayHandler to the handler's thread, where
 * it becomes a PayCompleteEvent on EventBus. For WeChat, the returned PayReq goes to the WeChat
 * API registered in the constructor. A failure of either kind shows a toast and may still post a
 * success event.
 */
package com.belnevia.app.im.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PayParam;
import com.belnevia.app.im.entity.PayResult;
import com.belnevia.app.im.entity.event.PayCompleteEvent;
import com.belnevia.app.im.model.IPayModel;
import com.belnevia.app.im.model.impl.PayModel;
import com.belnevia.app.im.util.AppLog;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.JhProgressDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class PayPresenter implements IPayModel.IPayListener {

    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_CHECK_FLAG = 2;


    /**
     * Runs on the Looper of the thread that built it, because the no-argument Handler constructor
     * binds to the current thread's Looper. The presenter must therefore be constructed on a
     * thread that has one, such as the main thread.
     */
    static class PayHandler extends Handler {

        /**
         * Held weakly so that a queued pay result does not keep the screen's Context alive. Once
         * the Context has been collected, handleMessage drops the message.
         */
        private WeakReference<Context> mOuter;

        public PayHandler(Context context) {
            super();
            mOuter = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = mOuter.get();
            if (context == null)
                return;

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string that PayTask.pay returned in onAliPaySuccess.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getResult();
                    AppLog.e("pay result=%s", payResult.getResultStatus());
                    AppLog.e("pay resultmemo=%s", payResult.getMemo());
                    AppLog.e("pay resultStatus=%s", resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // Every status branch below reaches the post at the end, so a subscriber gets
                    // an event for each Alipay result. In the 8000 case no result code or message
                    // is set here.
                    PayCompleteEvent payCompleteEvent = new PayCompleteEvent();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payCompleteEvent.setResultCode(PayCompleteEvent.SUCCESS);
                        payCompleteEvent.setResultMsg("支付成功");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为“8000”则代表支付结果正在确认中
                        ToastOfJH.show("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")){
                        payCompleteEvent.setResultCode(PayCompleteEvent.CANCEL);
                        payCompleteEvent.setResultMsg("支付取消");
                    }

                    else {
                        // 其余状态按支付失败处理
                        payCompleteEvent.setResultCode(PayCompleteEvent.FAIL);
                        payCompleteEvent.setResultMsg("支付失败");

                    }
                    EventBus.getDefault().post(payCompleteEvent);
                    break;
                }
                case SDK_CHECK_FLAG: {
                    break;
                }
                default:
                    break;
            }
        }
    }


    private IPayModel iPayModel;
    private Context mContext;
    private JhProgressDialog progressDialog;
    private PayHandler mHandler;


    private IWXAPI iwxapi;
    /**
     * Assigned from AppSetting in the constructor before regToWx reads it, so the order of those
     * two constructor steps matters.
     */
    private String WX_APP_ID = "";
    private String successJs;
    private String failJs;

    private PayReq req;

    /**
     * The context serves the dialogs, the toasts and the WeChat API. For Alipay it is also cast to
     * the Activity that PayTask needs.
     */
    public PayPresenter(Context context) {
        mContext = context;
        iPayModel = new PayModel(this);
        mHandler = new PayHandler(context);
        WX_APP_ID = AppSetting
                .getInstance().getWxAppId();
        regToWx(context);
    }

    public void requestWexinPay(PayParam param) {
        showProgressDialog();
        iPayModel.requestWeixinPay(param);
    }

    public void requestAliPay(PayParam param) {
        showProgressDialog();
        iPayModel.requestAlipay(param);
    }

    public void regToWx(Context context) {
        // 将该APP_ID注册到微信
        iwxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
        Log.d("debug", "WX_APP_ID:" + WX_APP_ID);
        Log.d("debug", "iwxapi:" + iwxapi);
    }

    /**
     * Sends the request to WeChat only when its app is installed. Otherwise it shows a toast and
     * the request is dropped.
     */
    public void sendPayReq(PayReq req) {
        if (iwxapi.isWXAppInstalled()) {
            AppLog.e("isWXAppInstalled");
            Log.d("debug", "sendResult:" + iwxapi.sendReq(req));

        } else

        {
            ToastOfJH.show(mContext, "请先安装微信");
        }
    }

    @Override
    public void onAliPaySuccess(final String response) {
        AppLog.e("onAliPaySuccess= %s", response);
        dismissProgressDialog();
        // PayTask.pay blocks until Alipay returns, so it runs on a new thread and posts its result
        // string to mHandler instead of touching the UI. mContext must be an Activity here, or the
        // cast throws on that thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                String result = alipay.pay(response);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付宝支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onAliPayFail(BelneviaError e) {
        dismissProgressDialog();
        ToastOfJH.show(mContext, e.message);
        validZeroPay(e);
    }


    @Override
    public void onWexinPaySuccess(PayReq req) {
        dismissProgressDialog();
        // A null PayReq from the model counts as a failure and only shows a toast. No event is
        // posted.
        if (req != null) {
            AppLog.e("PayReq=%s", req + "");
            sendPayReq(req);
        } else {
            ToastOfJH.show(mContext, "支付失败");
        }
    }

    @Override
    public void onWexinPayFail(BelneviaError e) {
        dismissProgressDialog();
        ToastOfJH.show(mContext, e.message);
        validZeroPay(e);
    }

    /**
     * Turns a failure whose code equals 100000001 into a success event that carries the server's
     * message, so subscribers treat it like a completed payment. Any other code ends with the
     * toast alone.
     */
    private void validZeroPay(BelneviaError e) {
        if ("100000001".equals(e.code)) {
            PayCompleteEvent payCompleteEvent = new PayCompleteEvent();
            payCompleteEvent.setResultCode(PayCompleteEvent.SUCCESS);
            payCompleteEvent.setResultMsg(e.message);
            EventBus.getDefault().post(payCompleteEvent);
        }
    }

    private void showProgressDialog() {
        // Each call builds a new dialog and overwrites the field, so dismissProgressDialog closes
        // only the latest one.
        progressDialog = new JhProgressDialog(mContext);
        progressDialog.setTips("请稍后...");
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Guards against a callback that arrives before any request has shown a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
