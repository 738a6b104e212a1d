/*
 * Immutable event carrying the index of a tab to switch to.
 */
package com.belnevia.app.im.entity;

public class TabChangeEvent {

    private final int index;

    public TabChangeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
