/*
 * Holds one PropertyMonthItem through a getter and setter; monthData stays null until setMonthData
 * is called.
 */
package com.belnevia.app.im.entity.event;

import com.belnevia.app.im.entity.PropertyMonthItem;

public class BeilSelectEvent {

    PropertyMonthItem monthData;

    public PropertyMonthItem getMonthData() {
        return monthData;
    }

    public void setMonthData(PropertyMonthItem monthData) {
        this.monthData = monthData;
    }
}
