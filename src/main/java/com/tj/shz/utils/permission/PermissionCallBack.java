package com.tj.shz.utils.permission;

/**
 * 权限请求结果
 */
public interface PermissionCallBack {

    /** 权限已授予 */
    void onGranted(String permission);

    /** 权限被拒绝（还可以再次请求） */
    void onDenied(String permission);

    /** 权限被拒绝且勾选了“不再询问” */
    void onDeniedWithNeverAsk(String permission);
}
