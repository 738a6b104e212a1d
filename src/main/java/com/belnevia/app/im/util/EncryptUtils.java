/*
 * Each digest passes a null input to blankj as the empty string, so null and "" give the same
 * hash.
 */
package com.belnevia.app.im.util;

/**
 * Hex digests (upper case) through blankj's EncryptUtils.
 */
public class EncryptUtils {

    public static String encryptMD5ToString(String data) {
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(data == null ? "" : data);
    }

    public static String encryptSHA1ToString(String data) {
        return com.blankj.utilcode.util.EncryptUtils.encryptSHA1ToString(data == null ? "" : data);
    }

    public static String encryptSHA256ToString(String data) {
        return com.blankj.utilcode.util.EncryptUtils.encryptSHA256ToString(data == null ? "" : data);
    }
}
