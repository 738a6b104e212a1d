/*
 * Two static checks: whether external storage is mounted, and mobile-number validation passed on
 * to ValidateUtil.
 */
package com.belnevia.app.im.util;

import android.os.Environment;

public class AndroidTools {

    public static boolean isExistSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isMobileNO(String mobile) {
        return ValidateUtil.isMobileNO(mobile);
    }
}
