/*
 * Receives the stages of an OkHttp request: a start notice, three kinds of failure (server,
 * network, request) and the raw okhttp3 Response.
 */
package com.tj.shz.ui.colorfulbar.net;

import okhttp3.Response;

public interface OkHttpCallBack {
    
    void onStart();

    /**
     * 获取服务器资源失败
     */
    public void onServerFailure();

    /**
     * 网络连接失败
     */
    public void onNetFailure();

    /**
     * 网络请求失败
     */
    public void onFailure();

    /**
     * 服务器返回信息
     * @param response
     */
    public void onResponse(Response response);
}
