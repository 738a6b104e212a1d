package com.belnevia.app.im.entity;

/**
 * Push command codes. Each constant carries a wire string, returned by getValue and toString, that
 * differs from the constant name.
 */
public enum Command {

    // 千牛预订水
    BOOKING_SUCCESS("booking_success"),                     // 水工下单成功通知
    PKG_SEND_WAITFORPAY("PKG_SEND_WAITFORPAY"),             // 快递废品入库
    STORAGE("STORAGE"),                                     // 黄袋子,快递入库通知
    PAY_SUCCESS("pay_success"),                             // 车棚支付成功
    VIP_PAY_SUCCESS("vip_pay_success"),                     // 社区VIP领取
    /**
     * The name and value differ here: fromString("buy_view_1") gives BUY_VIP_STEP1, but
     * fromString("BUY_VIP_STEP1") gives null.
     */
    BUY_VIP_STEP1("buy_view_1"),
    BUY_VIP_STEP2("buy_view_2"),
    ADS("ads"),                                             // 广告内嵌
    // 万能框 -- 快递受理单
    SERVICE_PRICE("cs_pay_need_order"),                  //  待支付
    SERVICE_ORDER_CANCEL("cs_cancel_success"),           //  已取消
    // 黄袋子 -- 优惠券状态
    SEND_VOUCHER("voucher_status_notice"),             // 优惠券状态
    // 千牛桶装水 -- 服务费待支付
    QIAN_NIU_PAY_NEED_ORDER("qianniu_pay_need_order"),  // 服务费待支付
    // 千牛洗衣 -- 首次消费完成
    FIRST_BOOKING_ORDER_SUCCESS("FIRST_PAY_BOOK_SUCCESS"), // 首次消费完成
    LAST_BOOKING_ORDER_SUCCESS("LAST_PAY_BOOK_SUCCESS"),   // 最后次消费完成

    // 快递上门
    EXPRESS_LEFT_SERVICE("express_left_service"),          // 快递上门，快递员放下服务(提醒用户在线支付快递上门费用)
    EXPRESSSIGNED("expressSigned"),                        // 代取快递已签收

    // 快递下单成功模块
    EXPRESS_NOTIFICATION("express_notification"),          // 推送中心模块，点击进跳到已下单列表
    EXPRESS_ON_THEWAY("express_onTheWay"),

    // 消息推送中心 -- 快递驿站
    /**
     * NATIVE_TO_BOOK(TO_BOOK_WATER) 跳转到快递下单
     * PKG_SEND_WAITFORPAY 废品预约成功
     * NATIVE_TO_HOME_PAGE 跳转到黄袋子首页
     * NATIVE_TO_PAY 跳转到原生支付
     * NOTICE 跳转到原生公告
     * NATIVE_TO_HISTORY_BILL 跳转到原生订单详情
     * STORAGE 跳转我的订单未取件列表
     */
    TO_BOOK_WATER("NATIVE_TO_BOOK"),
    TO_HOME_PAGE("NATIVE_TO_HOME_PAGE"),
    TO_PAY("NATIVE_TO_PAY"),
    NOTICE("NOTICE"),
    NATIVE_TO_HISTORY_BILL("NATIVE_TO_HISTORY_BILL"),

    // 移除用户
    REMOVE_HOUSE_USER("REMOVE_USER"),

    REPAIR_ORDER("REPAIR_ORDER"), //修理单 -- 打开状态查询页
    SYS_MSG("SYS_MSG"), //公告信息与系统公告 -- 查询推送列表
    ENTRY_SLIP("ENTRY_SLIP"), // 入场券到账 -- 本地访问优惠券
    HOUSE_DOOR("HOUSE_DOOR"),
    WEATHER_DETAIL("WEATHER_DETAIL"),
    ;

    private String value;

    private Command(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Returns the wire value rather than name(), so concatenating PAY_SUCCESS yields
     * "pay_success".
     */
    public String toString() {
        return getValue();
    }

    /**
     * Changes the value on the one shared constant. Every caller and every later fromString lookup
     * then sees the new string.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * return corresponding instance of the given String
     */
    public static Command fromString(String value) {
        if (value != null) {
            for (Command command : Command.values()) {
                if (value.equalsIgnoreCase(command.getValue())) {
                    return command;
                }
            }
        }
        return null;
    }
}
