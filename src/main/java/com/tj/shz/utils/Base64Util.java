/*
 * Encodes a string's UTF-8 bytes as Base64 on one line with no line breaks, and returns an empty
 * string for null.
 */
package com.tj.shz.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 编码
 */
public class Base64Util {

    /**
     * 把字符串（UTF-8）编码为不换行的 Base64 字符串
     */
    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
