/*
 * Maps repair status codes to Chinese titles; each constant keeps its code and title, and
 * getByCode looks a constant up by code.
 */
package com.belnevia.app.im.entity;

public enum RepairStatus {
    /**
     * ALL has a code unlike any other constant and is also the fallback in getByCode.
     */
    ALL("", "全部"), WAIT_FOR_PROCESS("WAIT_FOR_PROCESS", "待受理"),//待受理
    PROCESSING("PROCESSING", "处理中"),//处理中
    COMPLETED("COMPLETED", "订单完成"),
    AFFIRMED_ORDER("AFFIRMED_ORDER", "确认中"), 
    WAITFORPAY("WAITFORPAY", "待支付"), 
    WAITFORCHECK("WAITFORCHECK", "待验收"), 
    CHECKED("CHECKED", "验收完成"), 
    CANCEL("CANCEL", "已取消"),
    REPAIR_COMPLETED("REPAIR_COMPLETED", "维修完成");
    

    private final String mStatusCode;
    private final String mTitle;
    
    RepairStatus(String statusCode, String title) {
        mStatusCode = statusCode;
        mTitle = title;
    }

    public String getStatusCode() {
        return mStatusCode;
    }

    public String getTitle() {
        return mTitle;
    }
    
    /**
     * Scans constants in declaration order; "CANCEL" returns CANCEL, while any code matching none,
     * including null, returns ALL rather than null.
     */
    public static RepairStatus getByCode(String code){
        for (RepairStatus rs : RepairStatus.values()) {
            if (rs.getStatusCode().equals(code)) {
                return rs;
            }
        }
        return ALL;
    }
}
