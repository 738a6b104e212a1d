/*
 * Door authorisation state for a user: the nested KeyApplyInfo carries the house and applicant
 * details of a key application, and openDoorAble flags whether the door may be opened.
 */
package com.belnevia.app.im.data.bean.zy.door;

import java.io.Serializable;

public class DoorAuthInfo implements Serializable {

    /**
     * Status codes grouped here for callers; this class never compares against them itself.
     */
    public static final String STATUS_CANCEL = "SHBH";
    public static final String STATUS_OK = "SHTG";
    public static final String STATUS_PROCESS = "DSH";
    public static final String STATUS_REMOVE = "YYC";


    public KeyApplyInfo houseKeyApplyDto;
    public boolean openDoorAble;


   /**
    * Must stay Serializable: houseKeyApplyDto is a non-transient field, so serializing the outer
    * object would otherwise throw NotSerializableException.
    */
   public static class KeyApplyInfo implements  Serializable {

        public String communityId;
        public String communityName;
        public String houseKeyApplyId;
        public String houseId;
        public String houseName;
        public String houseBuildName;
        public String room;
        public String userName;
        public String userPhone;
        public String userIdentity;
        public String status;
        public String statusDesc;
        public String checkManPhone;
        public String smsMsg;
    }
}
