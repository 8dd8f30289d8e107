/*
 * Serializable video item of an activity detail holding a resource id, transcode status, play URL
 * and cover URL. Only the URL has a getter; the other three are set but never read back in this
 * class.
 */
package com.tj.shz.ui.huodong.bean;

import java.io.Serializable;

/**
 * 活动详情中的视频
 */
public class AdVideoItem implements Serializable {

    private int resourceId;
    private int transcodeStatus;
    private String url;
    private String coverUrl;

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setTranscodeStatus(int transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
