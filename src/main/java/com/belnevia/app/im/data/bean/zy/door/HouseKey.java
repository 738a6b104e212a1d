/*
 * House key record holding community, house and user details, with the user's role coded by the
 * USER_* constants.
 */
package com.belnevia.app.im.data.bean.zy.door;

import java.io.Serializable;
import java.util.List;

public class HouseKey  implements Serializable {

    public static final String USER_OWNER = "1";// 业主
    public static final String USER_FAMILLY = "2"; // 家庭成员
    public static final String USER_TENANT = "3"; // 租客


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
    public String userIdentityDesc;
    public String status;
    public String statusDesc;
    /**
     * Kept separately from otherKeyList; nothing here ties this count to that list's size.
     */
    public int countOtherKey;

    /**
     * Same type nested, so each entry can carry its own otherKeyList; Java serialization of the
     * tree also needs every list implementation to be Serializable.
     */
    public List<HouseKey> otherKeyList;

}
