/*
 * Wraps MD5.compile so that a null input returns null instead of an empty string.
 */
package com.belnevia.app.im.door.util;

public class MD5Util {

    public static String encodeMD5(String source) {
        if (source == null) {
            return source;
        }
        String md5 = MD5.compile(source);
        return md5;
    }
}
