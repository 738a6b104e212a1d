/*
 * Unchecked exception carrying a server error code and message. The message is also passed to
 * RuntimeException, so getMessage and getErrorMessage return the same text.
 */
package com.belnevia.app.im.data.exception;

/**
 * Server-side failure reported inside a Cloud or Zy envelope (code + message).
 */
public class ApiException extends RuntimeException {

    private final String code;
    private final String errorMessage;

    public ApiException(String code, String msg) {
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

    @Override
    public String toString() {
        // Puts both the code and the message in the string, so a log line shows which error the
        // server sent.
        return "ApiException{code='" + code + "', message='" + errorMessage + "'}";
    }
}
