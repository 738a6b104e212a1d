/*
 * Fills each complaint row with the status title looked up from the item's status code, the repair
 * time and repairType2, using the row layout passed to QuickAdapter.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.ComplaintEntity;
import com.belnevia.app.im.entity.RepairStatus;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

public class ComplaintListAdapter extends QuickAdapter<ComplaintEntity> {

    public ComplaintListAdapter(Context pContext) {
        super(pContext, R.layout.item_complaint_list_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ComplaintEntity item) {
        helper.setText(R.id.repair_item_repairStatusTxt, RepairStatus.getByCode(item.status).getTitle());
        helper.setText(R.id.repair_item_repairTimeTxt, item.repairTime);
        helper.setText(R.id.repair_item_repairTypeTxt, item.repairType2);
    }
}
