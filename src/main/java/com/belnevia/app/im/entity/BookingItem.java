/*
 * Serializable booking request holding service, provider, contact, community, schedule, payment
 * and source details as public Strings; date and time are plain text, and no format is enforced
 * here.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class BookingItem implements Serializable {
    public String orderType;
    public String serviceId;
    public String date;
    public String userName;
    public String mobile;
    public String address;
    public String payMode;
    public String communityId;
    public String time;
    public String providerId;
    public String providerName;
    public String serviceName;
    public String serviceType;
    public String serviceIntroduction;
    public String userMemo;
    public String sourceType;
    public String sourceCode;
}
