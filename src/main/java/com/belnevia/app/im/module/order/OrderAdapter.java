/*
 * Binds a RepairEntity to one order row. It shows the category and status as titles when their
 * codes are known, plus time, subtype and address. The address block is hidden when the address is
 * blank.
 */
package com.belnevia.app.im.module.order;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.RepairEntity;
import com.belnevia.app.im.entity.RepairStatus;
import com.belnevia.app.im.entity.RepairTypeEnum;
import com.belnevia.app.im.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 订单列表的行：类型、状态、时间、子类型和地址
 */
public class OrderAdapter extends BaseQuickAdapter<RepairEntity, BaseViewHolder> {

    public OrderAdapter() {
        super(R.layout.item_repair_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairEntity item) {
        // getByCode returns null for an unknown code; the lines below then show the raw code text
        // instead of a title.
        RepairTypeEnum repairTypeEnum = RepairTypeEnum.getByCode(item.repairType);
        RepairStatus status = RepairStatus.getByCode(item.status);
        helper.setText(R.id.repair_item_repairCategoryTxt, repairTypeEnum == null ? item.repairType : repairTypeEnum.getTitle());
        helper.setText(R.id.repair_item_repairStatusTxt, status == null ? item.status : status.getTitle());
        helper.setText(R.id.repair_item_repairTimeTxt, item.repairTime);
        helper.setText(R.id.repair_item_repairTypeTxt, item.repairType2);
        helper.setText(R.id.repair_item_repairAddressTxt, item.address);
        // setGone shows the layout when the second argument is true. An address that
        // StringUtils.isBlank reports blank, such as "  ", therefore hides the whole address
        // block.
        helper.setGone(R.id.repair_item_repairAddressLayout, !StringUtils.isBlank(item.address));
    }
}
