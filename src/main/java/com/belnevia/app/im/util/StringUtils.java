package com.belnevia.app.im.util;

public class StringUtils {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean isEquals(String actual, String expected) {
        return actual == null ? expected == null : actual.equals(expected);
    }

    public static String nullStrToEmpty(Object str) {
        return str == null ? "" : str.toString();
    }

    /**
     * Hides the middle four digits of an 11-digit phone: 13812345678 -> 138****5678. Other
     * lengths are returned unchanged.
     */
    public static String getPrivacyPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
