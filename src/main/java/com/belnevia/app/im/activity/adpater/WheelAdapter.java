/*
 * Describes a source of indexed string items for a wheel-style picker, with their count and
 * maximum length.
 */
package com.belnevia.app.im.activity.adpater;

public interface WheelAdapter {
    public int getItemsCount();

    public int getMaximumLength();

    public String getItem(int index);
}
