package com.belnevia.app.im.entity.event;

public class PayCompleteEvent {

    // Codes start at 1, so an event whose code was never set (0) matches none of them.
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int CANCEL = 3;

    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
