package com.belnevia.app.im.activity.iview;

/**
 * Receives the date and time picked in the wheel dialog.
 */
public interface ISelectDateTimeWheelView {
    void onSelectDateTime(String date, String time);
}
