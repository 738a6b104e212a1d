/*
 * Accepts only a 1 followed by exactly ten more digits, such as 10000000000; null or empty input
 * gives false.
 */
package com.belnevia.app.im.util;

import java.util.regex.Pattern;

public class ValidateUtil {
    private static final Pattern PATTERN_PHONE = Pattern.compile("[1]\\d{10}");
    public static boolean isMobileNO(String mobiles) {
        if (mobiles == null || StringUtils.isEmpty(mobiles)) {
            return false;
        }


        return PATTERN_PHONE.matcher(mobiles).matches();
    }

}
