/*
 * Lists the three connection kinds that NetUtils.getNetworkType reports.
 */
package com.tj.shz.utils;

/**
 * 当前网络类型：无网络、WiFi、移动网络
 */
public enum NetworkType {
    NONE,
    WIFI,
    MOBILE
}
