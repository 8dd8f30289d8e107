/*
 * Static string helper; trim() makes whitespace-only strings count as empty.
 */
package com.tj.shz.ui.liveroom.bullet;

/**
 * 弹幕订阅用的小工具
 */
public class DemoUtil {

    /** 字符串为 null、空串或只有空白时为空 */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
