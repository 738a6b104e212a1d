/*
 * Unchecked exception for a Boss error. It is built either from a BossErr or from a code and a
 * message, and it keeps both. isTokenError lets callers ask whether the code marks an expired
 * token.
 */
package com.belnevia.app.im.data.exception;

import com.belnevia.app.im.common.StatusCode;
import com.belnevia.app.im.data.bean.boss.BossErr;

/**
 * Error body returned by the Boss server ({"code": ..., "message": ...}).
 */
public class BossApiException extends RuntimeException {

    private final String code;
    private final String errorMessage;

    public BossApiException(BossErr err) {
        // Reads err.code and err.message directly, so passing a null err throws a
        // NullPointerException.
        this(err.code, err.message);
    }

    public BossApiException(String code, String msg) {
        super(msg);
        this.code = code;
        this.errorMessage = msg;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Passes the stored code to StatusCode.AppErrorCode.isTokenExpired, so the rule for what
     * counts as expired lives there.
     */
    public boolean isTokenError() {
        return StatusCode.AppErrorCode.isTokenExpired(code);
    }

    @Override
    public String toString() {
        return "BossApiException{code='" + code + "', message='" + errorMessage + "'}";
    }
}
