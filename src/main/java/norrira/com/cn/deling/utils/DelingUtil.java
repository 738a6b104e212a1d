/*
 * Writes a tag and message to Android's debug log through Log.d.
 */
package norrira.com.cn.deling.utils;

import android.util.Log;

public class DelingUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
