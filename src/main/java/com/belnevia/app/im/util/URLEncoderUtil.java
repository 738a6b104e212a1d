/*
 * URL-encodes text with URLEncoder, using UTF-8 unless another charset is given.
 */
package com.belnevia.app.im.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLEncoderUtil {

    public static String encode(String value) {
        return encode(value, "UTF-8");
    }

    /**
     * URL-encodes value; null gives "", an unknown charset falls back to UTF-8.
     */
    public static String encode(String value, String charset) {
        if (value == null) {
            return "";
        }
        try {
            // Form encoding: a space becomes '+', so "a b&c" gives "a+b%26c".
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
                // UTF-8 is a charset every Java platform must support, so this branch does not run
                // in practice; it would return the text unencoded.
                return value;
            }
        }
    }
}
