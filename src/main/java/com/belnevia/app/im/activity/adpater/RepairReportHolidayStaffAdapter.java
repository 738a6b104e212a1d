/*
 * Binds each on-duty staff member to a list row, filling in the name, position title and head
 * portrait, and wiring the row's call button to dial that member's phone through PhoneUtils.
 * QuickAdapter calls convert once per bind, passing the member at that row's position.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.entity.TeamMember;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * <p>
 *      节假日值班人员列表
 * </p>
 */
public class RepairReportHolidayStaffAdapter extends QuickAdapter<TeamMember> {
    Context  mContext;
    public RepairReportHolidayStaffAdapter(Context context){
        super(context, R.layout.item_repair_report_holiday_staff);
        mContext = context;
    }
    @Override
    protected void convert(final BaseAdapterHelper helper, final TeamMember item) {
        helper.setText(R.id.item_repair_holiday_staff_nameTxt, item.respName);
        helper.setText(R.id.item_repair_holiday_staff_titleTxt, item.respPosition);
        SimpleDraweeView extUrlImg = helper.getView(R.id.item_repair_holiday_staff_headPortraitImg);
        Uri extUrl = null;
        // A blank extUrl leaves the Uri null. setImageURI is still called with that null, so a
        // recycled row does not keep the previous member's photo.
        if(!StringUtils.isBlank(item.extUrl)){
            extUrl = Uri.parse(item.extUrl);
        }
        extUrlImg.setImageURI(extUrl);

        helper.setOnClickListener(R.id.item_repair_holiday_staff_callBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.dial(mContext, item.respPhone);
            }
        });
    }
}
