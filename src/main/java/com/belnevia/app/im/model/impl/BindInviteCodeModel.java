/*
 * Binds an invitation code to this device by posting the code together with the IMEI read from the
 * application context. The server's answer is then mapped onto OnBindListener callbacks.
 * Server-reported errors go through getError. A Volley failure is wrapped from the error's own
 * message rather than from the shared network error used by the other models.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IBindInviteCodeModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.ClientInfo;

import java.util.HashMap;

public class BindInviteCodeModel extends BaseModel implements IBindInviteCodeModel {
    /**
     * Public and non-final, so the endpoint can be reassigned on an instance before bindCode is
     * called.
     */
    public String url = BASE_URL + "/user/saveInvitationCode";


    private OnBindListener listener;

    public BindInviteCodeModel(OnBindListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindCode(String code) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put("invitationCode", code);
        // The device identifier sent as uniqueIdentifier comes from ClientInfo.getIMEI with the
        // application singleton as context, not from any caller argument.
        mParams.put("uniqueIdentifier", ClientInfo.getIMEI(BelneViaApplication.getInstance()));


        BasePostRequest request = new BasePostRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            listener.onBindCodeFail(getError());
                        } else {
                            listener.onBindCodeSuccess();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The failure carries the text of error.getMessage() instead of
                        // BelneviaError.getNetworkError(), so the listener receives Volley's own
                        // description.
                        listener.onBindCodeFail(new BelneviaError(error.getMessage()));
                    }
                }, mParams);

        syncRequest(request);
    }

}
