package com.belnevia.app.im.entity.event;

/**
 * 功能：家务维修列表数据刷新
 */
public class RepairListRefreshEvent {
}
