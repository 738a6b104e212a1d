/*
 * Membership levels whose stored value equals the constant's own name, with a lookup from that
 * value.
 */
package com.belnevia.app.im.entity;

public enum UserMemberType {

    /**
     * 非会员
     */
    NON_MEMBER("NON_MEMBER"),
    /**
     * 标准会员
     */
    STANDARD_MEMBER("STANDARD_MEMBER"),
    /**
     * 黄金会员
     */
    GOLD_MEMBER("GOLD_MEMBER");

    private String value;

    UserMemberType(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact, case-sensitive match; unknown or null input returns null rather than a default, so
     * "GOLD_MEMBER" gives GOLD_MEMBER but "gold_member" gives null.
     */
    public static UserMemberType getByValue(String pValue) {

        for (UserMemberType type : values()) {
            if (type.value.equals(pValue)) {
                return type;
            }
        }
        return null;
    }



}
