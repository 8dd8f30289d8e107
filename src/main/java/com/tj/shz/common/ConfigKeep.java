/*
 * Reads and writes app settings in one private SharedPreferences file named by PREFS, looked up
 * again on every call. The generic putString/getString/putInt/getInt accept any key, while the
 * typed getters and setters wrap the fixed private keys. Writes use apply, so they are queued to
 * disk in the background while later reads in the same process already see the new value.
 */
package com.tj.shz.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tj.shz.base.App;
import com.tj.shz.bean.Node;

/**
 * 应用设置（保存在 SharedPreferences 中）
 */
public class ConfigKeep {

    private static final String PREFS = "config";

    /**
     * Stored key names; renaming one leaves values saved under the old name unreadable.
     */
    private static final String KEY_NODE_CODE = "node_code";
    private static final String KEY_NODE_NAME = "node_name";
    private static final String KEY_TEXT_ZOOM = "text_zoom";
    private static final String KEY_THEME_STYLE = "theme_style";
    private static final String KEY_ALLOW_4G_PLAY = "allow_4g_play";
    private static final String KEY_FIRST_OPEN = "first_open";
    private static final String KEY_SEARCH_RECOMMEND = "search_recommend";

    /** 默认节点（站点） */
    public static final String DEFAULT_NODE_CODE = "shz";
    public static final String DEFAULT_NODE_NAME = "";

    /**
     * Not cached, so it relies on App.getInstance() returning the application before any setting
     * is used.
     */
    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 当前节点，没有保存过时为默认节点
     */
    public static Node getNode() {
        SharedPreferences sp = sp();
        // Code and name are read independently, so if only one was ever stored the other falls
        // back to its own default.
        return new Node(sp.getString(KEY_NODE_CODE, DEFAULT_NODE_CODE), sp.getString(KEY_NODE_NAME, DEFAULT_NODE_NAME));
    }

    public static String getNodeCode() {
        return getNode().getNodeCode();
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    /** 详情页文字缩放 */
    public static int getTextZoom(int defValue) {
        // Returns defValue until setTextZoom has stored a value.
        return getInt(KEY_TEXT_ZOOM, defValue);
    }

    public static void setTextZoom(int textZoom) {
        putInt(KEY_TEXT_ZOOM, textZoom);
    }

    /** 主题样式资源 id */
    public static int getThemeStyle(int defValue) {
        // This class has no setter for this key, so without a stored value defValue is returned.
        return getInt(KEY_THEME_STYLE, defValue);
    }

    /** 是否允许用移动网络播放 */
    public static boolean isAllow4GPlay(boolean defValue) {
        // The flag is independent of defValue once setAllow4GPlay has stored a value.
        return sp().getBoolean(KEY_ALLOW_4G_PLAY, defValue);
    }

    public static void setAllow4GPlay(boolean allow) {
        sp().edit().putBoolean(KEY_ALLOW_4G_PLAY, allow).apply();
    }

    /**
     * 是否已打开过：返回保存的值（第一次为 defValue），并记下已打开
     */
    public static boolean isFirstOpen(boolean defValue) {
        SharedPreferences sp = sp();
        // With defValue false the first call returns false and stores true, so every later call
        // returns true; with defValue true nothing is ever written and every call returns true.
        boolean opened = sp.getBoolean(KEY_FIRST_OPEN, defValue);
        if (!opened) {
            sp.edit().putBoolean(KEY_FIRST_OPEN, true).apply();
        }
        return opened;
    }

    /** 搜索页是否显示推荐 */
    public static boolean isSearchRecommend(boolean defValue) {
        // Returns defValue until setSearchRecommend has stored a value.
        return sp().getBoolean(KEY_SEARCH_RECOMMEND, defValue);
    }

    public static void setSearchRecommend(boolean show) {
        sp().edit().putBoolean(KEY_SEARCH_RECOMMEND, show).apply();
    }
}
