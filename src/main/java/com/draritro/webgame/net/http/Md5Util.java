/*
 * Hashes a string to a lowercase hex digest through MessageDigest, returning null if hashing
 * throws.
 */
package com.draritro.webgame.net.http;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Description:获取MD5码的工具类
 */
public final class Md5Util {

    /**
     * 获取字符串的MD5
     */
    public static String md5(String s) {

        return digest(s, "MD5");
    }

    /**
     * 按指定算法获取字符串的摘要
     */
    private static String digest(String s, String algorithm) {

        String result = null;

        try {
            MessageDigest messagedigest = MessageDigest.getInstance(algorithm);
            messagedigest.update(s.getBytes());
            // Signum 1 keeps the value positive, and toString(16) drops leading zeros, so the
            // result can be under 32 characters. A null input throws in getBytes, which ends in a
            // null result.
            result = new BigInteger(1, messagedigest.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
