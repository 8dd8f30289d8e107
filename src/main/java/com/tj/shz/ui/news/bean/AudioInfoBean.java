/*
 * Holds a playback URL and an integer resource length with plain getters and setters, neither of
 * which validates its value.
 */
package com.tj.shz.ui.news.bean;

public class AudioInfoBean {

    private String playUrl;
    private int resourceLength;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getResourceLength() {
        return resourceLength;
    }

    public void setResourceLength(int resourceLength) {
        this.resourceLength = resourceLength;
    }
}
