/*
 * Computes MD5 digests of strings and renders them as hex text: lowercase from MD5Encode and
 * uppercase from compile.
 */
package com.belnevia.app.im.door.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	
	private static final String[] hexDigits =
		{ "0", "1", "2", "3", "4", "5",  "6", "7",  "8", "9", "a", "b", "c", "d", "e", "f" };
    
    public static String byteArrayToHexString(byte[] b) {
    	StringBuffer resultSb = new StringBuffer();
    	for (int i = 0; i < b.length; i++) {
    		resultSb.append(byteToHexString(b[i]));
    	}
    	return resultSb.toString();
    }
    
    /**
     * Maps a signed byte to two lowercase hex digits. For example, -1 becomes 255, giving d1 = 15
     * and d2 = 15, so "ff"; 10 gives "0a", keeping the leading zero.
     */
    private static String byteToHexString(byte b) {
    	int n = b;
    	if (n < 0)
    		n = 256 + n;
    	int d1 = n / 16;
    	int d2 = n % 16;
    	return hexDigits[d1] + hexDigits[d2];
    }
    
    public static String MD5Encode(String origin) throws NoSuchAlgorithmException {
    	MessageDigest md = MessageDigest.getInstance("MD5");
    	byte[] digest = md.digest(origin.getBytes());
    	return byteArrayToHexString(digest);
    }
    /**
     * Unlike MD5Encode, this swallows every exception, including the NullPointerException from a
     * null str, and returns an empty string in that case. The string's bytes come from the default
     * charset.
     */
    public static String compile(String str) {  
        String resultString = null;  
        try {  
            resultString = new String(str);  
            MessageDigest md = MessageDigest.getInstance("MD5");  
            resultString = byteArrayToHexString(md.digest(resultString.getBytes()));  
        } catch (Exception ex) {  
        }  
        return (resultString != null ? resultString.toUpperCase() : "");  
    } 
}
