/*
 * A bottom sheet with two wheels picks a date and then a time from that date's list. The
 * constructor fills the date wheel and then fills the time wheel from dateTimeList at the chosen
 * date index. A change listener refills the time wheel whenever the date wheel moves. Confirming
 * stores both indices, which show() restores on the next display, and passes each index and its
 * text to onOk. onOk is empty here, so a subclass overrides it to receive the choice.
 */
package com.belnevia.app.im.module;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseDialog;
import com.belnevia.app.im.util.viewuitil.WheelView;

import java.util.List;

public class SelectTimeDlg extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.wheel_view_date)
    WheelView mWheelViewDate;
    @BindView(R.id.wheel_view_times)
    WheelView mWheelViewTimes;


    private List<String>  mDateList ;
    /**
     * The outer index matches mDateList; each inner list holds the times offered for that date.
     */
    private List<List<String>> mDateTimeList;

    public SelectTimeDlg(@NonNull Context context, String title, List<String> dateList, int dateIndex, List<List<String>> dateTimeList, int timeIndex) {
        super(context);
        setContentView(R.layout.dlg_select_time);
        // Binding must follow setContentView so the views exist when ButterKnife looks them up.
        ButterKnife.bind(this);

        setGravity(Gravity.BOTTOM);
        setWidth(-1);
        // -2 is the numeric value of LayoutParams.WRAP_CONTENT.
        setHeight(-2);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        mDateList = dateList;
        mDateTimeList =  dateTimeList;

        if(title != null) {
            mTvTitle.setText(title);
        }

        {
            mWheelViewDate.setData(mDateList);
            mWheelViewDate.setCurrentItem(dateIndex);
            // Field initializers run after super() and before this body, so the -1 default is
            // overwritten here and the first show() re-selects dateIndex; mOkTimeIndex stays -1,
            // so the time wheel keeps timeIndex.
            mOkDateIndex = dateIndex;

            // 渲染时间
            if(dateTimeList != null) {
                // dateIndex must lie within dateTimeList, or get() throws
                // IndexOutOfBoundsException.
                List<String> dateTimeList2 = dateTimeList.get(dateIndex);
                mWheelViewTimes.setVisibility(View.VISIBLE);
                mWheelViewTimes.setData(dateTimeList2);
                mWheelViewTimes.setCurrentItem(timeIndex);
            } else {
                mWheelViewTimes.setVisibility(View.GONE);
            }

            mWheelViewDate.addChangingListener((wheel, newValue) -> {
                if(dateTimeList != null) {
                    // newValue is the new date index, so dateTimeList needs one entry for every
                    // date in mDateList.
                    List<String> dateTimeList2 = dateTimeList.get(newValue);
                    mWheelViewTimes.setData(dateTimeList2);
                }
            });
        }
    }

    public List<String> getDateList() {
        return mDateList;
    }

    public List<List<String>> getDateTimeList() {
        return mDateTimeList;
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {
        cancel();
    }


    /**
     * A value of -1 means no choice has been confirmed yet, and show() then leaves that wheel
     * where it is.
     */
    private int mOkDateIndex = -1;
    private int mOkTimeIndex = -1;

    @Override
    public void show() {
        if(mOkDateIndex > -1) {
            mWheelViewDate.setCurrentItem(mOkDateIndex);
        }

        if(mOkTimeIndex > -1) {
            mWheelViewTimes.setCurrentItem(mOkTimeIndex);
        }

        super.show();
    }

    @OnClick(R.id.btn_ok)
    void onClickOk() {
        // The wheels keep their positions after dismiss(), so reading them afterwards still yields
        // the confirmed choice.
        dismiss();
        mOkDateIndex = mWheelViewDate.getCurrentItem();
        String okDate = mWheelViewDate.getCurrentText();

        mOkTimeIndex = mWheelViewTimes.getCurrentItem();
        String okTime = mWheelViewTimes.getCurrentText();

        onOk(mOkDateIndex, okDate, mOkTimeIndex,okTime);
    }

    /**
     *
     * @param okDateIndex 确定日期的index
     * @param okDate 确定日期
     * @param okTimeIndex 确定时的index
     * @param okTime   确定的时
     */
    public void onOk(int okDateIndex, String okDate, int okTimeIndex, String okTime) {

    }
}
