/*
 * Holds membership display data and links as public strings.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

/**
 * Final, so no subclass can add or override members.
 */
public final class UserMemberInfo implements Serializable {
    public String btnName;
    public String expireTime;
    public String iconUrlM;
    public String iconUrlS;
    public String introduceUrl;
    public String memberName;
    public String memberType;
    public String buyUrl;
}
