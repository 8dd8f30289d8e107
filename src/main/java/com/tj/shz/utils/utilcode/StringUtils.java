/*
 * Holds a static reverse helper that turns null into an empty string; the private constructor
 * blocks instantiation.
 */
package com.tj.shz.utils.utilcode;

/**
 * 字符串工具
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * 反转字符串，null 返回空串
     */
    public static String reverse(String s) {
        if (s == null) {
            return "";
        }
        return new StringBuilder(s).reverse().toString();
    }
}
