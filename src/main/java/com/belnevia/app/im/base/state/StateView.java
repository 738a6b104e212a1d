package com.belnevia.app.im.base.state;

/**
 * description： 状态视图封装
 * 4个状态
 * <p>
 */
public interface StateView {

    /**
     * NONE and SUCCESS are negative, LOADING and ERROR are positive.
     */
    int NONE=-2;
    int SUCCESS=-1;
    int LOADING=1;
    int ERROR=2;

    /**
     * 需要展示的试图类型
     *
     * @param viewType {@link #NONE} {@link #SUCCESS} {@link #LOADING} {@link #ERROR}
     *
     */
    void showState(int viewType);

}
