/*
 * Keeps a single shared manager that loads the app theme from JSON stored in the "config"
 * SharedPreferences and caches the parsed AppThemeBean. getAppTheme always reparses the stored
 * JSON and replaces the cached bean. isGrayTheme reads the cached bean and loads it only if none
 * exists yet. setGrayTheme changes only the cached bean, so a later getAppTheme call replaces that
 * change with the stored value.
 */
package com.tj.shz.utils.appTheme;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tj.shz.base.App;

import java.lang.reflect.Modifier;

public class AppThemeManager {

    private static final String TAG = AppThemeManager.class.getSimpleName();

    private static AppThemeManager manager;

    //sharedPreferences
    private static SharedPreferences sp;

    //json串的String
    private static String APP_THEME_JSON = "app_theme_json_for_shz";

    //解析存进来的appThemeJson串时使用
    private AppThemeBean appThemeBean;

    /**
     * Lazy singleton with double-checked locking; the field is not volatile.
     */
    public static AppThemeManager getInstance() {
        if (manager == null) {
            synchronized (AppThemeManager.class) {
                if (manager == null) manager = new AppThemeManager();
            }
        }
        return manager;
    }

    /**
     * 获取主题
     */
    public AppThemeBean getAppTheme() {
        // The preferences are opened on first use from the application instance and then shared by
        // all calls.
        if (sp == null)
            sp = App.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Replaces Gson's default exclusions, so final, transient and static fields are all
        // skipped when parsing.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gsonBuilder.create();
        String appTheme = sp.getString(APP_THEME_JSON, null);
        try {
           // When nothing is stored, getString returns null and Gson returns null for null input;
           // a parse error is printed and the previous bean is kept.
           appThemeBean = gson.fromJson(appTheme, AppThemeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing theme gives a default bean with isGray false.
        if (appThemeBean == null){ appThemeBean =  new AppThemeBean();}
        return appThemeBean;
    }

    /**
     * @return true 当前主题为黑白主题，否则不是为黑白主题
     */
    public boolean isGrayTheme() {
        // Uses the cached bean when there is one, without rereading preferences.
        if (appThemeBean != null){
            return appThemeBean.isIsGray();
        }else {
            return getAppTheme().isIsGray();
        }
    }

    /**
     * @param isGray 为true表示黑白主题
     */
    public void setGrayTheme(boolean isGray) {
        // Creates a default bean if none is cached, then sets the flag; nothing is written to
        // preferences.
        if (appThemeBean == null){
            appThemeBean = new AppThemeBean();
            appThemeBean.setIsGray(isGray);
        }else {
            appThemeBean.setIsGray(isGray);
        }
    }



}
