/*
 * A plain serializable holder with a getter and a setter for each field and no checks. A field the
 * source leaves out stays null, 0 or false.
 */
package com.tj.update;

import java.io.Serializable;

/**
 * 更新接口返回的版本信息
 */
public class UpdateResponse implements Serializable {
    /**
     * An int, so two versions compare numerically; it is 0 when never set.
     */
    private int versionCode;
    private String versionName;
    private String updateLog;
    private String updateTime;
    private String downloadUrl;
    /**
     * False unless set.
     */
    private boolean forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
