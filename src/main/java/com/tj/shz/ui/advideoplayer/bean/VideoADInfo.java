/*
 * Serializable holder for one ad video, whose URL is fixed at construction, while its id (0 until
 * set) and image URL (null until set) can be changed later.
 */
package com.tj.shz.ui.advideoplayer.bean;

import java.io.Serializable;

public class VideoADInfo implements Serializable {

    private int adVideoId;

    private String adVideoUrl;

    private String adVideoImgUrl;

    public VideoADInfo(String videoUrl) {
        this.adVideoUrl = videoUrl;
    }

    public int getAdVideoId() {
        return adVideoId;
    }

    public void setAdVideoId(int adVideoId) {
        this.adVideoId = adVideoId;
    }

    public String getAdVideoUrl() {
        return adVideoUrl;
    }

    public String getAdVideoImgUrl() {
        return adVideoImgUrl;
    }

    public void setAdVideoImgUrl(String adVideoImgUrl) {
        this.adVideoImgUrl = adVideoImgUrl;
    }


}
