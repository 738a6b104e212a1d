/*
 * Runs the parcel-sending flow over three models: remark chips, bookable dates with their time
 * slots, and the order post. getBookingTimeList shows loading. On success it fills mDates and
 * mTimes, resets any remembered index that no longer fits, and opens a two-wheel dialog whose
 * confirm button passes the chosen strings to the view. postExpress checks the address, then date
 * and time, then the terms box, toasting the first one missing, before it posts.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;
import android.view.View;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ExpressBookingTime;
import com.belnevia.app.im.entity.UserInfoNotes;
import com.belnevia.app.im.model.IBookingTimeModel;
import com.belnevia.app.im.model.IExpressRemarkModel;
import com.belnevia.app.im.model.ISendExpressModel;
import com.belnevia.app.im.model.ISendExpressView;
import com.belnevia.app.im.model.impl.BookingTimeModelImpl;
import com.belnevia.app.im.model.impl.ExpressRemarkModel;
import com.belnevia.app.im.model.impl.SendExpressModel;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.util.ErrorToast;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.util.viewuitil.WheelView;
import com.belnevia.app.im.view.DeliveryInfoLayout;

import java.util.Arrays;
import java.util.List;

/**
 * Sending a parcel: loads the remark chips, lets the user pick a pickup date and time, and posts
 * the order.
 */
public class SendExpressPresenter implements IExpressRemarkModel.OnRemarkListener,
        IBookingTimeModel.OnBookingTimeListener, ISendExpressModel.OnSendExpressListener {

    private Context mContext;
    private ISendExpressView mView;
    private IExpressRemarkModel mRemarkModel;
    private IBookingTimeModel mBookingTimeModel;
    private ISendExpressModel mSendExpressModel;

    /**
     * The last loaded schedule. mDates[i] is the date of entry i, and mTimes holds the slots of
     * whichever date the date wheel shows.
     */
    private List<ExpressBookingTime.DateInfo> mDateTimeList;
    private String[] mDates;
    private String[] mTimes;
    /**
     * The last confirmed wheel positions. The picker reopens on them, and they are reset to 0 when
     * a new schedule is too short for them.
     */
    private int mDateIndex;
    private int mTimeIndex;
    /**
     * Read inside the dialog's own listeners, which only run after the assignment in
     * showTimesDialog.
     */
    private DialogUtil.SelectDateDialog mDialog;

    public SendExpressPresenter(Context context, ISendExpressView view) {
        mContext = context;
        mView = view;
        mRemarkModel = new ExpressRemarkModel(this);
        mBookingTimeModel = new BookingTimeModelImpl(this);
        mSendExpressModel = new SendExpressModel(this);
    }

    public void getRemarkList() {
        mRemarkModel.getRemarkList();
    }

    /** Loads the bookable dates and times, then shows the picker. */
    public void getBookingTimeList() {
        // Both booking-time callbacks hide this loading indicator again.
        mView.showLoading();
        mBookingTimeModel.getBookingTimeList();
    }

    public void postExpress() {
        DeliveryInfoLayout deliveryInfo = mView.getDeliverInfoLayout();
        // Checks run in screen order, and the first failure shows its toast and stops. Nothing is
        // posted unless all three pass.
        if (StringUtils.isBlank(deliveryInfo.getAddressId())) {
            ToastOfJH.show(mContext, "请选择寄件地址");
            return;
        }
        String bookDate = mView.getBookingDateText();
        String bookTime = mView.getBookingTimeText();
        if (StringUtils.isBlank(bookDate) || StringUtils.isBlank(bookTime)) {
            ToastOfJH.show(mContext, "请选择预约上门时间");
            return;
        }
        if (!mView.getRuleCheckBox().isChecked()) {
            ToastOfJH.show(mContext, "请阅读并同意寄件条款");
            return;
        }
        String remark = mView.getRemarkTextView().getText().toString();
        mView.showLoading();
        mSendExpressModel.postExpress(bookTime, remark, deliveryInfo.getAddressId(), bookDate,
                deliveryInfo.getUserName(), deliveryInfo.getUserPhone(), deliveryInfo.getUserAddress());
    }

    private void showTimesDialog() {
        mDialog = DialogUtil.showWheelViewBottomDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both wheel positions are read before the dialog is dismissed.
                mDateIndex = mDialog.wheelview1.getCurrentItem();
                mTimeIndex = mDialog.wheelview2.getCurrentItem();
                mDialog.dismiss();
                // A date can have no slots, making mTimes empty. For example, length 0 with
                // mTimeIndex 0 fails this check, so nothing is selected.
                if (mTimes == null || mTimeIndex >= mTimes.length) {
                    return;
                }
                mView.onSelectTimeSuccess(mDates[mDateIndex], mTimes[mTimeIndex]);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        }, mDates, mDateIndex, mTimes, mTimeIndex, "请选择时间");
        // A new date brings its own time slots.
        mDialog.wheelview1.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int newValue) {
                mTimes = getTimesOf(newValue);
                mDialog.wheelview2.setData(Arrays.asList(mTimes));
                mDialog.wheelview2.setCurrentItem(0);
            }
        });
    }

    private String[] getTimesOf(int dateIndex) {
        // A null slot list becomes an empty array, so callers can rely on length.
        List<String> times = mDateTimeList.get(dateIndex).getBookTimeStrList();
        return times == null ? new String[0] : times.toArray(new String[0]);
    }

    @Override
    public void onGetRemarkSuccess(UserInfoNotes userInfoNotes) {
        mView.onGetRemarkListSuccess(userInfoNotes);
    }

    @Override
    public void onGetRemarkFail(BelneviaError error) {
        mView.hiddenLoading();
        ErrorToast.show(mContext, error, "获取备注失败");
    }

    @Override
    public void onGetBookingTimeSuccess(ExpressBookingTime expressBookingTime) {
        mView.hiddenLoading();
        // A null response is treated the same as an empty schedule.
        mDateTimeList = expressBookingTime == null ? null : expressBookingTime.getDateTimeList();
        if (mDateTimeList == null || mDateTimeList.isEmpty()) {
            ToastOfJH.show(mContext, "暂无可预约的上门时间");
            return;
        }
        mDates = new String[mDateTimeList.size()];
        for (int i = 0; i < mDates.length; i++) {
            mDates[i] = mDateTimeList.get(i).getBookDateStr();
        }
        // Remembered indices survive reloads only if still in range. For example, a saved date
        // index of 3 with only 2 dates now falls back to 0.
        if (mDateIndex >= mDates.length) {
            mDateIndex = 0;
        }
        // Built for the remembered date, so the time wheel opens on slots that match the date
        // wheel.
        mTimes = getTimesOf(mDateIndex);
        if (mTimeIndex >= mTimes.length) {
            mTimeIndex = 0;
        }
        showTimesDialog();
    }

    @Override
    public void onGetBookingTimeFail(BelneviaError error) {
        mView.hiddenLoading();
        ErrorToast.show(mContext, error, "获取预约时间失败");
    }

    @Override
    public void onPostExpressSuccess(String expressId) {
        mView.hiddenLoading();
        mView.onPostExpreessSuccess(expressId);
    }

    @Override
    public void onPostExpressFail(BelneviaError error) {
        mView.hiddenLoading();
        ErrorToast.show(mContext, error, "下单失败，请稍后再试");
    }
}
