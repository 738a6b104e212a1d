/*
 * Checked exception for app errors; its four constructors pass the message and cause straight to
 * Exception, so callers must catch or declare it.
 */
package com.belnevia.app.im.entity;

public class BelneviaException extends Exception {
    public BelneviaException() {
        super();
    }

    public BelneviaException(String msg) {
        super(msg);
    }

    public BelneviaException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BelneviaException(Throwable throwable) {
        super(throwable);
    }
}
