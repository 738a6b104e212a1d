/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using a fixed IV
 * and a key the caller supplies, and carries the cipher text as Base64 text. decode reverses
 * encode only when it is given the same key.
 */
package com.belnevia.app.im.door.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Des3 {

    private final static String encoding = "utf-8";// 字符串默认键值编码
    public final static String secretKey = "REPLACE_WITH_24BYTE_KEY!";// 密码
    private final static String iv = "cell2yyw";

    /**
     * 数据编码
     */
    public static String encode(String value, String key) throws Exception {
        // DESedeKeySpec needs at least 24 key bytes and throws InvalidKeyException otherwise. The
        // key bytes come from the platform default charset, while the value is encoded as UTF-8.
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
        SecretKey desKey = skf.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // The IV must be 8 bytes, the DESede block size, and encode and decode use the same one.
        IvParameterSpec props = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, desKey, props);
        // 加密
        return Base64.encodeToString(cipher.doFinal(value.getBytes(encoding)), Base64.DEFAULT);
    }

    /**
     * 数据解码
     */
    public static String decode(String data, String key) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
        SecretKey desKey = skf.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec props = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, desKey, props);

        // Flag 0 is Base64.DEFAULT, the same flag encode uses, so the line breaks DEFAULT adds to
        // encode's output are accepted here.
        byte[] rs = Base64.decode(data, 0);
        return new String(cipher.doFinal(rs), encoding);
    }
}
