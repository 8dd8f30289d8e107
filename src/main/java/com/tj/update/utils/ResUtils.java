/*
 * Looks up resource ids by name and type in the package of the given context through
 * Resources.getIdentifier, which returns 0 when no such resource exists.
 */
package com.tj.update.utils;

import android.content.Context;

/**
 * 按名称取资源id（库不直接引用应用的R）
 */
public class ResUtils {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // The type is one of the strings that the three public methods pass: layout, style or id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
