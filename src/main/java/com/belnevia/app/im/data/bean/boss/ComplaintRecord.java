/*
 * Flat record of one complaint or repair order, as the server returns it. Every field is public,
 * and most are strings, including times, scores and ids, so no date or number parsing happens
 * here.
 */
package com.belnevia.app.im.data.bean.boss;

public class ComplaintRecord {

    public String status;
    public String repairId;
    public String repairTime;
    public String orderId;
    public String repairType;
    public String repairMan;
    public String repairManPhone;
    public String repairRemark;
    public String repairContact;
    public String repairManName;
    public String repairPhone;
    public String address;
    public String createTime;
    public String userId;
    public String houseId;
    public String ownerName;
    public String ownerPhone;
    public String senderPhone;
    public String scores;
    public String providerId;
    public String providerName;
    public String firstRepairManPhone;
    public String firstRepairManName;
    public String bizId;
    public String bizName;
    public String topBizId;
    public String complaintObj;
    /**
     * This is the only numeric field, and Gson leaves it at 0 when the key is absent, which looks
     * the same as a real zero.
     */
    public int durationSeconds;
    public String senderId;
    public String senderName;
    public String communityId;
    public String communityName;
    public String fdsnm;
    public String dscd;
    public String bill;
    public String repairType2;
    public String forwarderIdStr;
    public String orderTime;
    public String topBizName;
    public String sendOrderTime;
    public String sendDuration;


    /**
     * These flags default to false when they are absent from the response, so a missing key reads
     * as no.
     */
    public boolean isComment;
    public boolean isReturnVisit;
    public String sourcesType;

}
