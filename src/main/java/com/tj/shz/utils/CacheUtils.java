/*
 * Thin wrappers over SpUtils that keep single values in shared preferences under fixed keys. These
 * are a patch-package flag, splash and composite column lists stored as strings, a push
 * registration id and a gray-theme flag. String reads fall back to an empty string and boolean
 * reads to false when nothing has been stored. Setting the gray theme also updates AppThemeManager
 * right away, so the stored flag and the live theme change together.
 */
package com.tj.shz.utils;

import android.content.Context;

import com.tj.shz.utils.appTheme.AppThemeManager;

/**
 * SharedPreferences 工具类
 *
 */
public class CacheUtils
{
    private static final String TAG = CacheUtils.class.getSimpleName();

    /**
     * The stored key text differs from the constant's name; renaming it would leave values already
     * saved under the old key unread.
     */
    private static final String NEED_INATALL_PATHPACK = "hasePathPackage";

    private static final String SPLASH_LIST = "SplashnList";

    private static final String COMPOSITE_COLUMN_List = "CompositeColumnList";

    private CacheUtils()
    {
    }

    /**
     * 写是否需要安装补丁包的标识
     *
     * @param context
     * @param state
     */
    public static void wirteNeedInatallPathPack(Context context, boolean state)
    {
        SpUtils.putBoolean(context, NEED_INATALL_PATHPACK, state);
    }

    /**
     * 读是否需要安装补丁包的标识
     *
     * @param context
     * @return
     */
    public static Boolean readNeedInatallPathPack(Context context)
    {
        return (Boolean) SpUtils.getBoolean(context, NEED_INATALL_PATHPACK, false);
    }

    /**
     * 写闪屏的数据
     *
     * @param context
     * @param list
     */
    public static void writeSplashList(Context context, String list)
    {
        SpUtils.putString(context, SPLASH_LIST, list);
    }

    /**
     * 读SharedPreferences闪屏数据
     *
     * @param context
     * @return
     */
    public static String readSplashList(Context context)
    {
        return SpUtils.getString(context, SPLASH_LIST, "");
    }




    /**
     * 写总栏目的数据
     *
     * @param context
     * @param list
     */
    public static void writeCompositeList(Context context, String list)
    {
        SpUtils.putString(context, COMPOSITE_COLUMN_List, list);
    }

    /**
     * 读SharedPreferences总栏目的数据
     *
     * @param context
     * @return
     */
    public static String readCompositeList(Context context)
    {
        return SpUtils.getString(context, COMPOSITE_COLUMN_List, "");
    }

    private static final String JPUSH_REGISTRATION_ID = "registrationId";

    /**
     * Takes any key the caller chooses; a key equal to one of the fixed keys above overwrites that
     * value.
     */
    public static void writeList(Context context,String key, String list)
    {
        SpUtils.putString(context,key, list);
    }

    public static String readList(Context context,String key)
    {
        return SpUtils.getString(context,key, "");
    }

    public static void setRegistrationId(Context context,String registrationId){
        SpUtils.putString(context,JPUSH_REGISTRATION_ID,registrationId);
    }

    public static String getRegistrationId(Context context){
        return SpUtils.getString(context, JPUSH_REGISTRATION_ID, "");
    }

    private static final String THEME_GRAY = "theme_gray_for_shz";

    /**
     * 灰度化
     * @param context
     * @param isTrue
     */
    public static void setGrayTheme(Context context ,boolean isTrue){
        // The flag is saved first and then applied to the running theme; isGrayTheme reads only
        // the saved value.
        SpUtils.putBoolean(context,THEME_GRAY,isTrue);
        AppThemeManager.getInstance().setGrayTheme(isTrue);
    }

    public static  boolean isGrayTheme(Context context){
        return SpUtils.getBoolean(context,THEME_GRAY,false);
    }

    /**
     * This flag is not saved, so it starts as false each time the process starts.
     */
    public static boolean isHomePage = false;

}
