/*
 * Receives WeChat Pay results through the WeChat SDK, republishes them as a PayCompleteEvent on
 * the default EventBus, then closes. The SDK handle is built with the configured app id, and each
 * launch intent is handed to it. The SDK then calls back onResp, and only pay responses post an
 * event.
 */
package com.velmetia.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belnevia.app.im.activity.BaseActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.event.PayCompleteEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final int SUCCESS = 0;
    private static final int FAIL = -1;
    private static final int CANCEL = -2;
    private IWXAPI api;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, AppSetting.getInstance().getWxAppId());
        api.handleIntent(getIntent(), this);

        Log.d("debug", "pay_WX_APP_ID:" + AppSetting.getInstance().getWxAppId());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() returning the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Map the WeChat error code to a payment result
            int result = PayCompleteEvent.FAIL;
            // Any error code other than 0, -1 or -2 leaves the result at FAIL.
            switch (baseResp.errCode) {
                case 0:
                    result = PayCompleteEvent.SUCCESS;
                    break;
                case -1:
                    result = PayCompleteEvent.FAIL;
                    break;
                case -2:
                    result = PayCompleteEvent.CANCEL;
                    break;
            }
            // Posted on the bus the pay screens (PayActivity, PayActivityBelnevia) subscribe to.
            PayCompleteEvent event = new PayCompleteEvent();
            event.setResultCode(result);
            // The SDK's error text is passed through unchanged as the message.
            event.setResultMsg(baseResp.errStr);
            EventBus.getDefault().post(event);
        }
        // This runs for every response type, so a non-pay response also closes the screen, without
        // posting an event.
        finish();
    }

}
