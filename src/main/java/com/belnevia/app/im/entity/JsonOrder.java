/*
 * Describes how an order page opens: a URL plus back-button, full-screen and open-window callback
 * options. Every option is a String, so values such as "1" and "2" in the sample above are
 * compared as text, not as numbers.
 */
package com.belnevia.app.im.entity;

/**
 * 订单json实体类
 *
 */
public class JsonOrder {


    /**
     * backBtn : WebApp
     * isFullScreen : 1
     * callBackForOpenWindow : 2
     */

    private String url;
    private String backBtn;
    /**
     * Null when absent; no default is applied.
     */
    private String isFullScreen;
    private String callBackForOpenWindow;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBackBtn() {
        return backBtn;
    }

    public void setBackBtn(String backBtn) {
        this.backBtn = backBtn;
    }

    public String getIsFullScreen() {
        return isFullScreen;
    }

    public void setIsFullScreen(String isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public String getCallBackForOpenWindow() {
        return callBackForOpenWindow;
    }

    public void setCallBackForOpenWindow(String callBackForOpenWindow) {
        this.callBackForOpenWindow = callBackForOpenWindow;
    }

}
