/*
 * Pairs a door authorisation with the user's key data; the constructor stores both references as
 * given, and either may be null.
 */
package com.belnevia.app.im.data.bean.zy.door;

public class OpenDoorInfo {
    public DoorAuthInfo doorAuthInfo;
    public KeysResp keyInfo;


    public OpenDoorInfo(DoorAuthInfo doorAuthInfoParam, KeysResp keyInfoParam ){
        this.doorAuthInfo = doorAuthInfoParam;
        this.keyInfo = keyInfoParam;
    }
}
