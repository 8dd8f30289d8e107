/*
 * Serializable holder for a play URL with a getter and a setter, plus the video width and height
 * in pixels, which have setters only.
 */
package com.tj.shz.ui.video.bean;

import java.io.Serializable;

/**
 * 视频播放信息
 */
public class PlayInfoBean implements Serializable {

    private String playUrl;
    private int videoWidth;
    private int videoHeight;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
