/*
 * Asks the server to push express notifications with an empty POST. Any problem is shown to the
 * user as a toast instead of being passed to a listener. A server error shows getError's message,
 * and a Volley failure shows a server-error prefix followed by the Volley message. A successful
 * response has no visible effect.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.model.IExpressModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.util.HashMap;

public class ExpressModelImpl extends BaseModel implements IExpressModel {
    private static final String express_url = BASE_URL + "/expressBusinessController/requestPush";


    @Override
    public void pushExpress() {
        // The map is empty but not null, unlike the models that pass null when they send no
        // fields.
        HashMap<String, String> mParams = new HashMap<String, String>();

        BasePostRequest request = new BasePostRequest(express_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            // The toast takes the application instance as its context, so no
                            // activity reference is needed to show it.
                            ToastOfJH.showToast(BelneViaApplication.getInstance(), getError().getError());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastOfJH.showToast(BelneViaApplication.getInstance(), "服务器异常:" + error.getMessage());


                    }
                }, mParams);

        syncRequest(request);
    }
}
