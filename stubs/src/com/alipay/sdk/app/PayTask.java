// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): only the members this app calls.
// There is no Alipay: every payment ends unpaid, as if the user cancelled (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Returns the result in Alipay's format: resultStatus={..};memo={..};result={..} */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
