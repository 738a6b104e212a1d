/*
 * Binds each PropertyMonthItem row to a month label, a formatted total and a status text. The
 * three view fields are reassigned on every convert, so they only ever point at the most recently
 * bound row.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.PropertyMonthItem;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

public class PropertyPayListAdapter extends QuickAdapter<PropertyMonthItem> {

    private Context context;
    private TextView mMonthNameTv;
    private TextView mMonthTotalTv;
    private TextView mStatusTv;

    public PropertyPayListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }


    @Override
    protected void convert(BaseAdapterHelper helper, PropertyMonthItem item) {

        mMonthNameTv = helper.getView(R.id.pm_month_tv);
        mMonthTotalTv = helper.getView(R.id.pm_month_total_tv);
        mStatusTv = helper.getView(R.id.pm_status_tv);

        String monthStr = item.getShouldChargeDate();
        String statusStr = item.getStatusDesc();
        double total = item.getTotalCost();

        // A month string such as "201803" has six characters, which passes the length check. It is
        // split after four characters into "2018" and "03", with a year marker and a month marker
        // appended. Strings of five or fewer characters leave this view's text unchanged in this
        // call.
        if (monthStr != null && monthStr.length() > 5) {
            mMonthNameTv.setText(monthStr.substring(0, 4) + "年"
                    + monthStr.substring(4, monthStr.length()) + "月");
        }

        // The total is passed to String.format as a double. The unpay_month_count resource must
        // therefore use a floating-point conversion such as %.2f, because %d would throw
        // IllegalFormatConversionException.
        String totalFormat = context.getString(R.string.unpay_month_count);
        String totalStr = String.format(totalFormat, total);
        mMonthTotalTv.setText(totalStr);
        mStatusTv.setText(statusStr);
    }




}
