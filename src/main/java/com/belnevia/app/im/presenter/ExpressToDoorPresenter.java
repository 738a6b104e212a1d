/*
 * Runs a booking screen for an express pickup: it loads the available dates and time slots through
 * ExpressToDoorModel, lets the user pick one date and one time from a two-wheel dialog, and
 * submits the booking. The model calls back into this class as its listener.
 * onGetExpressUpDoorSuccess fills mDateTimeList, mDateTimes and mTimes, and showTimesDialog and
 * getTimesByDate depend on that data. The chosen wheel positions stay in fields between openings
 * of the dialog. bookingToDoor reads the chosen date and time text back from the view before
 * handing them to the model.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.BaseActivity;
import com.belnevia.app.im.activity.iview.IExpressToDoorView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaExpress;
import com.belnevia.app.im.entity.ExpressOrderInfo;
import com.belnevia.app.im.model.IExpressToDoorModel;
import com.belnevia.app.im.model.impl.ExpressToDoorModel;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.util.ErrorToast;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.util.viewuitil.ViewUtils;
import com.belnevia.app.im.util.viewuitil.WheelView;

import java.util.Arrays;
import java.util.List;

public class ExpressToDoorPresenter implements IExpressToDoorModel.onExpressToDoorListener {
    private Context context;
    private String[] mDateTimes;
    private String[] mTimes;
    private int mDatesIndex;//选中的时间的下标
    /**
     * Index into mTimes. It is reset to 0 whenever it would point past the end of the selected
     * date's slot list.
     */
    private int mTimesIndex = 0;
    private String selectDate;
    private IExpressToDoorModel iExpressToDoorModel;
    private List<ExpressOrderInfo.DateInfo> mDateTimeList;
    private IExpressToDoorView iSendExpressView;
    /**
     * Kept as a field so the click and wheel listeners can reach its two wheels and dismiss it.
     */
    private DialogUtil.SelectDateDialog alertDialog;

    public ExpressToDoorPresenter(Context context, IExpressToDoorView iExpressToDoorView) {
        this.context = context;
        this.iSendExpressView = iExpressToDoorView;
        // The model gets this presenter as its listener, so its results arrive through the
        // overrides below.
        iExpressToDoorModel = new ExpressToDoorModel(this);
    }

    public void getOrderInfo(boolean showLoading, String expressBillId) {
        iExpressToDoorModel.getExpressDoorInfo(showLoading, expressBillId);
    }


    public void bookingToDoor(String expressBillId) {
        String bookingDate = iSendExpressView.getBookingDateText();
        // The date is checked before the time, so only one toast appears when both are empty.
        if (StringUtils.isBlank(bookingDate)) {
            ToastOfJH.show(context, "请填写预约日期");
            return;
        }

        String bookingTime = iSendExpressView.getBookingText();
        if (StringUtils.isBlank(bookingTime)) {
            ToastOfJH.show(context, "请填写预约时间");
            return;
        }
        ((BaseActivity) context).showProgressDialog();//显示提交中
        // Note the argument order the model expects: time, then date, then bill id.
        iExpressToDoorModel.requestBookingExpress(bookingTime, bookingDate, expressBillId);
    }

    /**
     * Clears the container and then inflates one row per express item, showing its name, bill
     * number and charge followed by 元. An empty list leaves the container empty. The same layout
     * object is returned.
     */
    public LinearLayout addContainView(LinearLayout linearLayout, List<BelneviaExpress> infos) {
        linearLayout.removeAllViews();
        for (BelneviaExpress info : infos) {
            View expressView = ViewUtils.getItemView(context, R.layout.item_express_door);
            TextView expressName = (TextView) expressView.findViewById(R.id.express_name_tv);
            TextView expressNum = (TextView) expressView.findViewById(R.id.express_num_tv);
            TextView expressCoast = (TextView) expressView.findViewById(R.id.express_coast);
            expressName.setText(info.getExpressName());
            expressNum.setText(String.valueOf(info.getBill()));
            expressCoast.setText(info.getCharge() + "元");
            linearLayout.addView(expressView);
        }
        return linearLayout;
    }

    public void showTimesDialog() {
        // Both arrays stay null until a load succeeds with at least one date, so before that the
        // service-hours message is shown instead of a dialog.
        if(mTimes==null||mDateTimes==null) {
            ErrorToast.show(context,null,"已超过站点服务时间，营业时间为09:00到15:00");
            return;
        }
        // Slots are re-derived for the stored date, because the load fills mTimes for the first
        // date only. For example, if date index 1 is stored with time index 4 and that date has 3
        // slots, the time index drops back to 0.
        mTimes = getTimesByDate(mDateTimes[mDatesIndex]);
        if (mTimesIndex >= mTimes.length) {
            mTimesIndex = 0;
        }
        alertDialog = DialogUtil.showWheelViewBottomDialog(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the wheel positions become the stored indexes, so the next opening
                // starts there, and the chosen date and time strings are sent to the view.
                mDatesIndex = alertDialog.wheelview1.getCurrentItem();
                mTimesIndex = alertDialog.wheelview2.getCurrentItem();
                alertDialog.dismiss();
                iSendExpressView.onSelectTimeSuccess(mDateTimes[mDatesIndex], mTimes[mTimesIndex]);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        }, mDateTimes, mDatesIndex, mTimes, mTimesIndex, "请选择时间");
        // mDatesIndex is not changed here, only on confirm. Moving the date wheel reloads the time
        // wheel with that date's slots and keeps the same time text if the new date offers it. For
        // example, with "10:00" selected and new slots ["11:00","10:00"] the wheel moves to index
        // 1; if "10:00" is absent it moves to 0.
        alertDialog.wheelview1.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int newValue) {
                selectDate = mDateTimes[newValue];
                mTimes = getTimesByDate(selectDate);
                // The current time text is read before setData replaces the wheel's items.
                int index = getIndex(alertDialog.wheelview2.getCurrentText(), mTimes);
                alertDialog.wheelview2.setData(Arrays.asList(mTimes));
                if (index == -1) {
                    alertDialog.wheelview2.setCurrentItem(0);
                    mTimesIndex=0;
                } else {
                    alertDialog.wheelview2.setCurrentItem(index);
                    mTimesIndex=index;
                }
            }
        });
    }

    @Override
    public void onGetExpressUpDoorSuccess(ExpressOrderInfo result) {
        // A null result is ignored, and the view gets no callback.
        if (result != null) {
            mDateTimeList = result.getDateTimeList();
            if(mDateTimeList==null||mDateTimeList.size()==0){//无法预约物业上门
                ErrorToast.show(context,null,"已超过站点服务时间，营业时间为09:00到15:00");
                return;
            }
            // Date labels are copied in list order, and the first date's slots become the initial
            // mTimes.
            int len = mDateTimeList.size();
            mDateTimes = new String[len];
            for (int i = 0; i < len; i++) {
                mDateTimes[i] = mDateTimeList.get(i).getBookDateStr();
            }
            mTimes = getTimesByDate(mDateTimeList.get(0).getBookDateStr());
            iSendExpressView.onGetOrderInfo(result);
        }
    }

    @Override
    public void onGetExpressUpDoorFail(BelneviaError fail) {
        ToastOfJH.show(context, fail.getError());
    }


    @Override
    public void onBookingDoorSuccess(String expressNo) {
        iSendExpressView.onPostExpreessSuccess(expressNo);
    }

    @Override
    public void onBookingDoorFail(BelneviaError belneviaError) {
        iSendExpressView.onPostExpreessFail(belneviaError);
    }

    /**
     * Precondition: mDateTimeList must already be loaded. Returns the time strings of the first
     * entry whose date string equals date, as an array, or null when no entry matches.
     */
    public String[] getTimesByDate(String date) {
        String[] strTimes = null;
        for (int m = 0; m < mDateTimeList.size(); m++) {
            if (mDateTimeList.get(m).getBookDateStr().equals(date)) {
                List<String> infos = mDateTimeList.get(m).getBookTimeStrList();//获取当前时间发对应的时间
                strTimes = new String[infos.size()];
                infos.toArray(strTimes);
                break;
            }
        }
        return strTimes;
    }

    /**
     * Linear search returning the position of the first entry equal to str, or -1 if there is
     * none. A null str also gives -1, because equals(null) is false.
     */
    public int getIndex(String str, String[] times) {
        int index = -1;
        for (int n = 0; n < times.length; n++) {
            if (times[n].equals(str)) {
                index = n;
                break;
            }
        }
        return index;
    }


}
