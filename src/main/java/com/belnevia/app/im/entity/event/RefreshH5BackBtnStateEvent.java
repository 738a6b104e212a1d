/*
 * Carries one boolean, hideState, fixed by the constructor argument but changeable later through
 * setHideState.
 */
package com.belnevia.app.im.entity.event;

public class RefreshH5BackBtnStateEvent {


    private boolean hideState;

    public RefreshH5BackBtnStateEvent(boolean hideState) {
        this.hideState = hideState;
    }

    public boolean getHideState() {
        return hideState;
    }

    public void setHideState(boolean hideState) {
        this.hideState = hideState;
    }
}
