/*
 * Reply to a door-access application, giving the new application id and a message string.
 */
package com.belnevia.app.im.data.bean.zy.door;

public class OpenDoorApplyResp {

    /**
     * houseKeyApplyId : be7e0274-4eb1-5071-5d8e-9c8b7d072128
     * smsMsg : OK
     */

   public String houseKeyApplyId;
    public String smsMsg;

}
