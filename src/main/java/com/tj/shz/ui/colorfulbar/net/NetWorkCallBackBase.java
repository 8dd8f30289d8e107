/*
 * Declares the outcome hooks of a network request. NetWorkUtil calls one failure method or
 * onResponseSuccess for each outcome it reports, then calls onServerResultEnd after dismissing the
 * progress dialog.
 */
package com.tj.shz.ui.colorfulbar.net;

import android.app.Activity;

import com.tj.shz.ui.colorfulbar.vo.CommonResultBody;

/**
 * Failure hooks receive the activity so they can show UI, while the success hook receives only the
 * parsed body.
 */
public interface NetWorkCallBackBase {
    /**
     * 网络连接错误
     * @param context
     */
    public void onNetFail(Activity context);

    /**
     * 网络请求错误
     * @param context
     */
    public void onRequestFail(Activity context);

    /**
     * 获取到服务器状态错误
     * @param context
     */
    public void onServerFail(Activity context);

    /**
     * 解析服务器返回的数据失败
     * @param context
     */
    public void onServerResponseFail(Activity context);

    /**
     * 服务器响应返回错误
     * @param context
     * @param message
     */
    public void onServerResultFail(Activity context, String message);

    /**
     * 服务器响应返回正确
     * @param payload
     */
    public void onResponseSuccess(CommonResultBody payload);
    
    /**
     * 服务器处理结束
     */
    public void onServerResultEnd();
}
