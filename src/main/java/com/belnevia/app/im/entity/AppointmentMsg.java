/*
 * Appointment message extending CustomType with three text fields: due time, provider phone and
 * reminder content, each stored exactly as given.
 */
package com.belnevia.app.im.entity;

/**
 * 预约消息
 */
public class AppointmentMsg extends CustomType{

    /**
     * Kept as a String; no date parsing or format check happens here.
     */
    private String  dueTime        ;
    private String  providerPhone  ;
    private String  remindContent  ;

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getProviderPhone() {
        return providerPhone;
    }

    public void setProviderPhone(String providerPhone) {
        this.providerPhone = providerPhone;
    }

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }
}
