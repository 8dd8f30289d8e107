/*
 * Mutable holder for one video's URL with its width and height; the int sizes stay 0 until set, so
 * a caller computing an aspect ratio must check for zero.
 */
package com.tj.shz.ui.baoliao.bean;

import java.io.Serializable;

/**
 * 报料中的视频
 */
public class BaoLVideo implements Serializable {

    private String videoUrl;
    private int videoWidth;
    private int videoHeight;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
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
