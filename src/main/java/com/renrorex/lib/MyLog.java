/*
 * Writes debug-level log messages under a fixed tag, but only while the static DEBUG flag is set.
 */
package com.renrorex.lib;

import android.util.Log;

public class MyLog {

    public static boolean DEBUG;

    private static String TAG = "StatusBarHelper";

    public static void d(String msg, Throwable e) {
        if (DEBUG) {
            Log.d(TAG, msg, e);
        }
    }

}
