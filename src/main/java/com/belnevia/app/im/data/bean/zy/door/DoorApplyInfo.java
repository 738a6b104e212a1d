/*
 * Plain record of one door-access application: the project, room and building it concerns, the
 * owner and the person being authorised, status and source codes paired with their display names,
 * and ids such as doorAuthId and msgId. It has no behaviour, and every field is a public String
 * left null until filled.
 */
package com.belnevia.app.im.data.bean.zy.door;

public class DoorApplyInfo {

    public String projectCode;
    public String projectName;
    public String roomCode;
    public String roomPath;
    public String roomName;
    public String buildName;
    public String ownerName;
    public String ownerMobile;
    public String identityType;
    public String identityTypeName;
    public String ownerType;
    public String ownerTypeName;
    public String createTime;
    public String  authName;
    public String authMobile;
    public String lastUpdateTime;
    public String status;
    public String statusName;
    public String srcType;
    public String srcTypeName;
    public String sourceFrom;
    public String doorAuthId;
    public String msgId;
    public String state;
    public String actionUrl;
}
