/*
 * Wraps ShinyvUpdateAgent behind a lazily created singleton. The first getInstance call points the
 * agent at the version endpoint. updateApp then runs either a forced check for manual requests or
 * an ordinary check for automatic ones.
 */
package com.tj.shz.apiupdate;

import android.content.Context;

import com.tj.update.ShinyvUpdateAgent;

/**
 * 应用更新：向服务器取最新版本，比本机版本新时弹出更新对话框（ShinyvUpdateAgent）。
 */
public class AppUpdateManager {
    /**
     * 最新版本接口，返回 {"version":{versionCode, versionName, updateLog, updateTime, downloadUrl, coerceFlag}}
     */
    private static final String UPDATE_URL = "http://app.example:8080/amc/client/getAppVersion";

    private static AppUpdateManager instance;

    /**
     * Setting the server URL in the constructor means it is set before any check made through this
     * class.
     */
    private AppUpdateManager() {
        ShinyvUpdateAgent.setUpdateServerUrl(UPDATE_URL);
    }

    public static synchronized AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }

    /**
     * @param isManual true：用户手动检查（清除已忽略的版本，已是最新时提示）；false：自动检查，已是最新时不提示
     */
    public void updateApp(Context context, boolean isManual) {
        // A null context is ignored and no check runs.
        if (context == null) {
            return;
        }
        if (isManual) {
            ShinyvUpdateAgent.forceUpdate(context);
        } else {
            ShinyvUpdateAgent.update(context);
        }
    }
}
