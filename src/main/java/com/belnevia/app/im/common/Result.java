package com.belnevia.app.im.common;

/**
 * Outcome handed to IBaseView.onAction: a status (200 = success), a message and the data.
 */
public class Result<T> {

    private int status;
    private String message;
    private T data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return status == StatusCode.ResultCode.OK;
    }
}
