/*
 * One goods release order row, in which all fields are strings, including dates and the status
 * code.
 */
package com.belnevia.app.im.data.bean.boss;

public class GoodsReleaseOrderItem {
    public String entrySlipId;
    public String applyerName;
    public String applyerPhone;
    public String houseName;
    public String checkManName;
    public String billNo;
    public String usageDate;
    public String updateTime;
    public String checkTime;
    public String operatorName;
    public String operatorTime;

    public String status;  //状态：CHECK_WAIT 待审核 CHECK_REJECT 已撤销 CHECK_DONE 已通过 HAS_USED 已使用 HAS_EXPIRED 已过期 CANCELED 已取消

    /**
     * These constants spell the same codes as the status values. CHECK_DONE.equals(status) still
     * returns false rather than throwing when status is null.
     */
    public static final String CHECK_WAIT = "CHECK_WAIT", CHECK_REJECT = "CHECK_REJECT", CHECK_DONE = "CHECK_DONE", HAS_USED = "HAS_USED", HAS_EXPIRED = "HAS_EXPIRED", CANCELED = "CANCELED";
}
