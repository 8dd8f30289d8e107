/* Stand-in for the Umeng share/login SDK (com.umeng.socialize, which no registry serves): the platform keys the app registers;
 * the setters store the values (WXCallbackActivity reads the WeChat app id). */
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinAppId;
    static String weixinAppSecret;
    static String qqAppId;
    static String qqAppKey;
    static String qqFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }

    /** The WeChat app id set with setWeixin, or null. */
    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
