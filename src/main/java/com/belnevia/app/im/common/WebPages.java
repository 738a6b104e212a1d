/*
 * Builds the addresses of the in-app H5 pages by filling fixed URL templates with String.format.
 * Each public method takes the values for one page and places them into that page's query
 * parameters in the order the template lists them. The templates share host and index page and
 * differ in parameters and in the route after the fragment marker. A null argument is written as
 * the text null, and an argument with fewer values than placeholders would make String.format
 * throw.
 */
package com.belnevia.app.im.common;

import com.belnevia.app.im.util.URLEncoderUtil;

public class WebPages {

    /**
     * Each template takes %s placeholders filled left to right, login always first; the part after
     * #! differs per page.
     */
    private static final String PARK_BILL = "https://api.property-portal.example/imapi/h5/index.html?login=%s&houseId=%s#!/parkbill";
    private static final String HOME_REPAIR_DETAIL = "https://api.property-portal.example/imapi/h5/index.html?login=%s&orderId=%s&repairId=%s#!/home";
    private static final String PUBLIC_REPAIR_DETAIL = "https://api.property-portal.example/imapi/h5/index.html?login=%s&orderId=%s&repairId=%s#!/public";
    private static final String COMMON_ORDER_DETAIL = "https://api.property-portal.example/imapi/h5-belnevia/index.html?login=%s&orderId=%s&orderCode=%s#!/cCommon";
    private static final String EXPRESS_SEND_HOME_ORDER_DETAIL = "https://api.property-portal.example/imapi/h5-belnevia/index.html?login=%s&orderId=%s#!/orderInfo";
    private static final String EXPIRESS_SEND_ORDER_DETAIL = "https://api.property-portal.example/imapi/h5-belnevia/index.html?login=%s&orderId=%s#!/cROrder";
    private static final String MY_COUPON = "https://api.property-portal.example/imapi/h5/index.html?login=%s&userId=%s&userMobile=%s&houseId=%s&communityId=%s#!/personCard";
    private static final String FEED_BACK = "https://api.property-portal.example/imapi/h5/index.html?login=%s&communityId=%s#!/feedback";
    private static final String VISITOR_CODE = "https://api.property-portal.example/imapi/h5/index.html?login=%s&userid=%s&pid=%s#!/acessauth";
    private static final String MSG_DETAIL = "https://api.property-portal.example/imapi/h5/index.html?login=%s&messageId=%s#!/communityNotice";
    private static final String PROPERTY_HISTORY = "https://api.property-portal.example/imapi/h5/index.html?login=%s&version=%s&houseId=%s#!/history";
    private static final String PROPERTY_PAY = "https://api.property-portal.example/imapi/h5/index.html?login=%s&version=%s&houseId=%s&houseName=%s#!/propertyNew";
    private static final String RELEASE_ORDER_DETAIL = "https://api.property-portal.example/imapi/h5/index.html?login=%s&entrySlipId=%s#!/exitDetail";
    private static final String SERVICE_FEE = "https://api.property-portal.example/imapi/h5/index.html?login=%s&bizId=%s#!/serviceFee";
    private static final String EXCLUSIVE_RESPONSER = "https://api.property-portal.example/imapi/h5/index.html?login=%s#!/housekeeper";
    private static final String COMPLAINT_DETAIL = "https://api.property-portal.example/imapi/h5/index.html?login=%s&orderId=%s&repairId=%s#!/complain";





    /**
     * Fills login, then houseId.
     */
    public static String parkBill(String login, String houseId){
        return String.format(PARK_BILL, login, houseId);
    }


    /**
     * Order is login, orderId, repairId; same parameters as the public repair and complaint pages,
     * only the route differs.
     */
    public static String homeRepairDetail(String login, String orderId, String repairId) {
        return String.format(HOME_REPAIR_DETAIL, login, orderId, repairId);

    }

    public static String publicRepairDetail(String login, String orderId, String repairId) {
        return String.format(PUBLIC_REPAIR_DETAIL, login, orderId, repairId);
    }

    /**
     * The template sits under a different H5 directory from most other pages and carries orderCode
     * as its third value.
     */
    public static String commonOrderDetail(String login, String orderId, String orderCode) {
        return String.format(COMMON_ORDER_DETAIL, login, orderId,orderCode);
    }

    /**
     * Same parameters as sendExpressDetail; only the route differs.
     */
    public static String sendHomeDetail(String login, String orderId) {
        return String.format(EXPRESS_SEND_HOME_ORDER_DETAIL, login, orderId);
    }

    public static String sendExpressDetail(String login, String orderId) {
        return String.format(EXPIRESS_SEND_ORDER_DETAIL, login, orderId);
    }

    /**
     * Five values in this exact order: login, userId, userMobile, houseId, communityId.
     */
    public static String myCoupon(String login, String userId, String userMobile, String houseId, String communityId) {
        return String.format(MY_COUPON, login, userId, userMobile, houseId, communityId);
    }

    public static String feedBack(String login, String communityId) {
        return String.format(FEED_BACK, login, communityId);
    }

    /**
     * Fills login, userid and pid in that order; note the template spells the parameter userid in
     * lower case.
     */
    public static String visitorCode(String loginId, String userId, String pid) {
        return String.format(VISITOR_CODE, loginId, userId, pid);
    }

    public static String msgDetail(String login, String messageId){
        return String.format(MSG_DETAIL,login,messageId);
    }

    /**
     * Order is login, version, houseId, matching the template's query order.
     */
    public static String propertyPayHistory(String loginId,String version,String houseId){
        return String.format(PROPERTY_HISTORY,loginId,version,houseId);
    }

    public static String propertyPay(String loginId,String version,String houseId,String houseName){
        // Only houseName passes through URLEncoderUtil, as UTF-8, before insertion; every other
        // argument here and in the other methods is inserted as given.
        return String.format(PROPERTY_PAY,loginId,version,houseId,URLEncoderUtil.encode(houseName,"UTF-8"));
    }

    /**
     * Fills login, then entrySlipId.
     */
    public static String releaseOrderDetail(String loginId,String entrySlipId){
        return String.format(RELEASE_ORDER_DETAIL,loginId,entrySlipId);
    }

    public static String serviceFee(String login,String bizId){
        return String.format(SERVICE_FEE,login,bizId);
    }

    /**
     * Needs only the login value, since the template has a single placeholder.
     */
    public static String exclusiveResponser(String login){
        return String.format(EXCLUSIVE_RESPONSER,login);
    }

    /**
     * Same parameters as the repair detail pages, routed to the complaint page.
     */
    public static String complaintDetail(String login, String orderId, String repairId){
        return String.format(COMPLAINT_DETAIL,login,orderId,repairId);
    }

    /**
     * 隐私协议
     */
    public static final String PRAVICY_PROTOCOL = "https://api.property-portal.example/imapi/h5/privacyPolicy.html";

}
