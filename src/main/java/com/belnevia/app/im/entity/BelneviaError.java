/*
 * Represents an error through request, code, message and phone strings. It builds either a fixed
 * network-failure error or one carrying a Volley error's own text, and extending Throwable lets it
 * travel wherever a Throwable is expected.
 */
package com.belnevia.app.im.entity;

import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.belnevia.app.im.util.StringUtils;

public class BelneviaError extends Throwable {

    /**
     * request : POST /api/1.0/user
     * code : user_error
     * message : 该用户名已被注册
     */

    public String request;
    public String code;
    public String message;
    public String phone;

    public String getRequest() {
        return this.request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    /**
     * getError_code and setError_code read and write the code field despite the different name.
     */
    public String getError_code() {
        return this.code;
    }

    public void setError_code(String error_code) {
        this.code = error_code;
    }

    public String getError() {
        return this.message;
    }

    public void setError(String error) {
        this.message = error;
    }

    public BelneviaError(String error) {
        this.message = error;

    }

    public BelneviaError() {
    }

    @Override
    public String toString() {
        return "WuyeError{" +
                "request='" + request + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }


    public static BelneviaError getNetworkError() {
        return new BelneviaError("当前网络不佳，请稍后再试");
    }

    /**
     * Keeps the Volley text only if the error is non-null, StringUtils.isBlank does not flag its
     * message, and it is not a NetworkError. Otherwise, as for a NetworkError whose message is
     * "timeout", it returns the fixed-text error from the overload above.
     */
    public static BelneviaError getNetworkError(VolleyError error) {
        if (error != null && !StringUtils.isBlank(error.getMessage()) && (!(error instanceof NetworkError))) {
            return new BelneviaError(error.getMessage());
        }
        return BelneviaError.getNetworkError();
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
