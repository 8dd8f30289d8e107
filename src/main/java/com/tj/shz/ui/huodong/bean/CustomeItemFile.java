/*
 * Serializable uploaded file from a registration form. URL, cover URL and video size are readable,
 * while resource id and transcode status are only written.
 */
package com.tj.shz.ui.huodong.bean;

import java.io.Serializable;

/**
 * 报名表中上传的文件（图片没有封面，视频有封面）
 */
public class CustomeItemFile implements Serializable {

    private int resourceId;
    private int transcodeStatus;
    private String url;
    private String coverUrl; // 图片为 null
    /**
     * Width and height stay 0 unless their setters run, so 0 means no size was given.
     */
    private int videoWidth;
    private int videoHeight;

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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
