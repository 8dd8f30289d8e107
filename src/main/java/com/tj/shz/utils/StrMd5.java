/*
 * Computes lowercase hex MD5 digests of UTF-8 text and reverses strings.
 */
package com.tj.shz.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 与字符串反转
 */
public class StrMd5 {

    /**
     * 32 位小写十六进制 MD5（UTF-8）；null 按空串计算
     */
    public static String MD5(String str) {
        if (str == null) {
            str = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first; masking with 0xf drops sign
                // extension, so byte -1 becomes "ff", and the 16-byte digest gives 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 反转字符串；null 返回 null
     */
    public static String reverse(String str) {
        if (str == null) {
            return null;
        }
        // StringBuilder.reverse keeps surrogate pairs together, so characters outside the Basic
        // Multilingual Plane stay intact.
        return new StringBuilder(str).reverse().toString();
    }
}
