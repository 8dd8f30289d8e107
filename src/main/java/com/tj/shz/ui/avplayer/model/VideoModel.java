/*
 * Immutable video item made of a title, a URL and an optional cover image.
 */
package com.tj.shz.ui.avplayer.model;

import java.io.Serializable;

/**
 * GSY 播放器（LivePlayer/VodPlayer）播放的一条视频：标题、播放地址、封面图（可为空）
 */
public class VideoModel implements Serializable {

    private String title;
    private String url;
    private String imageUrl;

    public VideoModel(String title, String url) {
        // The two-argument form leaves imageUrl null, so callers must handle a missing cover.
        this(title, url, null);
    }

    public VideoModel(String title, String url, String imageUrl) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
