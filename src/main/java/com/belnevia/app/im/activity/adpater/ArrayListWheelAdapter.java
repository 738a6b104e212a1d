package com.belnevia.app.im.activity.adpater;

import java.util.ArrayList;

public class ArrayListWheelAdapter<T> implements WheelAdapter {

    // default max length
    public static final int DEFAULT_LENGTH = -1;

    // text items
    public ArrayList<T> items;
    // max text length
    private int length;

    /**
     * Constructor
     *
     * @param items  the items
     * @param length the max items length
     */
    public ArrayListWheelAdapter(ArrayList<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * Constructor
     *
     * @param items the items
     */
    public ArrayListWheelAdapter(ArrayList<T> items) {
        this(items, DEFAULT_LENGTH);
    }


    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            return item.toString();
        }
        return null;

    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
