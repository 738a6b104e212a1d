/*
 * Binds each goods release order to one list row by copying the applicant's name, phone and update
 * time into text views, then turning the server status code into a display label in two steps. The
 * status string is first mapped to an index from 0 to 5, and the index then picks the Chinese
 * label.
 */
package com.belnevia.app.im.module.goodsrelease.record;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.adapter.CBaseAdapter;
import com.belnevia.app.im.data.bean.boss.GoodsReleaseOrderItem;

/**
 * @Desc :  物品放行单列表 适配器
 */
public class GoodsReleaseOrderAdapter extends CBaseAdapter<GoodsReleaseOrderItem, BaseViewHolder> {

    public GoodsReleaseOrderAdapter() {
        super(R.layout.item_goods_release_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsReleaseOrderItem item) {
        helper.setText(R.id.tv_name, item.applyerName);
        helper.setText(R.id.tv_phone, item.applyerPhone);
        helper.setText(R.id.tv_date, item.updateTime);

        // -1 marks an unrecognised status: for example "PENDING" matches no case, stays -1 and
        // falls to the default branch below, which shows an empty label.
        int state = -1;
        // item.status must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (item.status) {
            //"CANCELED"=>"已取消","CHECK_WAIT"=>"待审核","CHECK_REJECT"=>"审核驳回","CHECK_DONE"=>"审核通过","HAS_USED"=>"已放行","HAS_EXPIRED"=>"已过期"
            case "CANCELED":
                state = 0;
                break;
            case "CHECK_WAIT":
                state = 1;
                break;
            case "CHECK_DONE":
                state = 2;
                break;
            case "CHECK_REJECT":
                state = 3;
                break;
            case "HAS_USED":
                state = 4;
                break;
            case "HAS_EXPIRED":
                state = 5;
                break;
        }

        String stateStr;
        // Index 2 is CHECK_DONE and 3 is CHECK_REJECT, the reverse of their order in the comment
        // above, so any new status needs a matching case in both switches.
        switch (state) {
            case 0:
                stateStr = "已取消";
                break;
            case 1:
                stateStr = "待审核";
                break;
            case 2:
                stateStr = "审核通过";
                break;
            case 3:
                stateStr = "审核驳回";
                break;
            case 4:
                stateStr = "已放行";
                break;
            case 5:
                stateStr = "已过期";
                break;
            default:
                stateStr = "";
                break;
        }
        helper.setText(R.id.tv_state, stateStr);
    }
}
