package com.belnevia.app.im.entity.event;

/**
 * 功能：显示loading 框 或 隐藏 loading框
 */
public final class ShowLoadingEvent {

    /**
     * 功能：显示loading
     */
    public boolean mShowLoading=false;

    /**
     * true shows the loading dialog and false hides it; the default of false is always overwritten
     * here.
     */
    public ShowLoadingEvent(boolean pShowLoading) {
        this.mShowLoading = pShowLoading;
    }
}
