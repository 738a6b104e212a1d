/*
 * Fills one item_complaint_record row with the record's status title, order time and repairType2
 * text.
 */
package com.belnevia.app.im.module.complaint.list;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.adapter.CBaseAdapter;
import com.belnevia.app.im.data.bean.boss.ComplaintRecord;
import com.belnevia.app.im.entity.RepairStatus;

public class ComplaintRecordAdapter extends CBaseAdapter<ComplaintRecord, BaseViewHolder> {
    public ComplaintRecordAdapter() {
        super(R.layout.item_complaint_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplaintRecord item) {
        // getByCode maps the raw status code to a RepairStatus, and that status's title is shown.
        helper.setText(R.id.tv_status, RepairStatus.getByCode(item.status).getTitle());
        helper.setText(R.id.tv_time, item.orderTime);
        helper.setText(R.id.tv_type, item.repairType2);
    }
}
