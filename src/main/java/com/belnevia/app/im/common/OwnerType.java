package com.belnevia.app.im.common;

/**
 * 业主身份
 */
public class OwnerType {
    /**
     * 业主
     **/
    public static final String OWNER = "OWNER";
    /**
     * 住户
     **/
    public static final String TENANT = "TENANT";
    /**
     * 家庭成员
     **/
    public static final String FAMILY = "FAMILY";
    /**
     * 其他
     **/
    public static final String OTHER = "OTHER";
}
