/*
 * Two unrelated static helpers: one reads a system property through reflection, and the other
 * turns a content Uri into a file path with a MediaStore query. Both catch their exceptions and
 * return false or null instead of throwing.
 */
package com.tj.update.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class Utils {

    /**
     * 是否华为EMUI系统
     */
    public static boolean isHuaWeiUI() {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection. Any
            // failure, such as a missing class or method or denied access, lands in the catch and
            // reads as false.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return !TextUtils.isEmpty((String) get.invoke(null, "ro.build.version.emui"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * content:// Uri 对应的文件路径，查不到时返回 null
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // Only the first row is read. A null or empty cursor, a missing DATA column or a query
            // exception all lead to null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally closes the cursor on every path, including the early return of the path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
