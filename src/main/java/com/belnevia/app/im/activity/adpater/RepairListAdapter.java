/*
 * Binds RepairEntity rows with the category, status, time, subtype and address of a repair order.
 * The address row is shown only when an address is present.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.RepairEntity;
import com.belnevia.app.im.entity.RepairStatus;
import com.belnevia.app.im.entity.RepairTypeEnum;
import com.belnevia.app.im.util.StringUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

public class RepairListAdapter extends QuickAdapter<RepairEntity> {

    public RepairListAdapter(Context pContext) {
        super(pContext, R.layout.item_repair_list_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, RepairEntity item) {
        RepairTypeEnum repairTypeEnum = RepairTypeEnum.getByCode(item.repairType);
        // When getByCode finds no RepairTypeEnum for the code, the raw repairType code is shown
        // instead of a title.
        helper.setText(R.id.repair_item_repairCategoryTxt, repairTypeEnum == null ? item.repairType :repairTypeEnum.getTitle());
        // Unlike the category lookup, the result of getByCode is used without a null check here.
        helper.setText(R.id.repair_item_repairStatusTxt, RepairStatus.getByCode(item.status).getTitle());
        helper.setText(R.id.repair_item_repairTimeTxt, item.repairTime);
        helper.setText(R.id.repair_item_repairTypeTxt, item.repairType2);

        helper.setText(R.id.repair_item_repairAddressTxt, item.address);
        // A blank address hides its whole layout. Setting visibility on every bind keeps recycled
        // rows correct.
        helper.setVisible(R.id.repair_item_repairAddressLayout, !StringUtils.isBlank(item.address));
    }

}
