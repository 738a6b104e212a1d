// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
package com.dh.bluelock.util;

import android.util.Log;

public class HexUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static byte[] hexToBytes(String hex) {
        int n = hex.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static byte[] toBytes(String hex) {
        return hexToBytes(hex);
    }

    /** Upper-case hex, so records can be searched for "55AA". */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
        }
        return sb.toString();
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    /** Stand-in record layout: "55AA", one length byte, then the 4-byte device id. */
    public static String parseDeviceId(String hex) {
        return hex.length() >= 14 ? hex.substring(6, 14) : "";
    }

    public static void debugLog(String msg) {
        Log.d("BlueLock", msg);
    }
}
