/*
 * Maps each list item to a view type, and each type to a layout.
 */
package com.belnevia.app.im.activity.adpater.base;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);
    int getItemViewType(int position, T t);
}
