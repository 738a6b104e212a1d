/*
 * Asks the server to send a check SMS to a mobile number and passes the returned code, or an
 * error, to the listener given at construction. getValidateCode posts the number through
 * syncRequest. A response flagged by hasError reports getError(), and a transport failure reports
 * the generic network error. Otherwise only the code field is extracted and handed on.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IValidateCodeModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class ValidateCodeModel extends BaseModel implements IValidateCodeModel {

    /**
     * The endpoint is a complete address used as it is, not one built from BASE_URL like the other
     * models.
     */
    private static final String URL = "https://api.community-app.example/imapi/user/sendCheckSms";// 发送验证码

    private ValidateCodeListener validateCodeListener;

    public ValidateCodeModel(ValidateCodeListener validateCodeListener) {
        this.validateCodeListener = validateCodeListener;
    }

    @Override
    public void getValidateCode(String mobilePhone) {
        HashMap<String, String> mParams = new HashMap<>();
        // The number is sent as given, with no format or null check before the request.
        mParams.put("mobile", mobilePhone);

        BasePostRequest request = new BasePostRequest(URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    validateCodeListener.onValidateCodeFail(getError());
                } else {
                    // Only the code field is pulled out of the response as a string; the rest of
                    // the body is ignored.
                    String code = JsonUtil.getJson2String(response, "code");
                    validateCodeListener.onValidateCodeResponse(code);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                validateCodeListener.onValidateCodeFail(BelneviaError.getNetworkError());
            }
        }, mParams);
        syncRequest(request);
    }
}
