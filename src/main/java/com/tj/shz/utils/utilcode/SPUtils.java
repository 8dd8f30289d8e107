/*
 * Wraps SharedPreferences with one cached instance per file name, so repeated getInstance calls
 * for the same name share one object. Writes go through apply, which updates memory at once and
 * saves to disk in the background.
 */
package com.tj.shz.utils.utilcode;

import android.content.Context;
import android.content.SharedPreferences;

import com.tj.shz.base.App;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 工具：getInstance() 用默认文件 "spUtils"，getInstance(name) 用指定文件。
 */
public class SPUtils {
    /**
     * Cache keyed by file name; the synchronized getInstance guards it so that two threads cannot
     * create two wrappers for one name.
     */
    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();
    private final SharedPreferences sp;

    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    public static synchronized SPUtils getInstance(String spName) {
        SPUtils spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            SP_UTILS_MAP.put(spName, spUtils);
        }
        return spUtils;
    }

    private SPUtils(String spName) {
        sp = App.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }
}
