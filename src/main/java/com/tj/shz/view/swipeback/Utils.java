package com.tj.shz.view.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

public class Utils {

    private Utils() {
    }

    /**
     * 将一个之前设置成 translucent 的 {@link Activity} 恢复为 opaque
     * 主要涉及调用这个方法之后栈中的下一个 activity 不透明的场景
     *
     * @param activity 需要恢复为 opaque 的 activity
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        // Any failure, including the method not existing on the running platform, is swallowed and
        // the activity stays as it was.
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
        }
    }

    /**
     * 将一个 非任何主题的 {@link Activity} 设置为 translucent 的
     * 主要涉及上一个 activity 为 非 opaque 的场景
     *
     * @param activity 需要设置为 translucent 的 activity
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            // The listener type is a nested class of Activity, looked up by simple name so that
            // the reflective method signature below can be matched.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            // If no nested class matched, the parameter type is null and the lookup fails; the
            // failure is caught and the call does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
                method.setAccessible(true);
                // Passes a null listener and null options, so no callback is received when the conversion finishes.
                method.invoke(activity, null, null);
                return;
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            method.setAccessible(true);
            // Passes a null listener, so no callback is received when the conversion finishes.
            method.invoke(activity, new Object[]{
                    null
            });
        } catch (Throwable t) {
        }
    }

}
