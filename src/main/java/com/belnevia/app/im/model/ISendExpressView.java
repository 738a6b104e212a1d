/*
 * Declares the screen side of sending a parcel: it exposes booking text and input widgets for a
 * caller to read, shows or hides loading, and receives the post, remark and time-selection
 * results.
 */
package com.belnevia.app.im.model;

import android.widget.CheckBox;
import android.widget.EditText;

import com.belnevia.app.im.entity.UserInfoNotes;
import com.belnevia.app.im.view.DeliveryInfoLayout;

public interface ISendExpressView {
    String getBookingDateText();

    String getBookingTimeText();

    void hiddenLoading();

    /**
     * Hands out live Android widgets rather than values, so callers read and change the view's own
     * state directly.
     */
    EditText getRemarkTextView();

    CheckBox getRuleCheckBox();

    DeliveryInfoLayout getDeliverInfoLayout();

    void showLoading();

    void onPostExpreessSuccess(String expressId);

    void onGetRemarkListSuccess(UserInfoNotes notesList);

    void onSelectTimeSuccess(String date, String time);

    void onAddRemarkSuccess(String notes);
}
