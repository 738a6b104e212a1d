/*
 * Lenient int parsing: surrounding whitespace is trimmed, and null, non-numeric or out-of-range
 * text gives the caller's default.
 */
package com.belnevia.app.im.util;

public class ParseUtil {

    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
