/*
 * Formats and parses with a new SimpleDateFormat in the default locale per call, so no formatter
 * instance is shared between threads.
 */
package com.belnevia.app.im.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /**
     * "" for a null date.
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * null when the text is null or does not match the pattern.
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // Parsing is lenient and only needs a matching start: trailing text is ignored and
            // out-of-range fields roll over.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
