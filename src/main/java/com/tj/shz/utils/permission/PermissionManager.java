package com.tj.shz.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限（单例）：已授予的权限立即回调 onGranted；未授予的回调 onDenied 并向系统发起请求，
 * 用户授权后再次调用即走 onGranted。
 */
public class PermissionManager {

    /**
     * Fixed code passed to requestPermissions; the Activity's onRequestPermissionsResult receives
     * this same value.
     */
    private static final int REQUEST_CODE = 0x5045;

    private static PermissionManager instance;

    /**
     * Lazy singleton; synchronized so two threads can't each create an instance.
     */
    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * 逐个请求：每个权限各回调一次
     */
    public void requestEach(Activity activity, PermissionCallBack callBack, String... permissions) {
        // Missing permissions get onDenied right away, before the system dialog is answered; the
        // user's choice reaches only the Activity, so call again to get onGranted.
        List<String> missing = missing(activity, permissions);
        for (String permission : permissions) {
            if (!missing.contains(permission)) {
                callBack.onGranted(permission);
            } else {
                callBack.onDenied(permission);
            }
        }
        // Only missing permissions are requested; when all are granted no dialog is shown.
        ask(activity, missing);
    }

    /**
     * 合并请求：全部授予才回调 onGranted，回调参数为以逗号连接的权限名
     */
    public void requestEachCombined(Activity activity, PermissionCallBack callBack, String... permissions) {
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            callBack.onGranted(TextUtils.join(",", permissions));
            return;
        }
        // Lists only the missing ones, e.g. with CAMERA granted and RECORD_AUDIO missing it
        // receives just RECORD_AUDIO.
        callBack.onDenied(TextUtils.join(",", missing));
        ask(activity, missing);
    }

    private List<String> missing(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void ask(Activity activity, List<String> missing) {
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
