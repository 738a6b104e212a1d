/*
 * Names a PageList of GoodsReleaseOrderItem as its own class and adds no fields or methods.
 */
package com.belnevia.app.im.entity;

import com.belnevia.app.im.data.bean.boss.GoodsReleaseOrderItem;
import com.belnevia.app.im.data.bean.boss.PageList;

public class DischardgedListResult extends PageList<GoodsReleaseOrderItem> {
}
