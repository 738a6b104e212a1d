/*
 * Push entry for an express service event, with ids, images, text, a phone number, a type, a model
 * string and a detail URL; isUrgeOrder starts false.
 */
package com.belnevia.app.im.entity;

/**
 * 快递服务推送
 */
public class ExpressItem {
    public static final String PICKUP = "PICKUP"; //取件
    public static final String APPOINTMENT = "APPOINTMENT"; // 接单
    public String commandId;
    public String imgUrl; // 头像
    public String thumbUrl;
    public String content;
    public String mobile;
    public String type; // 快递类型
    public String pushId;
    public String model;
    public boolean isUrgeOrder = false; //是否催单

    public String actionUrl; // 快递详情跳转
}
