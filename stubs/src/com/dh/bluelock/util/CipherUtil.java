// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
// The vendor's advertisement cipher is not available: the stand-in passes the block through unchanged.
package com.dh.bluelock.util;

import java.util.Arrays;

public class CipherUtil {

    /** Returns, as hex, the len bytes that follow the 3-byte "55 AA xx" prefix. */
    public static String decrypt(byte[] data, int len) {
        if (data == null || len <= 0 || data.length < 3 + len) {
            return "";
        }
        return HexUtil.bytesToHex(Arrays.copyOfRange(data, 3, 3 + len));
    }
}
