/*
 * Implements both CommonCallback and ProgressCallback, so one instance can be passed to requests
 * that report progress. Every method body is empty, so a call to super from an override does
 * nothing.
 */
package com.tj.shz.listener;

import org.xutils.common.Callback;

/**
 * xUtils 请求回调的空实现，按需覆写其中的方法。
 */
public class CallBack<T> implements Callback.CommonCallback<T>, Callback.ProgressCallback<T> {

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }
}
