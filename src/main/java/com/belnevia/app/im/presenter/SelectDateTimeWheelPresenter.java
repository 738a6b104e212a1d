package com.belnevia.app.im.presenter;

import android.content.Context;
import android.view.View;

import com.belnevia.app.im.activity.iview.ISelectDateTimeWheelView;
import com.belnevia.app.im.entity.BookDateTimeEntry;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.util.viewuitil.WheelView;

import java.util.Arrays;
import java.util.List;

/**
 * Date and time picker over a list of bookable dates, each with its time slots.
 */
public class SelectDateTimeWheelPresenter {

    private Context mContext;
    private ISelectDateTimeWheelView mView;
    private List<BookDateTimeEntry> mData;
    private String[] mTimes;
    private int mDateIndex;
    private int mTimeIndex;
    private DialogUtil.SelectDateDialog mDialog;

    public SelectDateTimeWheelPresenter(Context context, ISelectDateTimeWheelView view) {
        mContext = context;
        mView = view;
    }

    /** Replaces the bookable dates; null clears them. */
    public void setData(List<BookDateTimeEntry> data) {
        mData = data;
        mDateIndex = 0;
        mTimeIndex = 0;
    }

    public void showSelectDialog() {
        if (mData == null || mData.isEmpty()) {
            ToastOfJH.show(mContext, "暂无可预约时间");
            return;
        }
        String[] dates = new String[mData.size()];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = mData.get(i).bookDateStr;
        }
        mTimes = getTimesOf(mDateIndex);
        if (mTimeIndex >= mTimes.length) {
            mTimeIndex = 0;
        }
        mDialog = DialogUtil.showWheelViewBottomDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateIndex = mDialog.wheelview1.getCurrentItem();
                mTimeIndex = mDialog.wheelview2.getCurrentItem();
                mDialog.dismiss();
                if (mTimeIndex < mTimes.length) {
                    mView.onSelectDateTime(dates[mDateIndex], mTimes[mTimeIndex]);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        }, dates, mDateIndex, mTimes, mTimeIndex, "请选择时间");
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
        List<String> times = mData.get(dateIndex).bookTimeStrList;
        return times == null ? new String[0] : times.toArray(new String[0]);
    }
}
