/*
 * Both levels format first and then log through the shared format step.
 */
package com.belnevia.app.im.util;

import android.util.Log;

/**
 * Logging under one app tag; with arguments the message is a String.format pattern.
 */
public class AppLog {
    private static final String TAG = "Belnevia";

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // Without arguments the text is logged as is, so a message like "100%" never reaches
        // String.format; a pattern that fails to format also logs raw.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }
}
