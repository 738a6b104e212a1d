/*
 * Adapts a StateLayout to the StateView interface by passing each showState code to it unchanged.
 */
package com.belnevia.app.im.base.state;

import com.belnevia.app.im.view.statelayout.StateLayout;

/**
 * 列表组件状态显示控制器
 */
public class MyStateView implements StateView {

    private StateLayout mStateLayout;

    public MyStateView(StateLayout stateLayout) {
        this.mStateLayout = stateLayout;
    }

    @Override
    public void showState(int stateCode) {
        mStateLayout.showState(stateCode);
    }

}
