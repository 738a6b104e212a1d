/*
 * Stores one boolean from the constructor and exposes it through getHideState and setHideState;
 * there is no other state or logic.
 */
package com.belnevia.app.im.entity.event;

/**
 * 刷新H5上的呼叫按钮的状态
 */

public class RefreshH5CallBtnStateEvent {

    /**
     * 状态：是否隐藏“呼叫”按钮
     * true:隐藏
     * false:显示
     */
    private boolean hideState;

    public RefreshH5CallBtnStateEvent(boolean hideState) {
        this.hideState = hideState;
    }

    public boolean getHideState() {
        return hideState;
    }

    public void setHideState(boolean hideState) {
        this.hideState = hideState;
    }
}
