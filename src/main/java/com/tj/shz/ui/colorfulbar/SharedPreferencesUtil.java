/*
 * Gives process-wide access to one preferences store, named on first creation ("user_info_pref" in
 * private mode by default). It adds typed accessors for the station search history string.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil extends SharedPreferencesBase {

    private final String COLORFUL_BAR_STATION_SEARCH_HISTORY = "colorful_bar_station_search_history";
    private static SharedPreferences sharedPreferences;
    private static final String DEFAULT_PREF_NAME = "user_info_pref";
    private static SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Lazily creates one shared instance. Later calls return that instance as is and ignore their
     * name and mode.
     */
    public static SharedPreferencesUtil getInstance(Context context, String name,
            int mode) {
        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = new SharedPreferencesUtil(context, name, mode);
        }
        return sharedPreferencesUtil;
    }

    public static SharedPreferencesUtil getInstance(Context context, String name) {
        return getInstance(context, name, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return getInstance(context, DEFAULT_PREF_NAME);
    }

    /**
     * The store lives in a static field, so constructing any instance switches the store seen by
     * every instance, including the one getInstance returns.
     */
    public SharedPreferencesUtil(Context context, String name, int mode) {
        sharedPreferences = context.getSharedPreferences(name, mode);
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * 获取站点搜索历史记录.
     */
    public String getColorfulBarStationSearchHistory() {
        // Returns an empty string, not null, when no history has been saved.
        return getStringWithDefaultValueEmpty(COLORFUL_BAR_STATION_SEARCH_HISTORY);
    }

    /**
     * 保存站点搜索历史记录.
     */
    public void setColorfulBarStationSearchHistory(String json) {
        addString(COLORFUL_BAR_STATION_SEARCH_HISTORY, json);
    }
}
