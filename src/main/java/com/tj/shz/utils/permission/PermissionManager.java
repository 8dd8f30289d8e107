/*
 * Checks and requests Android runtime permissions through one shared instance. missing() collects
 * the permissions not yet granted, and the callback is told granted, denied or denied with
 * never-ask. ask() then records the missing ones in asked and requests them all in one system
 * request. The never-ask case depends on asked, so a permission that this instance has never
 * requested cannot trigger it on its own.
 */
package com.tj.shz.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限（单例）：已授予的权限立即回调 onGranted；未授予的回调 onDenied 并向系统发起请求，
 * 用户授权后再次调用即走 onGranted。本管理器请求过、且系统不再提示理由（用户勾选了“不再询问”）的
 * 未授予权限改为回调 onDeniedWithNeverAsk（系统会忽略对它的再次请求）；合并请求中只要有一个如此，
 * 即以全部未授予权限的逗号连接名回调 onDeniedWithNeverAsk。
 */
public class PermissionManager {

    /**
     * This is the request code passed with every system request. The class handles no results
     * itself; the outcome shows when a request method is called again.
     */
    private static final int REQUEST_CODE = 0x5045;

    private static PermissionManager instance;

    /**
     * These are the permissions requested so far; the set only grows and lives as long as the
     * singleton. shouldShowRequestPermissionRationale returns false both before the first request
     * and after "never ask again", and this set is what tells the two apart.
     */
    private final Set<String> asked = new HashSet<>();

    /**
     * Synchronized so that two threads asking at once still get one instance.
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
        List<String> missing = missing(activity, permissions);
        // The loop runs over the caller's array, not over missing, so each argument gets exactly
        // one callback, in order. A permission listed twice gets two callbacks.
        for (String permission : permissions) {
            if (!missing.contains(permission)) {
                callBack.onGranted(permission);
            } else if (neverAsk(activity, permission)) {
                callBack.onDeniedWithNeverAsk(permission);
            } else {
                callBack.onDenied(permission);
            }
        }
        // Every missing permission is requested once all callbacks have run, including those just
        // reported as never-ask.
        ask(activity, missing);
    }

    /**
     * 合并请求：全部授予才回调 onGranted，回调参数为以逗号连接的权限名
     */
    public void requestEachCombined(Activity activity, PermissionCallBack callBack, String... permissions) {
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            // The callback gets the full argument list joined with commas. For example, CAMERA and
            // RECORD_AUDIO arrive as their two names separated by a comma.
            callBack.onGranted(TextUtils.join(",", permissions));
            return;
        }
        // One missing permission flagged never-ask is enough to switch the whole combined callback
        // to onDeniedWithNeverAsk.
        if (neverAsk(activity, missing.toArray(new String[0]))) {
            callBack.onDeniedWithNeverAsk(TextUtils.join(",", missing));
        } else {
            callBack.onDenied(TextUtils.join(",", missing));
        }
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

    /** 请求过且系统不再提示理由，即用户已勾选“不再询问” */
    private boolean neverAsk(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (asked.contains(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private void ask(Activity activity, List<String> missing) {
        if (!missing.isEmpty()) {
            asked.addAll(missing);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
